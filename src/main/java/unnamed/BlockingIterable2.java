/*
 * Adapts an ObservableSource into an Iterable that samples the latest notification and does not
 * queue items. Each iterator() call subscribes a new BlockingSubscriber seeded with initialValue.
 * The subscriber overwrites one volatile field on every onNext, onError and onComplete, and its
 * inner iterator reads that field. No call here waits for the source, so next() can return the
 * same value more than once or skip values that arrived between reads.
 */
package unnamed;

import io.reactivex.ObservableSource;
import unnamed.BlockingIterable2.BlockingSubscriber;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable2<T> implements Iterable<T> {

    final ObservableSource<T> source;
    final T initialValue;

    public BlockingIterable2(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    /**
     * Subscribing happens before the iterator is built, so a source that emits synchronously may
     * already have replaced initialValue by the first hasNext().
     */
    @Override
    public Iterator<T> iterator() {
        //携带一个初始值
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<T>(initialValue);
        //关联Subscriber
        source.subscribe(subscriber);
        return subscriber.newIterator();
    }

    static final class BlockingSubscriber<T> extends SubscriptionObserver<T> {
        /**
         * 最近一次收到的通知
         */
        volatile Object latest;

        BlockingSubscriber(T value) {
            //初始值使用Notification包装
            this.latest = NotificationLite.next(value);
        }

        public BlockingIterator newIterator() {
            return new BlockingIterator();
        }

        @Override
        public void onNext(T t) {
            //将当前的t 值使用Notification包装
            this.latest = NotificationLite.next(t);
        }

        @Override
        public void onError(Throwable e) {
            //使用latest 记录当前的Error
            this.latest = NotificationLite.error(e);
        }

        @Override
        public void onComplete() {
            //latest  记录Complete事件
            this.latest = NotificationLite.complete();
        }

        /**
         * 只读迭代器
         */
        final class BlockingIterator implements Iterator<T> {

            /**
             * Holds the notification read by hasNext() so that next() returns that same one; null
             * means next() must read latest itself.
             */
            private Object current;

            @Override
            public boolean hasNext() {
                //记录当前值，如果是 NotificationLite.complete() 类型是完成则返回为false
                this.current = BlockingSubscriber.this.latest;
                return !NotificationLite.isComplete(current);

            }

            @SuppressWarnings("unchecked")
            @Override
            public T next() {
                try {
                    if (current == null) {
                        //记录当前的值
                        current = BlockingSubscriber.this.latest;
                    }
                    if (NotificationLite.isComplete(current)) {
                        throw new NoSuchElementException();
                    }
                    // hasNext() returns true for an error notification, so the failure surfaces
                    // here, wrapped by ExceptionHelper.wrapOrThrow.
                    if (NotificationLite.isError(current)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(current));
                    }
                    return NotificationLite.getValue(current);
                } finally {
                    // Clearing after every call, including one that throws, makes a later next()
                    // without hasNext() read a fresh notification.
                    this.current = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }

    }
}
