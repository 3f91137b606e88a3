/*
 * Shows one row per Note in a RecyclerView and sends row clicks, with the note and its position,
 * to a NotesHandler. Each item_notes row gets a title, a day, a month, a shortened description and
 * an image marker. setItems swaps the held list and makes every row rebind.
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

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    private ArrayList<Note> items;
    private NotesHandler handler;
    private Context context;

    public NoteAdapter(ArrayList<Note> items, NotesHandler handler) {
        this.items = items;
        this.handler = handler;
    }

    @NonNull
    @Override
    public NoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_notes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAdapter.ViewHolder holder, int position) {
        Note item = items.get(position);
        // Token 0 of the space-split date is parsed as the day and token 1 is shown as the month,
        // so the string needs a numeric first token and a second token.
        String itemDate = DatePack.fromTimeStamp2String(item.getCreated_at());

        holder.notesTitle.setText(item.getTitle());
        holder.notesMonth.setText(itemDate.split(" ")[1]);
        // Single-digit days get a leading zero: "7" shows as "07", while "12" shows unchanged.
        if (Integer.parseInt(itemDate.split(" ")[0]) > 9) {
            holder.notesDate.setText(itemDate.split(" ")[0]);
        } else {
            holder.notesDate.setText("0" + Integer.parseInt(itemDate.split(" ")[0]));
        }
        // Text over 48 characters is cut to its first 48 plus "...", so a 60-character description
        // shows as 51 characters.
        if (item.getDescription().length() > 48) {
            holder.notesDescription.setText(item.getDescription().substring(0, 48) + "...");
        } else {
            holder.notesDescription.setText(item.getDescription());
        }

        // Both branches set visibility because a recycled row keeps its last state. The marker is
        // hidden only when the first URL is empty.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView notesMonth, notesTitle, notesDate, notesDescription;
        ImageView notesImage;
        View itemView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            notesMonth = this.itemView.findViewById(R.id.notes_month);
            notesTitle = this.itemView.findViewById(R.id.notes_title);
            notesDate = this.itemView.findViewById(R.id.notes_date);
            notesDescription = this.itemView.findViewById(R.id.notes_description);
            notesImage = this.itemView.findViewById(R.id.notes_image);
        }

        /**
         * The position is fixed when the row is bound, and each rebind replaces the listener with
         * one for the current note.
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
     * Only the reference changes. The old list is left as it was.
     */
    public void setItems(ArrayList<Note> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
