/*
 * Detects the soft keyboard from the bottom edge passed to onLayout and reports state codes to one
 * optional listener. The first layout records that edge and reports -1. Later layouts keep the
 * largest edge seen. A smaller edge reports -3 and sets keyboardVisible, and a return to the
 * largest edge while the flag is set reports -2 once and clears it.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * Holds the largest bottom coordinate b seen so far, not a measured height.
     */
    public int baseHeight;
    /**
     * Lets -2 fire only after a -3, and only once per shown period.
     */
    public boolean keyboardVisible;
    public KeyboardStateListener keyboardListener;
    public boolean layoutInitialized;

    public interface KeyboardStateListener {
        /**
         * Codes sent by onLayout: -1 first layout, -3 keyboard shown, -2 keyboard hidden.
         */
        void onKeyBoardStateChange(int state);
    }

    static {
        com.meituan.android.paladin.a.c(428015366818136510L);
        TAG = KeyboardRelativeLayout.class.getSimpleName();
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4283067)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4283067);
        }
    }

    public void setOnkbdStateListener(KeyboardStateListener keyboardStateListener) {
        this.keyboardListener = keyboardStateListener;
    }

    // Tracks the tallest bottom seen; a smaller bottom means the soft keyboard is shown.
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, 7911461)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, 7911461);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (!this.layoutInitialized) {
            // Since baseHeight now equals b, neither check below fires on this pass. A listener
            // set after the first layout never receives -1.
            this.layoutInitialized = true;
            this.baseHeight = b;
            KeyboardStateListener keyboardStateListener = this.keyboardListener;
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyBoardStateChange(-1);
            }
        } else {
            // baseHeight only grows: it becomes max(baseHeight, b).
            int height = this.baseHeight;
            if (height < b) {
                height = b;
            }
            this.baseHeight = height;
        }
        // -3 is sent on every layout while b stays below baseHeight, not only on the first one.
        // Example: baseHeight 1800 and b 1100 sends -3.
        if (this.layoutInitialized && this.baseHeight > b) {
            this.keyboardVisible = true;
            KeyboardStateListener keyboardStateListener2 = this.keyboardListener;
            if (keyboardStateListener2 != null) {
                keyboardStateListener2.onKeyBoardStateChange(-3);
            }
        }
        // Back at b 1800 this sends -2 once and clears the flag. If b is larger than any earlier
        // value, baseHeight was raised just above, so equality still holds and -2 still fires.
        if (this.layoutInitialized && this.keyboardVisible && this.baseHeight == b) {
            this.keyboardVisible = false;
            KeyboardStateListener keyboardStateListener3 = this.keyboardListener;
            if (keyboardStateListener3 != null) {
                keyboardStateListener3.onKeyBoardStateChange(-2);
            }
        }
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 2189189)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 2189189);
        }
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3553919)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3553919);
        }
    }
}
