/* Stand-in for the support library's Fragment under its own name, used with the framework's method names. */
package android.support.v4.app;

/** The same fragment as android.support.v4.b.l; the framework's callbacks are inherited. */
public class Fragment extends android.support.v4.b.l {
}
