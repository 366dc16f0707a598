// Stand-in for ironSource's banner size (shrunk to c.f.c.a0), which can't be had here.
package c.f.c;

public final class a0 {
    /** The standard banner. */
    public static final a0 d = new a0();

    private a0() {
    }
}
