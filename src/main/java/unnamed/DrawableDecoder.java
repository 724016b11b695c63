/*
 * Turns a Base64 string into a BitmapDrawable scaled from a given source density to the device's
 * density, returning null if any step throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class DrawableDecoder {

    public static Drawable decodeDrawableWithDensity(String str, Context context, int i) {
        ByteArrayInputStream byteArrayInputStream = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(Base64Helper.decode(str));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Non-positive densities fall back to 240. BitmapFactory scales by inTargetDensity /
            // inDensity, so a 200-pixel image at 480 shown on a 240-dpi screen decodes as 100
            // pixels.
            if (i <= 0) {
                i = 240;
            }
            options.inDensity = i;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap decodeStream = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), decodeStream);
            // The stream is closed on both success and failure; on failure bitmapDrawable stays
            // null and null is returned.
            closeQuietly(byteArrayInputStream);
        } catch (Throwable th) {
            closeQuietly(byteArrayInputStream);
        }
        return bitmapDrawable;
    }

    public static Drawable decodeDrawable(String str, Context context) {
        // Treats the encoded image as made for 480 dpi.
        return decodeDrawableWithDensity(str, context, 480);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any failure while closing is swallowed, so cleanup never throws into the caller.
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }
}
