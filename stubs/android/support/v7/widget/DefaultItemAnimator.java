/* Stand-in for the support library's DefaultItemAnimator. */
package android.support.v7.widget;

/** RecyclerView makes its rows again without animation, so this carries nothing. */
public class DefaultItemAnimator {
}
