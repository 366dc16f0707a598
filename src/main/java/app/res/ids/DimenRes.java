/*
 * Holds one compile-time int constant, which the compiler inlines into every class that uses it.
 */
package app.res.ids;

public final class DimenRes {
    public static final int DIMEN_A = 2131755010;
}
