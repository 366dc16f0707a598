// Stand-in for mobile-ffmpeg's command runner, which can't be had here.
// It hands the command to the system's ffmpeg program on a background thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {

    private FFmpeg() {
    }

    /**
     * Runs ffmpeg with the arguments (without the program name) and calls back on the main thread
     * with its exit code.
     */
    public static void execute(final String[] arguments, final g_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                // Unlike mobile-ffmpeg, which runs the ffmpeg library it bundles inside the app's
                // own process, this starts a separate ffmpeg program found on the PATH. Where none
                // is installed, start throws and the callback gets 1.
                command.add("ffmpeg");
                command.add("-nostdin");
                command.addAll(Arrays.asList(arguments));
                int returnCode;
                try {
                    Process process = new ProcessBuilder(command)
                            .redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                            .start();
                    returnCode = process.waitFor();
                } catch (IOException e) {
                    returnCode = 1;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    returnCode = 1;
                }
                final int result = returnCode;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(result);
                    }
                });
            }
        }).start();
    }
}
