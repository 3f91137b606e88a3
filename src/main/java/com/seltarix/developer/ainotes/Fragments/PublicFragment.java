/*
 * Shows the public notes stored under "notes" in Firebase Realtime Database and opens
 * DetailActivity for a tapped note. onCreateView sets up the list, creates FirebaseLibs with this
 * fragment as its handler and, only when checkConnection finds mobile data or Wi-Fi connected,
 * requests the GET_PUBLIC_NOTES value event; otherwise it just shows a toast. getWithValueEvent
 * attaches getPublicNotes for that flag, and each snapshot is turned into NoteEntity objects, then
 * into Note models for the adapter. onDestroyView removes the listener again.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Adapters.NotePublicAdapter;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.DetailActivity;
import com.seltarix.developer.ainotes.Helpers.NotesHandler;
import com.seltarix.developer.ainotes.Libs.FirebaseLibs;
import com.seltarix.developer.ainotes.Models.Note;
import com.seltarix.developer.ainotes.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.sql.Timestamp;
import java.util.ArrayList;

public class PublicFragment extends Fragment implements FirebaseLibs.FirebaseHandlerDB {
    private View view;
    private RecyclerView list;
    private LinearLayout empty;
    private ProgressBar loaderNewNotes;
    private NotePublicAdapter adapter;
    private FirebaseLibs db;

    /**
     * Flag passed to valueEvent and matched in getWithValueEvent to tell this request apart.
     */
    private final int GET_PUBLIC_NOTES = 0;

    public PublicFragment() {}

    public static PublicFragment getInstance() {
        return new PublicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pages_public, container, false);

        list = view.findViewById(R.id.list);
        // Declares that item changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        list.setHasFixedSize(true);
        loaderNewNotes = view.findViewById(R.id.loader_new_notes);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Binding Component
        empty = view.findViewById(R.id.empty);
        // Hidden until a snapshot arrives and shows whether there are notes.
        empty.setVisibility(View.GONE);

        adapter = new NotePublicAdapter(new ArrayList<>(), new NotesHandler() {
            @Override
            public void onItemClick(Note data, int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra(getString(R.string.const_toolbar), data.getTitle());
                intent.putExtra(getString(R.string.const_fragment), R.string.fragment_id_detail_note_public);
                // Only the note id is passed; the detail screen is given no other note fields.
                intent.putExtra(getString(R.string.fragment_detail_note_pass_public), data.getId());
                startActivity(intent);
            }
        });

        list.setAdapter(adapter);
        db = new FirebaseLibs(this);

        // When offline the toast is the only result: no listener is attached, and nothing is
        // retried until the view is created again.
        if (checkConnection())
            db.valueEvent(GET_PUBLIC_NOTES);
        else
            Toast.makeText(getContext(), getString(R.string.connection_not_found), Toast.LENGTH_LONG).show();
        return view;
    }

    /**
     * Stays attached while the view lives, so every later change to "notes" rebuilds the whole
     * list.
     */
    private ValueEventListener getPublicNotes = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // With zero children the list is emptied and the empty panel is shown.
            ArrayList<NoteEntity> listNote = new ArrayList<>();
            for (DataSnapshot noteSnapshot : snapshot.getChildren())
                listNote.add(noteSnapshot.getValue(NoteEntity.class));

            // The converted list has one Note per entity, so its size matches listNote.
            ArrayList<Note> dataSet = getDataSet(listNote);

            adapter.setItems(dataSet);
            loaderNewNotes.setVisibility(View.GONE);

            if (listNote.size() == 0)
                empty.setVisibility(View.VISIBLE);
            else
                empty.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // On a cancelled read the list keeps whatever it showed before; only the loader is
            // hidden and the error message shown.
            loaderNewNotes.setVisibility(View.GONE);
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the updates that getWithValueEvent asked for; this view no longer shows them.
        FirebaseDatabase.getInstance().getReference().child("notes").removeEventListener(getPublicNotes);
    }

    private ArrayList<Note> getDataSet(ArrayList<NoteEntity> notes) {
        ArrayList<Note> dataSet = new ArrayList<>();

        for (NoteEntity n : notes) {
            dataSet.add(new Note(
                    n.getId(),
                    n.getTitle(),
                    n.getDescription(),
                    n.getImagesUrl().split(";"),
                    new Timestamp(n.getUser_id()),
                    new Timestamp(n.getCreated_at()),
                    new Timestamp(n.getUpdated_at())
            ));
        }

        return dataSet;
    }

    @Override
    public ValueEventListener getWithValueEvent(DatabaseReference reference, int flag) {
        if (flag == GET_PUBLIC_NOTES) {
            // The loader is shown before the listener is attached and hidden in onDataChange or
            // onCancelled.
            loaderNewNotes.setVisibility(View.VISIBLE);
            reference.child("notes")
                    .addValueEventListener(getPublicNotes);
        }
        return null;
    }

    @Override
    public ChildEventListener getWithChildEvent(DatabaseReference reference, int flag) {
        // This screen only uses value events, so child events and create are left as no-ops.
        return null;
    }

    @Override
    public void create(DatabaseReference reference, int flag) { }

    /**
     * Returns true only when mobile data or Wi-Fi reports CONNECTED; with no context, or on any
     * other network type, it returns false.
     */
    public boolean checkConnection() {
        boolean connect = false;
        if (getContext() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo dataFromCellPhone = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo dataFromWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Devices without a given network type report null for it
            if ((dataFromCellPhone != null && dataFromCellPhone.getState() == NetworkInfo.State.CONNECTED)
                    || (dataFromWifi != null && dataFromWifi.getState() == NetworkInfo.State.CONNECTED))
                connect = true;
        }

        return connect;
    }
}
