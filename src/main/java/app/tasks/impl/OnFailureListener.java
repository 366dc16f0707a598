package app.tasks.impl;

/**
 * Called with the exception of a failed task. Canceled tasks do not reach it.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
