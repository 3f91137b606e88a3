/*
 * Shows one row per Notification in a RecyclerView and forwards row clicks, with the notification
 * and its position, to a NotificationsHandler. Each item_notifications row gets only its title
 * text. The list is held by reference, and setItems swaps it and rebinds every row.
 */
package com.seltarix.developer.ainotes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.developer.ainotes.Helpers.NotificationsHandler;
import com.seltarix.developer.ainotes.Models.Notification;
import com.seltarix.developer.ainotes.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<Notification> items;
    private NotificationsHandler handler;
    private Context context;

    public NotificationAdapter(ArrayList<Notification> items, NotificationsHandler handler) {
        this.items = items;
        this.handler = handler;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1 of the current list.
        Notification item = items.get(position);

        holder.notificationTitle.setText(item.getTitle());

        holder.bind(item, position, handler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notificationTitle, notificationCategory;
        View itemView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            notificationTitle = itemView.findViewById(R.id.notification_title);
            notificationCategory = itemView.findViewById(R.id.notification_category);
        }

        /**
         * The listener is replaced on each bind, so a recycled row reports the notification it now
         * shows, with the position it was bound at.
         */
        void bind(final Notification item, final int position, final NotificationsHandler handler) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.onItemClick(item, position);
                }
            });
        }
    }

    public void setItems(ArrayList<Notification> items) {
        // The previous list is left untouched, and notifyDataSetChanged makes every visible row
        // rebind against the new one.
        this.items = items;
        notifyDataSetChanged();
    }
}
