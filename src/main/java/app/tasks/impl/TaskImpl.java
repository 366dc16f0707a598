package app.tasks.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a complete listener and hands every settled task to it through the given executor.
 */
final class TaskImpl<TResult> implements OnCompleteListener<TResult> {
    private final Executor executor;
    @GuardedBy("lock")
    OnCompleteListener<TResult> listener;
    final Object lock = new Object();

    TaskImpl(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Nothing is queued when no listener is set. ForwardCompleteRunnable checks again when it
        // runs.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new ForwardCompleteRunnable(this, task));
    }
}
