package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CountDownLatch;

/**
 * Base of the blocking observers (RxJava's BlockingBaseObserver): keeps the subscription, and a
 * value or error for the waiting thread, which the latch releases. Completion releases it too.
 */
public abstract class AbstractValueSubscriber<T> extends CountDownLatch implements Observer<T>, Disposable {

    T value;

    Throwable error;

    Disposable subscription;

    volatile boolean cancelled;

    public AbstractValueSubscriber() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.subscription = d;
        // Disposed before the subscription arrived: it is disposed at once.
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void dispose() {
        cancelled = true;
        Disposable d = this.subscription;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }
}
