/*
 * Maps the users table row that UserDao reads as the profile: name, biodata, email, face, password
 * and two timestamps, each with a getter and setter that Room uses. Nothing here checks the
 * values, so callers set each field they need before an insert or update.
 */
package com.seltarix.developer.ainotes.Database.Entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The single local profile; its id is set by the app, not generated.
 */
@Entity(tableName = "users")
public class UserEntity {
    /**
     * The key is not generated, so inserting a second row whose id is already stored fails under
     * Room's default abort rule. AppTestCase.profile uses 42.
     */
    @PrimaryKey
    private long id;

    private String name;

    private String biodata;

    private String email;

    private String face;

    private String password;

    private long created_at;

    private long updated_at;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBiodata() {
        return biodata;
    }

    public void setBiodata(String biodata) {
        this.biodata = biodata;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
