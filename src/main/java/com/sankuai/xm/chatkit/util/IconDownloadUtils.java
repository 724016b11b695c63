/*
 * Shows an icon from a URL in a view and keeps the downloaded file under the app cache directory,
 * named by a hash of the URL. showIcoImageView looks for that file; if it exists it decodes it
 * with fetchIcoBitmap and posts the bitmap to the UI thread, otherwise an IO-thread task calls
 * downloadIconFile, decodes the result and posts it the same way. downloadIconFile writes to a
 * temporary file beside the target and renames it into place, so the cache file appears only after
 * the read loop has finished. Every method first offers the call to PatchProxy, which may run a
 * replacement from changeQuickRedirect instead of the body.
 */
package com.sankuai.xm.chatkit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IconDownloadUtils {
    /**
     * Passed to every PatchProxy check in this class, which uses it to decide whether a call is
     * redirected away from the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public IconDownloadUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1023f489e7635e5b786297094a89c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1023f489e7635e5b786297094a89c4", new Class[0], Void.TYPE);
        }
    }
    /**
     * Returns at once; in both branches the image is set later by a task posted to the UI thread.
     * Only an ImageView receives the bitmap, and any other View is left as it is. context must be
     * non-null because its cache directory is read directly.
     */
    public static void showIcoImageView(final Context context, final View view, final String url) {
        if (PatchProxy.isSupport(new Object[]{context, view, url}, null, changeQuickRedirect, true, "e5348c53547b21c36ee7ec98cf65e777", 4611686018427387904L, new Class[]{Context.class, View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, view, url}, null, changeQuickRedirect, true, "e5348c53547b21c36ee7ec98cf65e777", new Class[]{Context.class, View.class, String.class}, Void.TYPE);
            return;
        }

        // The file name comes from url alone, so repeated calls for one url reach the same path,
        // and every call after the first successful download skips the network.
        final String fileName = HashUtils.MD5(url);
        final String savePath =  context.getCacheDir().getAbsolutePath() + File.separator + fileName;
        File iconFile = new File(savePath);
        // A file already at savePath is treated as a complete icon, since downloadIconFile moves
        // its temp file here only after the body is written; no age or size check is made.
        if (iconFile.exists()) {//本地存在
            // The cached file is decoded on the caller's thread, not in the IO pool; only
            // setImageBitmap is moved to the UI thread.
            final Bitmap bitmap = fetchIcoBitmap(savePath);
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                // Each anonymous Runnable has its own changeQuickRedirect, so its run() can be
                // redirected separately from the enclosing method.
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f9f9da8885de3cff2d4c91da9021d4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f9f9da8885de3cff2d4c91da9021d4c", new Class[0], Void.TYPE);
                        return;
                    }
                    // A null bitmap from a missing or undecodable file is still passed in, which
                    // clears the ImageView's image.
                    if (view instanceof ImageView) {
                        ImageView imgeViewBitmap = (ImageView) view;
                        imgeViewBitmap.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            // Network and disk work run on the IO thread; the view is touched only from the
            // UI-thread task posted at the end.
            ThreadPoolScheduler.getInstance().runOnIOThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d82632f232efe4b6859460175214c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d82632f232efe4b6859460175214c7", new Class[0], Void.TYPE);
                        return;
                    }
                    IconDownloadUtils.downloadIconFile(url,savePath);
                    // If the download left no file at savePath, fetchIcoBitmap reports the
                    // FileNotFoundException and returns null, and the ImageView is then given
                    // null.
                    final Bitmap bitmap = fetchIcoBitmap(savePath);
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e89b8f7bf43cfea3cae63bc5fa67109d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e89b8f7bf43cfea3cae63bc5fa67109d", new Class[0], Void.TYPE);
                                return;
                            }
                            if (view instanceof ImageView) {
                                ImageView imgeViewBitmap = (ImageView) view;
                                imgeViewBitmap.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * Fetches urlString with a GET and stores the body at savePath. Failures are logged, reported
     * and swallowed, so nothing is thrown to the caller, which must check the file.
     */
    private static void downloadIconFile(String urlString, String savePath) {
        if(PatchProxy.isSupport(new Object[]{urlString,savePath}, null , changeQuickRedirect, true, "9cef9c60f2bd707118afb6a31672e8d3", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{urlString, savePath}, null , changeQuickRedirect, true, "9cef9c60f2bd707118afb6a31672e8d3", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        HttpURLConnection httpConn = null;
        FileOutputStream out = null;
        File tmpFile = null;
        // Created before the try so it covers the whole request; endTraffic is reached only on the
        // success path.
        TrafficStatisticsContext.TrafficStatistics stats = TrafficStatisticsContext.TrafficStatistics.create();
        try {
                URL url = new URL(urlString);
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Content-Type", "application/octet-stream");
                httpConn.setRequestMethod("GET");
                // Both timeouts are 30,000 ms (30 s); an expiry throws inside the try and ends in
                // the catch below.
                httpConn.setConnectTimeout(30000);
                httpConn.setReadTimeout(30000);

                // catch stats
                stats.setURL(httpConn.getURL()).setRequestHeader(httpConn.getRequestProperties());

                File file = new File(savePath);
                // The body goes to a separate temporary file, moved to savePath only when complete.
                tmpFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
                out = new FileOutputStream(tmpFile);
                // getInputStream sends the request; a connection failure or an HTTP status of 400
                // or above throws here, before any byte reaches the temp file.
                bis = new BufferedInputStream(httpConn.getInputStream());
                bos = new BufferedOutputStream(out);

                byte[] buffer = new byte[1024];
                int len = -1;
                // Running byte count for the stats, e.g. a 2500-byte body read as 1024 + 1024 +
                // 452 gives 2500, later cast to long.
                double loadedBytes = 0;
                // read returns -1 at end of stream and, with a non-empty buffer, never 0, so the >
                // 0 test stops exactly at the end.
                while ((len = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                    loadedBytes += len;
                }
                // Pushes buffered bytes to the file and closes it, then moves it into place before
                // stats are recorded.
                bos.flush();
                bos.close();
                // Once this move succeeds the temp path no longer exists, which keeps the finally
                // block from deleting the finished icon.
                tmpFile.renameTo(file);

                // catch stats
                stats.setConnectType(102)
                        .setResponseHeader(httpConn.getHeaderFields())
                        .setResponseBodyLength((long) loadedBytes)
                        .endTraffic();

        } catch (Exception e) {
            // Only e.toString() reaches the log; the exception object itself goes to reportDaily.
            UILog.e(e.toString());
            ExceptionStatisticsContext.reportDaily("chatkit","IconDownloadUtils::downloadIconFile",e);
        } finally {
            // On the failure path these are the only closes; on success bos.close() has already
            // closed bos and the underlying out.
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(bos);
            IOUtils.closeQuietly(out);
            // Removes a partial download left by an exception; after a successful rename exists()
            // is false and nothing is deleted.
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
    /**
     * Decodes the file at savePath into a Bitmap, returning null when the file is missing or
     * BitmapFactory cannot decode it. Only FileNotFoundException is caught and reported; any other
     * exception reaches the caller.
     */
    private static Bitmap fetchIcoBitmap(final String savePath) {
        if (PatchProxy.isSupport(new Object[]{savePath}, null, changeQuickRedirect, true, "8c3d48817f53508c7ce1a0fddc75e77c", 4611686018427387904L, new Class[]{String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{ savePath },null, changeQuickRedirect, true, "8c3d48817f53508c7ce1a0fddc75e77c", new Class[]{String.class}, Bitmap.class);
        }
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            File file = new File(savePath);
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            ExceptionStatisticsContext.reportDaily("chatkit","IconDownloadUtils::fetchIcoBitmap",e);
            } finally {
            IOUtils.closeQuietly(in);
        }
        return bitmap;
    }
}
