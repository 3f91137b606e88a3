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

import com.seltarix.developer.ainotes.Fragments.NotificationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Jobs 3 and 8: the daily reminder and the notification list. */
public class ReminderTest extends AppTestCase {

    @Test
    public void reminderOpensNotificationsWithAGreeting() throws Exception {
        profile("Ana");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Opened from the tab, the list has nothing yet.
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.main_bottom_navigation)
                .setSelectedItemId(R.id.bottom_notification);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());

        alarm.operation.send();
        settle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Hay Friends", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MainActivity opened = start(MainActivity.class, tap);
        assertEquals("Notification", opened.getSupportActionBar().getTitle());
        assertTrue(shown(opened, R.id.main_frame) instanceof NotificationFragment);
        List<View> rows = rows(opened.<RecyclerView>findViewById(R.id.list));
        assertEquals(1, rows.size());
        assertEquals("Hello, Ana", text(rows.get(0), R.id.notification_title));
        assertEquals(View.GONE, opened.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void reminderIsScheduledOncePerInstall() {
        profile("Ana");
        start(MainActivity.class, new Intent(app, MainActivity.class));
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);

        start(MainActivity.class, new Intent(app, MainActivity.class));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }
}
