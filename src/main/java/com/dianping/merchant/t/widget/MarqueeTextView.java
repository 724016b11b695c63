/*
 * A TextView that keeps a single-line marquee scrolling without holding real focus. The
 * constructor sets marquee ellipsizing, a single line and an unlimited repeat count. isFocused
 * returns true, which the TextView marquee needs in order to run. When no redirect is registered,
 * both focus callbacks pass only gains of focus to TextView, so losing view or window focus does
 * not reach the base class.
 */
package com.dianping.merchant.t.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarqueeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7108069668426195166L);
    }

    /**
     * Only this two-argument constructor is declared, the one used by XML inflation.
     */
    public MarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 13760243)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 13760243);
            return;
        }
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine();
        // A limit of -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    // Always reports focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (focused ? 1 : 0)), Integer.valueOf(direction), previouslyFocusedRect}, this, changeQuickRedirect, 13689905)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (focused ? 1 : 0)), Integer.valueOf(direction), previouslyFocusedRect}, this, changeQuickRedirect, 13689905);
        } else if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (hasWindowFocus ? 1 : 0))}, this, changeQuickRedirect, 9849754)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (hasWindowFocus ? 1 : 0))}, this, changeQuickRedirect, 9849754);
        } else if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
