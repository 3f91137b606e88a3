/*
 * Room access to notes. Each read is scoped to one user id and returned as LiveData, which
 * re-emits whenever the notes table changes. getNote emits null when no row matches, for example
 * after the note is deleted. insert, update and delete match rows by primary key.
 */
package com.seltarix.developer.ainotes.Database.Interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;

import java.util.List;

@Dao
public interface NoteDao {
    @Query("SELECT * FROM notes WHERE user_id = :userId")
    LiveData<List<NoteEntity>> getAllNotes(long userId);

    @Query("SELECT * FROM notes WHERE user_id = :userId AND id = :noteId")
    LiveData<NoteEntity> getNote(long userId, int noteId);

    @Insert
    void insert(NoteEntity noteEntity);

    @Update
    void update(NoteEntity noteEntity);

    @Delete
    void delete(NoteEntity noteEntity);
}
