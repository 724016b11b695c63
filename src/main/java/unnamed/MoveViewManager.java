/*
 * View manager for MPMoveView, built on ScrollableViewGroup with a React context, a package id and
 * a name. It adds only how the view is created.
 */
package unnamed;

import android.content.Context;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.moveable.MPMoveView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoveViewManager extends ScrollableViewGroup<MPMoveView> {
    static {
        Paladin.record(-8140015417264189221L);
    }

    public MoveViewManager(ReactContext reactContext, int pkgId, String name) {
        super(reactContext, pkgId, name);
        // pkgId is boxed only to build the PatchProxy argument array. The base constructor has
        // already run by this point.
        Object[] args = {reactContext, Integer.valueOf(pkgId), name};
        ChangeQuickRedirect changeQuickRedirect = MoveViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12245985)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12245985);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public MPMoveView createViewWithContext(Context context, ViewConfig viewConfig) {
        Object[] args = {context, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = MoveViewManager.changeQuickRedirect;
        // The context is cast to ThemedContext, so a caller passing any other Context gets a
        // ClassCastException before any view exists.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 2278540) ? 
                (MPMoveView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2278540) :
                new MPMoveView((ThemedContext) context);
    }
}
