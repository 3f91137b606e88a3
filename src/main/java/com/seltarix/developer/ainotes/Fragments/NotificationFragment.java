/*
 * Lists the user's notifications from the local database and can first insert a greeting for the
 * stored profile. onCreateView binds the views, fetches the profile once and sets up the list,
 * then reads an int pass from the fragment arguments: a non-zero pass runs addNotification, which
 * inserts a random greeting and then lists, while zero only lists. getDataSet observes the
 * ViewModel's notifications for the life of the view, converts each batch into Notification models
 * and, after a two-second delay, hands them to the adapter and shows or hides the empty panel.
 * With no arguments at all neither path runs and the list stays empty.
 */
package com.seltarix.developer.ainotes.Fragments;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Adapters.NotificationAdapter;
import com.seltarix.developer.ainotes.DataSets.NotificationsDataSet;
import com.seltarix.developer.ainotes.Database.Entities.NotificationEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Helpers.NotificationsHandler;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Models.Notification;
import com.seltarix.developer.ainotes.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationFragment extends Fragment {
    /**
     * Greeting bodies; addNotification picks one of them at random for each inserted greeting.
     */
    String[] messages = {
        "Today is a sunny day, don't make notes for today's moment huh.",
        "Have you seen your notes yesterday?",
        "Huh, you base, let's take notes",
        "How are you today? let's see your dream for the future",
        "Don't be lazy today, it could be an important day",
    };

    private View view;
    private RecyclerView list;
    private LinearLayout empty;
    private ProgressBar loaderNewNotes;
    private NotificationAdapter adapter;
    private DatabaseViewModel databaseViewModel;
    /**
     * Read once in onCreateView; addNotification takes the name and id from it, so it must be
     * non-null before a greeting is added.
     */
    private UserEntity profile;

    public NotificationFragment() { }

    public static NotificationFragment getInstance() {
        return new NotificationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_pages_notification, container, false);

        // ViewModel
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        profile = databaseViewModel.getProfile();

        // Binding Component
        empty = view.findViewById(R.id.empty);
        // Hidden at first; the observer decides whether to show it once a batch has been applied.
        empty.setVisibility(View.GONE);
        loaderNewNotes = view.findViewById(R.id.loader_new_notes);
        list = view.findViewById(R.id.list);

        // Recycler View Setup
        list.setHasFixedSize(false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter(new ArrayList<>(), new NotificationsHandler() {
            @Override
            public void onItemClick(Notification data, int position) {

            }
        });
        list.setAdapter(adapter);

        // The pass key is a string resource, so the same key must be used by whoever builds the
        // arguments.
        if (getArguments() != null) {
            // Insert a greeting notification first when a non-zero pass value was given
            if (getArguments().getInt(getString(R.string.fragment_notification_pass)) != 0) {
                addNotification();
                // The pass is used up, so a recreated view or a later tab switch only lists.
                getArguments().putInt(getString(R.string.fragment_notification_pass), 0);
                // Also drops the extra from the host activity's intent, so a later read of that
                // intent finds no pass either.
                requireActivity().getIntent().removeExtra(getString(R.string.fragment_notification_pass));
            }
            else {
                getDataSet();
            }
        }

        return view;
    }

    private void addNotification() {
        // nextInt(messages.length) returns 0 to 4 for the five messages, so it is always a valid
        // index; 3, for example, picks the fourth message.
        int rand = new Random().nextInt(messages.length);
        String message = messages[rand];

        // The title is "Hello, " plus the profile name; the profile id is passed twice and the
        // current time in milliseconds twice.
        NotificationEntity notificationEntity = new NotificationEntity(
                0,
                0,
                "Hello, " + profile.getName(),
                message,
                profile.getId(),
                profile.getId(),
                System.currentTimeMillis(),
                System.currentTimeMillis()
        );

        databaseViewModel.insertNotification(notificationEntity);
        // Listing starts right after the insert; since getDataSet observes rather than reads once,
        // any later emission from the ViewModel is applied as well.
        getDataSet();
    }

    private void getDataSet() {
        databaseViewModel.getProfile();
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        databaseViewModel.getNotifications().observe(getViewLifecycleOwner(), new Observer<List<NotificationEntity>>() {
            @Override
            public void onChanged(List<NotificationEntity> notes) {
                // The loader shows on every emission and is hidden again inside the delayed
                // runnable.
                loaderNewNotes.setVisibility(View.VISIBLE);
                // A new data set per emission, so rows from an earlier batch never pile up with
                // the new one.
                NotificationsDataSet notesDataSet = new NotificationsDataSet();
                for (NotificationEntity note : notes) {
                    notesDataSet.getItems().add(new Notification(
                            note.getId(),
                            note.getCategory(),
                            note.getStatus(),
                            note.getTitle(),
                            note.getDescription(),
                            new Timestamp(note.getFrom_user_id()),
                            new Timestamp(note.getTo_user_id()),
                            new Timestamp(note.getCreated_at()),
                            new Timestamp(note.getUpdated_at())
                    ));
                }

                // Each emission posts its own runnable 2000 ms ahead on the calling thread's
                // looper; two emissions close together give two runs, the later one leaving its
                // batch in place.
                new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(notesDataSet.getItems());
                            loaderNewNotes.setVisibility(View.GONE);

                            // The empty panel follows the count of the batch just applied.
                            if (notesDataSet.getItems().size() == 0)
                                empty.setVisibility(View.VISIBLE);
                            else
                                empty.setVisibility(View.GONE);
                        }
                    },
                    2000
                );
            }
        });
    }
}
