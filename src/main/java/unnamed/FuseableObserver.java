/*
 * Base for an observer that sits between an upstream source and a downstream Observer, handing
 * itself downstream as both Disposable and queue. onSubscribe keeps the upstream Disposable and,
 * when it is also a ComboCallback, uses it as the queue that clear and isEmpty delegate to. done
 * makes termination one-shot: a repeat onComplete is dropped and a late onError goes to
 * RxPlugins.onError.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

public abstract class FuseableObserver<T, R> implements Observer<T>, ComboCallback<R> {
    protected final Observer<? super R> downstream;

    protected Disposable upstream;

    protected ComboCallback<T> queue;

    protected boolean done;

    protected int sourceMode;

    public FuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    /**
     * Rethrows fatal errors first, then cancels upstream before signalling downstream, so no more
     * items follow the error.
     */
    protected final void failAndDispose(Throwable e) {
        ExceptionUtils3.throwIfFatal(e);
        upstream.dispose();
        onError(e);
    }

    /**
     * Returns 0 when there is no upstream queue or bit 4 of mode is set; otherwise forwards the
     * request and records any non-zero granted mode in sourceMode.
     */
    protected final int requestFusion2(int mode) {
        FusionRequester<T> qs = queue;
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void onComplete() {
        if(done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if(done) {
            RxPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects a second subscription while upstream is already set, keeping the first.
        if (DisposableHelper.validate(upstream, d)) {
            this.upstream = d;
            if (d instanceof ComboCallback) {
                this.queue = (ComboCallback<T>)d;
            }
            // Subclasses can return false to hold back the downstream onSubscribe; afterSubscribe
            // runs only once downstream has this observer.
            if (canSubscribeDownstream()) {
                downstream.onSubscribe(this);

                afterSubscribe();
            }
        }
    }

    protected void afterSubscribe() {

    }

    protected boolean canSubscribeDownstream() {
        return true;
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        // Values never enter through this queue; any call throws.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
