package app.tasks.impl;

import java.util.concurrent.Executor;

/**
 * Executors the library uses when the caller names none.
 */
final class DispatchExecutors {
    /** Runs each runnable at once on the calling thread. */
    static final Executor executor = Runnable::run;

    private DispatchExecutors() {
    }
}
