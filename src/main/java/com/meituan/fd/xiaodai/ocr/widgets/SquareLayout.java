/*
 * Makes a RelativeLayout measure its height under the same constraint as its width, so a layout
 * given an exact width comes out square. The override either hands off to a PatchProxy redirect or
 * calls the base measure with the width spec twice.
 */
package com.meituan.fd.xiaodai.ocr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareLayout extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "81be3406a14cd460a13903a4dd2152f1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "81be3406a14cd460a13903a4dd2152f1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The int specs are boxed to Integer because PatchProxy takes arguments as an Object array
        // with matching primitive class entries.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "150aa866a18d4f272126be0150b79157", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "150aa866a18d4f272126be0150b79157", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Passing widthMeasureSpec as the height spec drops the parent's height constraint, so
            // an EXACTLY 300px width gives a 300px by 300px layout.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
