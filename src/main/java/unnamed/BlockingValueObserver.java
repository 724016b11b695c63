/*
 * Turns a single-result, maybe or completion callback into a blocking call. The latch starts at
 * one, and whichever of onSuccess, onError or onComplete arrives first counts it down and releases
 * blockingGet. blockingGet then throws the stored error if there is one, and otherwise returns the
 * stored value, which is still null after onComplete. cancel and onSubscribe share the disposed
 * flag, so an upstream that arrives after cancellation is disposed at once.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public final class BlockingValueObserver<T> extends CountDownLatch implements SingleResultObserver<T>, CompletionObserver, io.reactivex.MaybeObserver<T> {
    /**
     * These are plain fields: the latch's countDown-before-await ordering makes them visible to
     * the waiting thread.
     */
    T value;
    Throwable error;
    Disposable upstream;
    volatile boolean disposed;

    @Override
    public void onError(Throwable th) {
        this.error = th;
        countDown();
    }

    @Override
    public void onSuccess(T t) {
        this.value = t;
        countDown();
    }

    void cancel() {
        this.disposed = true;
        Disposable disposable = this.upstream;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable th = this.error;
        if (th == null) {
            return this.value;
        }
        throw ExceptionHelper.wrapOrThrow(th);
    }

    public BlockingValueObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.upstream = disposable;
        if (this.disposed) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        countDown();
    }
}
