package app.tasks.impl;

/**
 * Called once the task is settled, whatever the outcome.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
