package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs the loaded bitmap with a stack blur of the given radius, in pixels. A radius below 1
 * leaves the bitmap as it is.
 */
public class BlurTransform extends BaseBitmapDecoder {

    public final int radius;

    public BlurTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap blurred = StackBlur.blur(source, radius, false);
        if (blurred == null) {
            return source;
        }
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        // The radius is part of the key, so blurs of different strength are cached apart.
        return "unnamed.BlurTransform(radius=" + radius + ")";
    }
}
