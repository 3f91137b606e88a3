/*
 * Drives the note screens end to end: the home list, creating a note with a picked date and
 * photos, the detail page with its slider, editing and deleting, and the empty-field checks. Notes
 * are stored directly through note() and opened with intents built like the app's own. Results are
 * checked through view texts and SQL on the notes table. pickDate, addPhoto and answer work the
 * date picker, the photo menu and the delete dialog as a user would, and each ends with settle.
 */
package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/** Jobs 4 to 7: the home list, a new note, its detail, its edit and its removal. */
public class NotesTest extends AppTestCase {
    private static final String LONG_TEXT = "A day at the beach with friends, then dinner in the old town.";

    /**
     * The month is 1-based here and converted for Calendar. The time is set to 10:00 local, and
     * seconds and milliseconds are left from the current time. day(2020, 3, 5) gives 5 March 2020
     * at 10:00.
     */
    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 10, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Carries the two extras DetailActivity needs: the detail fragment id, and the note id under
     * fragment_detail_note_pass.
     */
    private static Intent detail(android.content.Context from, int noteId) {
        return new Intent(from, DetailActivity.class)
                .putExtra(from.getString(R.string.const_fragment), R.string.fragment_id_detail_note)
                .putExtra(from.getString(R.string.fragment_detail_note_pass), noteId);
    }

    /**
     * Carries the same extras the detail screen's edit button sends, without the toolbar title.
     */
    private static Intent edit(android.content.Context from, int noteId) {
        return new Intent(from, EditorActivity.class)
                .putExtra(from.getString(R.string.const_fragment), R.string.fragment_id_edit_note)
                .putExtra(from.getString(R.string.fragment_edit_note_pass), noteId);
    }

