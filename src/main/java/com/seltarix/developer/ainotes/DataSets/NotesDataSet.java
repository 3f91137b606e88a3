/*
 * Holds a mutable list of notes, and getItems hands out that same list so callers fill and read it
 * in place.
 */
package com.seltarix.developer.ainotes.DataSets;

import com.seltarix.developer.ainotes.Models.Note;

import java.util.ArrayList;

public class NotesDataSet {
    private ArrayList<Note> items = new ArrayList<>();

    public ArrayList<Note> getItems() {
        return items;
    }
}
