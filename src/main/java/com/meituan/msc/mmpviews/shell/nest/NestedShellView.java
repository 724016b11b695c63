/*
 * A shell view group that holds one inner view of type T and keeps it sized to the shell's full
 * area. setInnerView records the view and, the first time a different view is set, registers a
 * layout-change listener on the shell itself. From then on every layout change of the shell calls
 * layoutInnerView, which lays the inner view out at the shell's origin with the shell's width and
 * height.
 */
package com.meituan.msc.mmpviews.shell.nest;

import android.content.Context;
import android.view.View;

import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NestedShellView<T extends View> extends MPBaseViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T innerView;
    private boolean innerLayoutListenerAdded;

    public void setInnerView(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10412643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10412643);
            return;
        }
        if (this.innerView != t) {
            // The flag ensures one listener at most is added, however often the inner view is
            // swapped; the listener reads innerView when it fires, so it follows later
            // replacements.
            if (!this.innerLayoutListenerAdded) {
                this.innerLayoutListenerAdded = true;
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override // android.view.View.OnLayoutChangeListener
                    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                        NestedShellView.this.layoutInnerView();
                    }
                });
            }
            this.innerView = t;
        }
    }

    public T getInnerView() {
        return this.innerView;
    }

    public void layoutInnerView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7725967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7725967);
        } else {
            // Coordinates are relative to the shell, so a 300 by 200 shell places the inner view
            // at (0, 0, 300, 200); innerView must already be set when the first layout change
            // arrives.
            this.innerView.layout(0, 0, getWidth(), getHeight());
        }
    }

    public NestedShellView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3163890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3163890);
        }
    }
}
