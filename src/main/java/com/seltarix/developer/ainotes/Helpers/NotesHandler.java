/*
 * Callback for a clicked note item, with its list position.
 */
package com.seltarix.developer.ainotes.Helpers;

import com.seltarix.developer.ainotes.Models.Note;

public interface NotesHandler {
    void onItemClick(Note note, int position);
}
