/*
 * Runs the main screen: a toolbar, a bottom navigation bar and one frame holding the selected
 * tab's fragment. On creation it schedules a daily alarm, guarded by a flag in private shared
 * preferences, then opens the tab named by the launching intent, defaulting to home. Later taps on
 * the bottom bar go through onNavigationItemSelected, which calls the same setupView with a fixed
 * title and screen id. Only the notification tab gets arguments, taken from the launching intent.
 */
package com.seltarix.developer.ainotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltarix.developer.ainotes.Fragments.HomeFragment;
import com.seltarix.developer.ainotes.Fragments.NotificationFragment;
import com.seltarix.developer.ainotes.Fragments.ProfileFragment;
import com.seltarix.developer.ainotes.Fragments.PublicFragment;
import com.seltarix.developer.ainotes.Fragments._404Fragment;
import com.seltarix.developer.ainotes.Libs.AlarmReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView mainBottomNavigation;
    private SharedPreferences sharedPref;
    /**
     * The editor is obtained once in onCreate and reused by setupNotification, so that method
     * works only after onCreate has set it.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mainToolbar = findViewById(R.id.main_toolbar);
        mainBottomNavigation = findViewById(R.id.main_bottom_navigation);

        setSupportActionBar(mainToolbar);
        mainBottomNavigation.setOnNavigationItemSelectedListener(this);
        // The preferences file is named by the notification screen's id string.
        sharedPref = getSharedPreferences(getString(R.string.fragment_id_notification), MODE_PRIVATE);
        editor = sharedPref.edit();

        // The flag reads 0 until setupNotification writes 1, so once it is written later launches
        // skip scheduling.
        int notificationChecker = sharedPref.getInt("notification-checker", 0);
        if (notificationChecker == 0) {
            setupNotification();
        }

        String defaultTitle = getString(R.string.bottom_navigation_home);
        int defaultFragment = R.string.fragment_id_home;

        if (getIntent()!=null){
            defaultTitle = getIntent().getStringExtra(getString(R.string.const_toolbar));
            if (defaultTitle == null) defaultTitle = getString(R.string.bottom_navigation_home);

            // An absent extra opens home; an unrecognised id opens the 404 fragment.
            defaultFragment = getIntent().getIntExtra(getString(R.string.const_fragment), R.string.fragment_id_home);
        }

        setupView(defaultTitle, defaultFragment);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each case passes the tab's own title and id to setupView; an item with no case changes
        // nothing but is still reported as handled.
        switch (item.getItemId()){
            case R.id.bottom_home:
                setupView(getString(R.string.bottom_navigation_home), R.string.fragment_id_home);
                break;

            case R.id.bottom_notification:
                setupView(getString(R.string.bottom_navigation_notification), R.string.fragment_id_notification);
                break;

            case R.id.bottom_public:
                setupView(getString(R.string.bottom_navigation_public), R.string.fragment_id_public);
                break;

            case R.id.bottom_profile:
                setupView(getString(R.string.bottom_navigation_profile), R.string.fragment_id_profile);
                break;
        }
        // Returning true lets the bar show the tapped item as selected.
        return true;
    }

    private void setupView(String title, int fragmentId){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setTitle(title);
        }

        Fragment fragment = null;
        Bundle fragmentBundle = new Bundle();

        // The home, profile and public fragments are created without arguments.
        switch (fragmentId){
            case R.string.fragment_id_home:
                fragment = HomeFragment.getInstance();
                break;

            case R.string.fragment_id_notification:
                // This reads the launching intent; the notification screen uses its id up, so
                // switching tabs later passes 0.
                int id_pass = getIntent().getIntExtra(getString(R.string.fragment_notification_pass), 0);
                fragmentBundle.putInt(getString(R.string.fragment_notification_pass), id_pass);

                fragment = NotificationFragment.getInstance();
                fragment.setArguments(fragmentBundle);
                break;

            case R.string.fragment_id_profile:
                fragment = ProfileFragment.getInstance();
                break;

            case R.string.fragment_id_public:
                fragment = PublicFragment.getInstance();
                break;

            default:
                fragment = _404Fragment.getInstance();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_frame, fragment)
                .commit();
    }

    /**
     * Schedules a daily repeating wake-up broadcast to AlarmReceiver, first due at 12:04:00 on the
     * current day, then writes the flag that stops onCreate from scheduling again.
     */
    private void setupNotification() {
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are replaced, so the date stays today and the milliseconds
        // keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 4);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, 0);
        // RTC_WAKEUP measures wall-clock time and wakes the device; INTERVAL_DAY repeats the
        // broadcast every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        editor.putInt("notification-checker", 1);
        // commit writes synchronously, so the flag is stored before the method returns.
        editor.commit();

        Log.d("Blok", "Yey Alaram sudah di set");
    }
}
