package unnamed;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * A chained image request: set the source and options, then call into or callback to load.
 * ImageLoader5 forwards each call to the adapter handed to ImageLoader5.init.
 */
public interface ImageLoader2 {

    ImageLoader2 with(Context context);

    ImageLoader2 load(Object obj);

    ImageLoader2 placeholder(int place);

    ImageLoader2 loading(@DrawableRes int loadingId);

    ImageLoader2 error(int errorRes);

    ImageLoader2 fallback(@DrawableRes int fallbackId);

    ImageLoader2 scaleType(ImageView.ScaleType scaleType);

    ImageLoader2 centerCrop();

    ImageLoader2 aspectRatio(float aspectRatio);

    ImageLoader2 transform(ResultCallback28 transformation);

    ImageLoader2 resize(int targetWidth, int targetHeight);

    ImageLoader2 setConfig(CacheConfig2 config);

    ImageLoader2 cornerRadius(int cornerRadius);

    /** @deprecated use {@link #cornerRadius(int)} */
    @Deprecated
    ImageLoader2 roundedCorners(int radius);

    /** Turns the image by the given degrees, clockwise. */
    ImageLoader2 rotate(int degrees);

    ImageLoader2 circleCrop();

    ImageLoader2 blur(float radius);

    /** Hears whether the load failed or which resource it produced. */
    ImageLoader2 listener(ResultCallback28 callback);

    /** Loads the image as a bitmap and hands it to the callback. */
    void loadInto(BitmapCallback7 callback);

    /** Loads the image into the view. */
    void into(ImageView view);

    /** Loads the image as a bitmap and hands it to the callback. */
    void callback(BitmapCallback7 callback);
}
