package com.meituan.android.uitool.biz.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The design draft laid over the running page: a long image scaled to the view's width that
 * scrolls vertically. Its transparency follows the menu's seek bar, and the mark view stays drawn
 * above it.
 */
public class LongImageView extends ScrollView {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PxeMarkView pxeMarkView;
    private Bitmap bitmap;
    /** The url last asked for, so a slow earlier download does not replace a newer image. */
    private String imageUrl;

    public LongImageView(Context context) {
        this(context, null);
    }

    public LongImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPxeMarkView(PxeMarkView pxeMarkView) {
        this.pxeMarkView = pxeMarkView;
    }

    /** Transparency in percent, 0 to 100, as the menu's seek bar gives it. */
    public void setAlpha(int percent) {
        setAlpha(Math.max(0, Math.min(100, percent)) / 100f);
    }

    /** Downloads the design draft and shows it from the top. */
    public void setImageUrl(final String url) {
        imageUrl = url;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && url != null && url.equals(imageUrl)) {
                            setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        scrollTo(0, 0);
        if (pxeMarkView != null) {
            pxeMarkView.bringToFront();
        }
    }

    /** Whether the shown design covers the whole of the on-screen rect. */
    public boolean containsFullDesign(Rect screenRect) {
        Rect local = toBitmapRect(screenRect);
        return local != null && local.left >= 0 && local.top >= 0
                && local.right <= bitmap.getWidth() && local.bottom <= bitmap.getHeight();
    }

    /** The part of the design under the on-screen rect, in the design's own pixels. */
    public Bitmap cropTo(Rect screenRect) {
        Rect local = toBitmapRect(screenRect);
        if (local == null || !local.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, local.left, local.top, local.width(), local.height());
    }

    private Rect toBitmapRect(Rect screenRect) {
        if (bitmap == null || imageView.getWidth() == 0) {
            return null;
        }
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        float scale = bitmap.getWidth() / (float) imageView.getWidth();
        return new Rect(Math.round((screenRect.left - location[0]) * scale),
                Math.round((screenRect.top - location[1]) * scale),
                Math.round((screenRect.right - location[0]) * scale),
                Math.round((screenRect.bottom - location[1]) * scale));
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
