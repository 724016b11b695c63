/*
 * Decodes an image source into a result that holds either a still bitmap or an animated resource.
 * load borrows a shared byte buffer for the whole decode. decodeAny picks the path: sources
 * without an input stream go straight to the bitmap decoder, while stream sources are buffered and
 * their header type is read, and GIF or animated WebP data is offered to the gif decoder first. A
 * gif result that the d() check does not treat as animated is rewrapped as a pool-backed bitmap
 * reference. A stream that yields no gif result falls back to the bitmap decoder over the same
 * buffered stream.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class ImageDecoder implements ResourceDecoder<ImageSource2, BitmapOrGifResource> {
    /**
     * Default parser and stream factory shared by every instance built through the public
     * constructor.
     */
    private static final ImageTypeParser defaultImageTypeParser;
    private static final StreamProvider defaultStreamFactory;
    private final ResourceDecoder<ImageSource2, Bitmap> bitmapDecoder;
    private final BitmapPool bitmapPool;
    /**
     * Built on the first getId call and returned unchanged afterwards.
     */
    private String cachedId;
    private final ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder;
    private final ImageTypeParser imageTypeParser;
    private final StreamProvider streamFactory;

    public static class ImageTypeParser {
        public ImageTypeParser() {
        }

        public ImageHeaderParser.ImageType parseType(InputStream inputStream) throws IOException {
            return new ImageHeaderParser(inputStream).e();
        }
    }

    public static class StreamProvider {
        public StreamProvider() {
        }

        public InputStream wrap(InputStream inputStream, byte[] bArr) {
            return new RecyclableBufferedInputStream(inputStream, bArr);
        }
    }

    static {
        com.meituan.android.paladin.a.c(5768570993635961597L);
        defaultImageTypeParser = new ImageTypeParser();
        defaultStreamFactory = new StreamProvider();
    }

    public ImageDecoder(ResourceDecoder<ImageSource2, Bitmap> resourceDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.b> resourceDecoder2, BitmapPool bitmapPool2) {
        this(resourceDecoder, resourceDecoder2, bitmapPool2, defaultImageTypeParser, defaultStreamFactory);
    }

    /**
     * Lets the header parser and stream wrapper be swapped out; the public constructor passes the
     * shared defaults.
     */
    ImageDecoder(ResourceDecoder<ImageSource2, Bitmap> resourceDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.b> resourceDecoder2, BitmapPool bitmapPool2, ImageTypeParser imageTypeParser2, StreamProvider streamProvider) {
        this.bitmapDecoder = resourceDecoder;
        this.gifDecoder = resourceDecoder2;
        this.bitmapPool = bitmapPool2;
        this.imageTypeParser = imageTypeParser2;
        this.streamFactory = streamProvider;
    }

    @Override
    public DrawableProvider<BitmapOrGifResource> load(ImageSource2 imageSource2, int i, int i2) throws IOException {
        BitmapOrGifResource bitmapOrGifResource;
        BufferPool instance = BufferPool.getInstance();
        // The buffer backs the buffered stream for the whole decode and is returned in the finally
        // block even when decoding throws.
        byte[] acquire = instance.acquire();
        try {
            bitmapOrGifResource = decodeAny(imageSource2, i, i2, acquire);
            if (bitmapOrGifResource != null) {
                return new BitmapOrGifResource2(bitmapOrGifResource);
            }
            // Null when neither decoder produced a resource.
            return null;
        } finally {
            instance.release(acquire);
        }
    }

    private BitmapOrGifResource decodeAny(ImageSource2 imageSource2, int i, int i2, byte[] bArr) throws IOException {
        // A source with a null input stream is passed as-is to the bitmap decoder, keeping
        // whatever else it carries, such as its file descriptor.
        return imageSource2.getInputStream() != null ? decodeStream(imageSource2, i, i2, bArr) : decodeBitmap(imageSource2, i, i2);
    }

    private BitmapOrGifResource decodeBitmap(ImageSource2 imageSource2, int i, int i2) throws IOException {
        DrawableProvider<Bitmap> load = this.bitmapDecoder.load(imageSource2, i, i2);
        return load != null ? new BitmapOrGifResource(load, null) : null;
    }

    private BitmapOrGifResource decodeGif(InputStream inputStream, int i, int i2, ImageHeaderParser.ImageType imageType) throws IOException {
        BitmapReference bitmapReference;
        // A null provider makes this method return null, which sends decodeStream to its bitmap
        // fallback.
        DrawableProvider<com.bumptech.glide.load.resource.gif.b> load = this.gifDecoder.load(inputStream, i, i2);
        if (load != null) {
            com.bumptech.glide.load.resource.gif.b gifDrawable = load.get();
            // Animated images keep the gif resource, single frames are decoded as a bitmap
            if (gifDrawable.d() > 1) {
                return new BitmapOrGifResource(null, load);
            }
            // Keeps only the value of b(), wrapped with the bitmap pool, and drops the gif
            // provider.
            bitmapReference = new BitmapReference(gifDrawable.b(), null, this.bitmapPool);
        } else {
            return null;
        }
        return new BitmapOrGifResource(bitmapReference, null);
    }

    private BitmapOrGifResource decodeStream(ImageSource2 imageSource2, int i, int i2, byte[] bArr) throws IOException {
        BitmapOrGifResource bitmapOrGifResource;
        InputStream wrap = this.streamFactory.wrap(imageSource2.getInputStream(), bArr);
        // reset below rewinds to this mark so the next decoder sees the stream from its first
        // byte; the header read must stay within 2048 bytes of the mark for that rewind to be
        // valid.
        wrap.mark(2048);
        ImageHeaderParser.ImageType parseType = this.imageTypeParser.parseType(wrap);
        wrap.reset();
        // Every other type, including unknown ones, skips the gif decoder.
        if (parseType == ImageHeaderParser.ImageType.GIF || parseType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
            bitmapOrGifResource = decodeGif(wrap, i, i2, parseType);
        } else {
            bitmapOrGifResource = null;
        }
        // The fallback source is built around the buffered stream with the original file
        // descriptor; if the original stream was a TaggedInputStream, the buffered stream is
        // rewrapped with the same tag, so a tagged input becomes TaggedInputStream(wrap,
        // originalTag).
        return bitmapOrGifResource == null ? decodeBitmap(new ImageSource2(imageSource2.getInputStream() instanceof TaggedInputStream ? new TaggedInputStream(wrap, ((TaggedInputStream) imageSource2.getInputStream()).getTag()) : wrap, imageSource2.getFileDescriptor()), i, i2) : bitmapOrGifResource;
    }

    @Override
    public String getId() {
        // The id is the gif decoder's id followed directly by the bitmap decoder's id, so a change
        // in either decoder changes it.
        if (this.cachedId == null) {
            this.cachedId = this.gifDecoder.getId() + this.bitmapDecoder.getId();
        }
        return this.cachedId;
    }
}
