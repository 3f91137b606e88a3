/*
 * Holds a mutable list of notifications, and getItems hands out that same list so callers fill and
 * read it in place.
 */
package com.seltarix.developer.ainotes.DataSets;

import com.seltarix.developer.ainotes.Models.Notification;

import java.util.ArrayList;

public class NotificationsDataSet {
    private ArrayList<Notification> items = new ArrayList<>();

    public ArrayList<Notification> getItems() {
        return items;
    }
}
