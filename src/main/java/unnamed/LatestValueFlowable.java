/*
 * Hands a downstream only the newest upstream item: upstream is requested unbounded, each item
 * overwrites a single slot, and drain emits the slot as downstream demand allows, dropping values
 * replaced before they were requested. The subscriber doubles as the work-in-progress counter, so
 * the thread that raises it from zero runs drain while others only add to it.
 */
package unnamed;

import org.reactivestreams.Subscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestValueFlowable<T> extends AbstractUpstreamSingle<T, T> {
    public LatestValueFlowable(Source<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(StreamObserver<? super T> streamObserver) {
        this.upstream.subscribe(new LatestValueSubscriber<>(streamObserver));
    }

    static final class LatestValueSubscriber<T> extends AtomicInteger implements ResultListener12<T>, Subscription {
        private static final long serialVersionUID = 163080509307634843L;
        final StreamObserver<? super T> downstream;
        Throwable error;
        volatile boolean done;
        final AtomicLong requested = new AtomicLong();
        final AtomicReference<T> latestValue = new AtomicReference<>();
        Subscription upstream;
        volatile boolean cancelled;

        LatestValueSubscriber(StreamObserver<? super T> streamObserver) {
            this.downstream = streamObserver;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // A second subscription is refused and the first one kept.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Unbounded request: backpressure is handled by overwriting the slot, not by
                // limiting upstream.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // An earlier value not yet emitted is overwritten here and lost.
            this.latestValue.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable th) {
            // error is written before the volatile done, so any drain that reads done as true also
            // sees the error.
            this.error = th;
            this.done = true;
            drain();
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public void request(long j) {
            if (SubscriptionHelper.validate(j)) {
                // Draining now lets a value that arrived while demand was zero go out.
                BackpressureUtils.addRequest(this.requested, j);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                // The slot is cleared here only when no drain is running; otherwise the raised
                // counter makes the running drain loop again, where checkTerminated sees cancelled
                // and clears it.
                if (getAndIncrement() == 0) {
                    this.latestValue.lazySet(null);
                }
            }
        }

        // Emits only the most recent value, as far as downstream demand allows
        void drain() {
            boolean z;
            if (getAndIncrement() == 0) {
                StreamObserver<? super T> streamObserver = this.downstream;
                AtomicLong atomicLong = this.requested;
                AtomicReference<T> atomicReference = this.latestValue;
                int i = 1;
                do {
                    long j2 = 0;
                    while (true) {
                        long j = atomicLong.get();
                        z = false;
                        // Stop once emitted equals requested; e.g. with 3 requested and one value
                        // in the slot, it is sent, the next getAndSet finds the slot empty and the
                        // loop breaks with j2 = 1.
                        if (j2 == j) {
                            break;
                        }
                        boolean z2 = this.done;
                        T andSet = atomicReference.getAndSet(null);
                        boolean z3 = andSet == null;
                        if (checkTerminated(z2, z3, streamObserver, atomicReference)) {
                            return;
                        }
                        if (z3) {
                            break;
                        }
                        streamObserver.onNext(andSet);
                        j2++;
                    }
                    // With demand used up, a terminal signal can still go out without a request,
                    // provided no value is waiting.
                    if (j2 == atomicLong.get()) {
                        boolean z4 = this.done;
                        if (atomicReference.get() == null) {
                            z = true;
                        }
                        if (checkTerminated(z4, z, streamObserver, atomicReference)) {
                            return;
                        }
                    }
                    if (j2 != 0) {
                        BackpressureUtils.subtractProduced(atomicLong, j2);
                    }
                    // Subtract the missed count just handled; a non-zero remainder means more
                    // signals arrived during this pass, so loop again.
                    i = addAndGet(-i);
                } while (i != 0);
            }
        }

        boolean checkTerminated(boolean z, boolean z2, StreamObserver<?> streamObserver, AtomicReference<T> atomicReference) {
            if (this.cancelled) {
                atomicReference.lazySet(null);
                return true;
            } else if (z) {
                Throwable th = this.error;
                if (th != null) {
                    atomicReference.lazySet(null);
                    streamObserver.onError(th);
                    return true;
                } else if (!z2) {
                    return false;
                } else {
                    streamObserver.onComplete();
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
