/*
 * Shows the intro layout and nothing more; it holds no state and reads no intent extras.
 */
package com.seltarix.developer.ainotes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class IntroActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }
}
