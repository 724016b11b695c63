/*
 * Builds a vertical settings panel for one printer from an inflated layout. The caller fills in
 * its name, type and connection status and attaches handlers to its cancel, delete and reconnect
 * buttons. Each public setter works through private helpers that look a child TextView up by id
 * and act only when that child exists. Passing null to a button setter hides that button, while a
 * listener shows and binds it, so the caller picks which actions the panel offers.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * desc : 打印设备设置 View
 */
public class PrinterMoreSettingView extends LinearLayout {
    /**
     * Checked by PatchProxy.isSupport at the start of each method; when it reports a patch for
     * that method's id, PatchProxy.accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8475764979403054032L);
    }

    public PrinterMoreSettingView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch answers for this constructor, the patched call runs instead and initView is
        // not called here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 365866)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 365866);
        } else {
            initView();
        }
    }

    /**
     * Does nothing when no child has this id, so a layout without that button is passed over
     * silently; the cast requires the found view to be a TextView or a subclass of it.
     */
    private void bindClickListener(@IdRes int i, View.OnClickListener onClickListener) {
        Object[] objArr = {Integer.valueOf(i), onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16386924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16386924);
            return;
        }
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    private void setViewVisibility(@IdRes int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12387804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12387804);
            return;
        }
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setVisibility(i2);
        }
    }

    /**
     * Returns the view it looked up, or null when no child has that id, so a caller that chains a
     * call on the result depends on the id being present.
     */
    private TextView setViewText(@IdRes int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2542875)) {
            return (TextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2542875);
        }
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setText(str);
        }
        return textView;
    }

    public void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6657167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6657167);
            return;
        }
        setOrientation(VERTICAL);
        // Inflates with this view as the root and attaches the children directly, so findViewById
        // on this view reaches them; the orientation is set first so the children stack top to
        // bottom.
        inflate(getContext(), a.d(R.layout.layout_printer_more_setting), this);
    }

    /**
     * A null listener hides the button with GONE so it takes no space. A non-null one makes it
     * visible again and replaces any earlier listener, so the same panel can be reused with
     * different sets of actions.
     */
    public void setCancelClickListener(@Nullable View.OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9054629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9054629);
        } else if (onClickListener == null) {
            setViewVisibility(R.id.tv_cancel, View.GONE);
        } else {
            setViewVisibility(R.id.tv_cancel, View.VISIBLE);
            bindClickListener(R.id.tv_cancel, onClickListener);
        }
    }

    public void setDeleteClickListener(@Nullable View.OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 634573)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 634573);
        } else if (onClickListener == null) {
            setViewVisibility(R.id.tv_delete, View.GONE);
        } else {
            setViewVisibility(R.id.tv_delete, View.VISIBLE);
            bindClickListener(R.id.tv_delete, onClickListener);
        }
    }

    /**
     * Follows the same show-or-hide rule as the cancel and delete setters, applied to the
     * reconnect button.
     */
    public void setReconnectedClickListener(@Nullable View.OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13512343)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13512343);
        } else if (onClickListener == null) {
            setViewVisibility(R.id.tv_reconnect, View.GONE);
        } else {
            setViewVisibility(R.id.tv_reconnect, View.VISIBLE);
            bindClickListener(R.id.tv_reconnect, onClickListener);
        }
    }

    public void setStatus(boolean z) {
        // The flag is handed to the patch dispatcher as a byte, 1 for true and 0 for false.
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14968566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14968566);
        } else if (z) {
            // The text color is set on the view that setViewText returns, so tv_status must exist
            // in the layout for this call to succeed.
            setViewText(R.id.tv_status, getResources().getString(R.string.printer_status_connected)).setTextColor(Color.parseColor("#00AB2B"));
        } else {
            setViewText(R.id.tv_status, getResources().getString(R.string.printer_status_disconnected)).setTextColor(Color.parseColor("#FF2727"));
        }
    }

    /**
     * The string is written as given; a null string leaves the view showing no text, since
     * TextView treats null text as empty.
     */
    public void setPrinterName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3697125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3697125);
        } else {
            setViewText(R.id.tv_name, str);
        }
    }

    public void setPrinterType(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5723746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5723746);
        } else {
            setViewText(R.id.tv_type, str);
        }
    }
}
