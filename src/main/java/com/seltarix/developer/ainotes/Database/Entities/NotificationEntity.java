/*
 * Maps one row of the notifications table. Every column except id comes in through the
 * constructor, and only id has a setter. Room builds rows through that constructor by matching its
 * parameter names to the fields, then sets id. Values are read back only through the getters.
 */
package com.seltarix.developer.ainotes.Database.Entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "notifications")
public class NotificationEntity {
    /**
     * The constructor leaves this at 0, so Room generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private int category;

    private int status;

    private String title;

    private String description;

    private long from_user_id;

    /**
     * The recipient's id, which NotificationDao selects on.
     */
    private long to_user_id;

    private long created_at;

    private long updated_at;

    public NotificationEntity(int category, int status, String title, String description, long from_user_id,
                              long to_user_id, long created_at, long updated_at) {
        this.category = category;
        this.status = status;
        this.title = title;
        this.description = description;
        this.from_user_id = from_user_id;
        this.to_user_id = to_user_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getFrom_user_id() {
        return from_user_id;
    }

    public long getTo_user_id() {
        return to_user_id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }
}
