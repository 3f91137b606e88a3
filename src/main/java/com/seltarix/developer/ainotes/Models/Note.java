/*
 * Display model of a stored note whose fields are all set through the constructor. Only id, title,
 * description, the photo array and the creation time can be read back. getImagesUrl returns the
 * very array it was given, so changes made through it show in the model.
 */
package com.seltarix.developer.ainotes.Models;

import java.sql.Timestamp;

/**
 * A note as the lists show it; imagesUrl is the stored string already split on ";".
 */
public class Note {
    private int id;
    private String title;
    private String description;
    private String[] imagesUrl;
    private Timestamp user_id;
    private Timestamp created_at;
    private Timestamp updated_at;

    public Note(int id, String title, String description, String[] imagesUrl, Timestamp user_id,
                Timestamp created_at, Timestamp updated_at) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imagesUrl = imagesUrl;
        this.user_id = user_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String[] getImagesUrl() {
        return imagesUrl;
    }

    public Timestamp getCreated_at() {
        return created_at;
    }
}
