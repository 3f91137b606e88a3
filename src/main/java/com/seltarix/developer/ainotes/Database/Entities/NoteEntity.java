/*
 * Maps one row of the notes table: a Room-generated id, the owner's user id, title and
 * description, a display date, the photo string, and creation and update times. Each field has a
 * getter and setter, and Room reads and fills the private fields through them.
 */
package com.seltarix.developer.ainotes.Database.Entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A note; imagesUrl holds the photo URIs joined by ArrayPack. Also read from Firebase, hence the
 * no-argument constructor.
 */
@Entity(tableName = "notes")
public class NoteEntity {
    /**
     * Left at 0 on a new note so that Room assigns the next id on insert; the tests read that id
     * back as MAX(id).
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Every NoteDao read filters on this column, so a note is found only under its owner's id.
     */
    private long user_id;

    private String title;

    private String description;

    /**
     * Ready-to-show text such as "05 Mar 2020", which the detail screen sets as is.
     */
    private String date;

    private String imagesUrl;

    /**
     * The tests fill this from Calendar milliseconds, and the home list's day label follows it
     * rather than the date text.
     */
    private long created_at;

    private long updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
