/*
 * Generic factory that builds a DrawableTarget2 for a result from cache-hit and first-resource
 * flags.
 */
package unnamed;

public interface ResultFactory<R> {
    DrawableTarget2<R> create(boolean cacheHit, boolean isFirstResource);
}
