/*
 * Emits the integers from start up to, but not including, start plus count, then completes. The
 * end is kept as a long so the sum cannot overflow int; for example, start Integer.MAX_VALUE with
 * count 1 gives end 2147483648 and emits one value. RangeDisposable either pushes values in run or
 * lets a synchronously fused observer pull them through poll. Its atomic int holds 0 while live
 * and 1 once disposed or finished.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.observers.BasicIntQueueDisposable;

public final class IntRangeObservable extends io.reactivex.Observable<Integer> {
    private final int start;
    private final long end;

    public IntRangeObservable(int start, int count) {
        this.start = start;
        this.end = ((long) start) + count;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        RangeDisposable parent = new RangeDisposable(observer, start, end);
        // onSubscribe runs before run so the observer can request fusion or dispose before any
        // value is pushed.
        observer.onSubscribe(parent);
        parent.run();
    }

    static final class RangeDisposable extends BasicIntQueueDisposable<Integer> {

        private static final long serialVersionUID = 396518478098735504L;

        final Observer<? super Integer> downstream;

        final long end;

        long index;

        /**
         * Set by requestFusion. It turns run into a no-op because the observer pulls through poll
         * instead.
         */
        boolean fused;

        RangeDisposable(Observer<? super Integer> downstream, long start, long end) {
            this.downstream = downstream;
            this.index = start;
            this.end = end;
        }

        @Nullable
        @Override
        public Integer poll() throws Exception {
            long i = index;
            if (i != end) {
                index = i + 1;
                return (int)i;
            }
            // At the end, marks the range finished and returns null, which tells a fused consumer
            // there are no more values.
            lazySet(1);
            return null;
        }

        @Override
        public void clear() {
            index = end;
            lazySet(1);
        }

        void run() {

            if (fused) {
                return;
            }

            Observer<? super Integer> a = downstream;
            final long e = end;

            // The disposed flag is checked before each value, so a dispose from inside onNext
            // stops the loop. For example, start 3 and count 2 emit 3, then 4.
            for (long i = index; i != e && get() == 0; i++) {
                a.onNext((int)i);
            }
            // Completion is signalled only if nothing disposed the range. The flag is set first so
            // isDisposed reports true afterwards.
            if (get() == 0) {
                lazySet(1);
                a.onComplete();
            }
        }

        @Override
        public void dispose() {
            set(1);
        }

        @Override
        public boolean isDisposed() {
            return get() != 0;
        }

        @Override
        public boolean isEmpty() {
            return index == end;
        }

        @Override
        public int requestFusion(int mode) {
            // Only synchronous fusion is accepted; any other mode gets NONE and values are pushed
            // by run.
            if ((mode & SYNC) != 0) {
                fused = true;
                return SYNC;
            }
            return NONE;
        }
    }
}
