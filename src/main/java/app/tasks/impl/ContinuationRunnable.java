package app.tasks.impl;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Runs the continuation on the task's result and settles the holder's completion source from the
 * outcome.
 */
final class ContinuationRunnable implements Runnable {
    private final ContinuationTask holder;
    private final Task task;

    ContinuationRunnable(ContinuationTask holder, Task backgroundTask) {
        this.holder = holder;
        task = backgroundTask;
    }

    @Override
    public final void run() {
        final Task nextTask;
        try {
            // getResult is inside the try, so an exception from reading the result is handled the
            // same way as one thrown by then.
            nextTask = holder.continuation.then(task.getResult());
        } catch (ExecutionFailure executionFailure) {
            // report the wrapped cause when it is an ordinary exception
            if (executionFailure.getCause() instanceof Exception) {
                holder.onFailure((Exception) executionFailure.getCause());
            } else {
                // The cause is null or not an Exception (an Error, for example), so the wrapper
                // itself is reported.
                holder.onFailure(executionFailure);
            }
            return;
        } catch (CancellationException e) {
            // A cancellation thrown by the continuation cancels the source instead of failing it.
            holder.onCanceled();
            return;
        } catch (Exception e) {
            // Any other Exception fails the source. An Error is not caught here and propagates to
            // the executor's thread.
            holder.onFailure(e);
            return;
        }
        if (nextTask == null) {
            // A null return would otherwise leave the source unsettled, so it is reported as a
            // failure.
            holder.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            // forward the outcome of the returned task to the holder
            Executor localExecutor = DispatchExecutors.executor;
            // Cancellation, failure and success of the returned task reach setCanceled,
            // setException and setResult through the holder's listener methods.
            nextTask.addOnCanceledListener(localExecutor, holder);
            nextTask.addOnFailureListener(localExecutor, holder);
            nextTask.addOnSuccessListener(localExecutor, holder);
        }
    }
}
