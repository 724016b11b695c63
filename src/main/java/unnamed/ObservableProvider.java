package unnamed;

/**
 * Supplies values of type T through the io.reactivex.a returned by observe.
 */
public interface ObservableProvider<T> {
    io.reactivex.a<T> observe();
}
