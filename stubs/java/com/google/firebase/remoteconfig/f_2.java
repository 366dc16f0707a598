// Stand-in for Firebase Remote Config (shrunk to f_2), which can't be had here.
// With no backend, the fetch reads the properties file named by the system property
// remote.config.file (default stubs/data/remote_config.properties); without it the task fails.
package com.google.firebase.remoteconfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.tasks.impl.Task;
import app.tasks.impl.TaskCompletionSource;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private final Properties values = new Properties();

    private f_2() {
    }

    /** The shared instance. */
    public static f_2 e() {
        return INSTANCE;
    }

    /** Sets the config settings. */
    public void n(l settings) {
    }

    /** Fetches the config and makes it the active one; the task's result says it was activated. */
    public Task<Boolean> d() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String path = System.getProperty("remote.config.file", "stubs/data/remote_config.properties");
        Properties fetched = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            fetched.load(in);
        } catch (IOException e) {
            source.setException(e);
            return source.getTask();
        }
        synchronized (values) {
            values.clear();
            values.putAll(fetched);
        }
        // Always true here, even when the file matches the values already active, whereas
        // Firebase's fetchAndActivate gives false when no newly fetched config was activated.
        source.setResult(true);
        return source.getTask();
    }

    /** The active value for the key, or "" when there is none. */
    public String g(String key) {
        synchronized (values) {
            return values.getProperty(key, "");
        }
    }
}
