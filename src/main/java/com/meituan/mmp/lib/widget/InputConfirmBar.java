/*
 * Horizontal bar holding one text button. It starts GONE, so it takes no space until something
 * makes it visible and, usually, registers a ConfirmListener. A button click runs the listener if
 * one is set, hides the soft keyboard through InputUtils, then hides the bar again. The listener
 * is the only per-instance state and is dropped when the view leaves its window. Each method first
 * asks PatchProxy whether to hand the call to accessDispatch, in which case its own body is
 * skipped.
 */
package com.meituan.mmp.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.mmp.lib.utils.InputUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputConfirmBar extends LinearLayout implements View.OnClickListener {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c0ae4b2fee9dd841a7cd6c7f7977a68a");
    }

    /**
     * Replaces any earlier listener; null makes a click only hide the keyboard and the bar.
     */
    public void setOnInputConfirm(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener confirmListener;

    /**
     * Adds no button and leaves visibility at its default, unlike the AttributeSet constructor
     * used for XML inflation.
     */
    public InputConfirmBar(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = InputConfirmBar.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "39fa4ff85ebb9a718249795cc8310c32",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "39fa4ff85ebb9a718249795cc8310c32");
            return;
        }
    }

    public InputConfirmBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = InputConfirmBar.changeQuickRedirect;
        // When this returns true, dispatch replaces the whole constructor body, so no button is
        // added.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "21e22fa83af9780377de7f154aa4e8e1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "21e22fa83af9780377de7f154aa4e8e1");
            return;
        }

        final Button bt = new Button(context);
        bt.setText("确定");
        // Without a background only the text shows; MATCH_PARENT makes the button fill the bar's
        // height.
        bt.setBackground(null);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(bt, layoutParams);

        // Only the button is wired to onClick, so the bar's own taps never reach it.
        bt.setOnClickListener(this);

        setClickable(false);
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputConfirmBar.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a24a81e624a4f92abdaa05eecafcc3d9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a24a81e624a4f92abdaa05eecafcc3d9");
            return;
        }
        // Cleared before super, so after reattachment a click skips onConfirm until
        // setOnInputConfirm is called again.
        confirmListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        Object[] os = {v};
        ChangeQuickRedirect changeQuickRedirect = InputConfirmBar.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "977b9c00fc03fe8b5308ce4cd2759891",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "977b9c00fc03fe8b5308ce4cd2759891");
            return;
        }
        if (v instanceof Button) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // Requires an Activity context; any other context fails this cast.
            InputUtils.hideSoftKeyboard((Activity) getContext());
            setVisibility(GONE);
        }
    }
}
