// Stand-in for the support library's android.support.v7.app.AppCompatActivity, handing on to the framework's android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * A new wrapper on each call; the support library returns one manager.
     */
    public FragmentManager getSupportFragmentManager() { return new FragmentManager(getFragmentManager()); }
}
