/*
 * Builds the one Room database behind the app when it is first requested, and gives out its DAOs
 * for users, notes and notifications. getInstance is synchronized so that two threads cannot both
 * build it. It passes the application context, so the singleton keeps no activity alive.
 * AppTestCase closes the database and clears instance after each test, so the next call builds a
 * new one.
 */
package com.seltarix.developer.ainotes.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.NotificationEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Database.Interfaces.NoteDao;
import com.seltarix.developer.ainotes.Database.Interfaces.NotificationDao;
import com.seltarix.developer.ainotes.Database.Interfaces.UserDao;

/**
 * The app's one Room database; the fragments read the profile on the main thread, so main-thread
 * queries are allowed.
 */
@Database(entities = {UserEntity.class, NoteEntity.class, NotificationEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabases extends RoomDatabase {
    private static AppDatabases instance;

    public abstract UserDao userDao();

    public abstract NoteDao noteDao();

    public abstract NotificationDao notificationDao();

    public static synchronized AppDatabases getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabases.class, "ainotes")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
