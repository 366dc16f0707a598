/*
 * Checks the task rules through TaskCompletionSource. The tests cover which listeners hear each
 * outcome, whether a cleared listener still fires, how a continuation's return or throw settles
 * its task, and how a returned task passes its result on. Listeners go on NOW, and the tests read
 * their effects right after settling, without waiting.
 */
package app.tasks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskRulesTest {
    /**
     * The asserts that follow each setResult, setException or setCanceled expect listeners added
     * with this executor to have run already.
     */
    private static final Executor NOW = DispatchExecutors.executor;

    /** Adds all four kinds of listener, each writing its name into heard. */
    private static void listen(Task<String> task, List<String> heard) {
        task.addOnCompleteListener(t -> heard.add("complete"));
        task.addOnSuccessListener(NOW, r -> heard.add("success " + r));
        task.addOnFailureListener(NOW, e -> heard.add("failure " + e.getMessage()));
        task.addOnCanceledListener(NOW, () -> heard.add("canceled"));
    }

    @Test
    public void eachOutcomeReachesOnlyItsOwnListeners_beforeAndAfterSettling() {
        // The array is indexed by outcome: 0 for a result, 1 for an exception, 2 for a cancel.
        String[] expected = {"success a", "failure boom", "canceled"};
        for (int outcome = 0; outcome < 3; outcome++) {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            List<String> before = new ArrayList<>();
            listen(source.getTask(), before);
            // Nothing may fire while the task is unsettled.
            assertTrue(before.isEmpty());
            if (outcome == 0) {
                source.setResult("a");
            } else if (outcome == 1) {
                source.setException(new IllegalStateException("boom"));
            } else {
                source.setCanceled();
            }
            List<String> after = new ArrayList<>();
            listen(source.getTask(), after);
            // The complete listener is added first and must be heard first. The same order is
            // required of listeners added after settling, which fire as they are added.
            List<String> want = List.of("complete", expected[outcome]);
            assertEquals(want, before);
            assertEquals(want, after);
        }
    }

    @Test
    public void listenerClearedBeforeItsRunnableRuns_isNotCalled() {
        List<Runnable> queue = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        ok.setResult("a");
        TaskCompletionSource<String> bad = new TaskCompletionSource<>();
        bad.setException(new Exception("boom"));

        // Each holder is given queue::add as its executor, so onComplete only queues a Runnable,
        // and the listener runs only when the test drains the queue.
        TaskImpl<String> complete = new TaskImpl<>(queue::add, t -> heard.add("complete"));
        SuccessListenerHolder<String> success = new SuccessListenerHolder<>(queue::add, r -> heard.add("success"));
        CompleteListenerHolder<String> failure = new CompleteListenerHolder<>(queue::add, e -> heard.add("failure"));
        complete.onComplete(ok.getTask());
        success.onComplete(ok.getTask());
        failure.onComplete(bad.getTask());
        assertEquals(3, queue.size());

        // Clearing each listener under its holder's lock, between queueing and running, checks
        // that the queued Runnable reads the listener again rather than one captured at
        // onComplete.
        synchronized (complete.lock) {
            complete.listener = null;
        }
        synchronized (success.lock) {
            success.listener = null;
        }
        synchronized (failure.lock) {
            failure.listener = null;
        }
        for (Runnable r : queue) {
            r.run();
        }
        assertTrue(heard.isEmpty());
    }

    @Test
    public void continuationOutcomeSettlesItsTask() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("a");
        Exception thrown = new Exception("boom");

        Task<String> nullTask = source.getTask().continueWithTask(NOW, r -> null);
        // A continuation that returns null fails its task with NullPointerException.
        assertTrue(nullTask.getException() instanceof NullPointerException);

        Task<String> failed = source.getTask().continueWithTask(NOW, r -> {
            throw thrown;
        });
        // The thrown exception is kept as the same instance, not wrapped.
        assertSame(thrown, failed.getException());

        Task<String> canceled = source.getTask().continueWithTask(NOW, r -> {
            throw new CancellationException();
        });
        // A CancellationException cancels the task rather than failing it.
        assertTrue(canceled.isCanceled());
        assertFalse(canceled.isSuccessful());

        // A failed first task fails the chain with its own exception; the continuation is not run.
        TaskCompletionSource<String> bad = new TaskCompletionSource<>();
        bad.setException(thrown);
        List<String> ran = new ArrayList<>();
        Task<String> chained = bad.getTask().continueWithTask(NOW, r -> {
            ran.add(r);
            return source.getTask();
        });
        assertSame(thrown, chained.getException());
        assertTrue(ran.isEmpty());
    }

    @Test
    public void taskReturnedByContinuation_handsItsResultOn() {
        TaskCompletionSource<String> first = new TaskCompletionSource<>();
        List<TaskCompletionSource<String>> returned = new ArrayList<>();
        Task<String> chained = first.getTask().continueWithTask(NOW, r -> {
            TaskCompletionSource<String> next = new TaskCompletionSource<>();
            returned.add(next);
            return next.getTask();
        });
        first.setResult("a");
        // Settling the first task is not enough; chained waits for the task that the continuation
        // returned.
        assertFalse(chained.isSuccessful());

        returned.get(0).setResult("b");
        // The continuation ran exactly once.
        assertEquals(1, returned.size());
        assertTrue(chained.isSuccessful());
        assertEquals("b", chained.getResult());
    }
}
