// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, an AAR this build can't have):
// a thin layer on the platform's own android.app.Fragment, so the platform FragmentManager shows it.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
