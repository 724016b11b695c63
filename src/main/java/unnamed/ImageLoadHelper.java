package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture from its address into an image view (through Glide), with a placeholder shown
 * while it loads and when the address is empty or fails.
 */
public class ImageLoadHelper {
    private final Context context;
    private final ImageView view;

    private ImageLoadHelper(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    public static ImageLoadHelper with(Context context, ImageView view) {
        return new ImageLoadHelper(context, view);
    }

    public void load(String url) {
        load(url, 0);
    }

    public void load(String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
