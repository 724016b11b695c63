/*
 * Decodes a Bitmap from an ImageSource2 by trying its input stream with one decoder and then, if
 * that yields nothing, its file descriptor with the other.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class StreamOrFileBitmapDecoder implements ResourceLoader<ImageSource2, Bitmap> {

    static {
        com.meituan.android.paladin.a.c(4503635439728521809L);
    }

    private final ResourceLoader<InputStream, Bitmap> streamDecoder;
    private final ResourceLoader<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

    public StreamOrFileBitmapDecoder(ResourceLoader<InputStream, Bitmap> streamDecoder,
                                     ResourceLoader<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    @Override
    public RecyclableResource<Bitmap> load(ImageSource2 source, int width, int height) throws IOException {
        RecyclableResource<Bitmap> result = null;
        InputStream is = source.getInputStream();
        // Stream first: an IOException from the stream decoder is swallowed and, like a null
        // result, falls through to the file descriptor path.
        if (is != null) {
            try {
                result = streamDecoder.load(is, width, height);
            } catch (IOException e) {
                // ignore
            }
        }
        if (result == null) {
            ParcelFileDescriptor fileDescriptor = source.getFileDescriptor();
            if (fileDescriptor != null) {
                // An IOException here is not caught and reaches the caller; when neither the
                // stream nor the descriptor gives a bitmap, load returns null.
                result = fileDescriptorDecoder.load(fileDescriptor, width, height);
            }
        }
        return result;
    }

    @Override
    public String getId() {
        // A fixed string, the same for every instance whatever decoders were passed in.
        return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }
}
