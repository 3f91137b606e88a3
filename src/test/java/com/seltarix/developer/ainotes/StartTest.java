/*
 * Starts the app as a launcher would: it resolves the LAUNCHER activity through the package
 * manager, waits for the splash to start the next screen, then starts that screen with the same
 * intent. The first launch must create exactly one users row, named "User ..." with the dummy
 * description, and land on Home. A second launch must not add another row. print writes the
 * reached screen's class, title, fragment and list rows to standard output.
 */
package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job 1, started as a phone's launcher starts the app; it prints the screen reached. */
public class StartTest extends AppTestCase {

    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first matching activity is taken as the launcher.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        // The splash waits 3 s on its own thread, then checks the profile in an AsyncTask.
        for (int i = 0; i < 60 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // Sleeping gives the splash's own thread real time, while settle() runs the work it
            // posts back to the main thread. Sixty rounds of 100 ms allow about 6 s for the 3 s
            // wait.
            Thread.sleep(100);
            settle();
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns. The named class is started with
        // that same intent, so its extras reach the new screen.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    @Test
    public void firstStartMakesOneProfileAndOpensHome() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof MainActivity);
        assertEquals("Home", ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        assertEquals(1, queryLong("SELECT COUNT(*) FROM users"));
        assertTrue(queryString("SELECT name FROM users").startsWith("User "));
        assertEquals(app.getString(R.string.dummy_profile_description), queryString("SELECT biodata FROM users"));
        print((MainActivity) screen);

        // This launch finds the stored profile, so the row count must stay at one.
        launch();
        assertEquals(1, queryLong("SELECT COUNT(*) FROM users"));
    }

    private static void print(MainActivity screen) {
        Fragment fragment = shown(screen, R.id.main_frame);
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName()
                + "\nTitle: " + screen.getSupportActionBar().getTitle()
                + "\nFragment: " + fragment.getClass().getSimpleName() + "\nItems:");
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // A fragment without a list view yields no rows, and the printout then ends with "
        // (none)".
        List<View> rows = list == null ? new ArrayList<View>() : rows(list);
        for (View row : rows) out.append("\n  -").append(texts(row));
        System.out.println(out.append(rows.isEmpty() ? " (none)" : ""));
    }
}
