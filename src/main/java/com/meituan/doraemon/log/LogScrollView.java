/*
 * A ScrollView for the log whose own touch handling can be turned off at runtime. Every
 * constructor starts it enabled, and setScroll flips a flag that onTouchEvent reads on each event.
 */
package com.meituan.doraemon.log;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    //true 表示日志可以滚动 false表示不可以滚动
    private boolean scroll;

    public LogScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f86d541261e5ae8b43b937279111b89c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f86d541261e5ae8b43b937279111b89c");
            return;
        }
        // Scrolling is on by default in every constructor.
        scroll = true;
    }

    public LogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5d150dcd9ca0037a4ec6625b947ca58f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5d150dcd9ca0037a4ec6625b947ca58f");
            return;
        }
        scroll = true;
    }

    public LogScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(i)}, this, changeQuickRedirect, false, "220cfbe46bdee833a565e5e71c936f80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(i)}, this, changeQuickRedirect, false, "220cfbe46bdee833a565e5e71c936f80");
            return;
        }
        scroll = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "e277f1bfa7d418d78f1135e377b7b876", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "e277f1bfa7d418d78f1135e377b7b876")).booleanValue();
        }
        // When scroll is false the event goes nowhere: returning false tells the framework this
        // view did not consume it, so it can pass to other handlers.
        if (scroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 控制日志记录是否可以滚动
     */
    public void setScroll(boolean scroll) {
        // Takes effect from the next touch event, because onTouchEvent reads the flag each time.
        // Nothing is redrawn or reset here.
        this.scroll = scroll;
    }
}
