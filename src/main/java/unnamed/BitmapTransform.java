package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Brings a downloaded guide template image to ARGB_8888, the format the template matcher reads.
 */
public class BitmapTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getConfig() == Bitmap.Config.ARGB_8888) {
            return source;
        }
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
        if (copy == null) {
            return source;
        }
        source.recycle();
        return copy;
    }

    @Override
    public String key() {
        return "asg_argb_8888";
    }
}
