/*
 * Checks that opening MainActivity schedules an alarm repeating once a day. Firing it posts a "Hay
 * Friends" notification, and tapping that opens the notifications screen with one greeting built
 * from the stored name. Recreating the activity or switching tabs away and back must not add a
 * second greeting. A later start must not schedule the alarm again, even after it has been
 * cancelled.
 */
package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.seltarix.developer.ainotes.Fragments.NotificationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Jobs 3 and 8: the daily reminder and the notification list. */
public class ReminderTest extends AppTestCase {

    @Test
    public void reminderOpensNotificationsWithAGreeting() throws Exception {
        profile("Ana");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm returns the pending alarm without removing it, and its repeat
        // interval must be exactly one day.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Opened from the tab, the list has nothing yet.
        main.<BottomNavigationView>findViewById(R.id.main_bottom_navigation)
                .setSelectedItemId(R.id.bottom_notification);
        settle();
        // Before the alarm fires, the list is empty and its empty view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());

        // Sending the alarm's PendingIntent runs the reminder at once, without waiting a day.
        alarm.operation.send();
        settle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Hay Friends", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The saved intent of the notification's content PendingIntent starts a fresh
        // MainActivity, as a tap would.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        settle();
        MainActivity opened = controller.get();
        assertEquals("Notification", opened.getSupportActionBar().getTitle());
        assertTrue(shown(opened, R.id.main_frame) instanceof NotificationFragment);
        List<View> rows = rows(opened.<RecyclerView>findViewById(R.id.list));
        assertEquals(1, rows.size());
        // The greeting row is built from the stored profile name.
        assertEquals("Hello, Ana", text(rows.get(0), R.id.notification_title));
        assertEquals(View.GONE, opened.findViewById(R.id.empty).getVisibility());

        // Turning the phone or coming back to the tab adds no second greeting.
        controller.recreate();
        settle();
        BottomNavigationView tabs = controller.get().findViewById(R.id.main_bottom_navigation);
        tabs.setSelectedItemId(R.id.bottom_home);
        tabs.setSelectedItemId(R.id.bottom_notification);
        settle();
        assertEquals(1, rows(controller.get().<RecyclerView>findViewById(R.id.list)).size());
    }

    @Test
    public void reminderIsScheduledOncePerInstall() {
        profile("Ana");
        start(MainActivity.class, new Intent(app, MainActivity.class));
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // Cancelling leaves no alarm pending. The second start must still not schedule one, so
        // scheduling does not depend on whether an alarm already exists.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);

        start(MainActivity.class, new Intent(app, MainActivity.class));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }
}
