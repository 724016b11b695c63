package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * The image adapter used when the host sets none: loads through Picasso. The builder keeps one
 * request's state (source, placeholder, listener) until into() sends it, then starts afresh.
 */
public class DefaultImageAdapter implements ImageRequestBuilder2 {

    private final Context appContext;
    private Context context;
    private Object source;
    private int placeholderRes;
    private BitmapCallback callback;

    public DefaultImageAdapter(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    @Override
    public ImageRequestBuilder2 with(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public ImageRequestBuilder2 load(Object resourceId) {
        this.source = resourceId;
        return this;
    }

    @Override
    public ImageRequestBuilder2 placeholder(int resourceId) {
        this.placeholderRes = resourceId;
        return this;
    }

    @Override
    public void listener(BitmapCallback cb) {
        this.callback = cb;
    }

    @Override
    public void into(final ImageView target) {
        Context ctx = context != null ? context : (appContext != null ? appContext : target.getContext());
        Object model = source;
        int placeholder = placeholderRes;
        final BitmapCallback cb = callback;
        context = null;
        source = null;
        placeholderRes = 0;
        callback = null;
        if (model == null) {
            if (placeholder != 0) {
                target.setImageResource(placeholder);
            }
            if (cb != null) {
                cb.onFailed();
            }
            return;
        }
        com.squareup.picasso.i request = Picasso.with(ctx).w0(model);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                if (cb == null) {
                    return;
                }
                Drawable drawable = target.getDrawable();
                Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                cb.onSuccess(bitmap);
            }

            @Override
            public void onError() {
                if (cb != null) {
                    cb.onFailed();
                }
            }
        });
    }
}
