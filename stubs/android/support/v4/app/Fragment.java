// Stand-in for the support library's android.support.v4.app.Fragment, handing on to the framework's android.app.Fragment.
package android.support.v4.app;

/**
 * Extends the framework Fragment; the support library's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
    /** Called at the start of every click; nothing to do here. */
    public void n() {}
}
