// Stand-in for the support library's android.support.v7.widget.DefaultItemAnimator; the framework views it hands on to are not animated.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
