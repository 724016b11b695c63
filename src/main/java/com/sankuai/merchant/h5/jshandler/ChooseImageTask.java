/*
 * Runs in the background to turn a list of picked image Uris into TTImageInfo entries on the
 * TTChooseImage given to the constructor, then passes the returned object to the delegate's
 * successCallback on the main thread. For each Uri, doInBackground either reads the whole image
 * through openStream and Base64-encodes it into a data URI, or builds a local id, depending on
 * options.returnType. It then reads EXIF through readExifInterface to fill in orientation degrees
 * and coordinates. Memory snapshots and the Base64 length are written into static fields of
 * MerchantChooserImageJsHandler around each conversion, and failures are reported through
 * result.errorMsg instead of being thrown.
 */
package com.sankuai.merchant.h5.jshandler;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.utils.LocalIdUtils;
import com.dianping.titansmodel.TTChooseImage;
import com.dianping.titansmodel.TTImageInfo;
import com.dianping.titansmodel.apimodel.ChooseImageTitans;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import unnamed.UriPathUtils;
import com.sankuai.titans.result.util.ContentResolverProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentResolverWrapper;
import unnamed.LogUtils8;
import unnamed.MonitoredUrlConnections;

public class ChooseImageTask extends AsyncTask<ChooseImageTask.ChooseImageParams, Void, TTChooseImage> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5272550886537825267L);
    }

    /**
     * Supplies the Context for streams and EXIF reads, and receives the final callback.
     */
    public IJSHandlerDelegate<TTChooseImage> delegate;
    /**
     * Filled in place and returned on every path of doInBackground, so values the caller set
     * beforehand stay unless they are overwritten here.
     */
    public TTChooseImage result;
    /**
     * Passed to Privacy.createContentResolver and UriPathUtils when EXIF is read.
     */
    public String bizName;

    public ChooseImageTask(IJSHandlerDelegate<TTChooseImage> delegate, TTChooseImage result, String bizName) {
        // When PatchProxy reports a replacement for this method id, the call is dispatched there
        // and the body below is skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{delegate, result, bizName}, this, changeQuickRedirect, 14995687)) {
            PatchProxy.accessDispatch(new Object[]{delegate, result, bizName}, this, changeQuickRedirect, 14995687);
        } else {
            this.delegate = delegate;
            this.result = result;
            this.bizName = bizName;
        }
    }

    /**
     * Returns null on IOException, so callers must handle null. From API 24, content Uris are
     * opened as a read-only descriptor, because ExifInterface(FileDescriptor) exists only from
     * that level. Otherwise the Uri is resolved to a filesystem path.
     */
    private ExifInterface readExifInterface(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, 10555234)) {
            return (ExifInterface) PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, 10555234);
        } else {
            ExifInterface exifInterface = null;
            try {
                ContentResolverWrapper contentResolverWrapper = Privacy.createContentResolver(context, bizName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && URLUtil.isContentUrl(uri.toString())) {
                    try (ParcelFileDescriptor pfd = contentResolverWrapper.openFile(uri, "r")) {
                        exifInterface = new ExifInterface(pfd.getFileDescriptor());
                    }
                } else {
                    String realPath = UriPathUtils.getPath(context, uri, bizName);
                    exifInterface = new ExifInterface(realPath);
                }
            } catch (IOException ignore) {
            }

            return exifInterface;
        }
    }

    public static InputStream openStream(Context context, String url, String bizName) {
        if (PatchProxy.isSupport(new Object[]{context, url, bizName}, null, changeQuickRedirect, 7185266)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{context, url, bizName}, null, changeQuickRedirect, 7185266);
        } else {
            InputStream inputStream = null;
            if (URLUtil.isContentUrl(url) || URLUtil.isFileUrl(url)) {
                Uri uri = Uri.parse(url);
                try {
                    inputStream = ContentResolverProvider.getContentResolver(context, bizName)
                            .openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (URLUtil.isNetworkUrl(url)) {
                try {
                    URL u = new URL(url);

                    inputStream = MonitoredUrlConnections.openInputStream(u);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    inputStream = new FileInputStream(new File(url));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return inputStream;
        }
    }

    @Override
    public TTChooseImage doInBackground(ChooseImageParams... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4245316)) {
            return (TTChooseImage) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4245316);
        } else {
            // With no params the result comes back untouched, with no errorMsg set.
            if (params == null || params.length < 1) return result;

            ChooseImageParams p = params[0];
            if (p.uris == null || p.uris.size() <= 0) {
                result.errorMsg = "choose nothing.";
                return result;
            }

            List<TTImageInfo> photoInfos = new ArrayList<>();

            // OutOfMemoryError is an Error, so it needs its own catch. On any throwable photoInfos
            // is never assigned to result, so entries built before the failure are dropped.
            try {   // try-catch OOM
                for (Uri uri : p.uris) {
                    if (uri == null) {
                        continue;
                    }
                    TTImageInfo photoInfo = new TTImageInfo();
                    // These static snapshots are overwritten for each Uri, so after the loop they
                    // describe only the last image converted.
                    MerchantChooserImageJsHandler.memoryInfoForBeforeConvert = MerchantChooserImageJsHandler.getCurrentMemoryInfo();

                    // Base64 is used only when returnType is exactly "base64". Null options or any
                    // other value take the local id path.
                    if (p.options != null && TextUtils.equals("base64", p.options.returnType)) {
                        String imgData = "";
                        InputStream ins = null;
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            ins = openStream(delegate.getContext(), uri.toString(), "PRIVACY_TOKEN_PLACEHOLDER");
                            // With this 10 KB buffer, a 25,000-byte image is read in chunks of
                            // 10240, 10240 and 4520 bytes.
                            byte[] buff = new byte[1024 * 10];
                            int len;
                            while ((len = ins.read(buff)) > 0) {
                                baos.write(buff, 0, len);
                            }
                            // Every 3 input bytes become 4 characters, so 30,000 bytes give 40,000
                            // characters, plus the line breaks that Base64.DEFAULT inserts every
                            // 76 characters.
                            imgData = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                        } catch (Exception e) {
                            if (KNBWebManager.isDebug()) {
                                LogUtils8.debug(e.getMessage());
                            }
                        } finally {
                            if (ins != null) {
                                try {
                                    ins.close();
                                } catch (IOException ignore) {
                                }
                            }
                        }

                        // Any read failure above is swallowed, so the entry still gets this prefix
                        // with whatever imgData holds. The MIME label is fixed whatever the file's
                        // real format.
                        photoInfo.localId = String.format("data:image/jpeg;base64,%s", imgData);
                        // Counts the characters of the encoded text, including the line breaks.
                        MerchantChooserImageJsHandler.base64Size = imgData.length();
                    } else {
                        String localId = new LocalIdUtils.Builder(uri).build();
                        // An empty id skips the Uri, just as a null Uri is skipped, so photoInfos
                        // can be shorter than uris.
                        if (TextUtils.isEmpty(localId)) {
                            continue;
                        }
                        photoInfo.localId = localId;
                    }
                    MerchantChooserImageJsHandler.memoryInfoForAfterConvert = MerchantChooserImageJsHandler.getCurrentMemoryInfo();

                    //Get exif
                    ExifInterface exifInterface = readExifInterface(delegate.getContext(), uri);
                    // EXIF is read for both return types by reopening the source. If it is null,
                    // orientation is 0 and latitude and longitude stay unset.
                    photoInfo.orientation = getOrientationDegrees(exifInterface);
                    float[] latLong = new float[2];
                    // getLatLong fills the array as [latitude, longitude] and returns false when
                    // the GPS tags are absent.
                    if (exifInterface != null && exifInterface.getLatLong(latLong)) {
                        photoInfo.latitude = String.valueOf(latLong[0]);
                        photoInfo.longitude = String.valueOf(latLong[1]);
                    }

                    photoInfos.add(photoInfo);
                }
                // Reached only if every Uri was processed without a throwable.
                result.photoInfos = photoInfos.toArray(new TTImageInfo[photoInfos.size()]);

            } catch (OutOfMemoryError e) {
                result.errorMsg = "oom";
                LogUtils8.debug("chooseImage oom");
            } catch (Throwable e) {
                LogUtils8.debug("chooseImage Throwable");
                if (KNBWebManager.isDebug()) {
                    LogUtils8.logException(e, "chooseImage Throwable");
                }
                // Any other failure, including a RuntimeException from the delegate or the EXIF
                // code, ends up here.
                result.errorMsg = "error";
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(TTChooseImage ttChooseImage) {
        if (PatchProxy.isSupport(new Object[]{ttChooseImage}, this, changeQuickRedirect, 15134726)) {
            PatchProxy.accessDispatch(new Object[]{ttChooseImage}, this, changeQuickRedirect, 15134726);
        } else {
            super.onPostExecute(ttChooseImage);
            // The result is always delivered as a success, even when errorMsg is set, so the JS
            // side has to check errorMsg.
            delegate.successCallback(ttChooseImage);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. For example, tag value 6
     * (ORIENTATION_ROTATE_90) gives 90. Flipped or transposed values, undefined and a missing tag
     * (read as -1) all give 0.
     */
    private int getOrientationDegrees(ExifInterface exifInterface) {
        if (PatchProxy.isSupport(new Object[]{exifInterface}, this, changeQuickRedirect, 16164664)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{exifInterface}, this, changeQuickRedirect, 16164664);
        } else {
            int degree = 0;
            if (exifInterface != null) {
                //获取期望方向属性值，int枚举类型
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
            return degree;
        }
    }

    /**
     * Only the first element of the varargs array passed to doInBackground is used.
     */
    protected static class ChooseImageParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Uri> uris;
        public ChooseImageTitans options;
    }
}
