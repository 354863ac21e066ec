// Stand-in for the support library's android.support.v4.app.FragmentTransaction, handing on to the framework's android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction t) { this.t = t; }

    /** Adds the fragment, its view going into the container view with this id. */
    public FragmentTransaction add(int containerViewId, Fragment fragment) { t.add(containerViewId, fragment); return this; }

    public int commit() { return t.commit(); }
}
