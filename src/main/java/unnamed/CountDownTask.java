/*
 * Runnable that, under the owner's lock and only while the owner still holds a task, releases the
 * given callback and then counts down that task's latch.
 */
package unnamed;

public class CountDownTask implements Runnable {
    public final ReleaseCallback latch;
    public final ExecutorTaskListener owner;

    @Override
    public void run() {
        synchronized (this.owner.lock) {
            CompletionListener4 task = this.owner.task;
            if (task != null) {
                this.latch.release();
                ((CountDownWaiter) task).latch.countDown();
            }
        }
    }

    public CountDownTask(ExecutorTaskListener owner, ReleaseCallback latch) {
        this.owner = owner;
        this.latch = latch;
    }
}
