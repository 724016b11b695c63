/*
 * Serves raw byte arrays as image models. buildLoadData hands off to createFetcher, which wraps
 * the bytes and this loader's cache key in a ByteArrayFetcher. The nested factory builds loaders
 * with an empty key.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;

import java.io.InputStream;

public class ByteArrayModelLoader implements ModelLoader<byte[], InputStream> {

    static {
        Paladin.record(2987495024494534537L);
    }

    private final String cacheKey;

    public ByteArrayModelLoader() {
        this("");
    }

    @Deprecated
    public ByteArrayModelLoader(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public ImageDataFetcher<InputStream> buildLoadData(byte[] stringBitmapDrawableWrapper, int i, int i1) {
        return createFetcher(stringBitmapDrawableWrapper, i, i1);
    }

    public ImageDataFetcher<InputStream> createFetcher(byte[] stringBitmapDrawableWrapper, int i, int i1) {
        // The width and height arguments are not passed on, and every fetcher from one loader
        // shares the same cacheKey.
        return new ByteArrayFetcher(stringBitmapDrawableWrapper, cacheKey);
    }

    public static class ByteArrayLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(Context context, com.bumptech.glide.load.model.a multiFactory) {
            return new ByteArrayModelLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
