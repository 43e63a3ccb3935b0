/*
 * Executor that queues each submitted task, wrapped in a v7 together with this executor, and hands
 * tasks to the delegate in submission order. All access to the queue and to active happens under
 * the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    public final ng delegate;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();

    public SerialExecutor(ng delegate) {
        this.delegate = delegate;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.delegate.execute(runnable);
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new v7(1, this, runnable));
            // A task is started immediately only when nothing is active. Otherwise it waits in the
            // queue until scheduleNext is called again.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
