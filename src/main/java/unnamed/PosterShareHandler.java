/*
 * Shares a poster by saving an image to local storage: either the bean's image URL as given, or a
 * poster drawn from the bean's config. share checks for an Activity and a bean, then asks the
 * privacy guard for storage write permission. On grant, or after the user agrees in a dialog, it
 * calls savePoster. savePoster either saves directly or loads the poster and hands drawing and
 * saving to shareGeneratedPoster. Outcomes go to the OnShareListener, to JS callbacks through the
 * response field, to toasts, and to statistics via reportResult.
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
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.PermissionDialogFragment;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PosterShareHandler extends ShareBaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片分享
     */
    public PosterShareResponse response;

    static {
        com.meituan.android.paladin.a.c(4034060669568336816L);
    }

    @Override
    public void share(Context context, final IShareBase.ShareType type, final ShareBaseBean bean, final OnShareListener listener) {
        Object[] objArr = {context, type, bean, listener};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        // When the patch proxy supports this method, the call is dispatched to it and the body
        // below is skipped; every method here starts the same way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15289318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15289318);
            return;
        }
        // 获取调用方的response对象
        response = (PosterShareResponse) ShareResponseManager.getInstance().getResponse("share_poster_response", type, bean);
        // The response field was just replaced, and all later callbacks read it, so they answer
        // whichever response the latest share stored. Only an Activity context with a non-null
        // bean goes on, since the permission request and the dialog both use the Activity.
        if (context instanceof Activity && bean != null) {
            final Activity activity = (Activity) context;
            // 先申请读写权限，如果获得权限则保存图片
            IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
            // Without a guard the share ends here: the error is reported and the JS side is told
            // it failed, but the listener is not called.
            if (permissionGuard == null) {
                // 如果获取不到隐私API
                Constant.ErrorCode error = Constant.ErrorCode.FailedApplyPrvicyAPI;
                ShareReporter.reportShareError(context, type, bean, error);
                JsCallbackHelper.invokeFail(response, error.code, error.message);
                return;
            }
            // The callback forwards the permission name and state, together with the captured
            // share arguments, to requestSavePermission.
            permissionGuard.requestPermission(activity, "Storage.write", "YOUR_PRIVACY_TOKEN", (PermissionCallback) (permission, state) -> requestSavePermission(bean, context, type, listener, activity, permission, state));
        } else {
            // A non-Activity context or a null bean ends as a data error, both in the report and
            // on the JS side.
            Constant.ErrorCode error = Constant.ErrorCode.Data;
            ShareReporter.reportShareError(context, type, bean, error);
            JsCallbackHelper.invokeDataError(response);
        }
    }

    private void requestSavePermission(ShareBaseBean bean, Context context, IShareBase.ShareType type, OnShareListener listener, Activity activity, String permission, int state) {
        Object[] objArr = {bean, context, type, listener, activity, permission, Integer.valueOf(state)};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2613922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2613922);
            return;
        }
        // Any positive state counts as granted; zero or a negative state opens the permission
        // dialog instead.
        if (state > 0) {
            savePoster(bean, context, type, listener, activity);
        } else {
            // 请求权限,如果不同意退出分享
            PermissionDialogFragment.showPermissionDialog(activity.getFragmentManager(), new PermissionDialogFragment.PermissionSwitchCallBack() {
                @Override
                public void open() {
                    savePoster(bean, context, type, listener, activity);
                }

                @Override
                public void close() {
                    // The listener hears of this failure only for drawn posters, while the JS side
                    // receives the permission error in both cases.
                    if (!bean.isSaveToLocal()) {
                        ShareResultDispatcher.handleShareFailed(type, listener, Constant.ErrorCode.FailedApplyPermission);
                    }
                    Constant.ErrorCode error = Constant.ErrorCode.FailedApplyPermission;
                    JsCallbackHelper.invokeError(response, error.code, error.message);
                }
            });
        }
    }

    // 开始保存图片(直接保存图片,或者绘制海报后保存)
    private void savePoster(ShareBaseBean shareBaseBean, Context context, IShareBase.ShareType type, OnShareListener listener, Activity activity) {
        Object[] objArr = {shareBaseBean, context, type, listener, activity};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10175270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10175270);
            return;
        }
        // Direct saves write the image at getImageUrl. Success and failure each notify the
        // listener, the JS side, a toast and reportResult.
        if (shareBaseBean.isSaveToLocal()) {
            // 如果直接保存图片至本地
            boolean result = BitmapConverter.saveImage(context, shareBaseBean.getImageUrl());
            if (result) {
                ShareResultDispatcher.handleShareSuccess(type, listener);
                JsCallbackHelper.invokeComplete(response);
                ActivityLauncher.showToast(context, "保存成功");
                reportResult(context, shareBaseBean, "success");
            } else {
                ShareResultDispatcher.handleShareFailed(type, listener, Constant.ErrorCode.ErrorFailedSavePoster);
                reportSaveFailure(response, shareBaseBean);
                ActivityLauncher.showToast(context, "保存失败");
                reportResult(context, shareBaseBean, "fail");
            }

        } else {
            // 绘图后保存
            if (shareBaseBean.getPosterConfig() == null) {
                // A missing config is filled in first so createPosterConfig has one to work from.
                // A null result from createPosterConfig ends the method before reportShare.
                shareBaseBean.setPosterConfig(new PosterConfig());
            }
            PosterConfig posterConfig = PosterBuilder.createPosterConfig(shareBaseBean);
            if (posterConfig == null) {
                return;
            }
            // Drawing and saving run in the callback passed to PosterLoader.load, not here.
            PosterLoader.load(context, shareBaseBean, () -> shareGeneratedPoster(context, posterConfig, shareBaseBean, type, activity, listener));
        }
        // Reached by the direct-save branch, and by the drawing branch once load has been called.
        ShareReporter.reportShare(context, type, shareBaseBean);
    }

    // 保存绘制好的海报图片
    private void shareGeneratedPoster(Context context, PosterConfig posterConfig, ShareBaseBean shareBaseBean, IShareBase.ShareType type, Activity activity, OnShareListener listener) {
        Object[] objArr = {context, posterConfig, shareBaseBean, type, activity, listener};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2951382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2951382);
            return;
        }
        // The poster is prepared, drawn, and then given the share info for the bean's URL and
        // share id. The builder's bitmap is saved through the activity. Unlike the direct-save
        // path, no toast is shown here.
        PosterBuilder builder = new PosterBuilder();
        builder.prepare(context, posterConfig);
        builder.drawPoster(posterConfig.getPosterBitmap(), posterConfig);
        builder.drawShareInfo(posterConfig, shareBaseBean.getUrl(), IntentFactory.getShareId(context, type, shareBaseBean));
        // 保存合成好的图片
        boolean result = BitmapConverter.saveBitmap(activity, builder.getBitmap());
        if (result) {
            ShareResultDispatcher.handleShareSuccess(type, listener);
            JsCallbackHelper.invokeComplete(response);
            reportResult(context, shareBaseBean, "success");
        } else {
            ShareResultDispatcher.handleShareFailed(type, listener, Constant.ErrorCode.ErrorFailedSavePoster);
            reportSaveFailure(response, shareBaseBean);
            reportResult(context, shareBaseBean, "fail");
        }
    }

    private void reportSaveFailure(PosterShareResponse exVar, ShareBaseBean shareBaseBean) {
        Object[] objArr = {exVar, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15542790)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15542790);
            return;
        }
        // Always sends the ErrorFailedSavePoster code and message, whichever response is passed
        // in.
        Constant.ErrorCode error = Constant.ErrorCode.ErrorFailedSavePoster;
        JsCallbackHelper.invokeFail(exVar, error.code, error.message);
    }

    /**
     * 上报结果
     */
    private void reportResult(Context context, ShareBaseBean shareBaseBean, String resultContent) {
        Object[] objArr = {context, shareBaseBean, resultContent};
        ChangeQuickRedirect changeQuickRedirect = PosterShareHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15910591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15910591);
            return;
        }
        // Nothing is reported for an empty result, or before Statistics is initialized.
        if (TextUtils.isEmpty(resultContent) || !Statistics.isInitialized()) {
            return;
        }
        // Builds the click-statistics map for one save result, using empty strings or "-999" where
        // a value is absent.
        Map<String, Object> mggData = new HashMap<>();
        mggData.put("title", "poster");
        mggData.put("title_name", "生成图片");
        mggData.put("result", resultContent);

        // With a null bean, every field here that reads the bean directly is sent as an empty
        // string.
        if (shareBaseBean != null) {
            mggData.put("bg_name", TextUtils.isEmpty(shareBaseBean.getBgName()) ? "" : shareBaseBean.getBgName());
            mggData.put("bu_name", IntentFactory.getBuName(shareBaseBean));
            mggData.put("cid", IntentFactory.getCid(shareBaseBean));
            mggData.put("type", "图片");
        } else {
            mggData.put("bg_name", "");
            mggData.put("bu_name", "");
            mggData.put("cid", "");
            mggData.put("type", "");
        }

        mggData.put("main_title", shareBaseBean != null ? shareBaseBean.getTitle() : "");
        mggData.put("sub_title", shareBaseBean != null ? shareBaseBean.getSubTitle() : "");
        mggData.put("image_url", shareBaseBean != null ? shareBaseBean.getImageUrl() : "");
        mggData.put("wxapp", "");
        mggData.put("pagenm", SharePageHelper.getPageName());
        mggData.put("sort", "-999");
        // The POSTER type is used for share_id, sort_type and qrcode_url, whatever type the share
        // was started with.
        IShareBase.ShareType type = IShareBase.ShareType.POSTER;
        mggData.put("share_id", IntentFactory.getShareId(context, type, shareBaseBean));
        // 分享方式
        mggData.put("appshare", shareBaseBean != null ? shareBaseBean.getAppShare() : "");
        JSONObject trace = IntentFactory.getTrace(shareBaseBean);
        // A missing trace is sent as the string "-999".
        mggData.put("trace", trace != null ? trace : "-999");
        mggData.put("sort_type", IntentFactory.getSortType(shareBaseBean, type));
        mggData.put("qrcode_url", IntentFactory.getQrCodeUrl(shareBaseBean, type));
        ShareReporter.reportClick(context, "b_e7rrs", "c_sxr976a", mggData);
    }
}
