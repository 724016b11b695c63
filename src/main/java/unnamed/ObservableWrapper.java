/*
 * Adapts any ObservableSource into an RxJava Observable by handing each subscriber straight to the
 * wrapped source, with no operators or state added.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.Observer;

public final class ObservableWrapper<T> extends io.reactivex.Observable<T> {
    final ObservableSource<T> source;

    public ObservableWrapper(ObservableSource<T> observableSource) {
        this.source = observableSource;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(observer);
    }
}
