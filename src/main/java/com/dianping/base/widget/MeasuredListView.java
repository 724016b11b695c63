/*
 * Makes a NovaListView measure itself against a near-unlimited height instead of the height its
 * parent offers, so all rows can be laid out. Each constructor and onMeasure first passes its
 * arguments, changeQuickRedirect and a per-method key to PatchProxy.isSupport, calling
 * accessDispatch when that returns true. Only onMeasure then skips its own work; the constructors
 * have nothing after the check.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.widget.view.NovaListView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasuredListView extends NovaListView {
    /**
     * Static, so one value is seen by all instances; it is handed to every PatchProxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2f3f0c5045c683bf6b9d88c363fd0b47");
    }

    public MeasuredListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "250a9189c21581b8a6e007e8b353cac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "250a9189c21581b8a6e007e8b353cac5");
        }
    }

    public MeasuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38dc2a5622ef4eefe4b9c92f8de6243f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38dc2a5622ef4eefe4b9c92f8de6243f");
            return;
        }

    }

    public MeasuredListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5f3cee43758b9efa3f5b6a9e48deb25a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5f3cee43758b9efa3f5b6a9e48deb25a");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When this check is true, accessDispatch is called and the return below skips the
        // expanded measure entirely.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "40023d7931e227c796a01d56fc453936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "40023d7931e227c796a01d56fc453936");
            return;
        }
        // Measure with the largest possible height so all items are laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The parent's heightMeasureSpec is dropped, and only the width is passed through
        // unchanged. Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits below a
        // MeasureSpec's 2 mode bits, so makeMeasureSpec keeps it intact. Under AT_MOST, that value
        // is the list's only height bound.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
