/*
 * While holding holder.lock, passes the task to holder.listener.onComplete if the listener is
 * non-null when this runs; the callback executes with that lock held.
 */
package app.tasks.impl;

final class ForwardCompleteRunnable implements Runnable {
    private final TaskImpl holder;
    private final Task task;

    ForwardCompleteRunnable(TaskImpl holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onComplete(task);
            }
        }
    }
}
