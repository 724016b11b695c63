package com.meituan.ssologin.utils;

import android.content.Context;

import java.util.List;

import unnamed.DialogManager;

/**
 * The dialogs of the SSO verification screens: a confirm dialog, a bottom sheet of choices, and a
 * progress dialog (shown with the screens' DialogManager).
 */
public class DialogHelper {

    public interface ConfirmListener {
        void onConfirm();

        default void onCancel() {
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final DialogManager dialogManager;

    public DialogHelper(Context context) {
        this.dialogManager = new DialogManager(context);
    }

    /** Asks to confirm the message; "确定" confirms, "取消" cancels. */
    public void showConfirm(String message, final ConfirmListener listener) {
        showConfirm(message, listener, "取消", "确定");
    }

    /** Asks to confirm the message, with the given cancel and confirm button texts. */
    public void showConfirm(String message, final ConfirmListener listener, String cancelText, String confirmText) {
        dialogManager.showConfirmDialog(message, new DialogManager.ConfirmCallback() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }, cancelText, confirmText);
    }

    public void showBottomSheet(List<String> items, final ItemClickListener listener) {
        dialogManager.showBottomSheet(items, position -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void dismissDialog() {
        dialogManager.dismissDialogs();
    }

    public void showProgress(String message) {
        dialogManager.showProgressDialog(message);
    }

    public void dismissProgress() {
        dialogManager.dismissProgressDialog();
    }
}
