/*
 * Manages a SwiperShellView for the generic view-group wrapper. The view is built in
 * createViewWithContext from a ReactContext and ViewConfig, since createNativeView returns null.
 * Child insertion, removal and reset are forwarded to the contentView's L, W and M methods. Scroll
 * offsets are read from the swiper's inner view group rather than the outer view. dispatchPrepare
 * adjusts clipping from the overflow settings before handing off to the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.mmpviews.swiper.SwiperShellView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwiperShellViewManager extends ViewGroupWrapper<SwiperShellView, ViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-404439810425519930L);
    }

    @Override
    public SwiperShellView createViewWithContext(Context context, ViewConfig viewConfig) {
        Object[] objArr = {context, viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8694251)) {
            return (SwiperShellView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8694251);
        }
        // The context is cast to ReactContext, so a caller passing any other Context gets a
        // ClassCastException.
        SwiperShellView swiperShellView = new SwiperShellView((ReactContext) context);
        // Initial props are applied before the view is returned, so callers receive a configured
        // view.
        swiperShellView.setInitialProps((ReactContext) context, viewConfig);
        return swiperShellView;
    }

    @Override
    public void dispatchPrepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9091236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9091236);
            return;
        }
        // Child clipping is turned off only when neither axis is hidden. For example, overflowX
        // visible with overflowY hidden leaves clipping unchanged. The change is made before
        // super.dispatchPrepare runs.
        if (getOverflowX() != Overflow.hidden && getOverflowY() != Overflow.hidden) {
            contentView.setClipChildren(false);
        }
        super.dispatchPrepare();
    }

    @Override
    public void removeChildView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7837505)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7837505);
            return;
        }
        // Removal goes by index: the view's position is looked up with T, and that index is passed
        // to W.
        int index = contentView.T(view);
        contentView.W(index);
    }

    public SwiperShellViewManager(ThemedContext themedContext, int i, String str, ViewConfig viewConfig) {
        // Java requires the super call first, so the base wrapper is always constructed, and a
        // registered patch can only replace what follows it.
        super(themedContext, i, str, viewConfig);
        Object[] objArr = {themedContext, new Integer(i), str, viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11765656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11765656);
        }
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11182998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11182998);
        } else {
            // Reset is delegated entirely to the content view's M method.
            contentView.M();
        }
    }

    @Override
    public void onLayoutInvalidated() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10379729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10379729);
        } else {
            contentView.invalidate();
        }
    }

    @Override
    public int getScrollX() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The offset comes from the inner view group returned by getInnerViewGroup, not from the
        // outer swiper view; getScrollY does the same.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12940397) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12940397)).intValue() : getInnerViewGroup(getView()).getScrollX();
    }

    @Override
    public int getScrollY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1255763) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1255763)).intValue() : getInnerViewGroup(getView()).getScrollY();
    }

    @Override
    public void addViewAt(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9769349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9769349);
        } else {
            // The index i is passed through unchanged to the content view's L method.
            contentView.L(view, i);
        }
    }

    @Override
    public View getContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the outer view from getView(), not the contentView field.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11410806) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11410806) : getView();
    }

    @Override
    public Rect getClipRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The clip rectangle is the wrapper's local bounds from the superclass.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 322154) ? (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 322154) : super.getLocalBounds();
    }

    @Override
    public SwiperShellView createNativeView(Context context) {
        // Returns null; the view is created through createViewWithContext instead.
        return null;
    }

    @Override
    public ViewGroup getInnerViewGroup(SwiperShellView swiperShellView) {
        Object[] objArr = {swiperShellView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6731129) ? (ViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6731129) : swiperShellView.getInnerView();
    }
}
