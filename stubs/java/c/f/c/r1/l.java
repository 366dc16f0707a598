// Stand-in for ironSource's interstitial listener (shrunk to c.f.c.r1.l), which can't be had here.
package c.f.c.r1;

import c.f.c.o1.c_2;

public interface l {
    /** The interstitial failed to load. */
    void a(c_2 error);

    /** The interstitial is ready. */
    void c();

    /** The interstitial failed to show. */
    void f(c_2 error);

    /** The interstitial was closed. */
    void g();

    void h();

    void i();

    void k();
}
