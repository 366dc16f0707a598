/*
 * Holds two compile-time int constants, which the compiler inlines into every class that uses
 * them.
 */
package app.res.ids;

public final class StringRes {
    public static final int STRING_A = 2131427330;
    public static final int STRING_B = 2131427357;
}
