// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, an AAR this build can't have):
// a thin layer on the platform's Activity; getSupportFragmentManager() is the platform's own FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
