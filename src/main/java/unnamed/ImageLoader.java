package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Puts an image into an ImageView: with(context).load(bytes).placeholder(res).error(res).into(view).
 * Encoded image bytes (e.g. a Base64-decoded captcha) are decoded in place; the placeholder shows
 * until then, the error image when they can't be decoded. An image URL is fetched by Glide, and a
 * drawable resource is shown as it is.
 */
public class ImageLoader {

    private final Context context;
    private byte[] bytes;
    private String url;
    private int resourceId;
    private int placeholderRes;
    private int errorRes;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** A loader without a context, for callers that go on with {@link #with(Context)}. */
    public static ImageLoader getInstance() {
        return new ImageLoader(null);
    }

    /** As {@link #loadResource(int)}. */
    public ImageLoader load(int resId) {
        return loadResource(resId);
    }

    public ImageLoader load(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** As {@link #load(String)}. */
    public ImageLoader loadUrl(String url) {
        return load(url);
    }

    public ImageLoader loadResource(int resId) {
        this.resourceId = resId;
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
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions();
            if (placeholderRes != 0) {
                options = options.placeholder(placeholderRes);
            }
            if (errorRes != 0) {
                options = options.error(errorRes);
            }
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url);
            request.apply(options).into(view);
            return;
        }
        if (resourceId != 0) {
            view.setImageResource(resourceId);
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
