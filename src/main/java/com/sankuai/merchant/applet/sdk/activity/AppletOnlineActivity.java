/*
 * Hosts an applet page in Weex that is rendered from a local file, and in audit mode adds a
 * floating menu for reviewers to approve, reject or refresh it. onCreate sets up the menu and
 * starts AppletLoadingView. Its callback stores the applet info and page URI, then calls loadPage,
 * which runs the parent's loadPage and then loadAppletFromLocal. That method keeps one
 * AppletInstance in mInstance, rebuilds it on request, and renders the file on the UI thread.
 * Audit actions go from the menu through showEditDialog to requestCheckStatu, which posts the new
 * status and finishes the activity once the request succeeds.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.api.AppletApi;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.core.AppletInstance;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogReporter;
import com.sankuai.merchant.applet.sdk.view.FloatLayout;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.b;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.f;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppletOnlineActivity extends AppletRenderActivity {
    /**
     * Passed to the PatchProxy check at the top of each method of this class: when isSupport
     * reports a dispatch, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8371c94e4d8b7bc50482400b3ceb260c", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8371c94e4d8b7bc50482400b3ceb260c");

            return;
        }
        super.onCreate(savedInstanceState);
        initCheck();
        // The page URI is only assigned in onResult, so rendering waits for this callback.
        new AppletLoadingView(this).load(appletKey, jumpUrl, appletTitle, appletIcon, taskId, ssoId, new AppletLoadingView.LoadCallback() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void onResult(String appletKey, String appletIndex) {
                if(PatchProxy.isSupport(new Object[]{appletKey, appletIndex}, this, quickRedirect, false, "2bb83ccc9245fec9fd22d7977e55ae41", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{appletKey, appletIndex}, this, quickRedirect, false, "2bb83ccc9245fec9fd22d7977e55ae41");

                    return;
                }
                // 异步，页面可能已经销毁了
                if (isFinishing()) {
                    return;
                }
                // 获取小程序
                appletInfo = AppletCache.getAppletInfo(appletKey);
                mUri = Uri.parse(appletIndex);
                mOldUri = mUri;
                // First load: reload=false keeps any existing instance, showLoading=true, and the
                // launch intent is passed on to renderLocalPage.
                loadPage(false, true, getIntent());
            }
        });
    }

    /**
     * Ensures mInstance exists, then renders on the UI thread. With reRender true the current
     * instance is destroyed and replaced; with false an existing one is reused. It returns without
     * rendering when the mContainer field is null, which is separate from the local
     * RenderContainer built below.
     */
    private void loadAppletFromLocal(boolean reRender, boolean showLoading, Intent intent) {

        if(PatchProxy.isSupport(new Object[]{reRender?(byte)1:(byte)0, showLoading?(byte)1:(byte)0, intent}, this, changeQuickRedirect, false, "2596f7db323f085bf7c543fd10328b76", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{reRender?(byte)1:(byte)0, showLoading?(byte)1:(byte)0, intent}, this, changeQuickRedirect, false, "2596f7db323f085bf7c543fd10328b76");

            return;
        }
        // WEEX如果要重新加载的话，需要先destroy之前的
        if (reRender && mInstance != null) {
            mInstance.J();
            mInstance = null;
        }
        if (mInstance == null) {
            // A new instance is bound to a fresh RenderContainer, and this activity is registered
            // with it through the b and f.a casts.
            RenderContainer container = new RenderContainer(this);
            mInstance = new AppletInstance(this, appletKey, appletRootPath);
            mInstance.a(container);
            mInstance.a((b) this);
            mInstance.a((f.a) this);
            mInstance.a(true);
        }
        if (mContainer == null) {
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void run() {


                if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b030870f16bdb974e47f813d24eb2dee", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b030870f16bdb974e47f813d24eb2dee");

                    return;
                }
                // 设置配置信息
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                // The current page URL goes to renderLocalPage inside mConfigMap; a refresh
                // overwrites the previous value.
                mConfigMap.put("appletUrl", mUri.toString());

                // 打开本地的weex页面
                String filePath = "file".equals(mUri.getScheme()) ? assembleFilePath(mUri) : mUri.toString();
                // A missing file only shows a toast; nothing is rendered and no log is recorded.
                if (!new File(filePath).exists()) {
                    ToastUtil.show("本地没有对应页面");
                } else {
                    AppletLogReporter.getInstance().record(appletKey);
                    mInstance.renderLocalPage(filePath, mConfigMap, WXRenderStrategy.APPEND_ASYNC, showLoading, intent);
                }
            }
        });
    }

    // 拼接本地路径
    private String assembleFilePath(Uri uri) {
        if(PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "c626da99e65bf5ac79588774284f7014", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "c626da99e65bf5ac79588774284f7014");
        }else{
            if (uri != null && uri.getPath() != null) {
                return uri.getPath().replaceFirst("/", "");
            }
            return "";
        }
    }

    /**
     * 初始化审核悬浮icon
     */
    private void initCheck(){

        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bddd06a47e5fa7c11c419d87e704aee1", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bddd06a47e5fa7c11c419d87e704aee1");

            return;
        }
        floatIcon = (FloatLayout) findViewById(R.id.view_float_icon);
        if(AppletConfig.isAuditMode()){
            floatIcon.setVisibility(View.VISIBLE);
            // Menu positions map to the which values below: 0 UI audit tool, 1 content audit tool,
            // 2 reject, 3 approve, 4 refresh.
            floatIcon.setItemData(new ArrayList<>(Arrays.asList("UI审核工具", "内容审核工具", "审核驳回", "审核通过", "刷新")));

            floatIcon.setListener(new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, "65d41085fbb8f984fac0cbcd115537af", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{dialog, which}, this, quickRedirect, false, "65d41085fbb8f984fac0cbcd115537af");

                        return;
                    }
                    // Positions 0 and 1 reach the last branch and only show a not-yet-available
                    // toast. The approve item at position 3 sends status 4, while reject goes
                    // through the dialog, which sends status 3.
                    if(which == 2){
                        showEditDialog();
                    }else if (which == 3){
                        requestCheckStatu(4, "");
                    } else if (which == 4) {
                        // Refresh passes reload=true, so loadAppletFromLocal destroys and rebuilds
                        // the instance, renders with showLoading false, and passes a null intent
                        // to renderLocalPage.
                        loadPage(true, false, null);
                    } else{
                        ToastUtil.show("暂未开放");
                    }
                }
            });
        }
    }

    /**
     * 显示驳回编辑框
     */
    private void showEditDialog(){

        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ac4d96cd0aa24dee1bb5d4cc3ab1309", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ac4d96cd0aa24dee1bb5d4cc3ab1309");

            return;
        }
        EditDialog dialog = (EditDialog) new EditDialog.Builder().setHint("请填写驳回理由...").setTitle("审核驳回").addButton("提交", 1, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void onButtonClick(BaseDialog dialog) {
                submitReason((EditDialog) dialog);
            }

            void submitReason(EditDialog dialog) {
                if(PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "b255f128cc66d1f0f2f6685b39f13e44", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "b255f128cc66d1f0f2f6685b39f13e44");

                    return;
                }
                // An empty reason shows a toast and opens a new reject dialog by calling
                // showEditDialog again. The text is not trimmed, so a reason of only spaces is
                // sent as is with status 3.
                if(TextUtils.isEmpty(dialog.getEditText().getText().toString())){
                    ToastUtil.show("请填写理由");
                    showEditDialog();
                }else{
                    requestCheckStatu(3, dialog.getEditText().getText().toString());
                }
            }
        }).build();

        dialog.show(this);
    }

    /**
     * 修改小程序审核状态
     * @param status
     * @param rejectReason
     */
    private void requestCheckStatu(final int status, String rejectReason){

        if(PatchProxy.isSupport(new Object[]{status, rejectReason}, this, changeQuickRedirect, false, "e924d3ebafe81d07093a60a976530f77", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{status, rejectReason}, this, changeQuickRedirect, false, "e924d3ebafe81d07093a60a976530f77");

            return;
        }
        // Both taskId and ssoId must be non-empty; if either is empty the empty branch runs, so no
        // request is sent and no toast is shown.
        if(TextUtils.isEmpty(taskId) || TextUtils.isEmpty(ssoId)){
        }else{
            // action carries the status argument, 3 for reject and 4 for approve from the callers
            // above; rejectReason is empty on approval.
            Map<String, Object> map = new HashMap<>();
            map.put("taskId", taskId);
            map.put("ssoId", ssoId);
            map.put("action", status);
            map.put("rejectReason", rejectReason);
            map.put("platformid",AppletConfig.platformId);
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<String>(this)
                    .setApi(AppletApi.getService().updateAuditStatus(map))
                    .setSuccessListener(new SuccessListener<String>() {
                        public static ChangeQuickRedirect quickRedirect;
                        @Override
                        public void onSuccess(@NonNull String result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(@NonNull String result) {
                            if(PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "c74f22c0de7d964ab320033fcd9d5e86", 4611686018427387904L)){
                                PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "c74f22c0de7d964ab320033fcd9d5e86");

                                return;
                            }
                            // The response can arrive after the activity has begun finishing; this
                            // check skips the toast and a second finish. Status 3 shows the reject
                            // message, any other status the approve message.
                            if(!isFinishing()){
                                ToastUtil.show(status == 3 ? "审核驳回" : "审核通过");
                                finish();
                            }
                        }
                    })).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect quickRedirect;
                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    if(PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "ba7c4fb28d0df3dea76fe843815b7a7c", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "ba7c4fb28d0df3dea76fe843815b7a7c");

                        return;
                    }
                    // A null error, and any exception below, fall back to the generic network
                    // toast; the activity stays open, so the reviewer can try again.
                    if(error != null){
                        ToastUtil.show(error.getMessage());
                    }else{
                        ToastUtil.show("网络异常");
                    }
                }

                @Override
                public void onException(Throwable throwable) {

                    if(PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "d59f60a693eea092bdbde724dcc72a57", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "d59f60a693eea092bdbde724dcc72a57");

                        return;
                    }
                    ToastUtil.show("网络异常");
                }
            })).send();
        }
    }

    @Override
    public void loadPage(boolean reload, boolean showLoading, Intent intent) {

        // Runs the parent's loadPage first, then renders locally with the same three arguments;
        // both the first load from onResult and the audit refresh come through here.
        if(PatchProxy.isSupport(new Object[]{reload?(byte)1:(byte)0, showLoading?(byte)1:(byte)0, intent}, this, changeQuickRedirect, false, "0b93949ea4512111dcfd4955279c8727", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{reload?(byte)1:(byte)0, showLoading?(byte)1:(byte)0, intent}, this, changeQuickRedirect, false, "0b93949ea4512111dcfd4955279c8727");

            return;
        }
        super.loadPage(reload, showLoading, intent);
        loadAppletFromLocal(reload, showLoading, intent);
    }
}
