/*
 * Builds four collaborators once per factory and hands the same instances out through its getters.
 * The file-cache decoder wraps the stream decoder, so both decode paths share one object and one
 * bitmap pool.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class GifLoaderFactory implements BitmapModelLoaderFactory<InputStream, com.bumptech.glide.load.resource.gif.b> {
    private final com.bumptech.glide.load.resource.gif.g streamDecoder;
    private final com.bumptech.glide.load.resource.file.a<com.bumptech.glide.load.resource.gif.b> fileDecoder;
    private final InputStreamEncoder encoder;
    private final com.bumptech.glide.load.resource.gif.h frameDecoder;

    static {
        com.meituan.android.paladin.a.c(-4585858313753281608L);
    }

    /**
     * streamDecoder must be created before fileDecoder, which is built from it; frameDecoder gets
     * the same bitmapPool.
     */
    public GifLoaderFactory(Context context, BitmapPool bitmapPool) {
        streamDecoder = new com.bumptech.glide.load.resource.gif.g(context, bitmapPool);
        fileDecoder = new com.bumptech.glide.load.resource.file.a<>(streamDecoder);
        frameDecoder = new com.bumptech.glide.load.resource.gif.h(bitmapPool);
        encoder = new InputStreamEncoder();
    }

    /**
     * Every getter returns the instance made in the constructor and never creates a new one.
     */
    @Override
    public StreamSerializer<InputStream> getFetcher() {
        return encoder;
    }

    @Override
    public ResultHolder<com.bumptech.glide.load.resource.gif.b> getResourceEncoder() {
        return frameDecoder;
    }

    @Override
    public ResourceLoader<InputStream, com.bumptech.glide.load.resource.gif.b> getResourceDecoder() {
        return streamDecoder;
    }

    @Override
    public ResourceLoader<File, com.bumptech.glide.load.resource.gif.b> getFileCacheDecoder() {
        return fileDecoder;
    }
}
