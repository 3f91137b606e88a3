/*
 * Builds a new note from a title, a description, a date and a list of photos. The date starts as
 * today and can be changed with a date picker. Photos come from the gallery or the camera through
 * activity results and go into the shared photos list, which the adapter shows in a three-column
 * grid with preview and remove actions. Saving validates the text fields, then on a worker thread
 * builds a NoteEntity for the current profile and inserts it through the view model. It then posts
 * back to the main thread to close the activity.
 */
package com.seltarix.developer.ainotes.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Adapters.PhotosNoteAdapter;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Helpers.DatePickerHandler;
import com.seltarix.developer.ainotes.Helpers.PhotosNoteHandler;
import com.seltarix.developer.ainotes.Libs.ArrayPack;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;
import com.seltarix.developer.ainotes.Libs.DatePack;
import com.seltarix.developer.ainotes.Libs.DatePickerFragment;
import com.seltarix.developer.ainotes.Libs.GaleryFragment;
import com.seltarix.developer.ainotes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class NewNoteFragment extends Fragment {
    // Properties for the UI Components
    private EditText newNoteTitle;
    private EditText newNoteDescription;
    private TextView newNoteDate;

    // Photos Ui Section
    private PhotosNoteAdapter adapter;
    /**
     * The same list object the adapter holds, so adding or removing here and calling
     * notifyDataSetChanged updates the grid.
     */
    private ArrayList<String> photos;

    // Properties for logic function
    private DatabaseViewModel databaseViewModel;

    // To know a galery or camera picked by user
    private final int GALLERY_REQUEST_CODE = 0;
    /**
     * Must differ from GALLERY_REQUEST_CODE so onActivityResult can tell which picker returned.
     */
    private final int CAMERA_REQUEST_CODE  = 1;

    // Properties for photo from camera
    private String cameraFilePath;

    // Set once the note is being saved
    private boolean saving;

    public static NewNoteFragment getInstance() { return new NewNoteFragment(); }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NewNoteFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view              = inflater.inflate(R.layout.fragment_pages_new_note, container, false);
        newNoteTitle           = view.findViewById(R.id.new_note_title);
        newNoteDescription     = view.findViewById(R.id.new_note_description);
        newNoteDate            = view.findViewById(R.id.new_note_date);
        RecyclerView newPhotos = view.findViewById(R.id.new_note_photos);
        Button       newSave   = view.findViewById(R.id.new_note_save);
        FloatingActionButton newPhoto = view.findViewById(R.id.new_note_add_photo);

        // Initializing database viewmodel
        databaseViewModel      = new ViewModelProvider(NewNoteFragment.this).get(DatabaseViewModel.class);

        // The date defaults to the current time, formatted by DatePack.
        newNoteDate.setText(
            DatePack.fromTimeStamp2String(new Timestamp(System.currentTimeMillis()))
        );
        photos = new ArrayList<>();

        newPhotos.setHasFixedSize(true);
        // Three photos per row.
        newPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new PhotosNoteAdapter(photos, new PhotosNoteHandler() {
            @Override
            public void onDetailClick(String item, int pos) {
                if(getActivity() != null) {
                    // Opens a preview dialog for the tapped photo's URI string.
                    GaleryFragment galery = new GaleryFragment(item);
                    galery.show(getActivity().getSupportFragmentManager(), "Galery Preview");
                }
            }

            @Override
            public void onDismissClick(String item, int pos) {
                // Removes by the adapter position, then redraws the whole grid.
                photos.remove(pos);
                adapter.notifyDataSetChanged();
            }
        });

        newNoteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    DatePickerFragment picker = new DatePickerFragment(new DatePickerHandler() {
                        @Override
                        public void onDateSet(int year, int month, int day_of_month) {
                            // The picker's month is zero-based and DatePack parses it one-based,
                            // so 1 is added.
                            newNoteDate.setText(
                                DatePack.fromDateSplit2String(year, month + 1, day_of_month)
                            );
                        }
                    });
                    picker.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }
            }
        });

        newPhotos.setAdapter(adapter);
        newPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showDialogPhotosOrGallery(); }
        });
        newSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sanityCheck(); }
        });
        return view;
    }

    // Logics
    private void sanityCheck() {
        // Only the first empty field is reported, so a missing title hides a missing description;
        // createNewNote runs only when both are filled.
        String validation = "";

        if(TextUtils.isEmpty(newNoteTitle.getText().toString().trim())) {
            validation += (validation + " Please set the title");
        }else if(TextUtils.isEmpty(newNoteDescription.getText().toString().trim())) {
            validation += (validation + " Please set the description");
        }else if(!saving) {
            // The note is built and inserted on a new thread, so the click returns at once; the
            // activity is closed later from inside createNewNote, and further taps save nothing.
            saving = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    createNewNote();
                }
            });
            thread.start();
        }

        if(!TextUtils.isEmpty(validation)) {
            Toast.makeText(getContext(), validation, Toast.LENGTH_LONG).show();
        }
    }

    private void createNewNote() {
        // Stored values are trimmed, as validation above checked them.
        String title       = newNoteTitle.getText().toString().trim();
        String date        = newNoteDate.getText().toString().trim();
        String description = newNoteDescription.getText().toString().trim();

        Timestamp created_at   = new Timestamp(System.currentTimeMillis());
        // Taken by a separate clock read, so it can be a millisecond later than created_at.
        Timestamp updated_at   = new Timestamp(System.currentTimeMillis());
        // The profile must be non-null because its id becomes the note's owner.
        UserEntity user        = databaseViewModel.getProfile();

        NoteEntity note = new NoteEntity();
        note.setUser_id(user.getId());
        note.setCreated_at(created_at.getTime());
        note.setUpdated_at(updated_at.getTime());
        note.setDate(date);
        note.setDescription(description);
        note.setTitle(title);

        // Change the photo location to string
        note.setImagesUrl(ArrayPack.convertListToString(photos));
        // Insertion runs on this worker thread; the only feedback is the activity finishing
        // afterwards.
        databaseViewModel.insertNote(note);

        // This code runs on the worker thread, so finish is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The activity may already be gone by the time the post runs.
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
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
        // createTempFile adds a random part after this prefix, giving JPEG_<millis>_<random>.jpg.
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
                // The authority must match a FileProvider declared for the app.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(),
                                "com.seltarix.developer.ainotes.provider", createImageFile()));
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }catch (IOException e) {
                // If the file can't be created the camera is never launched and the error is shown.
                e.printStackTrace();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Add the photo picked from gallery or taken by camera to the note
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Cancelled pickers add nothing to the list.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case GALLERY_REQUEST_CODE:
                    // The gallery's content URI string is stored as given.
                    photos.add(data.getDataString());
                    adapter.notifyDataSetChanged();
                    break;

                case CAMERA_REQUEST_CODE:
                    Log.d("CAMERA_LOG", cameraFilePath);
                    // The camera returns no data here, so the path recorded by createImageFile is
                    // added instead.
                    photos.add(cameraFilePath);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
