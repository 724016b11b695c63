package unnamed;

public final class ObservableWrapper<T> extends io.reactivex.a<T> {
    final ObservableSource<T> source;

    public ObservableWrapper(ObservableSource<T> observableSource) {
        this.source = observableSource;
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(observer);
    }
}