    /** Picks a date in the screen's date picker, as a person does. */
    private static void pickDate(FragmentActivity screen, int dateView, int year, int month, int day) {
        click(screen.getWindow().getDecorView(), dateView);
        // The picker sits in a DialogFragment tagged "Date Picker". Its month is 0-based, so
        // callers pass Calendar constants.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Date Picker")).getDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Adds a photo through the screen's photo menu: 0 for the gallery, 1 for the camera. */
    protected static void addPhoto(Activity screen, int button, int source, Uri picked) {
        click(screen.getWindow().getDecorView(), button);
        // Chooses the menu item, which must start an activity for result with the action checked
        // on the next lines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(source == 0 ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // With picked null, the camera result carries no data. The screen then keeps the file it
        // chose for the shot, as the saved DCIM path shows.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, picked == null ? null : new Intent().setData(picked));
        settle();
    }

    @Test
    public void homeListsTheProfilesNotes() {
        profile("Ana");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // No notes are stored yet, so the empty view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());

        int first = note("Trip", LONG_TEXT, "file:///a.jpg", day(2020, 3, 5));
        note("Shop", "Exactly forty-eight characters long, no more.!!!", "", day(2020, 12, 25));
        // Lets LiveData deliver the two new notes to the list.
        settle();
        List<View> rows = rows(main.<RecyclerView>findViewById(R.id.list));
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());
        // A row reads the day label, the title, then the description. LONG_TEXT is longer than 48
        // characters, so only its first 48 plus "..." are shown.
        assertEquals(" 05 Mar Trip " + LONG_TEXT.substring(0, 48) + "...", texts(rows.get(0)));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.notes_image).getVisibility());
        // A description of exactly 48 characters is shown whole, and an empty image string hides
        // the thumbnail.
        assertEquals(" 25 Dec Shop Exactly forty-eight characters long, no more.!!!", texts(rows.get(1)));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.notes_image).getVisibility());

        rows.get(0).performClick();
        Intent opened = started(main, DetailActivity.class, R.string.fragment_id_detail_note);
        // The row's click passes the first note's id to the detail screen.
        assertEquals(first, opened.getIntExtra(app.getString(R.string.fragment_detail_note_pass), 0));
        click(main.getWindow().getDecorView(), R.id.button_new_notes);
        started(main, EditorActivity.class, R.string.fragment_id_new_note);
    }

    @Test
    public void newNoteIsSavedWithItsDateAndPhotos() {
        profile("Ana");
        // With no fragment extra, EditorActivity opens the new-note form.
        EditorActivity editor = start(EditorActivity.class, new Intent(app, EditorActivity.class));
        assertEquals("New Note", editor.getSupportActionBar().getTitle());
        View screen = editor.getWindow().getDecorView();
        type(screen, R.id.new_note_title, "Trip");
        type(screen, R.id.new_note_description, "Beach day");
        // Calendar.MARCH is 2, the 0-based month the picker expects, and the field then reads "05
        // Mar 2020".
        pickDate(editor, R.id.new_note_date, 2020, Calendar.MARCH, 5);
        assertEquals("05 Mar 2020", text(screen, R.id.new_note_date));

        // The first photo comes from the gallery as a content URI.
        addPhoto(editor, R.id.new_note_add_photo, 0, Uri.parse("content://media/external/images/1"));
        // As on a phone, the public DCIM folder lies in external storage and has its Camera folder.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        // The second photo comes from the camera, with no result data.
        addPhoto(editor, R.id.new_note_add_photo, 1, null);
        List<View> photos = rows(editor.<RecyclerView>findViewById(R.id.new_note_photos));
        assertEquals(2, photos.size());
        // Tapping a photo opens the gallery preview dialog.
        photos.get(1).findViewById(R.id.photos).performClick();
        settle();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("Galery Preview"));
        // Removing the gallery photo leaves only the camera one.
        photos.get(0).findViewById(R.id.photos_times).performClick();
        assertEquals(1, rows(editor.<RecyclerView>findViewById(R.id.new_note_photos)).size());

        click(screen, R.id.new_note_save);
        assertTrue(editor.isFinishing());
        // The owner stored with the note is the profile's id, 42.
        assertEquals("Trip|Beach day|05 Mar 2020|42", queryString("SELECT title || '|' || description || '|' || date || '|' || user_id FROM notes"));
        String camera = queryString("SELECT imagesUrl FROM notes");
        // A single photo is stored as its file URI alone, with no separator, under DCIM/Camera and
        // ending in .jpg.
        assertTrue(camera, camera.matches("file://.*/DCIM/Camera/JPEG_\\d+_.*\\.jpg"));
    }

    @Test
    public void noteDetailShowsEditsAndDeletesTheNote() {
        profile("Ana");
        // The trailing ";" yields no third entry, so the pager has two pages.
        int id = note("Trip", "Beach day", "file:///a.jpg;file:///b.jpg;", day(2020, 3, 5));
        DetailActivity detail = start(DetailActivity.class, detail(app, id));
        View screen = detail.getWindow().getDecorView();
        assertEquals("05 Mar 2020", text(screen, R.id.detail_note_date));
        assertEquals("Beach day", text(screen, R.id.detail_note_description));
        ViewPager pager = detail.findViewById(R.id.detail_note_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_note_pager_circler).getVisibility());
        // Measuring the pager makes it create its first page view, which the next line clicks.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).performClick();
        settle();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("Galery Preview"));

        click(screen, R.id.detail_note_edit);
        Intent editing = started(detail, EditorActivity.class, R.string.fragment_id_edit_note);
        assertEquals(id, editing.getIntExtra(app.getString(R.string.fragment_edit_note_pass), 0));

        click(screen, R.id.detail_note_delete);
        // Cancelling keeps the note stored.
        answer(detail, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, queryLong("SELECT COUNT(*) FROM notes"));
        click(screen, R.id.detail_note_delete);
        // Confirming deletes the row and finishes DetailActivity.
        answer(detail, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, queryLong("SELECT COUNT(*) FROM notes"));
        assertTrue(detail.isFinishing());
    }

    private static void answer(FragmentActivity screen, int button) {
        // "Delete Note" is the tag DetailNoteFragment shows its dialog under, and the dialog
        // inside it is an androidx AlertDialog.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Delete Note");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(button).performClick();
        settle();
    }

    @Test
    public void editedNoteIsKept() {
        profile("Ana");
        int id = note("Trip", "Beach day", "file:///a.jpg", day(2020, 3, 5));
        EditorActivity editor = start(EditorActivity.class, edit(app, id));
        View screen = editor.getWindow().getDecorView();
        assertEquals("Trip", text(screen, R.id.edit_note_title));
        // The edit form loads the stored photo string as one photo.
        assertEquals(1, rows(editor.<RecyclerView>findViewById(R.id.edit_note_photos)).size());

        type(screen, R.id.edit_note_title, "Trip to the sea");
        pickDate(editor, R.id.edit_note_date, 2021, Calendar.JANUARY, 9);
        assertEquals("09 Jan 2021", text(screen, R.id.edit_note_date));
        click(screen, R.id.edit_note_save);
        assertTrue(editor.isFinishing());
        // The title and date change, while the photo string is saved unchanged.
        assertEquals("Trip to the sea|09 Jan 2021|file:///a.jpg", queryString("SELECT title || '|' || date || '|' || imagesUrl FROM notes"));
    }

    @Test
    public void theFirstEmptyFieldIsToastedAndNothingSaved() {
        profile("Ana");
        EditorActivity editor = start(EditorActivity.class, new Intent(app, EditorActivity.class));
        type(editor.getWindow().getDecorView(), R.id.new_note_description, "Beach day");
        click(editor.getWindow().getDecorView(), R.id.new_note_save);
        // Toast texts start with a space, and the title is checked before the description.
        assertEquals(" Please set the title", ShadowToast.getTextOfLatestToast());
        type(editor.getWindow().getDecorView(), R.id.new_note_title, "Trip");
        type(editor.getWindow().getDecorView(), R.id.new_note_description, "");
        click(editor.getWindow().getDecorView(), R.id.new_note_save);
        assertEquals(" Please set the description", ShadowToast.getTextOfLatestToast());
        // Neither failed save stored a note.
        assertEquals(0, queryLong("SELECT COUNT(*) FROM notes"));

        int id = note("Trip", "Beach day", "", day(2020, 3, 5));
        EditorActivity edit = start(EditorActivity.class, edit(app, id));
        type(edit.getWindow().getDecorView(), R.id.edit_note_title, "");
        click(edit.getWindow().getDecorView(), R.id.edit_note_save);
        assertEquals(" Please set the title", ShadowToast.getTextOfLatestToast());
        // The edit form refuses an empty title too, and the stored title stays as it was.
        assertEquals("Trip", queryString("SELECT title FROM notes"));
    }
}
