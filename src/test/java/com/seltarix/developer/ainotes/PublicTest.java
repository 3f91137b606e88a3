/*
 * Covers the public-notes tab fed from the database's notes path, the detail screen a row opens,
 * the adapter given its own list back, and the offline case. publicNote builds a note node as a
 * map and writes it with setValue. goOffline marks mobile and wifi as disconnected through the
 * shadow ConnectivityManager and is also used by ProfileTest. openPublicTab stores a profile
 * first, then opens MainActivity on the public fragment.
 */
package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.seltarix.developer.ainotes.Adapters.NotePublicAdapter;
import com.seltarix.developer.ainotes.Models.Note;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 9 and 10: public notes from Firebase, and the offline case. */
public class PublicTest extends AppTestCase {

    /**
     * Both TYPE_MOBILE and TYPE_WIFI get a DISCONNECTED NetworkInfo, so a check on either type
     * finds no connection. It alters the application's ConnectivityManager, so later checks in the
     * same test see it too.
     */
    static void goOffline() {
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /**
     * imagesUrl holds the first photo or "" when there are none, while photos holds the whole
     * list. So a note made with two photos gives the detail pager two pages. The user id and both
     * timestamps are fixed values.
     */
    private static Map<String, Object> publicNote(int id, String title, String... photos) {
        Map<String, Object> note = new HashMap<>();
        note.put("id", id);
        note.put("title", title);
        note.put("description", "Seen from the hill");
        note.put("date", "05 Mar 2020");
        note.put("imagesUrl", photos.length == 0 ? "" : photos[0]);
        note.put("user_id", 7L);
        note.put("created_at", 1583402400000L);
        note.put("updated_at", 1583402400000L);
        note.put("photos", Arrays.asList(photos));
        return note;
    }

    private MainActivity openPublicTab() {
        profile("Ana");
        return start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(app.getString(R.string.const_fragment), R.string.fragment_id_public));
    }

    @Test
    public void publicNotesAreListedAndOpen() {
        MainActivity main = openPublicTab();
        // Before any note exists, the empty view is visible and the loader is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loader_new_notes).getVisibility());

        // Both notes are written after the tab is open, so they can only appear through the tab's
        // live listener. The first row shown is the "Sunrise" note.
        FirebaseDatabase.getInstance().getReference().child("notes").child("n3").setValue(publicNote(3, "Sunrise", "file:///p.jpg", "file:///q.jpg"));
        FirebaseDatabase.getInstance().getReference().child("notes").child("n4").setValue(publicNote(4, "Rain"));
        settle();
        List<View> rows = rows(main.<RecyclerView>findViewById(R.id.list));
        assertEquals(2, rows.size());
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());
        assertEquals("Sunrise", text(rows.get(0), R.id.notes_title));
        assertEquals(View.GONE, main.findViewById(R.id.loader_new_notes).getVisibility());

        // Tapping a row must start DetailActivity on the public-detail fragment. The test then
        // builds that activity from the captured intent.
        rows.get(0).performClick();
        Intent opened = started(main, DetailActivity.class, R.string.fragment_id_detail_note_public);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, opened).setup();
        settle();
        DetailActivity detail = controller.get();
        assertEquals("Sunrise", detail.getSupportActionBar().getTitle());
        assertEquals("05 Mar 2020", text(detail.getWindow().getDecorView(), R.id.detail_note_date));
        TextView description = detail.findViewById(R.id.detail_note_description);
        assertEquals("Seen from the hill", description.getText().toString());
        // Two pages, one for each photo passed to publicNote for this note.
        assertEquals(2, detail.<ViewPager>findViewById(R.id.detail_note_pager).getAdapter().getCount());

        // Once the screen is closed, later changes no longer reach it.
        controller.pause().stop().destroy();
        // The description changes after the detail screen is destroyed, and the old TextView must
        // keep its text.
        FirebaseDatabase.getInstance().getReference().child("notes").child("n3").child("description").setValue("Changed");
        settle();
        assertEquals("Seen from the hill", description.getText().toString());
    }

    @Test
    public void publicListKeepsItsNotesWhenGivenTheSameList() {
        ArrayList<Note> notes = new ArrayList<>();
        notes.add(new Note(3, "Sunrise", "", new String[] {""}, null, new Timestamp(0), new Timestamp(0)));
        // The listener argument is null because this check never clicks a row.
        NotePublicAdapter adapter = new NotePublicAdapter(notes, null);
        // setItems receives the very list the adapter already holds, so refilling from it must not
        // lose the note, in either the adapter or the list.
        adapter.setItems(notes);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, notes.size());
    }

    @Test
    public void offlinePublicTabToastsAndReadsNothing() {
        // The note is stored before going offline, so an empty list shows that the tab read
        // nothing while offline, not that there was nothing to read.
        FirebaseDatabase.getInstance().getReference().child("notes").child("n3").setValue(publicNote(3, "Sunrise"));
        goOffline();
        MainActivity main = openPublicTab();
        assertEquals(app.getString(R.string.connection_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main.<RecyclerView>findViewById(R.id.list)).size());
    }
}
