package app.tasks.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The result of work that ends later. A TaskCompletionSource settles it once; the listeners added
 * before are told then, and those added after are told at once, each through its own executor.
 */
public final class Task<TResult> {
    private final Object lock = new Object();
    @GuardedBy("lock")
    private List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    @GuardedBy("lock")
    private boolean complete;
    @GuardedBy("lock")
    private boolean canceled;
    @GuardedBy("lock")
    private TResult result;
    @GuardedBy("lock")
    private Exception exception;

    Task() {
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /** Null unless the task failed. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Throws CancellationException for a canceled task and ExecutionFailure for a failed one.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new ExecutionFailure(exception);
            }
            return result;
        }
    }

    /** The listener runs on the thread that settles the task, or at once if it is settled. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(DispatchExecutors.executor, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new TaskImpl<>(executor, listener));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addListener(new SuccessListenerHolder<>(executor, listener));
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new CompleteListenerHolder<>(executor, listener));
    }

    public Task<TResult> addOnCanceledListener(Executor executor, final OnCanceledListener listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isCanceled()) {
                listener.onCanceled();
            }
        });
    }

    /**
     * Runs the continuation on this task's result through the executor; the returned task settles
     * as the continuation's task does.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addListener(new ContinuationTask<>(executor, continuation, source));
        return source.getTask();
    }

    private Task<TResult> addListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Already settled: the listener is told outside the lock.
        listener.onComplete(this);
        return this;
    }

    void settle(TResult result, Exception exception, boolean canceled) {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            waiting = listeners;
            listeners = null;
        }
        for (OnCompleteListener<TResult> listener : waiting) {
            listener.onComplete(this);
        }
    }
}
