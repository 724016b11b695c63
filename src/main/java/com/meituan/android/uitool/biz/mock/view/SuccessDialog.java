/*
 * Shows a confirmation dialog with a negative button, a positive button and an optional toggle
 * row, and reports these clicks as analytics events. SuccessDialogBuilder fills a
 * SuccessDialogParams with the context, an OnConfirmListener and a cancelable flag. create() picks
 * a theme and hands the builder to the private constructor, which keeps the same params object.
 * onCreate inflates the layout, wires the toggle directly, and wires both buttons through
 * NegativeClickListener and PositiveClickListener, which call back into the static onNegativeClick
 * and onPositiveClick. The toggle state lives in selected and goes to the confirm listener when
 * the positive button is pressed.
 */
package com.meituan.android.uitool.biz.mock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.uitool.utils.AnalyticsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class SuccessDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView negativeView;
    public TextView positiveView;
    public ViewGroup mrnContainer;
    public ImageView mrnImage;
    /**
     * Starts false as a field default and flips on each tap of the toggle row. The positive
     * handler passes it to the confirm listener.
     */
    public boolean selected;
    public SuccessDialogParams params;

    static {
        com.meituan.android.paladin.b.a("b0a57ce0824590c46eb24ab778353292");
    }

    /**
     * A Java constructor must call super first, so the context is read from the builder's params
     * inline, before the patch check.
     */
    private SuccessDialog(SuccessDialogBuilder builder, int themeId) {
        super(SuccessDialogParams.getContext(SuccessDialogBuilder.getParams(builder)), themeId);
        if (PatchProxy.isSupport(new Object[]{builder, themeId}, this, changeQuickRedirect, 14298929)) {
            PatchProxy.accessDispatch(new Object[]{builder, themeId}, this, changeQuickRedirect, 14298929);
            return;
        }
        // Keeps the builder's params object itself, so onCreate sees any builder changes made
        // before the first show.
        params = SuccessDialogBuilder.getParams(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9417620)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9417620);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.pxe_mock_success_dialog));
        mrnContainer = (ViewGroup) findViewById(R.id.use_newest_mrn);
        mrnImage = (ImageView) findViewById(R.id.use_newest_mrn_image);
        negativeView = (TextView) findViewById(R.id.negative);
        positiveView = (TextView) findViewById(R.id.positive);
        // The toggle row is visible only when the builder's cancelable flag is true. Otherwise it
        // is GONE, and taps cannot change selected.
        mrnContainer.setVisibility(SuccessDialogParams.isCancelable(params) ? View.VISIBLE : View.GONE);
        mrnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the "use newest MRN" option
                selected = !selected;
                // For example, the first tap sets selected to true, sends the event with type 1
                // and shows the selected image. A second tap sets it back to false and swaps the
                // image without sending an event.
                if (selected) {
                    Map<String, Object> valLab = new HashMap<>();
                    valLab.put("type", 1);
                    // All three clicks in this dialog send this same event id, and the type value
                    // tells them apart: 1 for toggle-on, 2 for positive, 3 for negative.
                    AnalyticsHelper.sendClickEvent("b_meishi_dw5rqzoj_mc", valLab);
                    mrnImage.setImageResource(com.meituan.android.paladin.b.a(R.drawable.pxe_selected));
                } else {
                    mrnImage.setImageResource(com.meituan.android.paladin.b.a(R.drawable.pxe_unselected));
                }
            }
        });
        negativeView.setOnClickListener(NegativeClickListener.create(this));
        positiveView.setOnClickListener(PositiveClickListener.create(this));
        // The builder never sets canceledOnTouchOutside, so it stays false and an outside touch
        // leaves the dialog open unless the field is assigned directly.
        setCanceledOnTouchOutside(SuccessDialogParams.isCanceledOnTouchOutside(params));
    }

    /**
     * Static so the listener classes can call it with the dialog passed in. For the same reason
     * the patch check passes null as its receiver.
     */
    public static void onNegativeClick(SuccessDialog dialog, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, null, changeQuickRedirect, 12290686)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, null, changeQuickRedirect, 12290686);
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("type", 3);
        AnalyticsHelper.sendClickEvent("b_meishi_dw5rqzoj_mc", valLab);
        // With no negative listener, the button only logs the event and dismisses.
        if (SuccessDialogParams.getNegativeListener(dialog.params) != null) {
            SuccessDialogParams.getNegativeListener(dialog.params).onClick(v);
        }
        // Dismiss comes after the listener call, so the listener runs while the dialog is still
        // showing.
        dialog.dismiss();
    }

    public static void onPositiveClick(SuccessDialog dialog, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, null, changeQuickRedirect, 905605)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, null, changeQuickRedirect, 905605);
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("type", 2);
        AnalyticsHelper.sendClickEvent("b_meishi_dw5rqzoj_mc", valLab);
        if (SuccessDialogParams.getPositiveListener(dialog.params) != null) {
            // The confirm listener receives the toggle state, for example true when the row was
            // tapped an odd number of times.
            SuccessDialogParams.getPositiveListener(dialog.params).onClick(v, dialog.selected);
        }
        dialog.dismiss();
    }

    /**
     * Settings shared by the builder and the dialog. Each static accessor reads or writes one
     * field, and each setter returns the value it stored.
     */
    static class SuccessDialogParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        /**
         * The builder has no setter for this listener, so it is null unless assigned directly,
         * which is why onNegativeClick checks it.
         */
        public View.OnClickListener negativeListener;
        public OnConfirmListener positiveListener;
        public int theme;

        public SuccessDialogParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2379828)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2379828);
                return;
            }
            // -1 means no custom theme was set
            theme = -1;
        }

        public static Context getContext(SuccessDialogParams params) {
            return params.context;
        }

        public static Context setContext(SuccessDialogParams params, Context context) {
            params.context = context;
            return context;
        }

        public static OnConfirmListener setPositiveListener(SuccessDialogParams params, OnConfirmListener listener) {
            params.positiveListener = listener;
            return listener;
        }

        public static boolean setCancelable(SuccessDialogParams params, boolean cancelable) {
            params.cancelable = cancelable;
            return cancelable;
        }

        public static boolean isCancelable(SuccessDialogParams params) {
            return params.cancelable;
        }

        public static boolean isCanceledOnTouchOutside(SuccessDialogParams params) {
            return params.canceledOnTouchOutside;
        }

        public static int getTheme(SuccessDialogParams params) {
            return params.theme;
        }

        public static OnConfirmListener getPositiveListener(SuccessDialogParams params) {
            return params.positiveListener;
        }

        public static View.OnClickListener getNegativeListener(SuccessDialogParams params) {
            return params.negativeListener;
        }
    }

    /**
     * Called by the positive button with the clicked view and whether the toggle row was selected
     * at that moment.
     */
    public interface OnConfirmListener {
        void onClick(View v, boolean selected);
    }

    /**
     * Each setter writes into params and returns this, so calls chain before create().
     */
    public static final class SuccessDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SuccessDialogParams params;

        public static SuccessDialogParams getParams(SuccessDialogBuilder builder) {
            return builder.params;
        }

        public SuccessDialogBuilder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5522882)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5522882);
                return;
            }
            params = new SuccessDialogParams();
            SuccessDialogParams.setContext(params, context);
        }

        public SuccessDialogBuilder setPositiveListener(OnConfirmListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 13039064)) {
                return (SuccessDialogBuilder) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 13039064);
            }
            SuccessDialogParams.setPositiveListener(params, listener);
            return this;
        }

        public SuccessDialogBuilder setCancelable(boolean cancelable) {
            // The boolean is handed to the patch dispatch as a Byte of 1 or 0 inside the argument
            // array.
            if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14692178)) {
                return (SuccessDialogBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14692178);
            }
            SuccessDialogParams.setCancelable(params, cancelable);
            return this;
        }

        public SuccessDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15506162)) {
                return (SuccessDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15506162);
            }
            // The builder has no theme setter, so the -1 default leads to
            // R.style.Pxe_UE_Mock_Dialog unless theme is assigned directly.
            if (SuccessDialogParams.getTheme(params) != -1) {
                return new SuccessDialog(this, SuccessDialogParams.getTheme(params));
            }
            return new SuccessDialog(this, R.style.Pxe_UE_Mock_Dialog);
        }
    }
}
