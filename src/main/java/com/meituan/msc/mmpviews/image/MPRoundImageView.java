package com.meituan.msc.mmpviews.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.lib.interfaces.IFileModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.AsyncExecutor2;
import unnamed.ImageParams;
import unnamed.Logger11;

/**
 * The image view of MSC pages. Its source is a network url, a data uri or a path in the
 * mini-program's files (read through the file module); the bitmap is loaded off the main thread.
 * Inside a list the image is released while its item is off screen and loaded again when the item
 * comes back.
 */
public class MPRoundImageView extends ImageView {
    private static final String TAG = "MPRoundImageView";
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IFileModule fileModule;
    private ImageParams imageSource;
    /** Counts loads so a late result of an older source is dropped. */
    private int loadGeneration;
    /** Request headers of network loads (a Referer, say). */
    private final Map<String, String> headers = new HashMap<>();
    /** Shown while the source loads and when it fails. */
    private ImageParams placeHolder;
    /** Asks the image server for WebP. */
    private boolean transformToWebp;

    public MPRoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setFileModule(IFileModule fileModule) {
        this.fileModule = fileModule;
    }

    /** The source to show; takes effect on the next {@link #updateImage()}. */
    public void setSource(String source) {
        imageSource = TextUtils.isEmpty(source) ? null : new ImageParams(source);
    }

    public ImageParams getImageSource() {
        return imageSource;
    }

    /** The headers sent with network loads of the source, replacing earlier ones. */
    public void setHeaders(ReadableMap headerMap) {
        synchronized (headers) {
            headers.clear();
            if (headerMap == null) {
                return;
            }
            for (Map.Entry<String, Object> entry : headerMap.toHashMap().entrySet()) {
                if (entry.getValue() != null) {
                    headers.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = TextUtils.isEmpty(placeHolder) ? null : new ImageParams(placeHolder);
    }

    public void setTransformToWebp(boolean transformToWebp) {
        this.transformToWebp = transformToWebp;
    }

    /** Lets go of the shown bitmap and of any load under way; the view is not shown again. */
    public void release() {
        hideImage();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Shows the current source: clears the view for none, otherwise loads it. */
    public void updateImage() {
        final int generation = ++loadGeneration;
        final ImageParams source = imageSource;
        if (source == null || source.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        final ImageParams holder = placeHolder;
        AsyncExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap holderBitmap = holder == null ? null : decode(holder);
                if (holderBitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation == loadGeneration && getDrawable() == null) {
                                setImageBitmap(holderBitmap);
                            }
                        }
                    });
                }
                final Bitmap loaded = decode(source);
                final Bitmap bitmap = loaded != null ? loaded : holderBitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == loadGeneration) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Loads the source again when nothing is shown yet (it was released or never loaded). */
    public void refreshImage() {
        if (getDrawable() == null) {
            updateImage();
        }
    }

    public void showImage() {
        refreshImage();
    }

    /** Releases the shown bitmap; {@link #showImage()} loads it again. */
    public void hideImage() {
        loadGeneration++;
        setImageDrawable(null);
    }

    public void onAttachedToList() {
        showImage();
    }

    public void onDetachedFromList() {
        hideImage();
    }

    public void onItemAttached() {
        showImage();
    }

    public void onItemDetached() {
        hideImage();
    }

    private Bitmap decode(ImageParams source) {
        String url = source.getUrl();
        try {
            if (source.isDataUri()) {
                int comma = url.indexOf(',');
                byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (source.isNetwork()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                synchronized (headers) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (transformToWebp) {
                    connection.setRequestProperty("Accept", "image/webp,image/*;q=0.8");
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            try (InputStream in = openLocal(url)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            Logger11.logError(TAG, e, "load image failed: " + url);
            return null;
        }
    }

    private InputStream openLocal(String path) throws IOException {
        File file = new File(path);
        if (file.isAbsolute() && file.exists()) {
            return new FileInputStream(file);
        }
        if (fileModule != null) {
            DioFile dioFile = fileModule.openDioFile(path);
            if (dioFile != null && dioFile.exists()) {
                return dioFile.getInputStream();
            }
        }
        return null;
    }
}
