/*
 * Runs queued tasks on one thread, acting as an Executor. execute may be called from any thread
 * and adds tasks to an unbounded blocking queue. runLoop takes tasks and runs them until quit
 * clears the looping flag. A timeout, an interrupt or an exception thrown by a task ends the loop
 * for good: that exception is stored, and every later runLoop call rethrows it. Checked exceptions
 * pass through rethrow, so no method needs a throws clause.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * ************************************************
 *
 * @类 名: QueuedLooper
 * @功 能: 轻量级消息处理队列
 * <p>
 * ***********************************************
 */
public final class QueuedLooper implements Executor {
    /**
     * Set to true in the static block, so the guards in runLoop and quit stop before they call
     * isOwnerThread.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    /**
     * The queue is unbounded, so put in execute never waits for capacity. Its entries are cast to
     * Runnable when taken.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    /**
     * -1 means no owner yet; the first thread that calls isOwnerThread claims ownership.
     */
    public long ownerThreadId = -1L;
    public boolean looping;
    /**
     * Once this is true, runLoop only rethrows whichever of ioException or runtimeException was
     * recorded.
     */
    public boolean terminated;
    public InterruptedIOException ioException;
    public RuntimeException runtimeException;

    /**
     * With call true, waits at most deadlineNanos, which is a remaining duration, not a point in
     * time; an empty poll becomes a SocketTimeoutException. With call false, blocks with no limit.
     * An interrupt becomes an InterruptedIOException with the original as its cause.
     */
    public final Runnable nextRunnable(boolean call, long deadlineNanos) {
        try {
            Object runnable;
            try {
                if (call) {
                    runnable = this.queue.poll(deadlineNanos, TimeUnit.NANOSECONDS);
                } else {
                    runnable = this.queue.take();
                }
            } catch (InterruptedException interruptedException) {
                InterruptedIOException interruptedIOException = new InterruptedIOException();
                interruptedIOException.initCause(interruptedException);
                throw interruptedIOException;
            }

            if (runnable == null) {
                throw new SocketTimeoutException();
            } else {
                return (Runnable) runnable;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void runLoop(int timeoutMillis) {
        try {
            if (!assertionsOff && !this.isOwnerThread()) {
                throw new AssertionError();
            }

            // The deadline is fixed once per run, and each wait uses what is left. Example: with a
            // 100 ms timeout and 30 ms already spent in tasks, the next poll waits 70 ms.
            long finishNs = System.nanoTime() + TimeUnit.NANOSECONDS.convert((long) timeoutMillis, TimeUnit.MILLISECONDS);
            if (this.terminated) {
                if (this.ioException != null) {
                    throw this.ioException;
                } else {
                    throw this.runtimeException;
                }
            } else if (this.looping) {
                throw new IllegalStateException("Cannot run loop when it is already running.");
            } else {
                this.looping = true;

                while (true) {
                    // Checked before every wait, so a quit called from inside a task ends the loop
                    // once that task returns.
                    boolean running = this.looping;
                    if (!running) {
                        return;
                    }

                    try {
                        // Lets the compiler accept the catch below; nextRunnable throws it undeclared.
                        if (false) {
                            throw (InterruptedIOException) null;
                        }
                        Runnable runnable;
                        // A timeout of 0 means wait with no limit.
                        if (timeoutMillis == 0) {
                            runnable = this.nextRunnable(false, 0L);
                        } else {
                            // Can be zero or negative after the deadline. poll then returns at
                            // once, and an empty queue yields a timeout.
                            long waitNs = finishNs - System.nanoTime();
                            runnable = this.nextRunnable(true, waitNs);
                        }

                        runnable.run();
                    } catch (InterruptedIOException interruptedIOException) {
                        this.looping = false;
                        this.terminated = true;
                        this.ioException = interruptedIOException;
                        throw interruptedIOException;
                    } catch (RuntimeException runtimeException) {
                        this.looping = false;
                        this.terminated = true;
                        this.runtimeException = runtimeException;
                        throw runtimeException;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The first call claims the current thread as owner and returns true; later calls compare
     * thread ids.
     */
    public final boolean isOwnerThread() {
        if (this.ownerThreadId == -1L) {
            this.ownerThreadId = Thread.currentThread().getId();
            return true;
        } else {
            long ownerId = this.ownerThreadId;
            long currentId = Thread.currentThread().getId();
            return ownerId == currentId;
        }
    }

    public final void quit() {
        if (!assertionsOff && !this.isOwnerThread()) {
            throw new AssertionError();
        }

        // Only clears the flag, which the loop reads between tasks.
        this.looping = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Null is refused here because LinkedBlockingQueue cannot hold null.
        if (runnable == null) {
            throw new IllegalArgumentException();
        } else {
            try {
                this.queue.put(runnable);
            } catch (InterruptedException interruptedException) {
                // put fails only if the calling thread is interrupted while waiting; that failure
                // is reported as a rejection.
                throw new RejectedExecutionException(interruptedException);
            }
        }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so callers infer T as RuntimeException and the
        // original throwable propagates unchanged. The RuntimeException return type lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
