/*
 * Drives the profile screen and its editor under Robolectric, checking what is shown, what lands
 * in the local users table and what reaches the database and the storage folder. Each test first
 * stores a profile with profile(...), then opens MainActivity or EditorActivity with an intent
 * whose fragment extra picks the screen. read fetches one database path through a listener and
 * settle(). assertCircle waits for the face image to become a bitmap, then checks a transparent
 * corner and a red centre. Tests that save a face first point the "firebase.storage.dir" property
 * at a temporary folder so the uploaded file can be found.
 */
package com.seltarix.developer.ainotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltarix.developer.ainotes.Database.Entities.UserEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Jobs 11 and 12: the profile and its editor. */
public class ProfileTest extends AppTestCase {
    /**
     * Each test gets a fresh, empty folder, so the no-face save can assert that nothing at all was
     * written to it.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The key is the const_fragment string and the value is the fragment's resource id, the same
     * pairing the MainActivity intents below use.
     */
    private Intent editProfile() {
        return new Intent(app, EditorActivity.class).putExtra(app.getString(R.string.const_fragment), R.string.fragment_id_edit_profile);
    }

    /**
     * The value is captured in a one-element array because the anonymous listener can write to an
     * array element but not to a local variable. settle() gives the callback its chance to run. If
     * the path holds nothing or no callback came, null is returned, and the offline test relies on
     * that for "users".
     */
    private static Object read(String path) {
        final Object[] seen = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Asking for Object.class gives back the raw node: a String for a leaf or a map
                // for a subtree, so callers cast it themselves.
                seen[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        settle();
        return seen[0];
    }

    private static void assertCircle(ImageView face) {
        // The face may arrive after loading, so up to 10 settle rounds are run until the drawable
        // is a BitmapDrawable. If it never becomes one, the cast below throws and the test fails.
        for (int i = 0; i < 10 && !(face.getDrawable() instanceof BitmapDrawable); i++) settle();
        Bitmap shown = ((BitmapDrawable) face.getDrawable()).getBitmap();
        // The source picture is solid red, so a fully transparent corner beside an exactly red
        // centre shows that the displayed bitmap is not the square source unchanged.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void profileShowsTheStoredProfileAndRefreshesOnReturn() {
        profile("Ana");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(app.getString(R.string.const_fragment), R.string.fragment_id_profile)).setup();
        settle();
        MainActivity main = controller.get();
        View screen = main.getWindow().getDecorView();
        assertEquals(" Ana About me", texts(screen.findViewById(R.id.main_frame)));
        // With no face stored, the default user_100 drawable is shown, identified by the resource
        // it was created from.
        assertEquals(R.drawable.user_100, shadowOf(((ImageView) main.findViewById(R.id.profile_face)).getDrawable()).getCreatedFromResId());
        click(screen, R.id.profile_button);
        started(main, EditorActivity.class, R.string.fragment_id_edit_profile);

        // The profile is changed through the model, not the editor, so only reloading on return
        // can bring the new name onto the screen.
        UserEntity user = model().getProfile();
        user.setName("Budi");
        model().setProfile(user);
        // Pausing and resuming the same activity checks that the profile is reread on resume, not
        // only when the screen is created.
        controller.pause().resume();
        settle();
        assertEquals("Budi", text(screen, R.id.profile_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedProfileIsSentToFirebaseWithItsFace() throws Exception {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        profile("Ana");
        File picked = new File(app.getCacheDir(), "face.png");
        // A 60x60 solid red PNG in the cache folder serves as the picked photo, and its bytes are
        // later compared with the uploaded file.
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EditorActivity editor = start(EditorActivity.class, editProfile());
        View screen = editor.getWindow().getDecorView();
        assertEquals("Ana", text(screen, R.id.edit_profile_name));
        // Uses NotesTest's photo helper to hand the file's uri to the editor's add-photo button.
        NotesTest.addPhoto(editor, R.id.edit_profile_add_photo, 0, Uri.fromFile(picked));
        assertCircle(editor.findViewById(R.id.edit_profile_face));

        type(screen, R.id.edit_profile_name, "Budi");
        click(screen, R.id.edit_profile_save);
        // Saving finishes the editor, and by then exactly one local users row and the database
        // name under users/local-user hold the new name.
        assertTrue(editor.isFinishing());
        assertEquals(1, queryLong("SELECT COUNT(*) FROM users"));
        assertEquals("Budi", queryString("SELECT name FROM users"));
        assertEquals("Budi", read("users/local-user/name"));
        // The face node holds a uri string. Its path must be users/local-user/face.png under the
        // storage folder, and the file must match the picked PNG byte for byte, so the original
        // file is uploaded, not the displayed bitmap.
        File stored = new File(Uri.parse((String) read("users/local-user/face")).getPath());
        assertEquals(new File(storage.getRoot(), "users/local-user/face.png"), stored);
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(stored.toPath())));

        // A fresh profile screen must load the uploaded face and show it in the same
        // transparent-corner form.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(app.getString(R.string.const_fragment), R.string.fragment_id_profile));
        assertCircle(main.findViewById(R.id.profile_face));
    }

    @Test
    public void profileSaveEndsWithoutAFaceAndStopsOnAnUnreadableOne() {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        profile("Ana");
        EditorActivity editor = start(EditorActivity.class, editProfile());
        type(editor.getWindow().getDecorView(), R.id.edit_profile_name, "Budi");
        click(editor.getWindow().getDecorView(), R.id.edit_profile_save);
        // With no face picked, the save still reports success, finishes and writes the name, while
        // the storage folder stays empty.
        assertEquals("Success to change user", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals("Budi", read("users/local-user/name"));
        assertEquals(0, storage.getRoot().list().length);

        editor = start(EditorActivity.class, editProfile());
        // The uri points at a file that was never created. The save must hide its progress dialog,
        // toast the failure and leave the editor open.
        NotesTest.addPhoto(editor, R.id.edit_profile_add_photo, 0, Uri.fromFile(new File(app.getCacheDir(), "gone.png")));
        click(editor.getWindow().getDecorView(), R.id.edit_profile_save);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failed to change user", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void faceUploadEndsAfterTheEditorIsLeft() throws Exception {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        profile("Ana");
        File picked = new File(app.getCacheDir(), "face.png");
        // Three arbitrary bytes are enough here because only where the upload lands is checked,
        // not the picture.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        EditorActivity editor = start(EditorActivity.class, editProfile());
        NotesTest.addPhoto(editor, R.id.edit_profile_add_photo, 0, Uri.fromFile(picked));
        // A bare performClick leaves the posted work queued, so the loop below can run it one task
        // at a time and stop as soon as the progress dialog appears.
        editor.findViewById(R.id.edit_profile_save).performClick();
        // Runs the app's posted work up to the upload, which starts with the progress dialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) shadowOf(getMainLooper()).runOneTask();
        // If no ProgressDialog showed within 100 tasks, this check fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Removing the form fragment with commitNow leaves the editor's screen mid-upload. After
        // settling, the dialog must be gone, yet the face uri is still written to the database.
        Fragment form = shown(editor, R.id.editor_frame);
        editor.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(new File(storage.getRoot(), "users/local-user/face.png"), new File(Uri.parse((String) read("users/local-user/face")).getPath()));
    }

    @Test
    public void emptyOrOfflineProfileIsNotSent() {
        profile("Ana");
        EditorActivity editor = start(EditorActivity.class, editProfile());
        View screen = editor.getWindow().getDecorView();
        // An empty name is refused with a toast, and an empty description is refused next, while
        // the name still holds the valid value.
        type(screen, R.id.edit_profile_name, "");
        click(screen, R.id.edit_profile_save);
        assertEquals(" Please set the name", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_profile_name, "Budi");
        type(screen, R.id.edit_profile_description, "");
        click(screen, R.id.edit_profile_save);
        assertEquals(" Please set the description", ShadowToast.getTextOfLatestToast());
        // The local row still has the original name, so neither refused save wrote anything.
        assertEquals("Ana", queryString("SELECT name FROM users"));

        // With both networks disconnected, the save toasts the connection message. The new name is
        // written locally, but nothing reaches the database and the editor stays open.
        PublicTest.goOffline();
        type(screen, R.id.edit_profile_description, "Writer");
        click(screen, R.id.edit_profile_save);
        assertEquals(app.getString(R.string.connection_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("Budi", queryString("SELECT name FROM users"));
        assertEquals(null, read("users"));
        assertFalse(editor.isFinishing());
    }
}
