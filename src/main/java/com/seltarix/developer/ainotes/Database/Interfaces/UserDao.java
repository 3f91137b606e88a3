/*
 * Synchronous profile access. loadProfile gives null on an empty table, and checkProfile gives the
 * row count, so 0 means no profile yet.
 */
package com.seltarix.developer.ainotes.Database.Interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.seltarix.developer.ainotes.Database.Entities.UserEntity;

@Dao
public interface UserDao {
    @Query("SELECT * FROM users LIMIT 1")
    UserEntity loadProfile();

    @Query("SELECT COUNT(*) FROM users")
    int checkProfile();

    @Insert
    void insert(UserEntity userEntity);

    @Update
    void update(UserEntity userEntity);
}
