// Stand-in for ironSource's banner listener (shrunk to c.f.c.r1.a_2), which can't be had here.
package c.f.c.r1;

import c.f.c.o1.c_2;

public interface a_2 {
    /** The banner failed to load. */
    void b(c_2 error);

    void e();

    /** The banner loaded. */
    void f();
}
