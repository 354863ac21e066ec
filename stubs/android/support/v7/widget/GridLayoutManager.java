// Stand-in for the support library's android.support.v7.widget.GridLayoutManager, handing on to the framework's LinearLayout (see RecyclerView).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // A count below 1 becomes 1 here; the support library throws instead.
        this.spanCount = Math.max(1, spanCount);
    }
}
