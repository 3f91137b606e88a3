/*
 * Reads the profile and a note id from the arguments, then observes that note through
 * DatabaseViewModel and fills the slider, date and description each time the note changes.
 * showNote wires the photo pages to a gallery preview and the edit button to EditorActivity with
 * the note id. It wires the delete button to a confirm dialog that removes the note and closes the
 * activity. The loader stays visible until the first non-null note arrives, so an id with no
 * matching row leaves it showing.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.seltarix.developer.ainotes.Adapters.SliderNotePagerAdapter;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.EditorActivity;
import com.seltarix.developer.ainotes.Libs.CustomDialogWithDefaultButton;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Libs.GaleryFragment;
import com.seltarix.developer.ainotes.R;

import java.util.ArrayList;
import java.util.Arrays;

import me.relex.circleindicator.CircleIndicator;

/**
 * Shows one stored note of the profile, looked up by id, with its photo slider, date and
 * description, and offers to edit or delete it.
 */
public class DetailNoteFragment extends Fragment {
    private ProgressBar loaderDetailNote;
    private ViewPager detailNotePager;
    private CircleIndicator detailNotePagerCircler;
    private TextView detailNoteDate, detailNoteDescription;
    private Button detailNoteEdit, detailNoteDelete;
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment rather than to
     * its activity.
     */
    private DatabaseViewModel databaseViewModel;

    public DetailNoteFragment() {
    }

    /**
     * Returns a fragment without arguments; onCreateView loads a note only if the caller sets
     * arguments before the view is created.
     */
    public static DetailNoteFragment getInstance(){
        return new DetailNoteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pages_detail_note, container, false);
        loaderDetailNote = view.findViewById(R.id.loader_detail_note);
        detailNotePager = view.findViewById(R.id.detail_note_pager);
        detailNotePagerCircler = view.findViewById(R.id.detail_note_pager_circler);
        detailNoteDate = view.findViewById(R.id.detail_note_date);
        detailNoteDescription = view.findViewById(R.id.detail_note_description);
        detailNoteEdit = view.findViewById(R.id.detail_note_edit);
        detailNoteDelete = view.findViewById(R.id.detail_note_delete);
        // get viewmodel database
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        if (getArguments() != null){
            // Read on the main thread, which AppDatabases permits. A stored profile is required
            // here, because its id scopes the note lookup.
            UserEntity profile = databaseViewModel.getProfile();
            // Bundle.getInt gives 0 when the key is missing, so an absent id is handled the same
            // way as an id of 0.
            int passDetailNote = getArguments().getInt(getString(R.string.fragment_detail_note_pass));
            // Id 0 means no note was passed, so nothing is loaded.
            if (passDetailNote != 0){
                loaderDetailNote.setVisibility(View.VISIBLE);
                // The view model takes the note id before the user id. Observing with the view's
                // lifecycle stops updates once the view is gone. Each later change, such as a save
                // in the editor, runs showNote again and rebuilds the adapter and listeners.
                databaseViewModel.getNote(passDetailNote, profile.getId()).observe(getViewLifecycleOwner(), new Observer<NoteEntity>() {
                    @Override
                    public void onChanged(NoteEntity noteEntity) {
                        // The note is gone once deleted, and the screen is closing then.
                        if (noteEntity != null){
                            showNote(noteEntity);
                        }
                    }
                });
            }
        }
        return view;
    }

    private void showNote(final NoteEntity noteEntity) {
        // Photos are stored as one string joined by ";"; an empty string splits to [""], which
        // means no photo.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(noteEntity.getImagesUrl().split(";")));
        photos.remove("");
        SliderNotePagerAdapter sliderNotePagerAdapter = new SliderNotePagerAdapter(getContext(), photos, new SliderNotePagerAdapter.SliderHandler() {
            @Override
            public void onSelectItem(String path) {
                // The page can be tapped while the fragment is detaching, and then there is no
                // activity to host the preview.
                if (getActivity() != null){
                    GaleryFragment galeryFragment = new GaleryFragment(path);
                    galeryFragment.show(getActivity().getSupportFragmentManager(), "Galery Preview");
                }
            }
        });
        detailNoteDate.setText(noteEntity.getDate());
        detailNoteDescription.setText(noteEntity.getDescription());
        detailNotePager.setAdapter(sliderNotePagerAdapter);
        // The indicator builds its dots from the pager's adapter, so the adapter must be set
        // before this call.
        detailNotePagerCircler.setViewPager(detailNotePager);
        // Both branches set visibility, because showNote can run again with a different photo
        // count.
        if (photos.size() == 0){
            detailNotePager.setVisibility(View.GONE);
            detailNotePagerCircler.setVisibility(View.GONE);
        }else{
            detailNotePager.setVisibility(View.VISIBLE);
            detailNotePagerCircler.setVisibility(View.VISIBLE);
        }
        loaderDetailNote.setVisibility(View.GONE);

        detailNoteEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditorActivity.class);
                intent.putExtra(getString(R.string.const_toolbar), getString(R.string.fragment_edit_note));
                intent.putExtra(getString(R.string.const_fragment), R.string.fragment_id_edit_note);
                // Only the id is passed on; the editor loads the note itself.
                intent.putExtra(getString(R.string.fragment_edit_note_pass), noteEntity.getId());
                startActivity(intent);
            }
        });

        detailNoteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogWithDefaultButton dialog = new CustomDialogWithDefaultButton(new CustomDialogWithDefaultButton.CustomDialogWithDefaultButtonHandler() {
                    @Override
                    public void doAction(View view) {
                        // Room deletes by primary key, so the entity as it was loaded is enough to
                        // remove the row.
                        databaseViewModel.deleteNote(noteEntity);
                        if (getActivity() != null){
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void rejectAction() {
                    }
                }, "Delete this note?", R.layout.dialog_delete_note);
                dialog.show(getParentFragmentManager(), "Delete Note");
            }
        });
    }
}
