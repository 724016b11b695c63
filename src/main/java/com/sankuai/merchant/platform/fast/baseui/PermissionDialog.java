/*
 * Shows a permission-denied dialog with a settings button and a cancel button, and it cannot be
 * dismissed in any other way. The settings button starts a settings request through
 * PermissionUtils and, when the user comes back, calls the positive callback. The cancel button
 * finishes the host activity and, if asked, ends the process. dismiss and isShowing read the
 * dialog field that showDialog creates, so before showDialog they do nothing and report false.
 * Each showDialog call builds a new BaseDialog and replaces the stored reference.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import unnamed.PermissionUtils;
import unnamed.SettingRequest;
import unnamed.ViewUtils;

public class PermissionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7742218546482157284L);
    }

    /**
     * Stays null until showDialog runs.
     */
    public BaseDialog dialog;
    public PermissionDialog.PositiveCallback callback;
    public Context context;
    /**
     * When true, the cancel button calls System.exit(0) after finishing the activity.
     */
    public boolean exitOnCancel;

    public interface PositiveCallback {
        void onPositive();
    }

    public PermissionDialog(Context context, PositiveCallback positiveCallback, boolean exit) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch array.
        Object[] objArr = {context, positiveCallback, new Byte(exit ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8787374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8787374);
            return;
        }
        this.context = context;
        this.callback = positiveCallback;
        this.exitOnCancel = exit;
    }

    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6428123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6428123);
            return;
        }
        // Calling dismiss before showDialog is a no-op.
        if (dialog == null) {
            return;
        }

        // Only a dialog that reports itself visible is dismissed.
        if (dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6176954) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6176954)).booleanValue() : dialog != null && dialog.isVisible();
    }

    public void showDialog(String message, String settingText) {
        Object[] objArr = {message, settingText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11858661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11858661);
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the string resource;
        // settingText below follows the same rule.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.platform_permission_dialog_deny_msg);
        }
        if (TextUtils.isEmpty(settingText)) {
            settingText = context.getString(R.string.platform_permission_setting);
        }
        dialog = new BaseDialog.Builder<>().setTitle(context.getString(R.string.platform_permission_dialog_title))
                .setMessage(message)
                .addButtonText(settingText, 1,
                        new BaseDialog.ButtonClickListener<BaseDialog>() {
                            @Override
                            public void onClick4(BaseDialog dialog) {
                                PermissionUtils.createRequest(context)
                                        .runtime()
                                        .setting()
                                        .setComebackListener(new SettingRequest.ComebackListener() {
                                            @Override
                                            public void onComeback() {
                                                // With no callback, returning from settings does
                                                // nothing.
                                                if (callback == null) {
                                                    return;
                                                }
                                                callback.onPositive();
                                            }
                                        })
                                        .start();
                            }
                        })
                .addButtonText(context.getString(R.string.platform_permission_cancel), 0, new BaseDialog.ButtonClickListener<BaseDialog>() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        // The context is unwrapped first so that an activity hidden behind a
                        // wrapper is still finished; if the result is not an Activity, nothing is
                        // finished.
                        Context target = ViewUtils.unwrapFragmentActivity(context);
                        if (target instanceof Activity) {
                            ((Activity)target).finish();
                        }
                        if (exitOnCancel){
                            // Runs after finish, so the activity's finish call is made before the
                            // process ends.
                            System.exit(0);
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        dialog.show(context);
    }

}
