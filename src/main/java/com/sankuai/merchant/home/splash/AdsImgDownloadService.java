/*
 * Downloads a launch-ad image in the background and keeps it in the app's image directory.
 * startDownload packs a LaunchAdsInfo into an intent and starts this service. onStartCommand puts
 * the service in the foreground on API 26 and up, and IntentService then hands each intent, one at
 * a time on its worker thread, to onHandleIntent, which checks the action and calls downloadImage.
 * downloadImage streams the image URL into a temporary file, renames it to the URL's last path
 * segment, and only then calls AdsCacheManager. isInsideDir keeps that target inside the image
 * directory.
 */
package com.sankuai.merchant.home.splash;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.aspectj.ServiceAspect;
import com.sankuai.merchant.home.data.LaunchAdsInfo;
import com.sankuai.merchant.platform.utils.ServiceForegroundHelper;
import com.sankuai.merchant.platform.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AdsImgDownloadService extends IntentService {

    /**
     * Action and extra key shared by startDownload and onHandleIntent; onHandleIntent ignores an
     * intent whose action differs.
     */
    public static final String ACTION_DOWNLOAD_IMAGE = "sankuai.meituan.merchant.intentservice.action.DOWNLOAD_IMAGE";
    public static final String KEY_DOWNLOAD = "download_kay";
    /**
     * Built once in ajc$preClinit from the static initializer, so it is ready before any
     * onStartCommand call uses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Read by every PatchProxy.isSupport check; when it reports a patch for a method,
     * accessDispatch runs that instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdsImgDownloadService() {
        super("AdsImgDownloadService");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d73a3fe93ed3cfe7aa7eb030e1f0d3ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d73a3fe93ed3cfe7aa7eb030e1f0d3ee");
        }
    }

    public static void startDownload(Context context, LaunchAdsInfo parameters) {
        Object[] args = {context, parameters};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f79756020fcb3cc699038c69fa2708d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "f79756020fcb3cc699038c69fa2708d6");
            return;
        }
        try {
            Intent intent = new Intent(context, AdsImgDownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_IMAGE);
            intent.putExtra(KEY_DOWNLOAD, parameters);
            // The service is started through the foreground-compat helper, and onStartCommand
            // answers on API 26 and up by entering the foreground.
            ServiceForegroundHelper.startForegroundServiceCompat(context, intent);
        } catch (Exception e) {
            // A failure to start is reported and swallowed, so the caller carries on without the
            // download.
            ExceptionReporter.getInstance().report(e);
        }
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "530bdc4513a38a8f4de80982cb46556f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "530bdc4513a38a8f4de80982cb46556f");
        } else if (intent != null && ACTION_DOWNLOAD_IMAGE.equals(intent.getAction())) {
            // The extra may be absent and yield null; downloadImage then returns without doing
            // anything.
            downloadImage((LaunchAdsInfo) intent.getParcelableExtra(KEY_DOWNLOAD));
        }
    }

    private void downloadImage(LaunchAdsInfo launchAdsInfo) {
        Object[] args = {launchAdsInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d3f5aa8932862eea8272ac981eaa3a99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d3f5aa8932862eea8272ac981eaa3a99");
            return;
        }
        // The image URL comes from the content, so without it there is nothing to fetch.
        if (launchAdsInfo == null || launchAdsInfo.getContent() == null) {
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        File tempFile = null;
        try {
            String image = launchAdsInfo.getContent().getImage();
            httpURLConnection = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(new URL(image).openConnection());
            httpURLConnection.setDoInput(true);
            // A malformed URL or a failed connect throws into the catch below; finally still
            // disconnects.
            httpURLConnection.connect();
            File imageDir = StorageUtils.getImageDir(this);
            // Returning here skips all file work, and finally only closes the connection.
            if (imageDir == null) {
                return;
            }
            // The file name is the URL's last path segment, e.g. an image URL ending in
            // /ads/splash.png is saved as splash.png in imageDir.
            File file = new File(imageDir, Uri.parse(image).getLastPathSegment());
            if (!isInsideDir(imageDir, file)) {
                return;
            }
            // The image is first written to a temporary file in the same dir.
            tempFile = new File(imageDir, file.getName() + ".tmp");
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Copies in 4096-byte chunks and writes only the count read, since the final chunk is
            // usually shorter.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            // Closed here so buffered bytes reach disk before the rename; the second close in
            // finally is caught and ignored.
            bufferedOutputStream.close();
            // An old copy is replaced only by a complete download.
            if (file.exists()) {
                file.delete();
            }
            // A failed rename throws, so the cache calls below are skipped and finally deletes the
            // temporary file.
            if (!tempFile.renameTo(file)) {
                throw new IOException("rename failed");
            }
            // Null marks a successful rename, so finally deletes the temporary file only when the
            // download or rename did not complete.
            tempFile = null;
            // These run only after the copy reaches end of stream. Any exception above skips them,
            // so the cache never records a partial download. The ad cache is AdsCacheManager: it
            // stores the ad's row, then tells the waiting splash that the ad is ready.
            AdsCacheManager.insertAds(launchAdsInfo);
            AdsCacheManager.getInstance().notifyAds(launchAdsInfo);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (tempFile != null) {
                tempFile.delete();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. Example: dir
     * /data/img and file /data/img/a.png give "/data/img/a.png".startsWith("/data/img/"), which is
     * true.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling from matching: /data/imgs/a.png does not start
        // with "/data/img/".
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * ServiceAspect receives the join point with the boxed flags and startId before anything else
     * runs.
     */
    @Override // android.app.Service
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Object[] args = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9337e7ff0b7fa92d40df27679c028c27", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "9337e7ff0b7fa92d40df27679c028c27")).intValue();
        }
        ServiceAspect.getInstance().onStartCommand(Factory.makeJP(ajc$tjp_0, this, this, new Object[]{intent, Conversions.intObject(flags), Conversions.intObject(startId)}), intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceForegroundHelper.startForegroundKeepAlive(this);
        }
        // The base class queues the intent for onHandleIntent and returns its own restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    static {
        b.a("f0edaa296bc2c19bc24fbfc1e5b1c269");
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AdsImgDownloadService.java", AdsImgDownloadService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartCommand", "com.sankuai.merchant.home.splash.AdsImgDownloadService", "android.content.Intent:int:int", "intent:flags:startId", "", "int"), 119);
    }
}
