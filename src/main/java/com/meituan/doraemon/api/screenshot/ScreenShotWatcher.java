/*
 * Detects screenshots by watching the internal and external MediaStore image tables. A static
 * startWatch creates one shared instance on the first listener and registers a ContentObserver for
 * each table. stopWatch unregisters them and drops the instance when the last listener leaves;
 * both methods hold the class lock. Each change is handed to a worker thread, which reads the
 * newest image row, skips it unless both sides exceed 100 pixels, and asks checkScreenShot whether
 * it was taken within 10 seconds of now, is not bigger than the screen and has a screenshot
 * keyword in its path. On a match every registered listener's onScreenshoted is called under that
 * same class lock.
 */
package com.meituan.doraemon.api.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ContentResolverWrapper;
import unnamed.DisplayUtils;

/**
 * 检测屏幕截图事件
 */
public class ScreenShotWatcher {
    public static final String TAG = "ScreenShotWatcher";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set and cleared only inside startWatch and stopWatch under the class lock; null means no
     * observers are registered.
     */
    public static volatile ScreenShotWatcher instance;


    /**
     * Created on the first addListener; as a HashSet it keeps one entry when the same listener is
     * added twice, so one stopWatch removes it.
     */
    public Set<ScreenShotListener> listenerList;

    public ContentObserver mInternalObserver;

    public ContentObserver mExternalObserver;

    /**
     * Built by Privacy.createContentResolver with the bid of the first startWatch; used to
     * register the observers, to run the row query and to open image files.
     */
    public ContentResolverWrapper contentResolver;

    static {
        Paladin.record(-4461880277446307742L);
    }

