/*
 * Shows one image per URI string in a RecyclerView, loading each with Glide into an
 * item_photos_note row. Each row reports two taps to a PhotosNoteHandler: the photo asks for
 * detail, and the second image asks for dismissal. The list is held by reference, and the adapter
 * has no method to replace it.
 */
package com.seltarix.developer.ainotes.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Helpers.PhotosNoteHandler;
import com.seltarix.developer.ainotes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PhotosNoteAdapter extends RecyclerView.Adapter<PhotosNoteAdapter.ViewHolder> {
    private ArrayList<String> items;
    private PhotosNoteHandler handler;
    private Context context;

    public PhotosNoteAdapter(ArrayList<String> items, PhotosNoteHandler handler) {
        this.items = items;
        this.handler = handler;
    }

    @NonNull
    @Override
    public PhotosNoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept because onBindViewHolder passes it to Glide. RecyclerView
        // creates a holder before binding it, so the context is set before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_photos_note, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosNoteAdapter.ViewHolder holder, int position) {
        String item = items.get(position);

        // Each string is parsed as a Uri. Loading into the same ImageView replaces any request
        // left from the row's earlier item.
        Glide.with(context)
                .load(Uri.parse(item))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.photos);

        holder.bind(item, position, handler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView photos, photosTimes;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            photos = itemView.findViewById(R.id.photos);
            photosTimes = itemView.findViewById(R.id.photos_times);
        }

        /**
         * Both listeners are rebuilt on every bind, so they report the current URI and its
         * bind-time position.
         */
        void bind(final String item, final int position, final PhotosNoteHandler handler) {
            photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.onDetailClick(item, position);
                }
            });
            photosTimes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.onDismissClick(item, position);
                }
            });
        }
    }
}
