// Stand-in for the support library's android.support.v4.app.FragmentManager, handing on to the framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager m;

    public FragmentManager(android.app.FragmentManager m) { this.m = m; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(m.beginTransaction()); }
}
