/*
 * Connects a scroll container node to a native ScrollShellView or, for custom lists when the
 * runtime allows it, a BlinkScrollView. createViewWithContext reads scrollX, scrollY, nesting
 * options and type from the ViewConfig to build the view. Later passes work on the inner content
 * group, which is the first child of the wrapped scroll view. dispatchPrepare sizes that group to
 * its children's farthest right and bottom edges and caches the size. It skips the layout when the
 * size is unchanged or the Blink list is active. Every method first asks PatchProxy whether a
 * redirect is installed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.mmpviews.scroll.ScrollShellView;
import com.meituan.msc.mmpviews.scroll.blink.BlinkScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollViewManager extends ViewGroupWrapper<ScrollShellView, ViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last content size seen by dispatchPrepare. The computed size starts at 0 and can never be
     * -1, so the first pass always counts as a change.
     */
    public int lastContentWidth;
    public int lastContentHeight;
    /**
     * Set when createViewWithContext builds a BlinkScrollView. After that, dispatchPrepare no
     * longer lays out the inner group itself.
     */
    public boolean blinkListEnabled;

    static {
        com.meituan.android.paladin.a.c(-3305590687171420192L);
    }

    public ScrollViewManager(ThemedContext pContext, int pId, String name, ViewConfig config) {
        super(pContext, pId, name, config);
        Object[] objArr = {pContext, new Integer(pId), name, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12828550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12828550);
            return;
        }
        this.lastContentWidth = -1;
        this.lastContentHeight = -1;
        this.blinkListEnabled = false;
    }

    /**
     * A missing scrollX or scrollY key counts as null. With neither key, horizontal is true and
     * vertical false. With only scrollX present, horizontal is false and vertical equals scrollX.
     * With scrollY present, horizontal is false only when scrollY is false and scrollX is true.
     * vertical is true when either flag is true. Example: scrollX true with scrollY false gives
     * horizontal false and vertical true.
     */
    @Override
    public ScrollShellView createViewWithContext(Context context, ViewConfig config) {
        boolean horizontal;
        Boolean scrollX;
        Boolean scrollY;
        boolean enableRecycleView;
        Object[] objArr = {context, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4637541)) {
            return (ScrollShellView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4637541);
        }
        if (config == null || !config.hasKey("scrollX")) {
            scrollX = null;
        } else {
            scrollX = Boolean.valueOf(StyleValueUtil.isTruthy(config.getValue("scrollX")));
        }
        boolean vertical = false;
        if (config == null || !config.hasKey("scrollY")) {
            scrollY = null;
        } else {
            scrollY = Boolean.valueOf(StyleValueUtil.isTruthy(config.getValue("scrollY")));
        }
        if (scrollY == null) {
            horizontal = scrollX == null;
        } else {
            if (!scrollY.booleanValue() && scrollX != null && scrollX.booleanValue()) {
                horizontal = false;
            } else {
                horizontal = true;
            }
        }
        if ((scrollX == null || !scrollX.booleanValue()) && (scrollY == null || !scrollY.booleanValue())) {
            vertical = false;
        } else {
            vertical = true;
        }
        // Nested scrolling is on when enableNested is truthy or when associativeContainer is
        // exactly "nested-scroll-view"; either one is enough.
        boolean nestedScroll = config != null && config.hasKey("enableNested") && StyleValueUtil.isTruthy(config.getValue("enableNested"));
        if (config != null && config.hasKey("associativeContainer") && "nested-scroll-view".equals(config.getString("associativeContainer"))) {
            nestedScroll = true;
        }
        // The recycling list is possible only when the context is a ReactContext whose runtime
        // delegate enables the Blink custom list.
        if ((context instanceof ReactContext) && ((ReactContext) context).getRuntimeDelegate().enableBlinkCustomList()) {
            enableRecycleView = true;
        } else {
            enableRecycleView = false;
        }
        String scrollType = (config == null || !config.hasKey("type")) ? "" : StyleValueUtil.toStringValue(config.getValue("type"));
        // Any case other than type "custom" with the recycling list enabled gets a plain
        // ScrollShellView. That view receives -1 where BlinkScrollView receives the node id. Both
        // views are tagged with this manager under R.id.sr_ui so the manager can be reached from
        // the view.
        if (!enableRecycleView || !"custom".equals(scrollType)) {
            ScrollShellView scrollView = new ScrollShellView((ReactContext) context, horizontal, vertical, nestedScroll, -1, config);
            scrollView.setTag(com.sankuai.meituan.merchant.R.id.sr_ui, this);
            return scrollView;
        }
        this.blinkListEnabled = true;
        BlinkScrollView scrollView2 = new BlinkScrollView((ReactContext) context, horizontal, vertical, nestedScroll, getNodeId(), config);
        scrollView2.setTag(com.sankuai.meituan.merchant.R.id.sr_ui, this);
        return scrollView2;
    }

    @Override
    public View getContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4957874)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4957874);
        }
        return getView();
    }

    @Override
    public ViewGroup getInnerViewGroup(ScrollShellView targetView) {
        Object[] objArr = {targetView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4830220)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4830220);
        }
        return (ViewGroup) ((ViewGroup) targetView.getScrollView()).getChildAt(0);
    }

    @Override
    public void initialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14668471)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14668471);
            return;
        }
        super.initialize();
        ViewGroup viewGroup = getInnerViewGroup(this.contentView);
        // When the inner group supports DrawChildHook, it is bound to this manager.
        if (viewGroup instanceof ViewGroupHost.DrawChildHook) {
            ((ViewGroupHost.DrawChildHook) viewGroup).bindDrawChildHook(this);
        }
    }

    @Override
    public ScrollShellView createNativeView(Context context) {
        return null;
    }

    @Override
    public boolean usesScrollContainer() {
        return false;
    }

    @Override
    public void dispatchPrepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16753967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16753967);
            return;
        }
        // Child clipping is turned off unless overflow is hidden on both axes; nothing here turns
        // it back on.
        if (!(getOverflowX() == Overflow.hidden && getOverflowY() == Overflow.hidden)) {
            getInnerViewGroup(this.contentView).setClipChildren(false);
        }
        super.dispatchPrepare();
        int contentWidth = 0;
        int contentHeight = 0;
        // Content size is the farthest right and bottom child edge measured from the origin.
        // Example: children at (0,0) sized 100x50 and at (20,80) sized 60x40 give 100 wide and 120
        // high. With no children, both stay 0.
        for (BaseUiNode tmpChildNode : getChildren()) {
            contentWidth = Math.max(contentWidth, tmpChildNode.getPosX() + tmpChildNode.getWidth2());
            contentHeight = Math.max(contentHeight, tmpChildNode.getPosY() + tmpChildNode.getHeight2());
        }
        // The inner group is laid out only when the size differs from the cached one and no Blink
        // list is active. The cache is updated in both cases.
        if (!(this.lastContentWidth == contentWidth && this.lastContentHeight == contentHeight)) {
            if (!this.blinkListEnabled) {
                getInnerViewGroup(this.contentView).layout(0, 0, contentWidth, contentHeight);
            }
            this.lastContentWidth = contentWidth;
            this.lastContentHeight = contentHeight;
        }
    }

    @Override
    public void removeChild(BaseUiNode node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13770369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13770369);
            return;
        }
        // A new layout is requested after removal, since the remaining children may cover a
        // smaller area.
        super.removeChild(node);
        requestLayout();
    }

    @Override
    public void onLayoutInvalidated() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 728456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 728456);
            return;
        }
        // Invalidation goes to the inner content group that holds the children, not to the shell.
        getInnerViewGroup(this.contentView).invalidate();
    }

    @Override
    public void layoutView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15474957)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15474957);
            return;
        }
        super.layoutView();
    }

    @Override
    public Rect getClipRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5495077)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5495077);
        }
        // The clip rect is the node's local bounds from the base class; no scroll offset is
        // applied here.
        return super.getLocalBounds();
    }

    @Override
    public int getScrollX() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10112363)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10112363)).intValue();
        }
        // Scroll offsets come from the shell view's getScrollLeft and getScrollTop, not from
        // Android's own View scroll fields.
        return this.contentView.getScrollLeft();
    }

    @Override
    public int getScrollY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9876370)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9876370)).intValue();
        }
        return this.contentView.getScrollTop();
    }

}
