package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Puts an image into an ImageView: with(context).load(bytes).placeholder(res).error(res).into(view).
 * Encoded image bytes (e.g. a Base64-decoded captcha) are decoded in place; the placeholder shows
 * until then, the error image when they can't be decoded.
 */
public class ImageLoader {

    private final Context context;
    private byte[] bytes;
    private int placeholderRes;
    private int errorRes;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        this.errorRes = resId;
        return this;
    }

    /** The default options: no placeholder or error image beyond those already set. */
    public ImageLoader applyDefaults() {
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorRes != 0) {
            view.setImageResource(errorRes);
        }
    }
}
