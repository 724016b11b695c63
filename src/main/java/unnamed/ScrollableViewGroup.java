/*
 * Lays out a view group whose children may live in a scroll container supplied by its content
 * view's delegate. While usesScrollContainer is true, adding and removing child views, layout
 * invalidation and scroll offsets go to the delegate's scroll container or scroll view when one
 * exists. Otherwise they fall back to the parent class. dispatchPrepare sizes the container to
 * cover all children after the parent prepares. updateDrawChildHook moves the draw-child hook
 * between the content view and the container depending on whether scrolling is enabled, and
 * overflow values are read from the content view's own delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.mmpviews.shell.scroll.ScrollContainerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The content view is cast to MPBaseViewGroup throughout, matching the bound on T.
 */
public class ScrollableViewGroup<T extends MPBaseViewGroup> extends FlattenedLayoutNode<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6655450228719847458L);
    }

    public ScrollableViewGroup(ReactContext reactContext, int i, String str) {
        super(reactContext, i, str);
        Object[] objArr = {reactContext, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check runs only after super has already run, so a patched constructor can't
        // skip the parent's construction.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13148831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13148831);
        }
    }

    // Binds this node as draw-child hook to the scroll container when scrolling is enabled, else to the host view.
    public void updateDrawChildHook() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12065462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12065462);
        } else if (!usesScrollContainer()) {
        } else {
            // The hook ends up on the scroll container when scrolling is enabled, and otherwise on
            // the content view itself.
            if (((MPBaseViewGroup) this.contentView).getDelegate().isScrollEnabled()) {
                ScrollContainerView scrollContainerView = (ScrollContainerView) ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer();
                // With scrolling enabled but no container yet, both hooks are left untouched.
                if (scrollContainerView == null) {
                    return;
                }
                // Clears the content view's hook first, so the hook is not bound both there and on
                // the container.
                if (((MPBaseViewGroup) this.contentView).getDrawChildHook() != null) {
                    ((MPBaseViewGroup) this.contentView).clearDrawChildHook();
                }
                // A hook already on the container is kept, even if it belongs to another node.
                if (scrollContainerView.getDrawChildHook() == null) {
                    scrollContainerView.bindDrawChildHook(this);
                }
            } else if (((MPBaseViewGroup) this.contentView).getDrawChildHook() == null) {
                ((MPBaseViewGroup) this.contentView).bindDrawChildHook(this);
            }
        }
    }

    @Override
    public Overflow getOverflowX() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3008816)) {
            return (Overflow) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3008816);
        }
        // The delegate's overflow on this axis. The result is null while there is no delegate.
        if (getDelegate() == null) {
            return null;
        }
        return ((Delegate) getDelegate()).overflowX;
    }

    @Override
    public Overflow getOverflowY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8899879)) {
            return (Overflow) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8899879);
        }
        // Null while there is no delegate, as in getOverflowX.
        if (getDelegate() == null) {
            return null;
        }
        return ((Delegate) getDelegate()).getOverflowY();
    }

    @Override
    public void initialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 67428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 67428);
            return;
        }
        // The parent initializes first; then this node binds itself as the hook on the content
        // view.
        super.initialize();
        if (usesScrollContainer()) {
            View view = this.contentView;
            // A content view that isn't a DrawChildHookBinder is left without a hook here.
            if (view instanceof ViewGroupHost.DrawChildHookBinder) {
                ((ViewGroupHost.DrawChildHookBinder) view).bindDrawChildHook(this);
            }
        }
    }

    @Override
    public void onLayoutInvalidated() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6008021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6008021);
        } else if (!usesScrollContainer()) {
            // Without a scroll container the parent invalidates as usual. With one, the delegate's
            // container is invalidated instead, and the parent runs only when the delegate has no
            // container.
            super.onLayoutInvalidated();
        } else if (((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer() != null) {
            ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer().invalidate();
        } else {
            super.onLayoutInvalidated();
        }
    }

    // Sizes the scroll container to the bounding box of all child nodes.
    @Override
    public void dispatchPrepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1794555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1794555);
            return;
        }
        // The parent prepares first; the children's positions and sizes read below are the ones it
        // leaves.
        super.dispatchPrepare();
        if (!usesScrollContainer()) {
            return;
        }
        ViewGroup scrollContainerView = (ScrollContainerView) ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer();
        if (scrollContainerView == null) {
            return;
        }
        // Extents start at zero, so a node with no children gives layout(0, 0, 0, 0).
        int i = 0;
        int i2 = 0;
        for (BaseUiNode baseUiNode : getChildren()) {
            // A child at (10, 0) sized 50 by 40 and one at (0, 40) sized 30 by 25 give i = max(60,
            // 30) = 60 and i2 = max(40, 65) = 65.
            i = Math.max(i, baseUiNode.getPosX() + baseUiNode.getWidth2());
            i2 = Math.max(i2, baseUiNode.getPosY() + baseUiNode.getHeight2());
        }
        // The box is anchored at (0, 0), so only the children's right and bottom edges set its
        // size.
        scrollContainerView.layout(0, 0, i, i2);
    }

    @Override
    public int getScrollX() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10279824)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10279824)).intValue();
        }
        // Offsets come from the delegate's scroll view, not the container; without a scroll view,
        // the parent's offset is used.
        if (usesScrollContainer() && ((MPBaseViewGroup) this.contentView).getDelegate().getScrollView() != null) {
            return ((MPBaseViewGroup) this.contentView).getDelegate().getScrollView().getScrollX();
        }
        return super.getScrollX();
    }

    @Override
    public int getScrollY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3598491)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3598491)).intValue();
        }
        // Same as getScrollX, on the vertical axis.
        if (usesScrollContainer() && ((MPBaseViewGroup) this.contentView).getDelegate().getScrollView() != null) {
            return ((MPBaseViewGroup) this.contentView).getDelegate().getScrollView().getScrollY();
        }
        return super.getScrollY();
    }

    @Override
    public void addViewAt(View view, int i) {
        // Child views go into the delegate's scroll container when there is one; otherwise the
        // parent adds them.
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14581276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14581276);
        } else if (usesScrollContainer() && ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer() != null) {
            ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer().addView(view, i);
        } else {
            super.addViewAt(view, i);
        }
    }

    @Override
    public void removeChildView(View view) {
        // Mirrors addViewAt: removal goes to the container when present, and to the parent
        // otherwise.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2944950)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2944950);
        } else if (usesScrollContainer() && ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer() != null) {
            ((MPBaseViewGroup) this.contentView).getDelegate().getScrollContainer().removeView(view);
        } else {
            super.removeChildView(view);
        }
    }

    public ScrollableViewGroup(ReactContext reactContext, int i, String str, ViewConfig viewConfig) {
        // Same as the other constructor, with a ViewConfig passed to super.
        super(reactContext, i, str, viewConfig);
        Object[] objArr = {reactContext, new Integer(i), str, viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7914569)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7914569);
        }
    }

    @Override
    public Delegate createDelegate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11845672)) {
            return (Delegate) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11845672);
        }
        // The content view must implement DelegateProvider, or this cast throws
        // ClassCastException.
        return ((DelegateProvider) this.contentView).getDelegate();
    }

    public boolean usesScrollContainer() {
        // Always true here. An override returning false makes updateDrawChildHook do nothing and
        // sends the other container-aware methods down their parent paths.
        return true;
    }
}
