/*
 * Hosts one editing screen in a single frame, picked from the launching intent. onCreate takes the
 * toolbar title and screen id from extras, defaulting to the new-note title and id. setupView then
 * titles the action bar, builds the matching fragment and replaces whatever occupies the editor
 * frame. Only the edit-note screen gets arguments: the note id, copied from the intent.
 */
package com.seltarix.developer.ainotes;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltarix.developer.ainotes.Fragments.EditNoteFragment;
import com.seltarix.developer.ainotes.Fragments.EditProfileFragment;
import com.seltarix.developer.ainotes.Fragments.NewNoteFragment;
import com.seltarix.developer.ainotes.Fragments._404Fragment;

public class EditorActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        Toolbar toolbar = findViewById(R.id.editor_toolbar);
        setSupportActionBar(toolbar);

        String defaultTitle = getString(R.string.fragment_new_note);
        int defaultFragment = R.string.fragment_id_new_note;

        if (getIntent()!=null){
            defaultTitle = getIntent().getStringExtra(getString(R.string.const_toolbar));
            if (defaultTitle == null) defaultTitle = getString(R.string.fragment_new_note);

            // Without the extra the new-note screen is shown; ids not matched below fall through
            // to the 404 fragment.
            defaultFragment = getIntent().getIntExtra(getString(R.string.const_fragment), R.string.fragment_id_new_note);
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
            case R.string.fragment_id_edit_note:
                // The edit id defaults to 0 when absent and is stored again in the bundle under
                // the same key name.
                int id_pass = getIntent().getIntExtra(getString(R.string.fragment_edit_note_pass), 0);
                fragmentBundle.putInt(getString(R.string.fragment_edit_note_pass), id_pass);

                fragment = EditNoteFragment.getInstance();
                fragment.setArguments(fragmentBundle);
                break;

            case R.string.fragment_id_edit_profile:
                // The profile and new-note screens are created without an arguments bundle.
                fragment = EditProfileFragment.getInstance();
                break;

            case R.string.fragment_id_new_note:
                fragment = NewNoteFragment.getInstance();
                break;

            default:
                fragment = _404Fragment.getInstance();
        }

        // replace removes any fragment already in the editor frame before adding this one, and
        // commit schedules the change rather than applying it at once.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.editor_frame, fragment)
                .commit();
    }
}
