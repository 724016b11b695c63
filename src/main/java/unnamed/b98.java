/*
 * Static helpers for queue-draining emitters. a checks for termination and sends onError or
 * onComplete; c polls the queue in a loop and hands each item to drain.a; d requests a count from
 * a subscription; b picks a queue type by the sign of the capacity.
 */
package unnamed;

import io.reactivex.internal.queue.SpscArrayQueue;

public final class b98 {
    private b98() {
        throw new IllegalStateException("No instances!");
    }

    // Returns true when draining has to stop, after delivering the terminal event if any.
    public static <T, U> boolean a(boolean done, boolean empty, p37<?> observer, boolean delayError, ak9<?> queue, vc1 disposable, q27<T, U> drain) {
        // When drain.d() is true, the queue is emptied and the disposable disposed, with no event
        // sent to the observer.
        if (drain.d()) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            // Without delayError, an error ends the stream at once and discards queued items,
            // while completion still waits for the queue to empty.
            if (!delayError) {
                Throwable error = drain.error();
                if (error != null) {
                    queue.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(error);
                    return true;
                } else if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            } else if (empty) {
                if (disposable != null) {
                    disposable.dispose();
                }
                Throwable error = drain.error();
                if (error != null) {
                    observer.onError(error);
                    return true;
                }
                observer.onComplete();
                return true;
            }
        }
        return false;
    }

    public static void d(uy9 subscription, int count) {
        // A negative count becomes Long.MAX_VALUE: -1 requests Long.MAX_VALUE, while 16 requests
        // 16.
        subscription.request(count < 0 ? Long.MAX_VALUE : count);
    }

    // Emits queued items until the queue is empty and no further work was missed.
    public static <T, U> void c(zj9<T> queue, p37<? super U> observer, boolean delayError, vc1 disposable, q27<T, U> drain) {
        // missed starts at 1. Once the queue runs dry, its negation is passed to drain.b; a zero
        // result ends the drain, and any other result becomes the new missed count before the
        // outer check runs again.
        int missed = 1;
        while (!a(drain.c(), queue.isEmpty(), observer, delayError, queue, disposable, drain)) {
            while (true) {
                boolean done = drain.c();
                T item = queue.poll();
                boolean empty = item == null;
                if (!a(done, empty, observer, delayError, queue, disposable, drain)) {
                    if (empty) {
                        int remaining = drain.b(-missed);
                        if (remaining == 0) {
                            return;
                        }
                        missed = remaining;
                        break;
                    } else {
                        drain.a(observer, item);
                    }
                } else {
                    return;
                }
            }
        }
    }

    public static <T> ak9<T> b(int capacity) {
        // A negative capacity selects rq9 sized by its magnitude, so -8 gives an rq9 of 8; zero or
        // a positive value gives a SpscArrayQueue of that capacity.
        if (capacity < 0) {
            return new rq9<>(-capacity);
        }
        return new SpscArrayQueue<>(capacity);
    }
}
