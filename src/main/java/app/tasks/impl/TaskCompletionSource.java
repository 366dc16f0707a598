package app.tasks.impl;

/**
 * The producer's side of a task: it settles the task once, with a result, an exception or a
 * cancellation.
 */
public final class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.settle(result, null, false);
    }

    public void setException(Exception e) {
        task.settle(null, e, false);
    }

    public void setCanceled() {
        task.settle(null, null, true);
    }
}
