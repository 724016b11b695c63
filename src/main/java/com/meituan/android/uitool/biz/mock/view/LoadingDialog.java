/*
 * Builds and shows a modal loading dialog with a text message. A LoadingDialogBuilder wraps a
 * LoadingDialogParams that records the context, message and cancel flag. create() picks a theme
 * and passes the builder to the private constructor, which keeps the same params object as config.
 * onCreate runs when the dialog is first shown and applies the stored message and flag, so builder
 * calls made after create() but before that first show still take effect.
 */
package com.meituan.android.uitool.biz.mock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView messageView;
    public LoadingDialogParams config;

    static {
        com.meituan.android.paladin.b.a("ca8e8c9f2d48025a35896a69ded466c8");
    }

    /**
     * A Java constructor must call super first, so the context is read from the builder's params
     * inline, before the patch check.
     */
    private LoadingDialog(LoadingDialogBuilder builder, int themeId) {
        super(LoadingDialogParams.getContext(LoadingDialogBuilder.getParams(builder)), themeId);
        if (PatchProxy.isSupport(new Object[]{builder, themeId}, this, changeQuickRedirect, 8993988)) {
            PatchProxy.accessDispatch(new Object[]{builder, themeId}, this, changeQuickRedirect, 8993988);
            return;
        }
        // Keeps a reference to the builder's params, not a copy, which is why later builder
        // changes are still seen in onCreate.
        config = LoadingDialogBuilder.getParams(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9300678)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9300678);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookup of R.id.message returns
        // null and the setText call below fails.
        setContentView(com.meituan.android.paladin.b.a(R.layout.pxe_mock_loading_dialog));
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(LoadingDialogParams.getMessage(config));
        // The cancelable flag controls only whether an outside touch dismisses the dialog. It is
        // false unless setCancelable(true) was called on the builder.
        setCanceledOnTouchOutside(LoadingDialogParams.isCancelable(config));
    }

    /**
     * Plain holder for the builder's settings. Each static accessor reads or writes one field, and
     * each setter returns the value it stored.
     */
    static class LoadingDialogParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public boolean cancelable;
        public String message;
        public int theme;

        public LoadingDialogParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12432729)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12432729);
                return;
            }
            // -1 means no custom theme was set
            theme = -1;
        }

        public static Context getContext(LoadingDialogParams params) {
            return params.context;
        }

        public static Context setContext(LoadingDialogParams params, Context context) {
            params.context = context;
            return context;
        }

        public static String setMessage(LoadingDialogParams params, String message) {
            params.message = message;
            return message;
        }

        public static boolean setCancelable(LoadingDialogParams params, boolean cancelable) {
            params.cancelable = cancelable;
            return cancelable;
        }

        public static String getMessage(LoadingDialogParams params) {
            return params.message;
        }

        public static boolean isCancelable(LoadingDialogParams params) {
            return params.cancelable;
        }

        public static int getTheme(LoadingDialogParams params) {
            return params.theme;
        }
    }

    /**
     * Each setter writes into params and returns this. For example, new
     * LoadingDialogBuilder(ctx).setMessage("Loading").setCancelable(true).create() yields a dialog
     * styled with Pxe_UE_Mock_Dialog that shows "Loading" and closes on an outside touch.
     */
    public static final class LoadingDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LoadingDialogParams params;

        public static LoadingDialogParams getParams(LoadingDialogBuilder builder) {
            return builder.params;
        }

        public LoadingDialogBuilder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8346531)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8346531);
                return;
            }
            params = new LoadingDialogParams();
            LoadingDialogParams.setContext(params, context);
        }

        public LoadingDialogBuilder setMessage(String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 3109692)) {
                return (LoadingDialogBuilder) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 3109692);
            }
            LoadingDialogParams.setMessage(params, message);
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            // The boolean is handed to the patch dispatch as a Byte of 1 or 0 inside the argument
            // array.
            if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3370740)) {
                return (LoadingDialogBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3370740);
            }
            LoadingDialogParams.setCancelable(params, cancelable);
            return this;
        }

        public LoadingDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5148020)) {
                return (LoadingDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5148020);
            }
            // The builder has no theme setter, so theme keeps its -1 default unless the field is
            // assigned directly, and the fallback style below is used.
            if (LoadingDialogParams.getTheme(params) != -1) {
                return new LoadingDialog(this, LoadingDialogParams.getTheme(params));
            }
            return new LoadingDialog(this, R.style.Pxe_UE_Mock_Dialog);
        }
    }
}
