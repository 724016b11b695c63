package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Combines FusionRequester and Disposable without adding members of its own.
 */
public interface ComboCallback<T> extends FusionRequester<T>, Disposable {
}
