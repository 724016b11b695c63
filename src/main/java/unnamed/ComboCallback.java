package unnamed;

/**
 * Combines FusionRequester and Disposable2 without adding members of its own.
 */
public interface ComboCallback<T> extends FusionRequester<T>, Disposable2 {
}
