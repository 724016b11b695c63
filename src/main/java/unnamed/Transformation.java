package unnamed;

/**
 * Changes a decoded resource, for example crops or rounds a bitmap, to fit the requested size.
 * The id goes into cache keys, so two transformations with the same id must give the same result.
 */
public interface Transformation<T> {
    /**
     * Returns the changed resource, or the given one when nothing changes. The caller owns both
     * and recycles the one it no longer needs.
     */
    RecyclableResource<T> transform(RecyclableResource<T> resource, int outWidth, int outHeight);

    String getId();
}
