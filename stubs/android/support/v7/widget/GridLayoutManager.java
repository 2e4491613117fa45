/* Stand-in for the support library's GridLayoutManager. */
package android.support.v7.widget;

import android.content.Context;

/** RecyclerView stacks its rows in one column, so the span count of 1 the code asks for is its only layout. */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
    }
}
