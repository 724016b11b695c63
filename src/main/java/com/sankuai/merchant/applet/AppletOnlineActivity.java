/*
 * Hosts an applet page that a Weex-based AppletInstance renders from a local file, and in audit
 * mode adds a floating menu for reviewers. onCreate starts an AppletLoadingView whose navigate
 * callback sets appletInfo, mUri and mOldUri and then calls loadAppletFromLocal for the first
 * render. loadPage and the menu's refresh entry also end in loadAppletFromLocal, which owns the
 * shared mInstance: it builds the instance on demand or rebuilds it on request, then posts the
 * render to the UI thread. The reject and approve entries send the review decision through
 * requestCheckStatu, which closes the activity once the server accepts it.
 */
package com.sankuai.merchant.applet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.api.AppletApi;
import com.sankuai.merchant.applet.util.log.AppletLogger;
import com.sankuai.merchant.applet.view.FloatLayout;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.f;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppletOnlineActivity extends AppletBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletOnlineActivity() {
        // When Robust's PatchProxy reports a patch for this member, the call goes to
        // accessDispatch instead of the original body. Every method in this class, including the
        // anonymous callbacks, opens with the same guard, and when the guard fires the body below
        // it is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "029deb13b2bfbe28e7558b28a2b6fa89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "029deb13b2bfbe28e7558b28a2b6fa89", new Class[0], Void.TYPE);
        }
    }

    private String assembleFilePath(Uri uri) {
        return (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "c13b26c834a5511c1e93fcd2e7286c6e", 4611686018427387904L, new Class[]{Uri.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "c13b26c834a5511c1e93fcd2e7286c6e", new Class[]{Uri.class}, String.class) : (uri == null || uri.getPath() == null) ? "" : uri.getPath().replaceFirst("/", "");
    }

    /**
     * Looks up floatIcon in every case, but only shows it and attaches the menu items and listener
     * when AppletManager.isAuditMode() is true.
     */
    private void initCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a32b1d5255cc665557c16ac869901f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a32b1d5255cc665557c16ac869901f5", new Class[0], Void.TYPE);
            return;
        }
        this.floatIcon = (FloatLayout) findViewById(R.id.view_float_icon);
        if (AppletManager.isAuditMode()) {
            // 0 is View.VISIBLE.
            this.floatIcon.setVisibility(0);
            // The listener below acts on the position in this array: 2 rejects, 3 approves, 4
            // refreshes and 5 opens the authorization page. Positions 0 and 1, the two audit
            // tools, only show a "not yet available" toast.
            this.floatIcon.setItemData(new String[]{"UI审核工具", "内容审核工具", "审核驳回", "审核通过", "刷新", "打开授权页"});
            this.floatIcon.setListener(new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "baec0d338bf18505c362a23bc6b6195f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "baec0d338bf18505c362a23bc6b6195f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // A rejection needs a reason, so it goes through the edit dialog instead of
                    // calling requestCheckStatu directly.
                    if (i == 2) {
                        AppletOnlineActivity.this.showEditDialog();
                        return;
                    }
                    if (i == 3) {
                        // Approval is sent as action 4 with an empty reason. showEditDialog sends
                        // rejection as action 3.
                        AppletOnlineActivity.this.requestCheckStatu(4, "");
                        return;
                    }
                    // Any index except 2 to 5 falls through to the toast. Index 4 skips this block
                    // and reaches the reload after it.
                    if (i != 4) {
                        if (i == 5) {
                            Intent intent = new Intent(AppletOnlineActivity.this, AppletSettingActivity.class);
                            // The settings screen learns which applet to open from appletKey.
                            intent.putExtra("appletKey", AppletOnlineActivity.this.appletKey);
                            AppletOnlineActivity.this.startActivity(intent);
                            return;
                        } else {
                            ToastUtils2.show(AppletOnlineActivity.this, "暂未开放");
                            return;
                        }
                    }
                    // Refresh passes recreate=true, which discards the current instance and
                    // renders mUri again. It also passes firstLoad=false and no intent.
                    AppletOnlineActivity.this.loadAppletFromLocal(true, false, null);
                }
            });
        }
    }

    /**
     * Reuses mInstance unless recreate asks for a new one, so a plain call renders into the
     * existing instance. appletInfo must be non-null whenever a new instance is built, because its
     * app key is read here without a check. mUri must be set before the posted task runs.
     */
    private void loadAppletFromLocal(boolean recreate, boolean firstLoad, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(recreate ? (byte) 1 : (byte) 0), new Byte(firstLoad ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "b9e65ae7ed6cbb8f88d7e85d98bd785e", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(recreate ? (byte) 1 : (byte) 0), new Byte(firstLoad ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "b9e65ae7ed6cbb8f88d7e85d98bd785e", new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The old instance goes through J() and the field is cleared, so the null check below
        // builds a fresh one.
        if (recreate && this.mInstance != null) {
            this.mInstance.J();
            this.mInstance = null;
        }
        if (this.mInstance == null) {
            RenderContainer renderContainer = new RenderContainer(this);
            this.mInstance = new AppletInstance(this, this.appletInfo.getAppKey(), this.appletRootPath);
            // The new instance receives a fresh RenderContainer, and then this activity, cast to
            // com.taobao.weex.b and to f.a, through its a(...) overloads.
            this.mInstance.a(renderContainer);
            this.mInstance.a((com.taobao.weex.b) this);
            this.mInstance.a((f.a) this);
            this.mInstance.a(true);
        }
        // Nothing is rendered while mContainer is null. The instance above is still created, so a
        // later call can render into it.
        if (this.mContainer != null) {
            // runOnUiThread runs the task at once when the caller is already on the UI thread and
            // queues it otherwise, so this method can be called from any thread.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "80471376119a7381ba3d61e9b3e3be59", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "80471376119a7381ba3d61e9b3e3be59", new Class[0], Void.TYPE);
                        return;
                    }
                    Rect rect = new Rect();
                    AppletOnlineActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // The page config gets the full URI as appletUrl, not the resolved file path.
                    AppletOnlineActivity.this.mConfigMap.put("appletUrl", AppletOnlineActivity.this.mUri.toString());
                    // Only file URIs are trimmed by assembleFilePath. For any other scheme the
                    // whole URI string is tested as a file name, so an http URL fails the exists
                    // check below.
                    String assembleFilePath = "file".equals(AppletOnlineActivity.this.mUri.getScheme()) ? AppletOnlineActivity.this.assembleFilePath(AppletOnlineActivity.this.mUri) : AppletOnlineActivity.this.mUri.toString();
                    // If the file is missing, the load ends with a "no local page" toast before
                    // logging or rendering starts.
                    if (!new File(assembleFilePath).exists()) {
                        ToastUtils2.show(AppletOnlineActivity.this, "本地没有对应页面");
                        return;
                    }
                    if (AppletOnlineActivity.this.appletInfo != null) {
                        // The load-start mark is keyed by app key and is taken only when
                        // appletInfo is present, just before the render call.
                        AppletLogger.getInstance().markLoadStart(AppletOnlineActivity.this.appletInfo.getAppKey());
                    }
                    // Renders the file with the shared mConfigMap using the APPEND_ASYNC strategy,
                    // passing firstLoad and intent through unchanged.
                    AppletOnlineActivity.this.mInstance.renderPage(assembleFilePath, AppletOnlineActivity.this.mConfigMap, WXRenderStrategy.APPEND_ASYNC, firstLoad, intent);
                }
            });
        }
    }

    /**
     * Sends an audit decision for the current task. i is the action code (the callers here use 3
     * to reject and 4 to approve), and reason is the rejection text. If taskId or ssoId is empty,
     * the method does nothing and shows no toast.
     */
    private void requestCheckStatu(final int i, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), reason}, this, changeQuickRedirect, false, "039bb1e3a887676d0470b2813c492497", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), reason}, this, changeQuickRedirect, false, "039bb1e3a887676d0470b2813c492497", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(this.taskId) && !TextUtils.isEmpty(this.ssoId)) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("taskId", this.taskId);
            hashMap.put("ssoId", this.ssoId);
            // action is boxed as an Integer while the other three values are strings, all placed
            // in one Object map for updateAuditStatus.
            hashMap.put("action", Integer.valueOf(i));
            hashMap.put("rejectReason", reason);
            new MerchantRequest<>(this).request(AppletApi.getInstance().updateAuditStatus(hashMap)).setSuccessCallback(new MerchantRequest.SuccessCallback<String>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "78840d31217722a98c619d520b8e63b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "78840d31217722a98c619d520b8e63b8", new Class[]{String.class}, Void.TYPE);
                    } else {
                        // The reply can arrive after the activity has started finishing. In that
                        // case no toast is shown and finish is not called again.
                        if (AppletOnlineActivity.this.isFinishing()) {
                            return;
                        }
                        // Action 3 shows the rejected message and any other action shows the
                        // approved message. The activity then closes.
                        ToastUtils2.show(AppletOnlineActivity.this, i == 3 ? "审核驳回" : "审核通过");
                        AppletOnlineActivity.this.finish();
                    }
                }
            }).setErrorCallback(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "76473dacbc71dd0b263f333cda8604da", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "76473dacbc71dd0b263f333cda8604da", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else if (error != null) {
                        ToastUtils2.show(AppletOnlineActivity.this, error.getMessage());
                    } else {
                        ToastUtils2.show(AppletOnlineActivity.this, "网络异常");
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "8d8c924c87f1b10c4c360615e9b0e788", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "8d8c924c87f1b10c4c360615e9b0e788", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        ToastUtils2.show(AppletOnlineActivity.this, "网络异常");
                    }
                }
            }).start();
        }
    }

    /**
     * Asks the reviewer for a rejection reason and submits it as action 3.
     */
    private void showEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b696fbb1c7af7c1eb0dcae6b9b4f4ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b696fbb1c7af7c1eb0dcae6b9b4f4ba", new Class[0], Void.TYPE);
        } else {
            ((EditDialog) new EditDialog.Builder().setHint("请填写驳回理由...").setTitle("审核驳回").addButton("提交", 1, new BaseDialog.OnButtonClickListener<EditDialog>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(EditDialog editDialog) {
                    if (PatchProxy.isSupport(new Object[]{editDialog}, this, patchRedirect, false, "fbb2df3a2b0e211cecbc349fff1aea63", 4611686018427387904L, new Class[]{EditDialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{editDialog}, this, patchRedirect, false, "fbb2df3a2b0e211cecbc349fff1aea63", new Class[]{EditDialog.class}, Void.TYPE);
                        return;
                    }
                    // Empty text shows a "please fill in a reason" toast and opens a new dialog,
                    // so a rejection can't be sent without text. TextUtils.isEmpty does not treat
                    // whitespace-only text as empty, so such text is submitted.
                    if (TextUtils.isEmpty(editDialog.getEditText().getText().toString())) {
                        ToastUtils2.show(AppletOnlineActivity.this, "请填写理由");
                        AppletOnlineActivity.this.showEditDialog();
                    } else {
                        // The entered text is sent as rejectReason together with action 3.
                        AppletOnlineActivity.this.requestCheckStatu(3, editDialog.getEditText().getText().toString());
                    }
                }
            }).build()).show(this);
        }
    }

    /**
     * Runs the base class step first, then renders locally with the same three arguments. This is
     * one of the three entry points into loadAppletFromLocal.
     */
    @Override
    public void loadPage(boolean recreate, boolean firstLoad, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Byte(recreate ? (byte) 1 : (byte) 0), new Byte(firstLoad ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "398d70df7c4908a1b3338812a175d67f", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(recreate ? (byte) 1 : (byte) 0), new Byte(firstLoad ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, "398d70df7c4908a1b3338812a175d67f", new Class[]{Boolean.TYPE, Boolean.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.loadPage(recreate, firstLoad, intent);
            loadAppletFromLocal(recreate, firstLoad, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9d7009c7fedf36ebda7bdf88d436809e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9d7009c7fedf36ebda7bdf88d436809e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The audit menu is set up right after the base setup and before the loading view starts.
        initCheck();
        AppletLoadingView appletLoadingView = new AppletLoadingView(this);
        // The loading view receives the key, jump URL, title, icon, task id and SSO id as they
        // stand in the fields after super.onCreate.
        String key = this.appletKey;
        String url = this.jumpUrl;
        String title = this.appletTitle;
        String icon = this.appletIcon;
        String task = this.taskId;
        String sso = this.ssoId;
        appletLoadingView.load(key, url, title, icon, task, sso, new AppletLoadingView.NavigateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onNavigate(String appKey, String pageUrl) {
                if (PatchProxy.isSupport(new Object[]{appKey, pageUrl}, this, patchRedirect, false, "a39bc51eae1400e3ead0fb3667c821d5", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{appKey, pageUrl}, this, patchRedirect, false, "a39bc51eae1400e3ead0fb3667c821d5", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                // Once the activity is finishing, navigation is ignored and nothing is loaded.
                if (AppletOnlineActivity.this.isFinishing()) {
                    return;
                }
                // appletInfo must be set here, because loadAppletFromLocal reads its app key
                // whenever it builds an instance.
                AppletOnlineActivity.this.appletInfo = AppletManager.getAppletInfo(appKey);
                AppletOnlineActivity.this.mUri = Uri.parse(pageUrl);
                AppletOnlineActivity appletOnlineActivity = AppletOnlineActivity.this;
                // mOldUri starts equal to mUri, so both refer to the first page.
                appletOnlineActivity.mOldUri = appletOnlineActivity.mUri;
                // First render: recreate is false and firstLoad is true, and the activity's own
                // launch intent is passed on to renderPage.
                AppletOnlineActivity.this.loadAppletFromLocal(false, true, AppletOnlineActivity.this.getIntent());
            }
        });
    }
}
