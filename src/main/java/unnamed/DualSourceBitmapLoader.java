/*
 * Combines a stream-based loader and a file-descriptor loader into one loader keyed by
 * ImageSource2. The fetcher and the resource decoder are composites that wrap one part from each
 * source, while the encoder and the file-cache decoder come from the stream loader alone. Every
 * part is queried once in the constructor, and the getters only return those stored results.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

public class DualSourceBitmapLoader implements BitmapModelLoaderFactory<ImageSource2, Bitmap> {

    /**
     * Taken from the stream loader only; the descriptor loader's encoder is never consulted.
     */
    private final ResultHolder<Bitmap> resourceEncoder;
    private final StreamFdFetcher streamFdFetcher;
    private final ResourceLoader<File, Bitmap> fileCacheDecoder;
    private final StreamOrFileBitmapDecoder uriResourceDecoder;

    static {
        com.meituan.android.paladin.a.c(909974450446622629L);
    }

    public DualSourceBitmapLoader(BitmapModelLoaderFactory<InputStream, Bitmap> streamLoader,
                                  BitmapModelLoaderFactory<ParcelFileDescriptor, Bitmap> fileDescriptorLoader) {
        resourceEncoder = streamLoader.getResourceEncoder();

        // Wraps the stream fetcher first and the descriptor fetcher second; StreamFdFetcher
        // decides which one serves a given model.
        streamFdFetcher = new StreamFdFetcher(
                streamLoader.getFetcher(),
                fileDescriptorLoader.getFetcher()
        );

        // File-cache decoding also comes from the stream side only.
        fileCacheDecoder = streamLoader.getFileCacheDecoder();

        // Same pairing order as the fetcher: stream decoder first, descriptor decoder second.
        uriResourceDecoder = new StreamOrFileBitmapDecoder(
                streamLoader.getResourceDecoder(),
                fileDescriptorLoader.getResourceDecoder()
        );
    }

    @Override
    public StreamSerializer<ImageSource2> getFetcher() {
        return streamFdFetcher;
    }

    @Override
    public ResultHolder<Bitmap> getResourceEncoder() {
        return resourceEncoder;
    }

    @Override
    public ResourceLoader<ImageSource2, Bitmap> getResourceDecoder() {
        return uriResourceDecoder;
    }

    @Override
    public ResourceLoader<File, Bitmap> getFileCacheDecoder() {
        return fileCacheDecoder;
    }
}
