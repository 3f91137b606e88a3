/*
 * Display model of one notification whose fields are all set through the constructor. Only the
 * title can be read back, through getTitle.
 */
package com.seltarix.developer.ainotes.Models;

import java.sql.Timestamp;

/**
 * A notification as the list shows it.
 */
public class Notification {
    private int id;
    private int category;
    private int status;
    private String title;
    private String description;
    private Timestamp from_user_id;
    private Timestamp to_user_id;
    private Timestamp created_at;
    private Timestamp updated_at;

    public Notification(int id, int category, int status, String title, String description,
                        Timestamp from_user_id, Timestamp to_user_id, Timestamp created_at,
                        Timestamp updated_at) {
        this.id = id;
        this.category = category;
        this.status = status;
        this.title = title;
        this.description = description;
        this.from_user_id = from_user_id;
        this.to_user_id = to_user_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public String getTitle() {
        return title;
    }
}
