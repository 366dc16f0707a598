/*
 * Links a Continuation to a TaskCompletionSource. When the first task completes, onComplete runs a
 * ContinuationRunnable on the executor. That runnable applies the continuation to the result and
 * registers this object as the cancel, failure and success listener on the task the continuation
 * returns; it calls these methods directly when the continuation throws or returns null. These
 * three methods settle completionSource with the outcome.
 */
package app.tasks.impl;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult>
		implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, OnCompleteListener<TResult> {
	private final Executor executor;
	final Continuation<TResult, TContinuationResult> continuation;
	private final TaskCompletionSource<TContinuationResult> completionSource;
	
	public ContinuationTask(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> completionSource) {
		this.executor = executor;
		this.continuation = continuation;
		this.completionSource = completionSource;
	}
	
	@Override
	public final void onComplete(Task<TResult> task) {
		executor.execute(new ContinuationRunnable(this, task));
	}
	
	@Override
	public final void onCanceled() {
		completionSource.setCanceled();
	}
	
	@Override
	public final void onFailure(Exception e) {
		completionSource.setException(e);
	}
	
	@Override
	public final void onSuccess(TContinuationResult result) {
		completionSource.setResult(result);
	}
}
