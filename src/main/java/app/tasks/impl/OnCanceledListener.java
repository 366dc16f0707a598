package app.tasks.impl;

/**
 * Called when the task is canceled.
 */
public interface OnCanceledListener {
    void onCanceled();
}
