/*
 * Detects screenshots by watching the MediaStore image collections and notifies registered
 * listeners. startWatch lazily creates one shared instance that registers observers on the
 * internal and external image URIs. stopWatch removes a listener and, once none remain,
 * unregisters both observers and drops the instance. On a change, the observer hands work to
 * MCThreadUtil: the newest image row is read, small images are dropped, and checkScreenShot
 * requires a recent timestamp, a size that fits the screen and a keyword in the path before each
 * listener's onScreenshoted runs. The listener set is changed and read only under the
 * ScreenShotWatcher class lock.
 */
package com.meituan.doraemon.sdk.media.screenshot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import unnamed.DisplayUtils;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ScreenShotWatcher {
    protected static final String TAG = "ScreenShotWatcher";
    /**
     * Matched as substrings of the lower-cased path, so every entry is lower case;
     * "/DCIM/Screenshots/Screenshot_1.png" matches through "screenshot".
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
    /**
     * Width and height are not requested here, so the cursor normally lacks those columns and the
     * size is read from the file instead.
     */
    private static final String[] MEDIA_PROJECTIONS = {"_data", "datetaken"};
    /**
     * Volatile, and written only inside the synchronized static startWatch and stopWatch.
     */
    private static volatile ScreenShotWatcher instance;
    private ContentObserver mExternalObserver;
    private ContentObserver mInternalObserver;
    /**
     * Created on the first addListener; a HashSet, so adding the same listener twice keeps one
     * entry.
     */
    private Set<ScreenShotListener> listenerList;

    public class MediaContentObserver extends ContentObserver {
        private Uri mContentUri;

        public MediaContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.mContentUri = uri;
        }

        @Override
        public void onChange(boolean z) {
            super.onChange(z);
            MCLog.i(ScreenShotWatcher.TAG, this.mContentUri.toString());
            // The query and any file decoding are handed to MCThreadUtil.execute rather than run
            // inside the observer callback.
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    ScreenShotWatcher.this.handleMediaContentChange(MediaContentObserver.this.mContentUri);
                }
            });
        }
    }

    /**
     * Called only from startWatch, which holds the class lock.
     */
    private void addListener(@NonNull ScreenShotListener screenShotListener) {
        if (this.listenerList == null) {
            this.listenerList = new HashSet<>();
        }
        this.listenerList.add(screenShotListener);
    }

    private void removeListener(@NonNull ScreenShotListener screenShotListener) {
        if (this.listenerList != null) {
            this.listenerList.remove(screenShotListener);
        }
    }

    private boolean hasListeners() {
        return this.listenerList != null && !this.listenerList.isEmpty();
    }

    private void init() {
        // A null handler means onChange is not posted to any Looper.
        this.mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null);
        this.mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // With notifyForDescendants false, only changes reported on the collection URI itself (or
        // its ancestors) reach the observer, not those on individual item URIs.
        MCEnviroment.getAppContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, this.mInternalObserver);
        MCEnviroment.getAppContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.mExternalObserver);
    }

    private void deinit() {
        // Must be paired with init on the same instance; stopWatch then drops the instance, so the
        // next startWatch registers fresh observers.
        MCEnviroment.getAppContext().getContentResolver().unregisterContentObserver(this.mInternalObserver);
        MCEnviroment.getAppContext().getContentResolver().unregisterContentObserver(this.mExternalObserver);
    }

    // Reads only the image bounds, without decoding the pixels.
    private Point getImageSize(String path) {
        InputStream inputStream = null;
        Uri uri = Uri.fromFile(new File(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // On FileNotFoundException the bounds are never filled, so the point carries the
            // unfilled option values and the caller's size filter rejects it if they are 100 or
            // less.
            inputStream = MCEnviroment.getAppContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            Point point = new Point();
            point.x = options.outWidth;
            point.y = options.outHeight;
            return point;
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Any other throwable is rethrown after the stream is closed; handleMediaContentChange
            // catches it as an Exception when it is one.
            throw e;
        }
        Point point2 = new Point();
        point2.x = options.outWidth;
        point2.y = options.outHeight;
        return point2;
    }

    private void handleMediaContentChange(Uri uri) {
        Cursor cursor = null;
        try {
            // Only the most recently added image, the first row, is of interest.
            cursor = MCEnviroment.getAppContext().getContentResolver().query(uri, MEDIA_PROJECTIONS, null, null, "date_added desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for absent columns, which is what the width/height
                    // check below relies on.
                    int columnIndex = cursor.getColumnIndex("_data");
                    int columnIndex2 = cursor.getColumnIndex("datetaken");
                    int columnIndex3 = cursor.getColumnIndex("width");
                    int columnIndex4 = cursor.getColumnIndex("height");
                    String path = cursor.getString(columnIndex);
                    // A row without a file path cannot be checked, so the change is ignored.
                    if (path == null) {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                            return;
                        }
                        return;
                    }
                    // datetaken is in epoch milliseconds, the same unit as
                    // System.currentTimeMillis used in checkScreenShot.
                    long dateTaken = cursor.getLong(columnIndex2);
                    int height = 0;
                    int width = 0;
                    // Either column missing sends the size lookup to the file bounds.
                    if (columnIndex3 < 0 || columnIndex4 < 0) {
                        Point imageSize = getImageSize(path);
                        width = imageSize.x;
                        height = imageSize.y;
                    } else {
                        width = cursor.getInt(columnIndex3);
                        height = cursor.getInt(columnIndex4);
                    }
                    // Images with either side of 100 px or less are skipped; an 80 x 2000 image is
                    // rejected here before any timestamp or path check.
                    if (width <= 100 || height <= 100) {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                            return;
                        }
                        return;
                    }
                    handleMediaRowData(path, dateTaken, width, height);
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                        return;
                    }
                    return;
                }
            }
            // Reached when the query returns null or the cursor is empty.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            MCLog.i(TAG, "handleMediaContentChange failed: " + e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw e;
        }
    }

    private void handleMediaRowData(String path, long dateTaken, int width, int height) {
        // A rejected row is only logged; listeners are not called.
        if (checkScreenShot(path, dateTaken, width, height)) {
            MCLog.i(TAG, path + " " + dateTaken);
            // Same lock as the static startWatch/stopWatch; a copy is iterated so a listener may
            // stop watching from its own callback.
            synchronized (ScreenShotWatcher.class) {
                for (ScreenShotListener screenShotListener : new HashSet<>(this.listenerList)) {
                    screenShotListener.onScreenshoted();
                }
            }
            return;
        }
        MCLog.i(TAG, "Not screenshot event");
    }

    // A screenshot must be recent, not larger than the screen and have a screenshot-like path.
    private boolean checkScreenShot(String path, long dateTaken, int width, int height) {
        // The abs allows 10 s either side of now, so a row taken 12 s ago, or dated 12 s ahead, is
        // rejected.
        if (Math.abs(System.currentTimeMillis() - dateTaken) > 10000) {
            return false;
        }
        // Screen size from DisplayUtils, compared to the image in the same orientation.
        int screenWidth = DisplayUtils.getScreenWidth(MCEnviroment.getAppContext());
        int screenHeight = DisplayUtils.getScreenHeight(MCEnviroment.getAppContext());
        // Rejects when both sides exceed the screen, or the width exceeds both screen sides; on a
        // 1080 x 2340 screen, 1200 x 2000 passes, while 2400 x 1000 fails through the second test.
        if ((width > screenWidth && height > screenHeight) || (width > screenWidth && width > screenHeight)) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Lower-cased with the default Locale before matching against the lower-case keywords.
        String lowerCasePath = path.toLowerCase(Locale.getDefault());
        for (String keyword : KEYWORDS) {
            if (lowerCasePath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null listener is ignored and does not create the instance; only the first listener
     * triggers init.
     */
    public static synchronized void startWatch(ScreenShotListener screenShotListener) {
        if (screenShotListener != null) {
            if (instance == null) {
                instance = new ScreenShotWatcher();
                instance.init();
            }
            instance.addListener(screenShotListener);
        }
    }

    public static synchronized void stopWatch(ScreenShotListener screenShotListener) {
        if (!(screenShotListener == null || instance == null)) {
            instance.removeListener(screenShotListener);
            // Teardown happens only when the last listener leaves, and removing an unknown
            // listener while others remain changes nothing.
            if (!instance.hasListeners()) {
                instance.deinit();
                instance = null;
            }
        }
    }
}
