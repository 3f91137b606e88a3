/*
 * Callback pair for acting on a photo, identified by its path string.
 */
package com.seltarix.developer.ainotes.Helpers;

public interface PhotosNoteHandler {
    void onDismissClick(String path, int doWhat);

    void onDetailClick(String path, int doWhat);
}
