/*
 * Reacts to a finished task that neither succeeded nor was cancelled by scheduling a
 * FailureNotifier on the given executor, which later passes task.getException() to the listener.
 * Both this class and FailureNotifier read the listener field only while holding lock.
 */
package app.tasks.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class CompleteListenerHolder<TResult> implements OnCompleteListener<TResult> {
    private final Executor executor;
    @GuardedBy("mLock")
    OnFailureListener listener;
    final Object lock = new Object();

    public CompleteListenerHolder(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // The check above only decides whether to schedule. FailureNotifier checks the
            // listener again, because the field can change before the notifier runs.
            executor.execute(new FailureNotifier(this, task));
        }
    }
}
