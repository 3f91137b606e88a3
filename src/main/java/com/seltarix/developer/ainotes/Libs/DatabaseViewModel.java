/*
 * Gives screens one access point to the app database. It takes the three DAOs once from the shared
 * database instance and exposes profile reads and writes plus note and notification queries and
 * changes. The note and notification lists are scoped to the single stored profile, so each list
 * getter first reloads the profile and uses its id. Every call goes straight to a DAO on the
 * calling thread.
 */
package com.seltarix.developer.ainotes.Libs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.seltarix.developer.ainotes.Database.AppDatabases;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.NotificationEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Database.Interfaces.NoteDao;
import com.seltarix.developer.ainotes.Database.Interfaces.NotificationDao;
import com.seltarix.developer.ainotes.Database.Interfaces.UserDao;

import java.util.List;

public class DatabaseViewModel extends AndroidViewModel {

    private AppDatabases db;

    private UserDao userDao;

    private NoteDao noteDao;

    private NotificationDao notificationDao;

    private LiveData<List<NoteEntity>> notes;

    private LiveData<NoteEntity> note;

    private LiveData<List<NotificationEntity>> notifications;

    private UserEntity profile;

    public DatabaseViewModel(@NonNull Application application) {
        super(application);
        db = AppDatabases.getInstance(application);
        userDao = db.userDao();
        noteDao = db.noteDao();
        notificationDao = db.notificationDao();
    }

    /**
     * Reloads from the DAO on each call and caches the result in profile, which getNotes then
     * reads directly.
     */
    public UserEntity getProfile() {
        profile = userDao.loadProfile();
        return profile;
    }

    public LiveData<List<NoteEntity>> getNotes() {
        getProfile();
        notes = noteDao.getAllNotes(profile.getId());
        return notes;
    }

    /**
     * userId is not used; the stored profile's id is passed to the DAO instead.
     */
    public LiveData<NoteEntity> getNote(int noteId, long userId) {
        getProfile();
        return noteDao.getNote(profile.getId(), noteId);
    }

    /**
     * setProfile treats a result above zero as meaning a profile is already stored.
     */
    public int checkProfileAlreadySet() {
        return userDao.checkProfile();
    }

    public LiveData<List<NotificationEntity>> getNotifications() {
        getProfile();
        notifications = notificationDao.getAllNotification(getProfile().getId());
        return notifications;
    }

    /**
     * Updates when a profile is already stored and inserts otherwise.
     */
    public void setProfile(UserEntity userEntity) {

        if (checkProfileAlreadySet() > 0) {
            userDao.update(userEntity);
        } else {
            userDao.insert(userEntity);
        }
    }

    public void insertNote(NoteEntity noteEntity) {
        noteDao.insert(noteEntity);
    }

    public void insertNotification(NotificationEntity notificationEntity) {
        notificationDao.insert(notificationEntity);
    }


    public void updateNote(NoteEntity noteEntity) {
        noteDao.update(noteEntity);
    }


    public void deleteNote(NoteEntity noteEntity) {
        noteDao.delete(noteEntity);
    }
}
