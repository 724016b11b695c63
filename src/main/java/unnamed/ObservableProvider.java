package unnamed;

/**
 * Supplies values of type T through the io.reactivex.Observable returned by observe.
 */
public interface ObservableProvider<T> {
    io.reactivex.Observable<T> observe();
}
