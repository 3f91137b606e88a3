/*
 * Lists the user's notes from the view model's LiveData in a RecyclerView. On each change it turns
 * the NoteEntity rows into Note models and shows a loader. After a two-second delay it hands the
 * list to the adapter and shows or hides the empty view. Tapping a note opens DetailActivity with
 * the note's title and id, and the floating button opens EditorActivity to write a new note.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Adapters.NoteAdapter;
import com.seltarix.developer.ainotes.DataSets.NotesDataSet;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.DetailActivity;
import com.seltarix.developer.ainotes.EditorActivity;
import com.seltarix.developer.ainotes.Helpers.NotesHandler;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Models.Note;
import com.seltarix.developer.ainotes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the floating button can use the fragment itself as its listener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    // Properties for the UI Components
    private NoteAdapter adapter;
    private ProgressBar loaderNewNotes;
    private LinearLayout empty;
    private DatabaseViewModel databaseViewModel;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view            = inflater.inflate(R.layout.fragment_pages_home, container, false);
        RecyclerView mList   = view.findViewById(R.id.list);
        FloatingActionButton mButton = view.findViewById(R.id.button_new_notes);

        // Fixed size lets RecyclerView skip relayout of itself when only item contents change.
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        loaderNewNotes = view.findViewById(R.id.loader_new_notes);
        empty          = view.findViewById(R.id.empty);
        // Hidden until the first delayed update decides whether the list is empty.
        empty.setVisibility(View.GONE);

        // Initialize database viewmodel
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // Starts with an empty list; items arrive only through setItems in the observer.
        adapter = new NoteAdapter(new ArrayList<Note>(), new NotesHandler() {
            @Override
            public void onItemClick(Note item, int pos) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra(getString(R.string.const_toolbar), item.getTitle());
                // The fragment id is passed as a string resource id, which DetailActivity uses to
                // choose what to show.
                intent.putExtra(getString(R.string.const_fragment), R.string.fragment_id_detail_note);
                intent.putExtra(getString(R.string.fragment_detail_note_pass), item.getId());
                startActivity(intent);
            }
        });

        mList.setAdapter(adapter);
        mButton.setOnClickListener(this);

        getDataSet();

        return view;
    }

    private void getDataSet() {
        databaseViewModel.getProfile();
        LiveData<List<NoteEntity>> notes = databaseViewModel.getNotes();
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so no update touches a dead view.
        notes.observe(getViewLifecycleOwner(), new Observer<List<NoteEntity>>() {
            @Override
            public void onChanged(List<NoteEntity> notes) {
                // The loader is shown on every change, not just the first, and hidden in the
                // delayed runnable.
                loaderNewNotes.setVisibility(View.VISIBLE);

                final NotesDataSet items = new NotesDataSet();
                for (NoteEntity note: notes) {
                    // The images string is split on ";", so "a;b" becomes the array ["a", "b"].
                    items.getItems()
                        .add(
                            new Note(
                                note.getId(),
                                note.getTitle(),
                                note.getDescription(),
                                note.getImagesUrl().split(";"),
                                new Timestamp(note.getUser_id()),
                                new Timestamp(note.getCreated_at()),
                                new Timestamp(note.getUpdated_at())
                            )
                        );
                }

                // onChanged runs on the main thread, so this Handler posts to the main looper; if
                // several changes arrive within 2000 ms each queues its own update, applied in
                // order.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(items.getItems());
                        loaderNewNotes.setVisibility(View.GONE);

                        // The empty view's visibility follows the size of the newest list.
                        if(items.getItems().size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        }else{
                            empty.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        });
    }

     @Override
    public void onClick(View view) {
         // Only the floating button is registered with this listener, but the id check keeps other
         // views out.
         if(view.getId() == R.id.button_new_notes) {
            Intent intent = new Intent(getContext(), EditorActivity.class);
            intent.putExtra(getString(R.string.const_toolbar), getString(R.string.fragment_new_note));
            intent.putExtra(getString(R.string.const_fragment), R.string.fragment_id_new_note);
            startActivity(intent);
        }
    }
}
