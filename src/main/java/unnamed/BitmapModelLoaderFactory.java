package unnamed;

import unnamed.ResourceLoader;

import java.io.File;

/**
 * What the image pipeline needs to load one kind of data T into a resource Z: the encoder that
 * writes the source data to the disk cache, the encoder of the decoded resource, the decoder of the
 * source data, and the decoder of a file from the disk cache.
 *
 * @param <T> the type of data loaded for a model
 * @param <Z> the type of the decoded resource
 */
public interface BitmapModelLoaderFactory<T, Z> {

    /** Writes source data to the disk cache. */
    StreamSerializer<T> getFetcher();

    /** Writes the decoded resource to the disk cache. */
    ResultHolder<Z> getResourceEncoder();

    /** Decodes the source data. */
    ResourceLoader<T, Z> getResourceDecoder();

    /** Decodes a file of the disk cache. */
    ResourceLoader<File, Z> getFileCacheDecoder();
}
