/*
 * Base for the Robolectric tests. Subclasses share app, seed data through profile and note, and
 * drive screens with start, click, type and settle. They check results through view texts, started
 * intents and raw SQL on AppDatabases. start and click end with settle, while type only sets text.
 * resetSingletons runs after each test to close the database and clear the static instances.
 */
package com.seltarix.developer.ainotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.seltarix.developer.ainotes.Database.AppDatabases;
import com.seltarix.developer.ainotes.Database.Entities.NoteEntity;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up: a fresh Room database, Firebase tree and storage for each test, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingletons() throws Exception {
        // Clearing each static field makes the next getInstance build a new object instead of
        // returning one that is closed or belongs to the previous test. The database is closed
        // before it is dropped.
        AppDatabases db = (AppDatabases) takeInstance(AppDatabases.class);
        if (db != null) db.close();
        takeInstance(FirebaseDatabase.class);
        takeInstance(FirebaseStorage.class);
    }

    /**
     * Reads a class's private static field named instance by reflection, sets it to null and
     * returns the old value. The old value is null if the test never created one.
     */
    private static Object takeInstance(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object instance = field.get(null);
        field.set(null, null);
        return instance;
    }

    /**
     * Lets background work (Room, the app's threads, Glide) finish and runs what it posted, then
     * the app's delayed updates; twice, for work that those start.
     */
    protected static void settle() {
        // Each round sleeps 20 × 15 ms = 300 ms of real time so that other threads can run, idling
        // the main looper after each sleep. It then moves the looper clock on by 3 seconds so that
        // delayed posts run.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                shadowOf(getMainLooper()).idle();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static Fragment shown(FragmentActivity activity, int frame) {
        return activity.getSupportFragmentManager().findFragmentById(frame);
    }

    /** Lays the list out as a screen would and gives its rows. */
    protected static List<View> rows(RecyclerView list) {
        // Exact 1080 × 1920 specs give the list a phone-sized area. Only the rows the layout
        // manager attaches within it are returned, so rows below that height are absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view and its children, each after a space. */
    protected static String texts(View view) {
        // Button and EditText extend TextView, so their texts count too. A view that is neither a
        // TextView nor a ViewGroup adds nothing, and an empty TextView still adds a single space.
        if (view instanceof TextView) return " " + ((TextView) view).getText();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Sets the text directly, without key events and without settle.
     */
    protected static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** The intent the activity started last, checked to open the given fragment. */
    protected static Intent started(Activity from, Class<? extends Activity> to, int fragmentId) {
        // Robolectric removes the intent it returns. With none pending this gives null, and the
        // next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        // A missing fragment extra reads as 0 and fails this check.
        assertEquals(fragmentId, intent.getIntExtra(from.getString(R.string.const_fragment), 0));
        return intent;
    }

    protected DatabaseViewModel model() {
        // Each call makes a new DatabaseViewModel on the application.
        return new DatabaseViewModel(app);
    }

    /** The profile the splash screen would have made. */
    protected void profile(String name) {
        UserEntity user = new UserEntity();
        // NotesTest expects this id in the stored note's user_id.
        user.setId(42L);
        user.setName(name);
        user.setBiodata("About me");
        user.setEmail("");
        user.setFace("");
        user.setPassword("");
        model().setProfile(user);
    }

    /** Stores a note of the profile, as the new-note screen does, and gives its id. */
    protected int note(String title, String description, String images, long createdAt) {
        NoteEntity note = new NoteEntity();
        // The owner comes from the stored profile, so profile must run first.
        note.setUser_id(model().getProfile().getId());
        note.setTitle(title);
        note.setDescription(description);
        // The stored date text is always this one. The home list's day label follows createdAt
        // instead: a note made on 25 December shows "25 Dec".
        note.setDate("05 Mar 2020");
        note.setImagesUrl(images);
        note.setCreated_at(createdAt);
        note.setUpdated_at(createdAt);
        model().insertNote(note);
        // Room's generated ids increase, so the largest id is the note just inserted.
        return (int) queryLong("SELECT MAX(id) FROM notes");
    }

    protected long queryLong(String sql) {
        try (Cursor cursor = AppDatabases.getInstance(app).query(sql, null)) {
            // Aggregates such as COUNT and MAX with no GROUP BY always return one row, so
            // moveToFirst is not checked.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    protected String queryString(String sql) {
        try (Cursor cursor = AppDatabases.getInstance(app).query(sql, null)) {
            // Gives null when the query returns no rows, for example on an empty notes table.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
