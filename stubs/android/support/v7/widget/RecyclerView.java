/* Stand-in for the support library's RecyclerView with its Adapter, ViewHolder and LayoutManager, on android.widget.ScrollView. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling column holding one row per adapter item. The rows are made again from the adapter
 * whenever it is set or reports a change, and when it lays out with another count of items.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rows always stack in one column, which is what GridLayoutManager(context, 1) asks for. */
    public void setLayoutManager(LayoutManager layout) {
    }

    /** Rows are made again without animation on a change, as a full data change does. */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(Adapter<?> adapter) {
        adapter.recyclerView = this;
        this.adapter = adapter;
        fill(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null && rows.getChildCount() != adapter.getItemCount()) {
            fill(adapter);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Scrolls so the row at this position shows, once laid out; no row there, no scroll. */
    public void scrollToPosition(final int position) {
        post(new Runnable() {
            public void run() {
                if (position >= 0 && position < rows.getChildCount()) {
                    scrollTo(0, rows.getChildAt(position).getTop());
                }
            }
        });
    }

    /**
     * Every item's holder is created and bound anew on each fill, all items at once; the library
     * creates holders only for rows on screen and reuses them.
     */
    private <VH extends ViewHolder> void fill(Adapter<VH> adapter) {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    /** The adapter: item count, view type, holder creation and binding. */
    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        /**
         * Abstract here, so adapters must override it; the library's default returns 0 for every
         * position.
         */
        public abstract int getItemViewType(int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** The data changed: the list shows it again. */
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill(this);
            }
        }
    }

    /** The holder of one row's view. */
    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The layout manager. */
    public static abstract class LayoutManager {
    }
}
