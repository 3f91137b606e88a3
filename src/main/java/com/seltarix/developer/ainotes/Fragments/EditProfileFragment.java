/*
 * Edits the signed-in user's profile: it fills the form from the profile object held by the view
 * model and lets the user pick a new face image from the gallery or the camera. Saving writes the
 * edited profile back through the view model. When a mobile or wifi link is up, it then calls
 * FirebaseLibs with UPDATE_USER. The create method handles that code: it writes the profile to the
 * database, uploads the face image to Storage and saves the download URL. The profile object and
 * cameraFilePath are shared state: onActivityResult changes the face, and editProfile copies the
 * text fields into the same object.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Libs.CircleTransform;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Libs.FirebaseLibs;
import com.seltarix.developer.ainotes.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.IOException;

/**
 * Implements FirebaseHandlerDB so the FirebaseLibs built in onCreateView can be given this
 * fragment; only create does work, and both listener getters return null.
 */
public class EditProfileFragment extends Fragment implements FirebaseLibs.FirebaseHandlerDB {

    // Properties from UI components
    private View             view;
    private ImageView        profileFace;
    private TextView         profileName;
    private TextView         profileDescription;
    private Button           profileButton;
    private FloatingActionButton editProfileAddPhoto;

    // Properties for the logic
    private UserEntity       profile;
    /**
     * Scoped to this fragment, so it is a separate instance from the view models of other
     * fragments.
     */
    private DatabaseViewModel databaseViewModel;
    private FirebaseLibs     firebaseLibs;
    private FirebaseAuth     auth;
    private FirebaseStorage  storage;
    /**
     * Root of the default Storage bucket; face uploads go under users/<uid>/.
     */
    private StorageReference storageRef;

    // To know a galery or camera picked by user
    private final int GALLERY_REQUEST_CODE = 0;
    /**
     * Must differ from GALLERY_REQUEST_CODE so onActivityResult can tell which picker returned.
     */
    private final int CAMERA_REQUEST_CODE  = 1;

    /**
     * Passed to firebaseLibs.create and matched in create's switch; it shares the value 0 with
     * GALLERY_REQUEST_CODE, but the two are never compared.
     */
    private final int UPDATE_USER = 0;

    // Properties for photo from camera
    private String cameraFilePath;

