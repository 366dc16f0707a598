/*
 * Runs on the holder's executor. While holding holder.lock, it passes task.getResult() to
 * holder.listener if the listener is still non-null, so the callback runs with the lock held.
 */
package app.tasks.impl;

final class SuccessNotifier implements Runnable {
    private final SuccessListenerHolder holder;
    private final Task task;

    SuccessNotifier(SuccessListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onSuccess(task.getResult());
            }
        }
    }
}
