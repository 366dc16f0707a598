/*
 * Reacts only to successful tasks and ignores failed or cancelled ones. On success it schedules a
 * SuccessNotifier on the executor unless the listener is already null. The notifier checks the
 * listener again under the same lock before passing it task.getResult().
 */
package app.tasks.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class SuccessListenerHolder<TResult> implements OnCompleteListener<TResult> {
    private final Executor executor;
    @GuardedBy("mLock")
    OnSuccessListener<? super TResult> listener;
    final Object lock = new Object();

    public SuccessListenerHolder(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessNotifier(this, task));
        }
    }
}
