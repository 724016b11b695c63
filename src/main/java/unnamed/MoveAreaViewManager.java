/*
 * A ScrollableViewGroup manager that creates MPMoveAreaView containers and, whenever a child is
 * added, calls b0() on it if that child is an MPMoveView. Each method first asks PatchProxy
 * whether a redirect is registered under its id. If so, the call is dispatched there and the
 * method's own body is skipped.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.moveable.MPMoveAreaView;
import com.meituan.msc.mmpviews.moveable.MPMoveView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoveAreaViewManager extends ScrollableViewGroup<MPMoveAreaView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(708894566839570760L);
    }
    public MoveAreaViewManager(ReactContext reactContext, int viewId, String experimentId) {
        // Java requires super to run first, so the PatchProxy check here comes after the parent is
        // built and can only add to it.
        super(reactContext, viewId, experimentId);
        // The int is boxed so all arguments fit the Object[] handed to PatchProxy.
        Object[] os = {reactContext, new Integer(viewId), experimentId};
        ChangeQuickRedirect changeQuickRedirect = MoveAreaViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3612868)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3612868);
        }
    }

    @Override
    public MPMoveAreaView createViewWithContext(Context context, ViewConfig config) {
        Object[] os = {context, config};
        ChangeQuickRedirect changeQuickRedirect = MoveAreaViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1930963)) {
            return (MPMoveAreaView) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1930963);
        }
        // Each call returns a fresh view built from the context alone.
        return new MPMoveAreaView(context);
    }

    @Override
    public void addViewAt(View child, int index) {
        Object[] os = {child, new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = MoveAreaViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5850220)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5850220);
            return;
        }
        // The child is added through the parent first, and only then is b0() called on it.
        super.addViewAt(child, index);
        if (child instanceof MPMoveView) {
            ((MPMoveView)child).b0();
        }
    }
}
