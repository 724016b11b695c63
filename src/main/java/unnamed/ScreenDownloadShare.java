/*
 * Saves a shared image to device storage after a storage-write permission check. The outcome is
 * reported through the OnShareListener, a response object, a toast and statistics events. a()
 * looks up the response and checks its inputs, then asks the privacy guard for permission;
 * checkPermissionAndSave either starts the save or shows a permission dialog whose choice decides
 * again. startSave queues prepareSave on DOWNLOAD_EXECUTOR, which writes the image and posts
 * onSaveResult to SERIAL_EXECUTOR to notify and report. The response field is instance state that
 * each a() call overwrites and every later step reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.PermissionDialogFragment;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// 截图下载
public class ScreenDownloadShare extends ShareBaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Background pool that runs prepareSave, keeping the image write off the thread that started
     * the share.
     */
    public static final ExecutorService DOWNLOAD_EXECUTOR;

    /**
     * Receives each save result from the download pool and runs onSaveResult, so the listener,
     * response and toast calls happen outside the worker that wrote the image.
     */
    public static final ExecutorUtils.ResultExecutor SERIAL_EXECUTOR;

    /**
     * Set at the start of every a() call and read later by callbacks on other threads, so
     * overlapping shares on one handler report through whichever response was stored last.
     */
    public g29 response;

    static {
        com.meituan.android.paladin.a.c(-1265296468661876697L);
        DOWNLOAD_EXECUTOR = Jarvis.newCachedThreadPool("share-screen-download");
        SERIAL_EXECUTOR = new ExecutorUtils.ResultExecutor();
    }

    @Override
    public void a(final Context context, final IShareBase.ShareType type, final ShareBaseBean shareBaseBean,
                  final OnShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{context, type, shareBaseBean, shareListener}, this, changeQuickRedirect, 12239735)) {
            PatchProxy.accessDispatch(new Object[]{context, type, shareBaseBean, shareListener}, this, changeQuickRedirect, 12239735);
            return;
        }
        response = (g29) ShareResponseManager.getInstance().getResponse("share_screen_download_response", type, shareBaseBean);
        // A context that is not an Activity, or a null bean, ends in a Data error report and a
        // data error on the response. The listener is not called on this path.
        if (context instanceof Activity && shareBaseBean != null) {
            final Activity activity = (Activity) context;
            IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
            // Without a guard no permission can be requested, so the share fails with
            // FailedApplyPrvicyAPI on both the report and the response.
            if (permissionGuard == null) {
                Constant.ErrorCode code = Constant.ErrorCode.FailedApplyPrvicyAPI;
                ShareReporter.reportShareError(context, type, shareBaseBean, code);
                JsCallbackHelper2.invokeFail(response, code.code, code.message);
            } else {
                // The result callback may arrive later. It captures every share argument and
                // forwards the permission name and grant result to checkPermissionAndSave.
                permissionGuard.requestPermission(activity, "Storage.write", "pt-7abfd4f3cb8dd167", (PermissionResultCallback) (permission, grantResult) ->
                        checkPermissionAndSave(shareBaseBean, context, type, shareListener, activity, permission, grantResult));
            }
        } else {
            ShareReporter.reportShareError(context, type, shareBaseBean, Constant.ErrorCode.Data);
            JsCallbackHelper2.invokeDataError(response);
        }
    }

    private void startSave(final ShareBaseBean shareBaseBean, final Context context, final IShareBase.ShareType type,
                           final OnShareListener shareListener, final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{shareBaseBean, context, type, shareListener, activity}, this, changeQuickRedirect, 4809901)) {
            PatchProxy.accessDispatch(new Object[]{shareBaseBean, context, type, shareListener, activity}, this, changeQuickRedirect, 4809901);
            return;
        }
        // An empty image address starts no download and ends in a Data error to the listener and
        // the JS callback.
        if (!TextUtils.isEmpty(shareBaseBean.D())) {
            // prepareSave runs on the pool thread and reads D() again there.
            DOWNLOAD_EXECUTOR.execute(() -> prepareSave(context, shareBaseBean, type, shareListener));
        } else {
            ShareResultDispatcher.handleShareFailed(type, shareListener, Constant.ErrorCode.Data);
            ShareReporter.reportShareError(context, type, shareBaseBean, Constant.ErrorCode.Data);
            JsCallbackHelper2.invokeDataError(response);
            return;
        }
        // Reached only when a download was queued, so the share is reported before anyone knows
        // whether the save succeeds.
        ShareReporter.reportShare(context, type, shareBaseBean);
    }

    private void checkPermissionAndSave(final ShareBaseBean shareBaseBean, final Context context,
                                        final IShareBase.ShareType type, final OnShareListener shareListener,
                                        final Activity activity, String permission, int grantResult) {
        if (PatchProxy.isSupport(new Object[]{shareBaseBean, context, type, shareListener, activity, permission, new Integer(grantResult)}, this, changeQuickRedirect, 7993219)) {
            PatchProxy.accessDispatch(new Object[]{shareBaseBean, context, type, shareListener, activity, permission, new Integer(grantResult)}, this, changeQuickRedirect, 7993219);
            return;
        }
        // Any positive grant result counts as granted. A result of 0 or below opens the permission
        // dialog, where the user can still switch the permission on.
        if (grantResult > 0) {
            startSave(shareBaseBean, context, type, shareListener, activity);
        } else {
            PermissionDialogFragment.showPermissionDialog(activity.getFragmentManager(),
                    new PermissionDialogFragment.PermissionSwitchCallBack() {
                        @Override
                        public void open() {
                            // Choosing open retries the whole save path, including the empty D()
                            // check in startSave.
                            startSave(shareBaseBean, context, type, shareListener, activity);
                        }

                        @Override
                        public void close() {
                            // The listener failure is skipped when C() returns true, but the
                            // response always gets the FailedApplyPermission error.
                            if (!shareBaseBean.C()) {
                                ShareResultDispatcher.handleShareFailed(type, shareListener, Constant.ErrorCode.FailedApplyPermission);
                            }
                            Constant.ErrorCode code = Constant.ErrorCode.FailedApplyPermission;
                            JsCallbackHelper2.invokeError(response, code.code, code.message);
                        }
                    });
        }
    }

    private void prepareSave(final Context context, final ShareBaseBean shareBaseBean, final IShareBase.ShareType type,
                             final OnShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{context, shareBaseBean, type, shareListener}, this, changeQuickRedirect, 1247918)) {
            PatchProxy.accessDispatch(new Object[]{context, shareBaseBean, type, shareListener}, this, changeQuickRedirect, 1247918);
            return;
        }
        // A blocking write on the download thread; only its boolean result passes to
        // SERIAL_EXECUTOR.
        final boolean saveSucc = BitmapConverter.saveImage(context, shareBaseBean.D());
        SERIAL_EXECUTOR.execute(() -> onSaveResult(saveSucc, type, shareListener, context, shareBaseBean));
    }

    private void onSaveResult(final boolean saveSucc, final IShareBase.ShareType type, final OnShareListener shareListener,
                              final Context context, final ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{new Byte(saveSucc ? (byte) 1 : (byte) 0), type, shareListener, context, shareBaseBean}, this, changeQuickRedirect, 14954398)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(saveSucc ? (byte) 1 : (byte) 0), type, shareListener, context, shareBaseBean}, this, changeQuickRedirect, 14954398);
            return;
        }
        // Success and failure both notify the listener, the response and a toast, then log a save
        // event with the status success or fail.
        if (saveSucc) {
            ShareResultDispatcher.handleShareSuccess(type, shareListener);
            JsCallbackHelper2.invokeComplete(response);
            ActivityLauncher2.showToast(context, "保存成功");
            reportSaveStatus(context, shareBaseBean, "success");
        } else {
            ShareResultDispatcher.handleShareFailed(type, shareListener,
                    Constant.ErrorCode.ErrorFailedSavePoster);
            reportSaveFailure(response, shareBaseBean);
            ActivityLauncher2.showToast(context, "保存失败");
            reportSaveStatus(context, shareBaseBean, "fail");
        }
    }

    private void reportSaveStatus(final Context context, final ShareBaseBean shareBaseBean, final String status) {
        if (PatchProxy.isSupport(new Object[]{context, shareBaseBean, status}, this, changeQuickRedirect, 3092939)) {
            PatchProxy.accessDispatch(new Object[]{context, shareBaseBean, status}, this, changeQuickRedirect, 3092939);
            return;
        }
        // An empty status or an uninitialized Statistics skips the event entirely; both callers
        // pass a fixed, non-empty status.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (!Statistics.isInitialized()) {
            return;
        }

        Map<String, Object> privateKey = new HashMap<>();
        privateKey.put("title", "save");
        privateKey.put("title_name", "保存图片");
        privateKey.put("result", status);
        // With a null bean, every bean-derived field becomes an empty string, so the event keeps
        // the same keys.
        if (shareBaseBean != null) {
            privateKey.put("bg_name", TextUtils.isEmpty(shareBaseBean.e()) ? "" : shareBaseBean.e());
            privateKey.put("bu_name", ShareStatisticsUtils.getChannel(shareBaseBean));
            privateKey.put("cid", ShareStatisticsUtils.getBusinessId(shareBaseBean));
            privateKey.put("type", "图片");
        } else {
            privateKey.put("bg_name", "");
            privateKey.put("bu_name", "");
            privateKey.put("cid", "");
            privateKey.put("type", "");
        }

        privateKey.put("main_title", shareBaseBean != null ? shareBaseBean.i0() : "");
        privateKey.put("sub_title", shareBaseBean != null ? shareBaseBean.i() : "");
        privateKey.put("image_url", shareBaseBean != null ? shareBaseBean.D() : "");
        privateKey.put("wxapp", "");
        privateKey.put("pagenm", SharePageHelper.getPageName());
        // -999 fills fixed or absent values: sort is always -999, and trace falls back to it when
        // no trace object is built.
        privateKey.put("sort", "-999");
        // The share type is fixed to SCREENSHOT_DOWNLOAD for the id, sort type and QR code fields,
        // whatever type a() received.
        privateKey.put("share_id", ShareStatisticsUtils.getShareId(context, IShareBase.ShareType.SCREENSHOT_DOWNLOAD, shareBaseBean));
        privateKey.put("appshare", shareBaseBean != null ? shareBaseBean.d() : "");
        JSONObject eventTrace = ShareStatisticsUtils.getTrace(shareBaseBean);
        privateKey.put("trace", eventTrace != null ? eventTrace : "-999");
        privateKey.put("sort_type", ShareStatisticsUtils.getSortType(shareBaseBean, IShareBase.ShareType.SCREENSHOT_DOWNLOAD));
        privateKey.put("qrcode_url", ShareStatisticsUtils.getQrCodeUrl(shareBaseBean, IShareBase.ShareType.SCREENSHOT_DOWNLOAD));
        ShareReporter.reportEvent(context, "b_e7rrs", "c_sxr976a", privateKey);
    }

    /**
     * Sends the ErrorFailedSavePoster code and message to the response it is given; onSaveResult
     * passes the shared field.
     */
    private void reportSaveFailure(g29 response, ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{response, shareBaseBean}, this, changeQuickRedirect, 12932757)) {
            PatchProxy.accessDispatch(new Object[]{response, shareBaseBean}, this, changeQuickRedirect, 12932757);
            return;
        }

        Constant.ErrorCode code = Constant.ErrorCode.ErrorFailedSavePoster;
        JsCallbackHelper2.invokeFail(response, code.code, code.message);
    }
}
