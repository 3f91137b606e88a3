/*
 * Shows one row per Note in a RecyclerView using the item_notes_public layout, with the same date,
 * description and image-marker rules as NoteAdapter. Row clicks go to a NotesHandler with the note
 * and its position. Rows are built in onCreateViewHolder and filled in onBindViewHolder, which
 * also sets the click listener. setItems empties the previous list before taking the new one, then
 * rebinds all rows.
 */
package com.seltarix.developer.ainotes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Helpers.NotesHandler;
import com.seltarix.developer.ainotes.Libs.DatePack;
import com.seltarix.developer.ainotes.Models.Note;
import com.seltarix.developer.ainotes.R;

import java.util.ArrayList;

public class NotePublicAdapter extends RecyclerView.Adapter<NotePublicAdapter.ViewHolder> {
    /**
     * Shared with the caller by reference, and cleared by setItems when a different list arrives.
     */
    private ArrayList<Note> items;
    private NotesHandler handler;
    private Context context;

    public NotePublicAdapter(ArrayList<Note> items, NotesHandler handler) {
        this.items = items;
        this.handler = handler;
    }

    @NonNull
    @Override
    public NotePublicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_notes_public, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotePublicAdapter.ViewHolder holder, int position) {
        Note item = items.get(position);
        // The date string is split on spaces: token 0 must parse as an integer day, and token 1
        // fills the month view.
        String itemDate = DatePack.fromTimeStamp2String(item.getCreated_at());

        holder.notesTitle.setText(item.getTitle());
        holder.notesMonth.setText(itemDate.split(" ")[1]);
        // Days below 10 are zero-padded, so "3" becomes "03". Day 10 and above is shown unchanged.
        if (Integer.parseInt(itemDate.split(" ")[0]) > 9) {
            holder.notesDate.setText(itemDate.split(" ")[0]);
        } else {
            holder.notesDate.setText("0" + Integer.parseInt(itemDate.split(" ")[0]));
        }
        // A 100-character description shows its first 48 characters followed by "...".
        if (item.getDescription().length() > 48) {
            holder.notesDescription.setText(item.getDescription().substring(0, 48) + "...");
        } else {
            holder.notesDescription.setText(item.getDescription());
        }

        // Visibility is set in both cases so a recycled row never keeps the marker from another
        // note. Only the first URL is checked.
        if (item.getImagesUrl()[0].equalsIgnoreCase("")) {
            holder.notesImage.setVisibility(View.GONE);
        } else {
            holder.notesImage.setVisibility(View.VISIBLE);
        }

        holder.bind(item, position, handler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notesMonth, notesTitle, notesDate, notesDescription;
        ImageView notesImage;
        View itemView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            notesMonth = itemView.findViewById(R.id.notes_month);
            notesTitle = itemView.findViewById(R.id.notes_title);
            notesDate = itemView.findViewById(R.id.notes_date);
            notesDescription = itemView.findViewById(R.id.notes_description);
            notesImage = itemView.findViewById(R.id.notes_image);
        }

        /**
         * Runs on every bind, so the listener holds the note and position from the latest bind.
         */
        void bind(final Note item, final int position, final NotesHandler handler) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.onItemClick(item, position);
                }
            });
        }
    }

    /**
     * The old list is cleared before the reference is replaced, which also empties any list the
     * caller still holds from before; the same list given again is kept.
     */
    public void setItems(ArrayList<Note> items) {
        if (this.items != items) this.items.clear();
        this.items = items;
        // Every row is rebound because the whole list was swapped.
        notifyDataSetChanged();
    }
}
