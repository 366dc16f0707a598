// Stand-in for ironSource's error (shrunk to c.f.c.o1.c_2), which can't be had here.
package c.f.c.o1;

public class c_2 {
    public final String errorMessage;

    public c_2(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
