/*
 * Downloads a promoted deal's image into the app's image directory and then records the deal.
 * startDownload packs the deal into an intent, and onHandleIntent unpacks it on the service's
 * worker thread and calls downloadImage. Being an IntentService, it handles queued requests one
 * after another. downloadImage streams the image to a temporary file, renames it into place and
 * only then saves the deal through AdsStorage with imageName set. Errors are printed and dropped,
 * and the finally block releases streams, the leftover temp file and the connection.
 */
package com.sankuai.merchant.business.main.splash;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.data.PromoteDealInfo;
import com.sankuai.merchant.platform.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdsImgDownloadService extends IntentService {
    // Hot-patch hook; when set, supported methods are redirected to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onHandleIntent ignores any intent whose action differs from this one.
     */
    private static final String ACTION_DOWNLOAD_IMAGE = "sankuai.meituan.merchant.intentservice.action.DOWNLOAD_IMAGE";
    /**
     * The extra key shared by startDownload and onHandleIntent; both must use it for the deal to
     * arrive.
     */
    private static final String DOWNLOAD_KAY = "download_kay";

    public AdsImgDownloadService() {
        super("AdsImgDownloadService");
    }

    /**
     * Starts this service to download the image of the given deal. If
     * the service is already performing a task this action will be queued.
     */
    public static void startDownload(Context context, PromoteDealInfo dealInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, dealInfo}, null, changeQuickRedirect, true, 16480)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, dealInfo}, null, changeQuickRedirect, true, 16480);
            return;
        }
        // Any exception while building or sending the intent is only printed, so callers never see
        // a failure.
        try {
            Intent intent = new Intent(context, AdsImgDownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_IMAGE);
            intent.putExtra(DOWNLOAD_KAY, dealInfo);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 16481)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 16481);
            return;
        }
        // A null intent or a missing or foreign action makes the call a no-op.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_IMAGE.equals(action)) {
                PromoteDealInfo dealInfo = intent.getParcelableExtra(DOWNLOAD_KAY);
                downloadImage(dealInfo);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Appending the
     * separator stops a sibling from matching: for dir "/data/img", the child "/data/img2/a.png"
     * fails against "/data/img/".
     */
    private static boolean isInsideDir(File dir, File child) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return child.getCanonicalPath().startsWith(dirPath);
    }

    private void downloadImage(PromoteDealInfo dealInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dealInfo}, this, changeQuickRedirect, false, 16482)) {
            PatchProxy.accessDispatchVoid(new Object[]{dealInfo}, this, changeQuickRedirect, false, 16482);
            return;
        }
        if (dealInfo == null) {
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection connection = null;
        File tempFile = null;
        try {
            // A null or malformed imgUrl throws here and ends in the catch with nothing written.
            URL url = new URL(dealInfo.getImgUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            File file = StorageUtils.getImageDir(this);
            // With no image directory nothing is saved; the finally block still disconnects.
            if (file != null) {
                Uri uri = Uri.parse(dealInfo.getImgUrl());
                // Uri drops the query, so ".../ads/banner.png?v=1" gives "banner.png". A URL with
                // no path yields null, and new File then throws, ending in the catch.
                String imageName = uri.getLastPathSegment();// 图片名称使用图片的地址一部分。
                File imageFile = new File(file, imageName);
                // Rejects names such as ".." that would resolve outside the image directory; the
                // return still runs the finally block.
                if (!isInsideDir(file, imageFile)) {
                    return;
                }
                // The image is first written to a temporary file in the same dir.
                tempFile = new File(file, imageName + ".tmp");
                bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                byte[] bytes = new byte[1024 * 4];
                int bytesRead;
                while ((bytesRead = bufferedInputStream.read(bytes)) != -1) {
                    bufferedOutputStream.write(bytes, 0, bytesRead);
                }
                // Closing here flushes the buffer so the temp file is complete before it is
                // renamed.
                bufferedOutputStream.close();
                // An existing image of the same name is removed first because renameTo may refuse
                // to overwrite it.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                if (!tempFile.renameTo(imageFile)) {
                    throw new IOException("rename failed");
                }
                // Clearing it tells the finally block the temp file is already gone; if any
                // earlier step failed it stays set and the partial file is deleted.
                tempFile = null;
                // The deal is saved only after the image is in place, so at save time imageName
                // points to a finished file.
                AdsStorage.init(this);
                dealInfo.setImageName(imageName);
                AdsStorage.saveAd(dealInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are ignored, since the download has already succeeded or failed by this
            // point.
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
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
