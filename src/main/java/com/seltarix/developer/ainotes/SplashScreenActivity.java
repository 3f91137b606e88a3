/*
 * Shows a splash layout for about three seconds, then makes sure a local user profile exists
 * before opening the main screen. A plain thread sleeps in 100 ms steps, and its finally block
 * starts DoingInBackground, which counts stored profiles through the view model and inserts a
 * default one when there are none. When that task finishes, MainActivity is started and the splash
 * closes.
 */
package com.seltarix.developer.ainotes;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.seltarix.developer.ainotes.Database.Entities.UserEntity;
import com.seltarix.developer.ainotes.Libs.DatabaseViewModel;

import java.sql.Timestamp;

public class SplashScreenActivity extends AppCompatActivity {
    private boolean _active = true;
    /**
     * Total wait in milliseconds, counted up 100 at a time, so 3000 means 30 sleeps.
     */
    private int _splashTime = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        final DatabaseViewModel databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // thread for displaying the SplashScreen
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (_active && waited < _splashTime) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Starting the task in finally means the profile check and navigation still
                    // happen if the sleep is interrupted.
                    new DoingInBackground(databaseViewModel).execute();
                }
            }
        };
        splashThread.start();
    }

    private class DoingInBackground extends AsyncTask<Void, Void, Integer>{

        private DatabaseViewModel databaseViewModel;

        DoingInBackground(DatabaseViewModel databaseViewModel){
            this.databaseViewModel = databaseViewModel;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int countProfile = databaseViewModel.checkProfileAlreadySet();
            if (countProfile == 0){
                UserEntity user = new UserEntity();
                // Each currentTimeMillis call reads the clock anew, so the id and the two
                // timestamps can differ by a few milliseconds.
                user.setId(System.currentTimeMillis());
                user.setCreated_at(System.currentTimeMillis());
                user.setUpdated_at(System.currentTimeMillis());
                user.setName("User "+new Timestamp(System.currentTimeMillis()));
                user.setBiodata(getString(R.string.dummy_profile_description));
                user.setEmail("");
                user.setFace("");
                user.setPassword("");

                databaseViewModel.setProfile(user);
            }

            return countProfile;
        }

        @Override
        protected void onPostExecute(Integer countProfile) {
            // The profile count is ignored; MainActivity opens either way, and finish drops the
            // splash from the back stack.
            Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            SplashScreenActivity.this.startActivity(mainIntent);
            SplashScreenActivity.this.finish();
        }
    }
}
