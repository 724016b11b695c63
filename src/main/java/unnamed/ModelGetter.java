package unnamed;

/**
 * Hears how an image load ended: T is the model asked for, R the loaded resource. A listener that
 * returns true has handled the outcome itself.
 */
public interface ModelGetter<T, R> {
    boolean onLoadSuccess(R resource, T model, ImageTarget<R> target, boolean isFromMemoryCache, boolean isFirstResource);

    boolean onLoadFailure(Exception e, T model, ImageTarget<R> target, boolean isFirstResource);
}
