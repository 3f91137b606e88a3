/*
 * Lists the notifications addressed to one user as LiveData that refreshes when the table changes,
 * and inserts new ones.
 */
package com.seltarix.developer.ainotes.Database.Interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.seltarix.developer.ainotes.Database.Entities.NotificationEntity;

import java.util.List;

@Dao
public interface NotificationDao {
    @Query("SELECT * FROM notifications WHERE to_user_id = :userId")
    LiveData<List<NotificationEntity>> getAllNotification(long userId);

    @Insert
    void insert(NotificationEntity notificationEntity);
}
