/*
 * Shows the stored user's picture, name and biography, and opens EditorActivity to edit them.
 * onCreateView binds the views and calls setUpProfile; onResume reads the profile again and
 * repeats it, so changes saved in the editor appear on return. On first display both run, so
 * setUpProfile runs twice.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.EditorActivity;
import com.seltarix.developer.ainotes.Libs.CircleTransform;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.R;
import com.bumptech.glide.Glide;

public class ProfileFragment extends Fragment {
    private View view;
    private ImageView profileFace;
    private ImageView profileButton;
    private TextView profileName, profileDescription;
    private UserEntity profile;
    private DatabaseViewModel databaseViewModel;

    public ProfileFragment() { }

    public static ProfileFragment getInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_pages_profile, container, false);

        // ViewModel Setup
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // getProfile returns the entity directly; setUpProfile reads it with no null check, so a
        // profile must exist.
        profile = databaseViewModel.getProfile();

        // Binding Component
        profileFace = view.findViewById(R.id.profile_face);
        profileButton = view.findViewById(R.id.profile_button);
        profileName = view.findViewById(R.id.profile_name);
        profileDescription = view.findViewById(R.id.profile_description);

        // Handling
        setUpProfile();

        return view;
    }

    private void setUpProfile() {
        // An empty face string means no picture, and the bundled placeholder is shown; anything
        // else is parsed as a URI and loaded by Glide through CircleTransform.
        if (profile.getFace().equalsIgnoreCase(""))
            profileFace.setImageResource(R.drawable.user_100);
        else
            Glide.with(view).load(Uri.parse(profile.getFace()))
                    .transform(new CircleTransform())
                    .into(profileFace);

        profileName.setText(profile.getName());
        profileDescription.setText(profile.getBiodata());

        // setOnClickListener replaces the earlier listener, so calling setUpProfile again never
        // stacks click handlers.
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditorActivity.class);
                intent.putExtra(getString(R.string.const_toolbar), getString(R.string.fragment_edit_profile));
                // The fragment id goes in as an int resource id, not as a string, so the editor
                // must read it back as an int.
                intent.putExtra(getString(R.string.const_fragment), R.string.fragment_id_edit_profile);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Re-read before setUpProfile so the screen reflects whatever the editor saved.
        profile = databaseViewModel.getProfile();
        setUpProfile();
        super.onResume();
    }
}
