/*
 * Runs on the holder's executor. While holding holder.lock, it hands task.getException() to
 * holder.listener if the listener is still set, so the callback itself runs with that lock held.
 */
package app.tasks.impl;

final class FailureNotifier implements Runnable {
    private final CompleteListenerHolder holder;
    private final Task task;

    FailureNotifier(CompleteListenerHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onFailure(task.getException());
            }
        }
    }
}
