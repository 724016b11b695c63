/*
 * Runs a runtime permission request set up through a Builder and handles the result.
 * requestPermissions creates a PermissionDialogHelper as the rationale handler and starts the
 * request through PermissionUtils. On grant, it closes any open helper or settings dialog and
 * calls the granted callback. On denial with permissions still missing, it may show a
 * PermissionDialog that leads to settings, then calls the denied callback. The requester keeps the
 * current helper and dialog, so a repeat call made while either is showing does nothing.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.Callback;
import unnamed.ContextualCallback;
import unnamed.PermissionDialogHelper;
import unnamed.PermissionUtils;
import unnamed.ViewUtils;

public class PermissionRequester {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5927620603015395771L);
    }

    /**
     * Filled by Builder.build(); while it is null, requestPermissions returns without doing
     * anything.
     */
    public RequestConfig config;
    /**
     * Holds the helper from the latest request, and is cast to PermissionDialogHelper wherever it
     * is checked or dismissed.
     */
    public ContextualCallback request;
    /**
     * Holds the settings dialog from the most recent denial, if one was shown.
     */
    public PermissionDialog dialog;

    /**
     * 请求配置
     */
    private static class RequestConfig {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * showDialog defaults to true; every other field starts as null.
         */
        public RequestConfig() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6988453)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6988453);
            } else {
                showDialog = true;
            }
        }
        /**
         * rationale and deniedMessage go to the helper, and deniedMessage and settingLabel also go
         * to PermissionDialog, where null or empty values fall back to string resources.
         */
        public String rationale;
        public String deniedMessage;
        public String settingLabel;
        public String[] permissions;
        public Context context;
        public GrantedCallback grantedCallback;
        public DeniedCallback deniedCallback;
        public DialogCallback dialogCallback;
        public boolean showDialog;
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3075262)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3075262);
                return;
            }
            config = new RequestConfig();
            // 解包最外层的Context
            config.context = ViewUtils.unwrapFragmentActivity(context);
        }

        public RequestConfig config;

        /**
         * The requester shares this config object rather than a copy, so setter calls made on the
         * builder after build still change the built requester.
         */
        public PermissionRequester build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14599368)) {
                return (PermissionRequester) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14599368);
            }
            PermissionRequester requester = new PermissionRequester();
            requester.config = config;
            return requester;
        }

        public Builder setShowDialog(boolean show) {
            config.showDialog = show;
            return this;
        }

        /**
         * The varargs array is stored as given and later checked again in full on denial.
         */
        public Builder setPermissions(String... permissions) {
            config.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String msg) {
            config.deniedMessage = msg;
            return this;
        }

        public Builder setGrantedCallback(GrantedCallback callback) {
            config.grantedCallback = callback;
            return this;
        }
    }

    /**
     * 权限授权通过回调
     */
    public interface GrantedCallback {
        void onGranted();
    }

    /**
     * 权限授权拒绝回调
     */
    public interface DeniedCallback {
        void onDenied();
    }

    /**
     * 权限授权对话框按钮回调
     */
    public interface DialogCallback {
        void onDialogAction();
    }

    public void requestPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2075427)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2075427);
            return;
        }
        if (config == null) {
            return;
        }
        // Both guards stop a second request while the settings dialog or the rationale helper is
        // still on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (request != null && ((PermissionDialogHelper) request).isShowing()) {
            return;
        }
        // A new helper is made for each request, replacing the stored one.
        request = new PermissionDialogHelper(config.deniedMessage, config.rationale, config.showDialog);
        PermissionUtils.createRequest(config.context)
                .runtime()
                // 指定需要检查的权限
                .permission(config.permissions)
                // 使用默认提供的方式先前置通知用户
                .rationale(request)
                .onGranted(new Callback<List<String>>() {
                    @Override
                    public void onResult(List<String> grantedPermissions) {
                        // Any open settings dialog and rationale helper are closed before the
                        // granted callback runs.
                        if (getDialog(PermissionRequester.this) != null) {
                            getDialog(PermissionRequester.this).dismiss();
                        }
                        if (getRequest(PermissionRequester.this) != null) {
                            ((PermissionDialogHelper) getRequest(PermissionRequester.this)).dismiss();
                        }
                        if (PermissionRequester.this.config.grantedCallback != null) {
                            config.grantedCallback.onGranted();
                        }

                    }
                })
                .onDenied(new Callback<List<String>>() {
                    @Override
                    public void onResult(@NonNull List<String> permissions) {
                        // Nothing at all happens on denial unless this check on the denied list
                        // passes.
                        if (PermissionUtils.hasMissingPermissions(config.context, permissions)) {
                            // The old settings dialog is closed before a new one replaces it.
                            if (getDialog(PermissionRequester.this) != null) {
                                getDialog(PermissionRequester.this).dismiss();
                            }
                            // A second check against the whole configured array decides whether
                            // the settings dialog appears.
                            if (PermissionUtils.hasMissingPermissionsArray(config.context, config.permissions)) {
                                setDialog(PermissionRequester.this, new PermissionDialog(config.context,
                                        new PermissionDialog.PositiveCallback() {
                                    @Override
                                    public void onPositive() {
                                        // The dialog's settings-return event is forwarded to
                                        // dialogCallback, if one is set.
                                        if (PermissionRequester.this.config.dialogCallback == null) {
                                            return;
                                        }
                                        config.dialogCallback.onDialogAction();
                                    }
                                }, config.showDialog));
                                getDialog(PermissionRequester.this).showDialog(config.deniedMessage, config.settingLabel);
                            }
                            // The denied callback runs after the settings dialog, if any, has been
                            // shown.
                            if (PermissionRequester.this.config.deniedCallback != null) {
                                config.deniedCallback.onDenied();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Static accessors that the anonymous callbacks use to read and replace this requester's
     * dialog and helper.
     */
    public static PermissionDialog getDialog(PermissionRequester requester) {
        return requester.dialog;
    }

    public static PermissionDialog setDialog(PermissionRequester requester, PermissionDialog dialog) {
        requester.dialog = dialog;
        return dialog;
    }

    public static ContextualCallback getRequest(PermissionRequester requester) {
        return requester.request;
    }

    /**
     * Checks the permissions directly through PermissionUtils, without building a request or
     * showing any UI.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        Object[] objArr = {context, permissions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12282256) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12282256)).booleanValue() : PermissionUtils.checkPermissions(context, permissions);
    }

}
