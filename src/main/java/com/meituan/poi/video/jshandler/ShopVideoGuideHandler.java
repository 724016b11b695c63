/*
 * Fetches a shop's video-guide elements from a merchant endpoint and turns them into step settings
 * before opening the video shooting page. beginShootVideo shows a loading dialog and hands work to
 * VideoUploadManager, which calls queryShopInfo; requestShopInfo sends an async GET whose
 * callbacks are posted to the main looper, and on success parseVideoElements writes the response
 * into the VideoRecordController singleton, builds a sorted step list and jumps to the shooting
 * page. The activity and dialog are held only through weak references across the async hops, and
 * each failure path reports to VideoRecordController.onError, with 1004 for a null activity and
 * 1000 for request or parse failures.
 */
package com.meituan.poi.video.jshandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.RequestUtils;
import unnamed.ScanHelpConfig;
import unnamed.VideoLogger;
import unnamed.VideoPageJumper;
import unnamed.VideoRecordController;

public class ShopVideoGuideHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6304820664706043162L);
    }

    /**
     * 门店详情引导拍视频
     */
    public static void beginShootVideo(final Activity activity, final boolean isFinish) {
        // The boolean is boxed as a Byte, 1 or 0, so it can travel in the Object array given to
        // PatchProxy; when PatchProxy.isSupport returns true for this method id, accessDispatch
        // handles the call and the body below is skipped.
        Object[] objArr = {activity, new Byte(isFinish ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ShopVideoGuideHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9470603)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9470603);
            return;
        }
        // With no activity there is nothing to show a dialog on, so the error is logged and
        // reported and no request is made.
        if (activity == null) {
            VideoLogger.logWarning("ShopInfoHandler", "beginShootVideo but activity is null.");
            VideoRecordController.getInstance().onError(1004, "activity is null");
            return;
        }
        LoadingDialog showDialog = DialogUtils.showLoadingDialog(activity, null);
        // Weak references keep the queued task from holding the activity or dialog alive; if the
        // activity is gone when the task runs, the loading dialog is cancelled and no request is
        // sent.
        final WeakReference<Dialog> weakReference = new WeakReference<>(showDialog);
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        VideoUploadManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                if (weakActivity.get() == null) {
                    if (weakReference.get() != null) {
                        weakReference.get().cancel();
                    }

                    return;
                }
                queryShopInfo(weakActivity.get(), weakReference, isFinish);
            }
        });
    }

    // 解析数据
    private static void parseVideoElements(Activity activity, JSONObject jsonObject, boolean isFinish) {
        // Each missing layer of the response, whether the whole object, data or videoElementList,
        // shows the same error toast, reports code 1000 and returns before any controller state is
        // written.
        Object[] objArr = {activity, jsonObject, new Byte(isFinish ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ShopVideoGuideHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13621388)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13621388);
            return;
        }
        if (jsonObject == null) {
            showRequestErrorToast(activity);
            VideoRecordController.getInstance().onError(1000, "jsonObject is null");
            return;
        }
        JSONObject addressData = jsonObject.optJSONObject("data");
        if (addressData == null) {
            showRequestErrorToast(activity);
            VideoRecordController.getInstance().onError(1000, "addressData is null");
            return;
        }
        JSONArray videoElementArray = addressData.optJSONArray("videoElementList");
        if (videoElementArray == null) {
            showRequestErrorToast(activity);
            VideoRecordController.getInstance().onError(1000, "videoElementList is null");
            return;
        }

        //写入addressType
        String addressType = addressData.optString("addressType", "default");
        VideoRecordController.getInstance().setFilePath(addressType);
        //写入dpShopIdAoi
        String dpShopIdAoi = addressData.optString("dpShopIdAoi", "");
        VideoRecordController.getInstance().setDpShopIdAoi(dpShopIdAoi);
        //写入是否禁止跳过头图检测
        boolean isHeadPicDetectionSkipDisabled = addressData.optBoolean("headPicDetectionSkipDisabled", false);
        VideoRecordController.getInstance().setPaused(isHeadPicDetectionSkipDisabled);
        //写入addressParsePoi
        String addressParsePoi = addressData.optString("addressParsePoi", "");
        VideoRecordController.getInstance().setLastError(addressParsePoi);
        //写入mallShop
        String mallShop = addressData.optString("mallShop", "");
        VideoRecordController.getInstance().setUserId(mallShop);
        //写入是否进行头图检测
        boolean isHeadPicCheck = addressData.optBoolean("isHeadPicCheck", true);
        VideoRecordController.getInstance().setAudioEnabled(isHeadPicCheck);

        int videoElementLength = videoElementArray.length();
        ArrayList<ScanHelpConfig> configs = new ArrayList<>();
        // Null array entries are skipped. An item whose stepNumber is 0, which includes an item
        // with no stepNumber because optInt then returns 0, updates the controller's current step
        // in place and is not added to configs; when stepTitle is absent, the title falls back to
        // the app's guide dialog title string.
        for (int i = 0; i < videoElementLength; i++) {
            JSONObject item = videoElementArray.optJSONObject(i);
            if (item != null) {
                int stepNumber = item.optInt("stepNumber");
                if (stepNumber == 0) {
                    ScanHelpConfig config = VideoRecordController.getInstance().getCurrentStep();
                    config.setTitle(item.optString("stepTitle", activity.getResources().getString(R.string.poi_video_guide_dialog_title)));
                    config.setHint(item.optString("stepAudio", ""));
                    config.setFooter(item.optString("stepSample", ""));
                    config.setIcon(item.optString("stepCode", ""));
                } else {
                    // Every other item becomes a new config keyed by its stepNumber through
                    // setHeight; isForce defaults to true when absent.
                    ScanHelpConfig config = new ScanHelpConfig();
                    config.setHeight(stepNumber);
                    config.setTitle(item.optString("stepTitle", ""));
                    config.setSubtitle(item.optString("stepContent", ""));
                    config.setHint(item.optString("stepAudio", ""));
                    config.setButton(item.optString("stepType", ""));
                    config.setFooter(item.optString("stepSample", ""));
                    config.setEnabled(item.optBoolean("isForce", true));
                    config.setIcon(item.optString("stepCode", ""));
                    config.parseSteps(item.optJSONArray("components"));
                    configs.add(config);
                }
            }
        }

        // Sorts ascending by the value set from stepNumber, so items arriving with steps 3, 1, 2
        // end up ordered 1, 2, 3.
        Collections.sort(configs, new Comparator<ScanHelpConfig>() {
            @Override
            public int compare(ScanHelpConfig o1, ScanHelpConfig o2) {
                return o1.getHeight() - o2.getHeight();
            }
        });

        // After sorting, each config gets its zero-based position through setWidth: in the example
        // above, steps 1, 2 and 3 receive 0, 1 and 2.
        for (int i = 0; i < configs.size(); i++) {
            configs.get(i).setWidth(i);
        }

        VideoRecordController.getInstance().setStepMessages(configs);
        // Jumps only after the step list is stored, so the shooting page sees the new steps; the
        // calling activity is finished afterwards only when the caller asked for it.
        VideoPageJumper.jumpToShootVideo(activity);
        if (isFinish) {
            activity.finish();
        }
    }

    private static void requestShopInfo(final Activity activity, final WeakReference<Dialog> weakReference, final boolean isFinish) {
        Object[] objArr = {activity, weakReference, new Byte(isFinish ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ShopVideoGuideHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3734138)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3734138);
            return;
        }
        // Same null-activity guard and code 1004 as beginShootVideo, since queryShopInfo is public
        // and can be called directly.
        if (activity == null) {
            VideoLogger.logWarning("ShopInfoHandler", "queryShopInfo but activity is null.");
            VideoRecordController.getInstance().onError(1004, "activity is null");
            return;
        }
        // The callbacks may arrive off the main thread, so their results are posted through a
        // main-looper Handler before touching the dialog or activity.
        final Handler handler = new Handler(Looper.getMainLooper());
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        Map<String, String> params = new HashMap<>();
        // dpShopId, address and taskId come from parameters held by the controller; taskId is sent
        // only when non-empty, while the other values are put in as returned.
        params.put("dpShopId", VideoRecordController.getInstance().getParamString("dpShopId"));
        params.put("address", VideoRecordController.getInstance().getParamString("address"));
        params.put("appType", activity.getPackageName());
        params.put("appVersion", AppInfoUtils.getAppVersion(activity));
        String taskId = VideoRecordController.getInstance().getParamString("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }

        // The {clientType} placeholder in the path is replaced with the merchant name from
        // RequestUtils before the GET is sent.
        RequestUtils.requestJsonAsync(activity, "GET", "/poi/merchant/{clientType}/qualification/videoElements/queryV2".replace("{clientType}", RequestUtils.getMerchantName()), params, new RequestUtils.JsonCallback() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response is parsed only if the activity still exists, but the
                        // loading dialog is cancelled in either case once handling ends.
                        if (weakActivity.get() != null) {
                            handleShopInfo(weakActivity.get(), jsonObject, isFinish);
                        }

                        if (weakReference.get() != null) {
                            weakReference.get().cancel();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog is closed first, the toast needs a live activity,
                        // and the 1000 error is reported even if the activity has already gone.
                        if (weakReference.get() != null) {
                            weakReference.get().cancel();
                        }

                        if (weakActivity.get() != null) {
                            showRequestError(weakActivity.get());
                        }

                        VideoRecordController.getInstance().onError(1000, "shop info request fail");
                    }
                });
            }
        });
    }

    // 请求门店信息
    public static void queryShopInfo(Activity activity, WeakReference weakReference, boolean isFinish) {
        requestShopInfo(activity, weakReference, isFinish);
    }

    // 数据详情成功
    public static void handleShopInfo(Activity activity, JSONObject jsonObject, boolean isFinish) {
        parseVideoElements(activity, jsonObject, isFinish);
    }

    /**
     * Public entry point that only delegates to showRequestErrorToast.
     */
    public static void showRequestError(Context context) {
        showRequestErrorToast(context);
    }

    private static void showRequestErrorToast(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ShopVideoGuideHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4188976)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4188976);
            return;
        }
        // The context must be non-null because its resources supply the message; the callers here
        // pass an activity they have already checked.
        ToastUtils.showToast(context, context.getResources().getString(R.string.poi_video_type_request_error));
    }


}
