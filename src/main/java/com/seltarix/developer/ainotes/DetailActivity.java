/*
 * Hosts one of several detail screens in a single frame, chosen from the launching intent.
 * onCreate reads a toolbar title and a screen id from intent extras, falling back to the
 * note-detail title and id when they are absent, and passes both to setupView. setupView sets the
 * action bar title, maps the id to a fragment, copies any note id that fragment needs from the
 * intent into its arguments, and swaps it into the frame. The screen ids are string resource ids
 * used only as integer switch keys.
 */
package com.seltarix.developer.ainotes;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltarix.developer.ainotes.Fragments.DetailNoteFragment;
import com.seltarix.developer.ainotes.Fragments.DetailNotePublicFragment;
import com.seltarix.developer.ainotes.Fragments.DetailNotificationFragment;
import com.seltarix.developer.ainotes.Fragments._404Fragment;

public class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        // The toolbar has to be installed as the support action bar before setupView runs, or
        // getSupportActionBar returns nothing and the title step is skipped.
        setSupportActionBar(toolbar);

        String defaultTitle = getString(R.string.fragment_detail_note);
        int defaultFragment = R.string.fragment_id_detail_note;

        if (getIntent()!=null){
            defaultTitle = getIntent().getStringExtra(getString(R.string.const_toolbar));
            if (defaultTitle == null) defaultTitle = getString(R.string.fragment_detail_note);

            // A missing extra yields the note-detail id; any value not matched in setupView falls
            // to the 404 fragment.
            defaultFragment = getIntent().getIntExtra(getString(R.string.const_fragment), R.string.fragment_id_detail_note);
        }

        setupView(defaultTitle, defaultFragment);
    }

    private void setupView(String title, int fragmentId){
        ActionBar toolbar = getSupportActionBar();
        if (toolbar!=null) {
            toolbar.setTitle(title);
        }

        Fragment fragment = null;
        Bundle fragmentBundle = new Bundle();

        switch (fragmentId){
            case R.string.fragment_id_detail_note:
                // The note id defaults to 0 when the caller sent none, and is stored in the bundle
                // under the same key name it was read from.
                int id_pass = getIntent().getIntExtra(getString(R.string.fragment_detail_note_pass), 0);
                fragmentBundle.putInt(getString(R.string.fragment_detail_note_pass), id_pass);

                fragment = DetailNoteFragment.getInstance();
                fragment.setArguments(fragmentBundle);
                break;

            case R.string.fragment_id_detail_note_public:
                id_pass = getIntent().getIntExtra(getString(R.string.fragment_detail_note_pass_public), 0);
                fragmentBundle.putInt(getString(R.string.fragment_detail_note_pass_public), id_pass);

                fragment = DetailNotePublicFragment.getInstance();
                fragment.setArguments(fragmentBundle);
                break;

            // The notification detail screen is created without an arguments bundle.
            case R.string.fragment_id_detail_notification:
                fragment = DetailNotificationFragment.getInstance();
                break;

            default:
                fragment = _404Fragment.getInstance();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.detail_frame, fragment)
                .commit();
    }
}
