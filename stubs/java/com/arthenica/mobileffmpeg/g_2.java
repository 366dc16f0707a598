// Stand-in for mobile-ffmpeg's execute callback (shrunk to g_2), which can't be had here.
package com.arthenica.mobileffmpeg;

public interface g_2 {
    /** Called on the main thread when the command has finished; 0 means success. */
    void a(int returnCode);
}
