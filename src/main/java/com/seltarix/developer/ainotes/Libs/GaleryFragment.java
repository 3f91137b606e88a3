/*
 * Shows a photo in a dialog. It inflates a preview layout, has Glide load the image from the path
 * string given at construction into the photos_preview view, and closes the dialog when the
 * photos_times image is tapped.
 */
package com.seltarix.developer.ainotes.Libs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltarix.developer.ainotes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GaleryFragment extends DialogFragment {


    private String pathName;

    public GaleryFragment(String pathName) {
        this.pathName = pathName;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The parent is null because the dialog supplies the container; both views are looked up
        // on this root before the dialog is created.
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.item_photo_preview, null);
        builder.setView(view);

        ImageView times = view.findViewById(R.id.photos_times);
        ImageView preview = view.findViewById(R.id.photos_preview);

        // pathName is parsed as a URI string rather than used as a plain file path; AUTOMATIC lets
        // Glide choose what to cache on disk based on the source.
        Glide.with(getContext())
                .load(Uri.parse(pathName))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(preview);

        // The dialog has no buttons, so tapping this image is the only way to close it from inside
        // its own content.
        times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return builder.create();
    }
}
