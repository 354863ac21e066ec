// Stand-in for the support library's android.support.v4.app.Fragment, handing on to the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class Fragment extends android.app.Fragment {
    /** The activity this fragment is attached to. */
    public final Activity l() { return getActivity(); }

    /** Starts an activity from this fragment. */
    public void a(Intent intent) { startActivity(intent); }

    /** Called at the start of every click; nothing to do here. */
    public void n() {}
}
