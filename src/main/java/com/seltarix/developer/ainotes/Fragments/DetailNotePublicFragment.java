/*
 * Shows one public note read from the Firebase Realtime Database: its date, its description and a
 * swipeable slider of its photos. onCreateView binds the views and reads the note id from the
 * arguments. A nonzero id starts a request through FirebaseLibs with flag GET_PUBLIC_NOTES, and
 * getWithValueEvent then attaches getPublicNotes to a query on "notes" filtered by "id". That
 * listener gathers the matching notes and their photo strings, fills the views from the first
 * match and hides the slider when there are no photos. onDestroyView detaches the listener, so it
 * must not outlive the views it writes to.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.seltarix.developer.ainotes.Adapters.SliderNotePagerAdapter;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Libs.FirebaseLibs;
import com.seltarix.developer.ainotes.Libs.GaleryFragment;
import com.seltarix.developer.ainotes.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DetailNotePublicFragment extends Fragment implements FirebaseLibs.FirebaseHandlerDB {
    /**
     * Request flag passed to FirebaseLibs and checked again in getWithValueEvent to pick which
     * query to run.
     */
    private final int GET_PUBLIC_NOTES = 0;

    private UserEntity profile;
    private ProgressBar loaderDetailNote;
    private ViewPager detailNotePager;
    private CircleIndicator detailNotePagerCircler;
    private TextView detailNoteDate, detailNoteDescription;
    /**
     * Id of the note to show, taken from the arguments; 0 means nothing is requested, and the same
     * value filters the snapshot again in onDataChange.
     */
    private int passDetailNotePublic;

    public DetailNotePublicFragment() {
    }

    /**
     * The new instance has no arguments, so onCreateView loads nothing unless the caller sets them
     * before the fragment is attached.
     */
    public static DetailNotePublicFragment getInstance(){
        return new DetailNotePublicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pages_detail_note_public, container, false);
        loaderDetailNote = view.findViewById(R.id.loader_detail_note);
        detailNotePager = view.findViewById(R.id.detail_note_pager);
        detailNotePagerCircler = view.findViewById(R.id.detail_note_pager_circler);
        detailNoteDate = view.findViewById(R.id.detail_note_date);
        detailNoteDescription = view.findViewById(R.id.detail_note_description);
        // get viewmodel database
        DatabaseViewModel databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // init firebase
        FirebaseLibs firebaseLibs = new FirebaseLibs(this);
        // Without arguments no query runs and the views keep their layout defaults.
        if (getArguments() != null){
            this.profile = databaseViewModel.getProfile();
            // Bundle.getInt returns 0 for a missing key, so an absent id is treated the same as no
            // note.
            this.passDetailNotePublic = getArguments().getInt(getString(R.string.fragment_detail_note_pass_public));
            // read publik notes
            if (this.passDetailNotePublic != 0){
                // FirebaseLibs calls back into getWithValueEvent with this flag, which starts
                // the query.
                firebaseLibs.valueEvent(GET_PUBLIC_NOTES);
            }
        }
        return view;
    }

    /**
     * Required by FirebaseHandlerDB; this fragment only reads, so the body is empty.
     */
    @Override
    public void create(DatabaseReference ref, int flag) {
    }

    @Override
    public ValueEventListener getWithValueEvent(DatabaseReference ref, int flag) {
        // Any other flag does nothing here.
        if (flag == GET_PUBLIC_NOTES){
            this.loaderDetailNote.setVisibility(View.VISIBLE);
            // The listener stays attached while the view lives, so later changes to the matching
            // note redraw the views.
            ref.child("notes").orderByChild("id").equalTo(this.passDetailNotePublic).addValueEventListener(getPublicNotes);
        }
        // The listener is attached above rather than handed back, so the return value carries
        // nothing.
        return null;
    }

    @Override
    public ChildEventListener getWithChildEvent(DatabaseReference ref, int flag) {
        return null;
    }

    private ValueEventListener getPublicNotes = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // An empty result changes nothing, so the loader shown in getWithValueEvent stays
            // visible.
            if (snapshot.getChildrenCount() > 0){
                final List<NoteEntity> noteEntities = new ArrayList<>();
                final ArrayList<String> noteEntityPhotos = new ArrayList<>();
                for (DataSnapshot np : snapshot.getChildren()){
                    NoteEntity noteEntity = np.getValue(NoteEntity.class);
                    if (noteEntity != null){
                        // The query already filters on "id"; this checks the decoded entity again,
                        // so with id 42 only children whose NoteEntity id is 42 are kept.
                        if (noteEntity.getId() == passDetailNotePublic){
                            // Photo strings from every matching child go into one shared list, in
                            // snapshot order.
                            if (np.hasChild("photos")){
                                for (DataSnapshot p : np.child("photos").getChildren()){
                                    String photo = p.getValue(String.class);
                                    noteEntityPhotos.add(photo);
                                }
                            }
                            noteEntities.add(noteEntity);
                        }
                    }
                }
                // If no child decodes or matches, the views and the loader are left as they were.
                if (noteEntities.size() > 0){
                    // Tapping a slide opens its path in a GaleryFragment dialog; the activity
                    // check skips this when the fragment is detached.
                    SliderNotePagerAdapter sliderNotePagerAdapter = new SliderNotePagerAdapter(getContext(), noteEntityPhotos, new SliderNotePagerAdapter.SliderHandler() {
                        @Override
                        public void onSelectItem(String path) {
                            if (getActivity() != null){
                                GaleryFragment galeryFragment = new GaleryFragment(path);
                                galeryFragment.show(getActivity().getSupportFragmentManager(), "Galery Preview");
                            }
                        }
                    });
                    // Text comes only from the first match while the slider holds photos from all
                    // matches: two matches with 2 and 1 photos give 3 slides and the first note's
                    // date and description.
                    detailNoteDate.setText(noteEntities.get(0).getDate());
                    detailNoteDescription.setText(noteEntities.get(0).getDescription());
                    detailNotePager.setAdapter(sliderNotePagerAdapter);
                    // Bound after the adapter is set so the indicator reads the new page count.
                    detailNotePagerCircler.setViewPager(detailNotePager);
                    // A note without photos hides both the slider and its indicator instead of
                    // showing an empty pager.
                    if (noteEntityPhotos.size() == 0){
                        detailNotePager.setVisibility(View.GONE);
                        detailNotePagerCircler.setVisibility(View.GONE);
                    }else{
                        detailNotePager.setVisibility(View.VISIBLE);
                        detailNotePagerCircler.setVisibility(View.VISIBLE);
                    }
                    loaderDetailNote.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // A cancelled read ends the loading state and shows the database error message.
            loaderDetailNote.setVisibility(View.GONE);
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the updates that getWithValueEvent asked for; this view no longer shows them.
        FirebaseDatabase.getInstance().getReference().child("notes").removeEventListener(getPublicNotes);
    }

}
