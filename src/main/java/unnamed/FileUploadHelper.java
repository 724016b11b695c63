/*
 * Uploads an image file and reports the result through UploadCallback. uploadUri turns a Uri into
 * a path with ImageFileUtils.getRealPath. uploadPath fixes the limit argument at 9.
 * uploadCompressed queues the checks, the optional conversion and the MerchantRequest on EXECUTOR.
 * Any callback may be null, and outcomes are then dropped.
 */
package unnamed;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.util.DishImageUploader;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileUploadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One static single-thread executor is shared by all instances, so queued uploads run one
     * after another and a slow conversion delays the rest.
     */
    public static final ExecutorService EXECUTOR;

    public interface UploadCallback {
        void onUploadFailed();

        void onUploadSuccess(@NonNull FileUpload.CommonUploadResponse resp);
    }

    static {
        com.meituan.android.paladin.a.c(-2525102775427258669L);
        EXECUTOR = Executors.newSingleThreadExecutor();
    }

    public void uploadUri(Uri uri, UploadCallback callback) {
        Object[] objArr = {uri, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10945753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10945753);
            return;
        }
        // A null Uri, or no Application to resolve it with, fails at once on the caller's thread
        // without queuing anything.
        if (uri == null) {
            if (callback != null) {
                callback.onUploadFailed();
                return;
            }
            return;
        }
        Application application = AppEnvironment2.getApplication();
        if (application == null) {
            if (callback != null) {
                callback.onUploadFailed();
            }
        } else {
            // The resolved path is not checked here; an empty result fails later on the executor
            // thread.
            uploadPath(ImageFileUtils.getRealPath(application, uri), callback);
        }
    }

    public void uploadPath(String str, UploadCallback callback) {
        Object[] objArr = {str, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6057258)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6057258);
        } else {
            // 9 is forwarded as i and reaches ImageFileUtils.convertImageWithLimit only for files
            // above the size threshold.
            uploadCompressed(str, callback, 9);
        }
    }

    public void uploadCompressed(final String str, final UploadCallback callback, final int i) {
        Object[] objArr = {str, callback, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3056609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3056609);
        } else {
            // submit returns at once, so every check below and its onUploadFailed run on
            // EXECUTOR's thread, not the caller's.
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(str)) {
                        UploadCallback cb = callback;
                        if (cb != null) {
                            cb.onUploadFailed();
                        }
                        return;
                    }
                    File file = new File(str);
                    // A path to a missing file fails the same way as an empty one.
                    if (!file.exists()) {
                        UploadCallback cb2 = callback;
                        if (cb2 != null) {
                            cb2.onUploadFailed();
                        }
                        return;
                    }
                    String path = str;
                    // Files above 10 MB are compressed before upload
                    if (file.length() > 10485760) {
                        // 10485760 = 10 × 1024 × 1024. A 12,000,000-byte file is converted, while
                        // one of exactly 10,485,760 bytes goes up as is because the test is
                        // strictly greater.
                        path = ImageFileUtils.convertImageWithLimit(str, i);
                    }
                    // An empty conversion result counts as failure; the original file is not sent
                    // in its place.
                    if (TextUtils.isEmpty(path)) {
                        UploadCallback cb3 = callback;
                        if (cb3 != null) {
                            cb3.onUploadFailed();
                        }
                        return;
                    }
                    (((MerchantRequest) new MerchantRequest<>(this).q(DishImageUploader.uploadCommonPicture(path)).n(new SuccessCallback2<FileUpload.CommonUploadResponse>() {
                        // Passes the server's CommonUploadResponse to onUploadSuccess.
                        @Override
                        public void onSuccess(@NonNull FileUpload.CommonUploadResponse fileUpload$CommonUploadResponse) {
                            UploadCallback cb = callback;
                            if (cb != null) {
                                cb.onUploadSuccess(fileUpload$CommonUploadResponse);
                            }
                        }
                    })).k(new CompletionListener() {
                        // Reports onUploadFailed whenever the request calls onComplete, without
                        // any response or error detail.
                        @Override
                        public void onComplete() {
                            UploadCallback cb = callback;
                            if (cb != null) {
                                cb.onUploadFailed();
                            }
                        }
                    })).r();
                }
            });
        }
    }
}
