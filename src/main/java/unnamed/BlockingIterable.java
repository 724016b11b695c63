/*
 * Adapts a push-based ObservableSource into a blocking Iterable. Each iterator() call subscribes a
 * fresh BlockingSubscriber, which is also the returned Iterator. The source's thread offers items
 * into a single-producer single-consumer queue and signals a lock condition. The single iterating
 * thread polls that queue and waits in hasNext while the queue is empty and the stream is
 * unfinished.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.ObservableSource;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingIterable<T> implements Iterable<T> {
    /**
     * Initial chunk capacity of each iterator's queue; the linked array queue grows past it, so it
     * does not bound how much is buffered.
     */
    final int bufferSize;
    final ObservableSource<? extends T> source;

    public BlockingIterable(ObservableSource<? extends T> observableSource, int i) {
        this.source = observableSource;
        this.bufferSize = i;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        BlockingSubscriber blockingSubscriber = new BlockingSubscriber(this.bufferSize);
        this.source.subscribe(blockingSubscriber);
        return blockingSubscriber;
    }

    static final class BlockingSubscriber<T> extends AtomicReference<Disposable> implements Observer<T>, Iterator<T>, Disposable {
        private static final long serialVersionUID = 6695226475494099826L;
        volatile boolean done;
        /**
         * Not volatile: it is written before the volatile done store and read only after done is
         * seen true, which publishes it to the iterating thread.
         */
        Throwable error;
        final Condition condition;
        final Lock lock;
        final SpscLinkedArrayQueue<T> queue;

        @Override
        public void onComplete() {
            this.done = true;
            signal();
        }

        @Override
        public void onError(Throwable th) {
            this.error = th;
            this.done = true;
            signal();
        }

        @Override
        public void onNext(T t) {
            this.queue.offer(t);
            signal();
        }

        @Override
        public void onSubscribe(Disposable disposable2) {
            DisposableHelper.setOnce(this, disposable2);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        BlockingSubscriber(int i) {
            this.queue = new SpscLinkedArrayQueue<>(i);
            this.lock = new ReentrantLock();
            this.condition = this.lock.newCondition();
        }

        /**
         * Signalling while holding the lock means a waiter that checked its condition under the
         * lock cannot miss this wakeup.
         */
        void signal() {
            this.lock.lock();
            try {
                this.condition.signalAll();
            } finally {
                this.lock.unlock();
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            while (true) {
                // done is read before the queue: once done is true every item has already been
                // offered, so an empty queue then means the stream is over.
                boolean z = this.done;
                boolean isEmpty = this.queue.isEmpty();
                if (z) {
                    Throwable th = this.error;
                    // An error is thrown as soon as done is seen, even if items are still queued;
                    // those items are never returned.
                    if (th != null) {
                        throw ExceptionHelper.wrapOrThrow(th);
                    } else if (isEmpty) {
                        return false;
                    }
                }
                if (!isEmpty) {
                    return true;
                }
                try {
                    BlockingHelper.verifyNonBlocking();
                    this.lock.lock();
                    try {
                        while (!this.done && this.queue.isEmpty()) {
                            this.condition.await();
                        }
                    } finally {
                        this.lock.unlock();
                    }
                } catch (InterruptedException e) {
                    // On interrupt the upstream is disposed, other waiters are woken, and the
                    // InterruptedException is rethrown wrapped as unchecked.
                    DisposableHelper.dispose(this);
                    signal();
                    throw ExceptionHelper.wrapOrThrow(e);
                }
            }
        }

        @Override // java.util.Iterator
        public T next() {
            // After hasNext returns true the queue is non-empty, so poll yields an item; a
            // finished empty stream ends in NoSuchElementException.
            if (hasNext()) {
                return this.queue.poll();
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}
