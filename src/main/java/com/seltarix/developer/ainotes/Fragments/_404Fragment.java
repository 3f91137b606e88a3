/*
 * An empty fragment that overrides no view creation, so it displays nothing.
 */
package com.seltarix.developer.ainotes.Fragments;

import androidx.fragment.app.Fragment;

public class _404Fragment extends Fragment {

    public _404Fragment() { }

    public static _404Fragment getInstance() {
        return new _404Fragment();
    }
}
