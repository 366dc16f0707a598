package app.tasks.impl;

/**
 * Turns the result of one task into the next task. ContinuationRunnable settles the chained task
 * from the returned task, or from what this throws.
 */
public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
