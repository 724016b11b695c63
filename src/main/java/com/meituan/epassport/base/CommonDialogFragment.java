/*
 * Dialog fragment that turns its dialog into a borderless, full-screen window with a transparent
 * background and exposes showLoading and hideLoading over the loading indicator inherited from
 * BaseDialogFragment. The type parameter only types the listener field and its setter.
 */
package com.meituan.epassport.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDialogFragment<U> extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-907057999019920144L);
    }

    /**
     * Stored by setDialogListener and not read anywhere in this class.
     */
    public DialogListener<U> dialogListener;


    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2658168)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2658168);
            return;
        }
        // Does nothing if the view has not been created yet, since loadingProvider is set only in
        // onViewCreated.
        if (loadingProvider != null) {
            loadingProvider.setLoading(false);
        }
    }

    public void setDialogListener(DialogListener<U> listener) {
        dialogListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11241679)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11241679);
            return;
        }
        // Removing the title bar must come before super.onActivityCreated, which puts the content
        // view into the dialog; requesting a window feature after content is added throws.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Zero decor padding plus MATCH_PARENT in both directions lets the content reach every
            // screen edge, and SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning
            // when the keyboard opens.
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            //透明背景并将对话框铺满屏幕
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10005502)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10005502);
            return;
        }
        // Same guard as hideLoading: before onViewCreated the request is ignored.
        if (loadingProvider != null) {
            loadingProvider.setLoading(true);
        }
    }

    /**
     * 停止时若对话框仍在显示，将其窗口设为可见，忽略其中的异常
     */
    @Override public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15246868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15246868);
            return;
        }
        super.onStop();
        // Any exception here, such as a showing dialog with no window, is caught and ignored so
        // onStop always completes.
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    public interface DialogListener<U> {

    }
}