    public static EditProfileFragment getInstance() { return new EditProfileFragment(); }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EditProfileFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pages_edit_profile, container, false);

        databaseViewModel  = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // Read once; every later edit mutates this same object, so it must be non-null and have a
        // non-null face for setProfileFace.
        profile            = databaseViewModel.getProfile();

        profileFace        = view.findViewById(R.id.edit_profile_face);
        profileName        = view.findViewById(R.id.edit_profile_name);
        profileDescription = view.findViewById(R.id.edit_profile_description);
        profileButton      = view.findViewById(R.id.edit_profile_save);
        editProfileAddPhoto= view.findViewById(R.id.edit_profile_add_photo);

        auth        = FirebaseAuth.getInstance();
        firebaseLibs= new FirebaseLibs(this);
        storage     = FirebaseStorage.getInstance();
        storageRef  = storage.getReference();

        // Must run after the views and profile above are assigned, because it reads both.
        setUpProfile();
        return view;
    }

    // This function to set up Photo and information of profile
    private void setUpProfile() {
        setProfileFace();

        profileName.setText(profile.getName());
        profileDescription.setText(profile.getBiodata());

        editProfileAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showDialogPhotosOrGallery(); }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sanityCheck(); }
        });
    }

    // Function to validate information from user
    private void sanityCheck() {
        // Only the first empty field is reported and editProfile runs only when both are filled;
        // for example, an empty name with an empty description yields just " Please set the name".
        String validation = "";

        if(TextUtils.isEmpty(profileName.getText().toString())) {
            validation += (validation + " Please set the name");
        }else if(TextUtils.isEmpty(profileDescription.getText().toString())) {
            validation += (validation + " Please set the description");
        }else {
            editProfile();
        }

        // A toast appears only when validation failed; on success editProfile handles feedback.
        if(!TextUtils.isEmpty(validation)) {
            Toast.makeText(getContext(), validation, Toast.LENGTH_LONG).show();
        }
    }

    // Save the profile locally, then send it to Firebase
    private void editProfile() {
        // Update the user profile
        profile.setName(profileName.getText().toString());
        profile.setBiodata(profileDescription.getText().toString());
        // The local save happens before the connectivity check, so edits made offline are still
        // kept locally.
        databaseViewModel.setProfile(profile);

        if(checkConnection()) {
            // Only this path reaches the remote update; offline, just the toast below is shown.
            firebaseLibs.create(UPDATE_USER);
        }else {
            Toast.makeText(getContext(), getString(R.string.connection_not_found), Toast.LENGTH_LONG).show();
        }
    }

    // Helpers to check connection
    public boolean checkConnection() {
        // Stays false when the fragment has no context, so a detached fragment is treated as
        // offline.
        boolean isConnected = false;

        if(getContext() != null) {
            ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A network type the device lacks has no NetworkInfo
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Each of the two network types is counted only when its state is CONNECTED;
            // CONNECTING does not count.
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    // Helpers To Select a photo from gallery
    private void showDialogPhotosOrGallery() {
        AlertDialog.Builder menu = new AlertDialog.Builder(getContext());
        menu.setTitle("Choose Action");

        // add a list
        String[] actions = { "Pick from gallery", "Pick from camera" };
        // The index of which follows the order of actions: 0 opens the gallery, 1 the camera.
        menu.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // gallery
                        pickFromGallery();
                        break;

                    case 1: // Camera
                        captureFromCamera();
                        break;
                }
            }
        });

        AlertDialog dialog = menu.create();
        dialog.show();
    }

    // Helpers to pick from gallery
    private void pickFromGallery(){
        //Create an Intent with action as ACTION_PICK
        Intent intent=new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,GALLERY_REQUEST_CODE);
    }

    // Helpers to save image from camera
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // createTempFile adds a random part after this prefix, so the file is named
        // JPEG_<millis>_<random>.jpg and two calls in the same millisecond still differ.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }

    // Helpers to pick from camera
    private void captureFromCamera() {
        if(getContext() != null) {
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera gets a FileProvider content URI for the new file, and the authority
                // must match a provider declared for the app.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(),
                                "com.seltarix.developer.ainotes.provider", createImageFile()));
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }catch (IOException e) {
                // If the file can't be created the camera is never launched, cameraFilePath keeps
                // its previous value and the error is shown.
                e.printStackTrace();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Use the photo picked from gallery or taken by camera as profile face
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed pickers are ignored, so the profile keeps its previous face.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case GALLERY_REQUEST_CODE:
                    // The gallery content URI becomes the face; it lives only in memory until the
                    // user saves.
                    profile.setFace(data.getDataString());
                    setProfileFace();
                    break;

                case CAMERA_REQUEST_CODE:
                    Log.d("CAMERA_LOG", cameraFilePath);
                    // The camera returns no data here, so the path recorded by createImageFile is
                    // used instead.
                    profile.setFace(cameraFilePath);
                    setProfileFace();
                    break;
            }
        }
    }

    private void setProfileFace() {
        // An empty face string shows the bundled placeholder; anything else is loaded by Glide and
        // cropped to a circle.
        if(profile.getFace().equalsIgnoreCase("")) {
            profileFace.setImageResource(R.drawable.user_100);
        }else {
            Glide.with(view)
                    .load(Uri.parse(profile.getFace()))
                    .transform(new CircleTransform())
                    .into(profileFace);
        }
    }

    /**
     * For UPDATE_USER this writes the whole profile to users/<uid>, then uploads the face file, if
     * one was picked, under users/<uid>/ in Storage and overwrites the face field with its download
     * URL; any other code does nothing.
     */
    @Override
    public void create(final DatabaseReference db, int flag) {
        switch (flag) {
            case UPDATE_USER:
                // With no signed-in user nothing is written.
                if(auth.getUid() != null) {
                    db.child("users")
                        .child(auth.getUid())
                        .setValue(profile)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (!task.isSuccessful()) {
                                    Toast.makeText(getContext(), "Failed to change user", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(getContext(), "Processing to change user", Toast.LENGTH_LONG).show();

                                // Without a picked face there is no file to upload.
                                if (profile.getFace().equalsIgnoreCase("")) {
                                    Toast.makeText(getContext(), "Success to change user", Toast.LENGTH_LONG).show();
                                    getActivity().finish();
                                    return;
                                }

                                // Non-cancelable by outside touch; it is dismissed when the upload
                                // ends.
                                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",
                                        getString(R.string.loading), true);
                                progressDialog.setCanceledOnTouchOutside(false);

                                Uri file = Uri.parse(profile.getFace());
                                final StorageReference ref = storageRef.child("users/" + auth.getUid() + "/" + file.getLastPathSegment());
                                UploadTask uploadTask = ref.putFile(file);

                                // Upload the photo, then fetch its download URL
                                Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                                    @Override
                                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                        // Rethrowing fails urlTask with the upload's error, so
                                        // getDownloadUrl is never requested for a failed upload.
                                        if (!task.isSuccessful()) {
                                            throw task.getException();
                                        }

                                        // Continue with the task to get the download URL
                                        return ref.getDownloadUrl();
                                    }
                                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Uri> task) {
                                        if (task.isSuccessful()) {
                                            Uri downloadUri = task.getResult();
                                            // The remote face field now holds the Storage download
                                            // URL, while the local profile still holds the device
                                            // URI.
                                            db.child("users").child(auth.getUid()).child("face").setValue(downloadUri.toString());

                                            progressDialog.dismiss();
                                            // The user may have left the screen while the upload ran.
                                            if (getActivity() != null) {
                                                Toast.makeText(getContext(), "Success to change user", Toast.LENGTH_LONG).show();
                                                // Closes the hosting activity once the profile and
                                                // its face URL are stored.
                                                getActivity().finish();
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                            if (getContext() != null) {
                                                Toast.makeText(getContext(), "Failed to change user", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                }
                break;

            default:
        }
    }

    @Override
    public ChildEventListener getWithChildEvent(final DatabaseReference db, int flag) {
        // Returns null because this screen never reads data through FirebaseLibs.
        return null;
    }

    @Override
    public ValueEventListener getWithValueEvent(DatabaseReference db, int flag) {
        return null;
    }
}
