/* Stand-in for the support library's item animator (obfuscated name ak). */
package android.support.v7.widget;

/** RecyclerView makes its rows again without animation, so this carries nothing. */
public class ak {
}
