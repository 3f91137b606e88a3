/*
 * Declares an empty fragment with no view of its own, created by getInstance without arguments.
 */
package com.seltarix.developer.ainotes.Fragments;

import androidx.fragment.app.Fragment;

public class DetailNotificationFragment extends Fragment {

    public DetailNotificationFragment() {
    }

    public static DetailNotificationFragment getInstance(){
        return new DetailNotificationFragment();
    }
}
