package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;

import java.io.IOException;

/**
 * Decodes the pictures of the video tools at about the size they are shown.
 */
public class BitmapDecodeUtils {

    /**
     * Decodes a file path, a file URI or a content URI (opened through the resolver that the
     * privacy token grants), subsampled by a power of two as long as both sides stay at least
     * width x height; a size of 0 decodes it whole. Returns null when it can't be read.
     */
    public static Bitmap decodeBitmap(String uri, int width, int height, Context context, String privacyToken) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, context, privacyToken, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return decode(uri, context, privacyToken, options);
    }

    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while (outWidth / (sampleSize * 2) >= width && outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap decode(String uri, Context context, String privacyToken, BitmapFactory.Options options) {
        if (URLUtil.isContentUrl(uri)) {
            if (context == null) {
                return null;
            }
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = Privacy.createContentResolver(context, privacyToken).b(Uri.parse(uri), "r");
                return descriptor == null ? null
                        : BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            } catch (IOException e) {
                return null;
            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        String path = URLUtil.isFileUrl(uri) ? Uri.parse(uri).getPath() : uri;
        return BitmapFactory.decodeFile(path, options);
    }
}
