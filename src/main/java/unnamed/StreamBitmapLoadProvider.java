/*
 * Bundles the pieces for loading a Bitmap from an InputStream and hands them out through getters,
 * each returning the same instance on every call. The constructor builds streamDecoder from the
 * bitmap pool and decode format, and getFetcher and getResourceEncoder return encoders created
 * without arguments.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.io.InputStream;

public class StreamBitmapLoadProvider implements BitmapModelLoaderFactory<InputStream, Bitmap> {
    private final BitmapEncoder bitmapEncoder;
    private final InputStreamEncoder sourceEncoder = new InputStreamEncoder();
    private final com.bumptech.glide.load.resource.bitmap.e streamDecoder;
    private final com.bumptech.glide.load.resource.file.a<Bitmap> fileDecoder;

    static {
        Paladin.register(-7833241458442272086L);
    }

    public StreamBitmapLoadProvider(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.streamDecoder = new com.bumptech.glide.load.resource.bitmap.e(bitmapPool, decodeFormat);
        this.bitmapEncoder = new BitmapEncoder();
        // This must follow the streamDecoder assignment, since fileDecoder is built from that same
        // object and both getters then share it.
        this.fileDecoder = new com.bumptech.glide.load.resource.file.a<>(this.streamDecoder);
    }

    @Override
    public StreamSerializer<InputStream> getFetcher() {
        return this.sourceEncoder;
    }

    @Override
    public ResultHolder<Bitmap> getResourceEncoder() {
        return this.bitmapEncoder;
    }

    @Override
    public ResourceLoader<InputStream, Bitmap> getResourceDecoder() {
        return this.streamDecoder;
    }

    @Override
    public ResourceLoader<File, Bitmap> getFileCacheDecoder() {
        return this.fileDecoder;
    }
}
