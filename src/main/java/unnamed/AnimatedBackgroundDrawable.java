package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image background layer (background-image: url(...)). {@link #prepare} loads the image of the source: a
 * data URI or a file at once, a network image on a worker thread; once it is there the layer redraws through
 * {@link #onDrawableChanged}. {@link #start} starts an image that animates. A source that does not load draws
 * nothing.
 */
public class AnimatedBackgroundDrawable extends ItemDrawable implements Drawable.Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String source;
    @Nullable
    public Drawable drawable;
    public boolean prepared;
    public boolean started;

    public AnimatedBackgroundDrawable(Context context, String source, @NonNull BackgroundRepeats.Repeat repeat, @NonNull BackgroundSizes.Size size) {
        super(repeat, size);
        this.context = context;
        this.source = source;
    }

    /** Loads the image once; later calls do nothing. */
    public void prepare() {
        if (prepared || TextUtils.isEmpty(source)) {
            return;
        }
        prepared = true;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = loadNetwork(source);
                    if (bitmap != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                setDrawable(new BitmapDrawable(context != null ? context.getResources() : null, bitmap));
                            }
                        });
                    }
                }
            }, "msc-background-image").start();
            return;
        }
        Bitmap bitmap = loadLocal(source);
        if (bitmap != null) {
            setDrawable(new BitmapDrawable(context != null ? context.getResources() : null, bitmap));
        }
    }

    /** Starts the image if it animates; an image that arrives later starts when it is set. */
    public void start() {
        started = true;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void stop() {
        started = false;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    private void setDrawable(Drawable loaded) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = loaded;
        loaded.setCallback(this);
        if (started && loaded instanceof Animatable) {
            ((Animatable) loaded).start();
        }
        onDrawableChanged(loaded);
    }

    /** The image changed (it loaded, or moved to another frame): the layer redraws. */
    public void onDrawableChanged(@Nullable Drawable who) {
        invalidateSelf();
    }

    private static Bitmap loadLocal(String source) {
        try {
            if (source.startsWith("data:")) {
                int comma = source.indexOf(',');
                if (comma < 0 || !source.substring(0, comma).endsWith(";base64")) {
                    return null;
                }
                byte[] bytes = Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Bitmap loadNetwork(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas, RectF rect) {
        Drawable image = drawable;
        if (image == null) {
            return;
        }
        image.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        image.setAlpha(alpha);
        image.setColorFilter(colorFilter);
        image.draw(canvas);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        onDrawableChanged(who);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