    /**
     * Matched as substrings of the lower-cased image path; for example
     * ".../pictures/screenshots/screenshot_1.png" contains "screenshot".
     */
    public static final String[] KEYWORDS = {
            "screenshot", "screenshots", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * The bid is used only when the instance is created: after startWatch(a, "x"), a later
     * startWatch(b, "y") adds b but keeps the resolver built for "x". A null listener returns
     * without creating anything.
     */
    public static synchronized void startWatch(ScreenShotListener listener, String bid) {
        Object[] objArr = {listener, bid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16003890)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16003890);
            return;
        }
        if (listener == null) {
            return;
        }
        if (instance == null) {
            instance = new ScreenShotWatcher();
            instance.init(bid);
        }
        instance.addListener(listener);
    }

    public static synchronized void stopWatch(ScreenShotListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12005474)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12005474);
            return;
        }
        if (listener == null) {
            return;
        }
        if (instance == null) {
            return;
        }
        instance.removeListener(listener);
        // When the last listener is removed the observers are unregistered and the instance is
        // cleared, so the next startWatch builds a new instance with its own bid.
        if (!instance.hasListeners()) {
            instance.deinit();
            instance = null;
        }
    }

    private void init(String bid) {
        Object[] objArr = {bid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6910680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6910680);
            return;
        }
        // Both observers get a null Handler, so onChange runs on the thread that delivers the
        // notification, and onChange moves the work off it.
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

        contentResolver = Privacy.createContentResolver(APIEnviroment.getInstance().getAppContext(), bid);

        // notifyForDescendants is true, so a change to a single image URI under either table also
        // triggers onChange.
        contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                true,
                mInternalObserver);

        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                mExternalObserver);
    }


    private void deinit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11903120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11903120);
            return;
        }
        // Unregisters from the same resolver that registered the observers. stopWatch clears the
        // instance right after, so deinit runs at most once per instance.
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(mInternalObserver);
            contentResolver.unregisterContentObserver(mExternalObserver);
        }
    }

    private void addListener(@NonNull ScreenShotListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13377347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13377347);
            return;
        }
        if (listenerList == null) {
            listenerList = new HashSet<>();
        }
        listenerList.add(listener);
    }

    private void removeListener(@NonNull ScreenShotListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2717859)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2717859);
            return;
        }
        if (listenerList == null) {
            return;
        }
        listenerList.remove(listener);
    }

    /**
     * Remembers which table it watches, so the worker queries only that table's content URI.
     */
    private class MediaContentObserver extends ContentObserver {
        public Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            Object[] objArr = {contentUri, handler};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, 12137429)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, 12137429);
                return;
            }
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            Object[] objArr = {selfChange ? (byte) 1 : (byte) 0};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8999862)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8999862);
                return;
            }
            super.onChange(selfChange);
            MCLog.i(TAG, mContentUri.toString());
            // The query and any file decode run through MCThreadUtil.execute rather than on the
            // notifying thread.
            MCThreadUtil.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            handleMediaContentChange(mContentUri);
                        }
                    }
            );
        }
    }

    private void handleMediaContentChange(Uri contentUri) {
        Object[] objArr = {contentUri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5650014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5650014);
            return;
        }
        if (contentResolver == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Rows are sorted by date_added descending, so only the first (newest) row is read.
            cursor = contentResolver.query(contentUri, null, null, null, "date_added desc");
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            // Any exception while reading the row is logged by the catch below, and the change is
            // ignored.
            int dataIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int timeIdx = cursor.getColumnIndex("datetaken");
            int widthIndex = cursor.getColumnIndex("width");
            int heightIndex = cursor.getColumnIndex("height");
            String path = cursor.getString(dataIdx);
            // A row without a file path can be neither measured nor checked for keywords, so it is
            // ignored.
            if (path == null) {
                return;
            }
            // datetaken is read as milliseconds and later compared with System.currentTimeMillis
            // in checkScreenShot.
            long dateTaken = cursor.getLong(timeIdx);
            int width = 0;
            int height = 0;
            // When the width or height column is absent, getImageSize reads the size from the file
            // header. If that read fails the size is not above 100, so the row is dropped below.
            if (widthIndex < 0 || heightIndex < 0) {
                Point size = getImageSize(path);
                width = size.x;
                height = size.y;
            } else {
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            }

            // Both sides must exceed 100 pixels: 1080×2340 goes on to the checks, while 96×96 or
            // 1080×80 is ignored.
            if (width > 100 && height > 100) {
                handleMediaRowData(path, dateTaken, width, height);
            }

        } catch (Exception e) {
            MCLog.i(TAG, "handleMediaContentChange failed: " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String name, long dateTaken, int width, int height) {
        Object[] objArr = {name, new Long(dateTaken), new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10420209)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10420209);
            return;
        }
        if (checkScreenShot(name, dateTaken, width, height)) {
            MCLog.i(TAG, name + " " + dateTaken);

            // This is the same lock used by startWatch and stopWatch; a copy is iterated so a
            // listener may stop watching from its own callback. The callbacks run on the worker
            // thread while holding it.
            synchronized (ScreenShotWatcher.class) {
                for (ScreenShotListener listener : new HashSet<>(listenerList)) {
                    listener.onScreenshoted();
                }
            }
        } else {
            MCLog.i(TAG, "Not screenshot event");
        }
    }


    private boolean checkScreenShot(String name, long dateTaken, int width, int height) {
        Object[] objArr = {name, new Long(dateTaken), new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11830759)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11830759)).booleanValue();
        }
        // Rejects images taken more than 10000 ms from now in either direction. For example, now =
        // 1000000 and dateTaken = 995000 gives 5000 and passes, while dateTaken = 985000 gives
        // 15000 and fails.
        long nowTime = System.currentTimeMillis();
        if (Math.abs(nowTime - dateTaken) > 10000L) {

            return false;
        }

        Context context = APIEnviroment.getInstance().getAppContext();
        int win_w_px = DisplayUtils.getScreenWidth(context);
        int win_h_px = DisplayUtils.getScreenHeight(context);
        // Rejects images larger than the screen. With a 1080×2340 screen, 1200×2400 fails the
        // first test and 2400×1200 fails the second (its width is above both screen sides).
        // 1200×2000 passes, and an exact 1080×2340 passes because both tests are strict.
        if ((width > win_w_px && height > win_h_px) || (width > win_w_px && width > win_h_px)) {
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // Lower-cases the path with the default locale, then returns true on the first keyword
        // found anywhere in it.
        name = name.toLowerCase(Locale.getDefault());
        for (String keyWord : KEYWORDS) {
            if (name.contains(keyWord)) {
                return true;
            }
        }

        return false;
    }

    private Point getImageSize(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9468476)) {
            return (Point) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9468476);
        }
        // Without a resolver the size is (0, 0), which the caller's 100-pixel check rejects.
        if (contentResolver == null) {
            return new Point();
        }
        // The path becomes a file URI opened through the same resolver, and inJustDecodeBounds
        // makes decodeStream fill only outWidth and outHeight without allocating pixels.
        Uri uri = Uri.fromFile(new File(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream stream = null;
        try {
            // If opening throws FileNotFoundException, decoding is skipped and outWidth and
            // outHeight stay 0. Other exceptions propagate to the catch in
            // handleMediaContentChange.
            stream = contentResolver.openInputStream(uri);
            // Decode image size only
            BitmapFactory.decodeStream(stream, null, options);
        } catch (FileNotFoundException e) {

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {

                }
            }
        }

        Point size = new Point();
        size.x = options.outWidth;
        size.y = options.outHeight;
        return size;
    }

    private boolean hasListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // True only when the set exists and holds at least one listener; stopWatch relies on it to
        // decide teardown.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6916169) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6916169)).booleanValue() : listenerList != null && !listenerList.isEmpty();
    }


}
