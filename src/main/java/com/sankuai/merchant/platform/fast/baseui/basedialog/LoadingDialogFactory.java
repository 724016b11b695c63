/*
 * Creates and at once shows a loading dialog through BaseDialog.Builder, using the loading layout
 * and container background over a transparent window. One flag controls both cancelling by
 * touching outside and cancelling in general. The title text is set in a showing-complete
 * callback, where the dialog's view is fetched and checked for null before the title is looked up.
 * A blank message hides the title, and the two-argument overload turns both cancel flags off.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.TextUtils2;

public class LoadingDialogFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3623600408956722843L);
    }

    /**
     * For example, outside = true lets the dialog be cancelled by an outside touch or other cancel
     * actions; false turns off both.
     */
    public static BaseDialog createLoadingDialog(Context context, final String message, boolean outside) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{context, message, Byte.valueOf(outside ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9690881)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{context, message, Byte.valueOf(outside ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9690881);
        }
        final BaseDialog dialog = new BaseDialog.Builder<>().
                setContentLayout(com.meituan.android.paladin.a.d(R.layout.platform_loading_dialog)).
                setBackgroundRes(com.meituan.android.paladin.a.d(R.drawable.platform_bg_loading_container)).
                setWindowBackground(R.color.biz_transparent)
                .setCanceledOnTouchOutside(outside)
                .setCancelable(outside)
                .create();
        dialog.show(context);
        // The listener is attached after show() and looks up the view only inside the callback.
        dialog.setDialogShowingCompleteListener(new BaseDialog.ShowingCompleteListener() {
            @Override
            public void onShowingComplete() {
                View view = dialog.getView();
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tv_loading_title);
                    if (TextUtils2.isBlank(message)) {
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(message);
                    }
                }
            }
        });
        return dialog;
    }

    public static BaseDialog createLoadingDialog(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, 10956139)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, 10956139);
        }
        // Uses outside = false, so a caller who only passes a message gets a dialog with both
        // cancel flags off.
        return createLoadingDialog(context, message, false);
    }
}
