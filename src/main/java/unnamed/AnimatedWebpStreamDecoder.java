/*
 * Decodes a whole InputStream as an animated WebP for Glide. load reads every byte into memory,
 * then decodeResource gives those bytes to a BitmapBuffer to get a first frame. The bytes and that
 * frame are wrapped in a Glide gif drawable of type ANIMATED_WEBP. That drawable goes into a
 * TransformedResource, together with a PlayerInfo filled from the byte count, the frame size, the
 * requested size and the buffer's current index. The only state kept between calls is the context
 * and bitmap pool passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AnimatedWebpStreamDecoder implements ResourceLoader<InputStream, com.bumptech.glide.load.resource.gif.b> {
    private final BitmapPool bitmapPool;
    private final Context context;

    static {
        com.meituan.android.paladin.a.c(-2656217295481614684L);
    }

    public AnimatedWebpStreamDecoder(Context context, BitmapPool bitmapPool) {
        this.context = context;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public String getId() {
        // Every instance returns the same empty id.
        return "";
    }

    private BitmapBuffer createWebpDecoder(byte[] bArr) {
        BitmapBuffer bitmapBuffer = new BitmapBuffer();
        bitmapBuffer.load(bArr);
        bitmapBuffer.recycle();
        return bitmapBuffer;
    }

    /**
     * Returns null when the buffer yields no first frame, so callers of load must handle a missing
     * resource. The arguments i and i2 go to the drawable and are also stored as videoHeight and
     * cacheSize.
     */
    private TransformedResource decodeResource(byte[] bArr, int i, int i2) {
        BitmapBuffer bitmapBuffer = createWebpDecoder(bArr);
        Bitmap nextBitmap = bitmapBuffer.getNextBitmap();
        if (nextBitmap == null) {
            return null;
        }
        com.bumptech.glide.load.resource.gif.b webpGifDrawable = new com.bumptech.glide.load.resource.gif.b(this.context, null, this.bitmapPool, IdentityTransformation2.getInstance(), i, i2, null, bArr, nextBitmap, ImageHeaderParser.ImageType.ANIMATED_WEBP);
        TransformedResource transformedResource = new TransformedResource(webpGifDrawable);
        PlayerInfo playerInfo = new PlayerInfo();
        // Example: a 20000-byte file whose first frame is 320x240 records duration 20000, position
        // 320, bufferPosition 240, videoWidth 320 and playState 240.
        playerInfo.setDuration(bArr.length);
        playerInfo.setSource("image/animated_webp");
        playerInfo.setPosition(nextBitmap.getWidth());
        playerInfo.setBufferPosition(nextBitmap.getHeight());
        playerInfo.setVideoHeight(i);
        playerInfo.setCacheSize(i2);
        // The poster is the name of the frame's Bitmap.Config, or an empty string when the config
        // is null.
        playerInfo.setPoster(nextBitmap.getConfig() == null ? "" : nextBitmap.getConfig().toString());
        playerInfo.setVideoWidth(nextBitmap.getWidth());
        playerInfo.setPlayState(nextBitmap.getHeight());
        // Looping is always set to true, whatever the file contains.
        playerInfo.setLooping(true);
        playerInfo.setRetryCount(bitmapBuffer.getCurrentIndex());
        transformedResource.setPlayerInfo(playerInfo);
        return transformedResource;
    }

    /**
     * Reads until read returns -1 and returns every collected byte. An IOException at any point
     * gives null, never a partial array. The value of available() is used only as an initial size
     * hint.
     */
    private static byte[] readStream(InputStream inputStream) {
        try {
            int available = inputStream.available();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(available);
            // available() 可能为 0，缓冲区不能为空，否则 read 永远返回 0
            byte[] bArr = new byte[Math.max(available, 4096)];
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public TransformedResource load(InputStream inputStream, int i, int i2) {
        // The whole stream is buffered before decoding starts. The stream is not closed here, so
        // closing it stays with the caller.
        return decodeResource(readStream(inputStream), i, i2);
    }
}
