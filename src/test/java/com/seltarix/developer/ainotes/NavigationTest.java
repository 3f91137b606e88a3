/*
 * Checks screen routing. Bottom navigation sets the toolbar title and fragment for each tab, and
 * launch extras choose MainActivity's first fragment and title. Each of the three hosting
 * activities falls back to _404Fragment for an unknown fragment id, and IntroActivity shows only
 * its title text.
 */
package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltarix.developer.ainotes.Fragments.HomeFragment;
import com.seltarix.developer.ainotes.Fragments.NotificationFragment;
import com.seltarix.developer.ainotes.Fragments.ProfileFragment;
import com.seltarix.developer.ainotes.Fragments.PublicFragment;
import com.seltarix.developer.ainotes.Fragments._404Fragment;

import org.junit.Test;

/** Jobs 2 and 13, and the fallbacks of the three hosting activities. */
public class NavigationTest extends AppTestCase {

    @Test
    public void bottomNavigationSetsTitleAndFragment() {
        profile("Ana");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertTrue(shown(main, R.id.main_frame) instanceof HomeFragment);
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        // items, titles and fragments are parallel arrays. Home comes last, so the loop also
        // checks switching back to the starting tab.
        int[] items = {R.id.bottom_notification, R.id.bottom_public, R.id.bottom_profile, R.id.bottom_home};
        String[] titles = {"Notification", "Public", "Profile", "Home"};
        Class<?>[] fragments = {NotificationFragment.class, PublicFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Lets the fragment transaction commit before the frame is checked.
            settle();
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
            assertTrue(fragments[i].isInstance(shown(main, R.id.main_frame)));
        }
    }

    @Test
    public void launchExtrasPickTheFirstTab() {
        profile("Ana");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(app.getString(R.string.const_toolbar), "Profile")
                .putExtra(app.getString(R.string.const_fragment), R.string.fragment_id_profile));
        assertEquals("Profile", main.getSupportActionBar().getTitle());
        assertTrue(shown(main, R.id.main_frame) instanceof ProfileFragment);
    }

    @Test
    public void unknownFragmentIdsGetThe404Fragment() {
        profile("Ana");
        Class<?>[] hosts = {MainActivity.class, DetailActivity.class, EditorActivity.class};
        int[] frames = {R.id.main_frame, R.id.detail_frame, R.id.editor_frame};
        for (int i = 0; i < hosts.length; i++) {
            // R.string.loading is a string resource, not a fragment id, so every host takes its
            // fallback branch.
            Intent intent = new Intent(app, hosts[i]).putExtra(app.getString(R.string.const_fragment), R.string.loading);
            AppCompatActivity host = start(hosts[i].asSubclass(AppCompatActivity.class), intent);
            Fragment fragment = shown(host, frames[i]);
            // The host's name is the failure message, so a failure shows which of the three hosts
            // broke.
            assertTrue(hosts[i].getSimpleName(), fragment instanceof _404Fragment);
        }
    }

    @Test
    public void introShowsItsLayout() {
        IntroActivity intro = start(IntroActivity.class, new Intent(app, IntroActivity.class));
        // The texts of all the views, joined, must be exactly this. So the layout shows no other
        // text, not even an empty TextView.
        assertEquals(" AI Notes", texts(intro.findViewById(android.R.id.content)));
    }
}
