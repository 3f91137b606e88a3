/*
 * Edits an existing note stored through DatabaseViewModel: title, description, date and a list of
 * photo paths shown in a three-column grid. onCreateView binds the views, defaults the date to now
 * and, when the arguments hold a nonzero note id, observes that note and fills the form and photo
 * list from it. Each emission rebinds the save button to the emitted entity; saving checks the
 * title, then the description, writes the entity on a background thread and finishes the activity
 * on the main thread. Photos are added by a dialog that starts a gallery pick or a camera capture,
 * and onActivityResult tells the two apart by request code, with the camera path kept in
 * cameraFilePath between launch and result.
 */
package com.seltarix.developer.ainotes.Fragments;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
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
import java.util.Arrays;
import java.util.List;

import static android.app.Activity.RESULT_OK;

public class EditNoteFragment extends Fragment {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int GALLERY_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;

    private EditText editNoteTitle, editNoteDescription;
    private TextView editNoteDate;

    private DatabaseViewModel databaseViewModel;

    /**
     * The adapter holds this same list, so it is only changed in place (clear, add, remove) and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> photos;
    private PhotosNoteAdapter adapter;
    private String cameraFilePath;

    public EditNoteFragment() {
    }

    /**
     * With no arguments no note is loaded, and the save button never gets a listener because it is
     * only bound inside the note observer.
     */
    public static EditNoteFragment getInstance(){
        return new EditNoteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pages_edit_note, container, false);
        editNoteTitle = view.findViewById(R.id.edit_note_title);
        editNoteDescription = view.findViewById(R.id.edit_note_description);
        editNoteDate = view.findViewById(R.id.edit_note_date);
        RecyclerView editNotePhotos = view.findViewById(R.id.edit_note_photos);
        Button editNoteSave = view.findViewById(R.id.edit_note_save);
        FloatingActionButton addPhoto = view.findViewById(R.id.edit_note_add_photo);
        // get instance database view model
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // get time stamp to string
        editNoteDate.setText(DatePack.fromTimeStamp2String(new Timestamp(System.currentTimeMillis())));
        photos = new ArrayList<>();
        editNotePhotos.setHasFixedSize(true);
        // Photos are laid out three per row.
        editNotePhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PhotosNoteAdapter(photos, new PhotosNoteHandler() {
            @Override
            public void onDetailClick(String path, int position) {
                if (getActivity() != null){
                    GaleryFragment galeryFragment = new GaleryFragment(path);
                    galeryFragment.show(getActivity().getSupportFragmentManager(), "Galery Preview");
                }
            }

            @Override
            public void onDismissClick(String path, int position) {
                // Removes by the adapter position it was given, then redraws the whole grid.
                photos.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // on date click
        editNoteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    DatePickerFragment datePickerFragment = new DatePickerFragment(new DatePickerHandler() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // The month from the handler is shifted by one before formatting, so a
                            // value of 0 is written as 1.
                            editNoteDate.setText(DatePack.fromDateSplit2String(year, month + 1, day));
                        }
                    });
                    datePickerFragment.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }
            }
        });

        editNotePhotos.setAdapter(adapter);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPhotosOrGallery();
            }
        });

        if (getArguments() != null){
            UserEntity profile = databaseViewModel.getProfile();
            int selectedNoteId = getArguments().getInt(getString(R.string.fragment_edit_note_pass));
            // 0, also the default for a missing key, leaves the form with its defaults.
            if (selectedNoteId != 0){
                LiveData<NoteEntity> note = databaseViewModel.getNote(selectedNoteId, profile.getId());
                // A null LiveData leaves the form unfilled and the save button unbound.
                if (note != null){
                    note.observe(getViewLifecycleOwner(), new Observer<NoteEntity>() {
                        @Override
                        public void onChanged(final NoteEntity noteEntity) {
                            // The LiveData may emit again when the note changes, so each emission
                            // starts from an empty list.
                            photos.clear(); // clear array
                            // Photos are stored as one ';' separated string: "a.jpg;b.jpg" becomes
                            // two entries, while an empty string splits into a single "" that the
                            // check below skips.
                            List<String> currentPhotos = Arrays.asList(noteEntity.getImagesUrl().split(";"));
                            if (currentPhotos.size() > 0 && !currentPhotos.get(0).equalsIgnoreCase("")){
                                photos.addAll(currentPhotos);
                            }
                            editNoteDate.setText(noteEntity.getDate());
                            editNoteDescription.setText(noteEntity.getDescription());
                            editNoteTitle.setText(noteEntity.getTitle());
                            adapter.notifyDataSetChanged();
                            // save current note
                            editNoteSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sanityCheck(noteEntity);
                                }
                            });
                        }
                    });
                }
            }
        }
        return view;
    }

    private void sanityCheck(NoteEntity current){
        String error = "";
        // Only the first missing field is reported; the title is checked before the description,
        // and nothing is saved while either is blank.
        if (TextUtils.isEmpty(editNoteTitle.getText().toString().trim())){
            error += error + " Please set the title";
        }else if(TextUtils.isEmpty(editNoteDescription.getText().toString().trim())){
            error += error + " Please set the description";
        }else{
            // The update runs off the main thread; createEditNote comes back to the main thread
            // only to finish the activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    createEditNote(current);
                }
            }).start();
        }
        // show toast if there error occoured
        if (!TextUtils.isEmpty(error)){
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the form values into the given entity, stamps updated_at with the current time in
     * milliseconds and saves it.
     */
    private void createEditNote(NoteEntity current){
        final String title = editNoteTitle.getText().toString().trim();
        final String date = editNoteDate.getText().toString().trim();
        final String description = editNoteDescription.getText().toString().trim();
        final Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        // set entity values
        current.setTitle(title);
        current.setDescription(description);
        current.setDate(date);
        current.setUpdated_at(timestamp.getTime());
        // The photo list goes back into the same field that onChanged splits on ';'.
        current.setImagesUrl(ArrayPack.convertListToString(photos));
        // update note Entities
        databaseViewModel.updateNote(current);
        // finish activity content
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    private void showDialogPhotosOrGallery(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose Action");
        // Item 0 opens the gallery; any other index opens the camera.
        builder.setItems(new CharSequence[]{"Pick from gallery", "Pick from camera"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0){ // pick from gallery
                    pickFromGallery();
                }else{ // pick from camera
                    captureFromCamera();
                }
            }
        });
        builder.create().show();
    }

    // pick from gallery
    private void pickFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    // capture from camera
    private File createImageFile() throws IOException{
        // The current time in milliseconds names the file; createTempFile adds its own characters
        // between the prefix and ".jpg", and it throws IOException if the file cannot be created
        // in DCIM/Camera.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Stored as a side effect so onActivityResult knows where the camera wrote the image.
        cameraFilePath = "file://" + imageFile.getAbsolutePath();
        return imageFile;
    }

    private void captureFromCamera(){
        // Without a context the tap does nothing.
        if (getContext() != null){
            try{
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // FileProvider.getUriForFile needs this authority to match a provider declared for
                // the app whose paths include the DCIM/Camera file.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.seltarix.developer.ainotes.provider", createImageFile()));
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }catch (IOException ex){
                // If the file cannot be created, the camera is not opened, no photo is added and
                // the error is shown.
                ex.printStackTrace();
                Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results add nothing.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case GALLERY_REQUEST_CODE:
                    // The gallery's content URI string is stored as is, while a camera capture
                    // stores the file path saved before launch, so the list mixes both forms.
                    photos.add(data.getDataString());
                    adapter.notifyDataSetChanged();
                    break;
                case CAMERA_REQUEST_CODE:
                    Log.d("CAMERA_LOG", cameraFilePath);
                    photos.add(cameraFilePath);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
