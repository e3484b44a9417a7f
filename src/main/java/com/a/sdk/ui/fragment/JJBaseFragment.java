package com.a.sdk.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's fragments. The activity showing one asks onBackPressed before going back.
 */
public class JJBaseFragment extends Fragment {

    /**
     * @return true when the activity may go back, false when the fragment has handled back itself
     */
    public boolean onBackPressed() {
        return true;
    }
}
