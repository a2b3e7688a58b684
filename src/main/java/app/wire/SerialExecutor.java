/*
 * Passes tasks to the delegate executor one at a time. execute queues each runnable wrapped in a
 * DispatchedTask and starts it only if nothing is recorded as running. runNext polls the next
 * task, records it and hands it over, or clears running when the queue is empty. Both methods hold
 * the queue lock.
 */
package app.wire;

import app.tasks.DispatchedTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public Runnable running;
    public final ArrayDeque queue = new ArrayDeque();

    public SerialExecutor(Executor executor) {
        this.delegate = executor;
    }

    public final void runNext() {
        synchronized (this.queue) {
            Runnable runnable = (Runnable) this.queue.poll();
            this.running = runnable;
            if (runnable != null) {
                this.delegate.execute(runnable);
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        synchronized (this.queue) {
            this.queue.offer(new DispatchedTask(4, this, runnable));
            if (this.running == null) {
                runNext();
            }
        }
    }
}
