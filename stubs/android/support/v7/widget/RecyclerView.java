// Stand-in for the support library's android.support.v7.widget.RecyclerView, handing on to the framework's
// FrameLayout, ScrollView/HorizontalScrollView and LinearLayout: every item view is created, bound and kept at once
// (no recycling) in a LinearLayout inside a scroll view, in one row/column or, for a grid, in rows of spanCount cells.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private Adapter<?> adapter;
    private LayoutManager layout;
    private FrameLayout scroller;
    private LinearLayout list;

    public RecyclerView(Context context) { super(context); }

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setLayoutManager(LayoutManager layoutManager) { layout = layoutManager; rebuild(); }

    public void setAdapter(Adapter<?> a) {
        if (adapter != null && adapter.host == this) adapter.host = null;
        adapter = a;
        // Only the RecyclerView given this adapter last is rebuilt on notifyDataSetChanged, while
        // the library notifies every RecyclerView the adapter is attached to.
        if (a != null) a.host = this;
        rebuild();
    }

    /**
     * Ignored in this stub, unlike the library, which takes it as a hint that item changes keep
     * the view's size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {}

    /**
     * Ignored: items never animate here, whereas the library runs the given animator on item
     * changes.
     */
    public void setItemAnimator(ItemAnimator itemAnimator) {}

    /** Drops all item views and creates and binds one per adapter position, laid out as the layout manager says. */
    void rebuild() {
        if (adapter == null || layout == null) { removeAllViews(); scroller = null; list = null; return; }
        boolean horizontal = layout.orientation == LinearLayout.HORIZONTAL;
        if (scroller == null || (scroller instanceof HorizontalScrollView) != horizontal) {
            removeAllViews();
            scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            list = new LinearLayout(getContext());
            list.setOrientation(layout.orientation);
            scroller.addView(list, horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        list.removeAllViews();
        int n = adapter.getItemCount(), span = layout.spanCount;
        LinearLayout line = null;
        for (int i = 0; i < n; i++) {
            View v = createAndBind(adapter, layout.reverse ? n - 1 - i : i);
            if (span <= 1) { list.addView(v); continue; }
            if (i % span == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                line.setWeightSum(span);
                list.addView(line, horizontal ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Each cell gets an equal share of the row (or column), keeping the item's other size and margins.
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            LinearLayout.LayoutParams cell = lp instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) lp)
                    : lp != null ? new LinearLayout.LayoutParams(lp)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (horizontal) cell.height = 0; else cell.width = 0;
            cell.weight = 1;
            line.addView(v, cell);
        }
    }

    private <VH extends ViewHolder> View createAndBind(Adapter<VH> a, int position) {
        // The view type is always 0 here, while the library asks the adapter's getItemViewType for
        // each position.
        VH holder = a.onCreateViewHolder(this, 0);
        a.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView host;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Rebuilds every item view at once, where the library defers the work to its next layout
         * pass.
         */
        public final void notifyDataSetChanged() { if (host != null) host.rebuild(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayout.VERTICAL;
        int spanCount = 1;
        boolean reverse;
    }

    public abstract static class ItemAnimator {
    }
}
