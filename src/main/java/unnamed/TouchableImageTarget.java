package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture from a URL into an image view (with Glide). In touch mode the picture gets
 * rounded corners of the given radius and darkens while it is pressed, so a tappable picture
 * shows the press; the touch is not consumed, clicks still reach the view's listeners.
 */
public class TouchableImageTarget {

    private static final int PRESSED_SHADE = Color.argb(0x40, 0, 0, 0);

    private final Context context;
    private final ImageView view;
    private int cornerRadius;

    private TouchableImageTarget(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    public static TouchableImageTarget create(Context context, ImageView view) {
        return new TouchableImageTarget(context, view);
    }

    /** Rounds the corners by cornerRadius pixels (0 for square) and shades the picture on press. */
    public TouchableImageTarget setTouchMode(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.clearColorFilter();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return this;
    }

    public void load(String url) {
        loadWithPlaceholder(url, 0);
    }

    /** Shows placeholderRes (when not 0) until the picture arrives, and instead of a failed or empty URL. */
    public void loadWithPlaceholder(String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (cornerRadius > 0) {
            options = options.transform(new RoundedCorners(cornerRadius));
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
