package app.tasks.impl;

/**
 * Thrown by getResult of a failed task; the cause is the task's exception.
 */
public final class ExecutionFailure extends RuntimeException {
    ExecutionFailure(Throwable cause) {
        super(cause);
    }
}
