/*
 * Hosts a ViewGroup whose children mix real child views (ViewWrapper nodes) with flattened nodes
 * that own no view and are painted straight onto the container's canvas. In a draw pass,
 * beforeDispatchDraw resets drawCursor to firstChild. Each beforeDrawChild then walks siblings
 * from the cursor, painting the flattened nodes it passes until it reaches the node owning the
 * child view, and afterDispatchDraw paints whatever flattened nodes follow the last view.
 * Flattened and real children are thus painted in sibling order. Nodes live in children for layout
 * and lifecycle, while reorderChild and removeChildInternal keep the ViewGroup's own view list in
 * step.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.view.MPViewGroup;

import java.util.WeakHashMap;

/**
 * 布局容器
 * 维护子节点列表，并通过 drawCursor 依次绘制被拍平的子节点
 */
public abstract class FlattenedLayoutNode<T extends ViewGroup> extends ContainerNode2<T> implements ViewGroupHost {
    /**
     * Built in initialize, not the constructor, so it is null until initialize has run.
     */
    public ViewTracker childOrderHelper;

    /**
     * Where the next beforeDrawChild search starts. beforeDispatchDraw moves it back to firstChild, so
     * each draw pass must reset it before asking for clip rects.
     */
    public BaseUiNode drawCursor;
    /**
     * Reset to 0 at the start of every draw pass by beforeDispatchDraw.
     */
    public int currentIndex;
    /**
     * Set by addChild and read through hasChildrenChanged.
     */
    public boolean childrenChanged;
    /**
     * Static, so it is shared by every instance; weak keys let an entry disappear once its View is
     * garbage collected.
     */
    public static WeakHashMap<View, Integer> viewIndexMap = new WeakHashMap<>();


    public FlattenedLayoutNode(ReactContext context, int tag, String tagName) {
        this(context, tag, tagName, null);
    }

    public FlattenedLayoutNode(ReactContext context, int tag, String tagName, ViewConfig viewConfig) {
        super(context, tag, tagName, viewConfig);

        currentIndex = 0;
        drawCursor = firstChild;
        childrenChanged = false;
    }

    @Nullable
    public static Integer getCachedIndex(View child) {
        // Returns null when no index has been stored for this view.
        return viewIndexMap.get(child);
    }

    private void setDrawingOrderEnabled(boolean enabled) {
        // Only an MPViewGroup supports a custom child drawing order; any other content view is
        // left unchanged.
        if (contentView instanceof MPViewGroup) {
            ((MPViewGroup) contentView).setChildrenDrawingOrderEnabled(enabled);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        childOrderHelper = new ViewTracker((ViewGroup) getView());
    }

    @Override
    public void beforeDraw(Canvas canvas) {
    }

    @Override
    public RectF beforeDrawChild(Canvas canvas, View child, long drawingTime) {
        return findClipRect(canvas, child, drawingTime);
    }

    // 从 drawCursor 起查找 child 对应的节点并返回其区域，途中绘制拍平的节点
    private RectF findClipRect(Canvas canvas, View child, long drawingTime) {
        // Example with the chain [flat1, A, flat2, B]: drawing A paints flat1 and returns A's
        // frame, leaving the cursor on flat2; drawing B then paints flat2. If child is never
        // matched, the result is null and drawCursor does not move.
        BaseUiNode cursor = drawCursor;
        RectF clip = null;
        while (cursor != null) {
            if (!cursor.isFlattened()) {
                // Any node that is not flattened is cast to ViewWrapper. The cast throws
                // for any other type.
                View childView = ((ViewWrapper) cursor).getView();
                if (childView == child) {
                    clip = cursor.getFrameRectF();
                    // Moving past the matched node means the next call starts after it instead of
                    // rescanning earlier siblings.
                    drawCursor = cursor.getNextSibling();
                    break;
                }
            } else {
                if (cursor.isFlattened()) {
                    drawChild((FlattenUIView) cursor, canvas);
                }
            }
            cursor = cursor.getNextSibling();
        }
        return clip;
    }

    @Override
    public void afterDrawChild(Canvas canvas, View child, long drawingTime) {
    }

    @Override
    public void afterDraw(Canvas canvas) {
    }

    public void drawChild(FlattenUIView flattenUIView, Canvas canvas) {

        flattenUIView.dispatchDraw(canvas);
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
        drawCursor = firstChild;
        currentIndex = 0;
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        // Starts wherever the last beforeDrawChild left the cursor, so only flattened nodes after
        // the last drawn view are painted here; in the [flat1, A, flat2, B] example nothing is
        // left, while [A, flat1] paints flat1 here.
        BaseUiNode cursor = drawCursor;
        while (cursor != null) {
            if (cursor.isFlattened()) {
                drawChild((FlattenUIView) cursor, canvas);
            }
            cursor = cursor.getNextSibling();
        }
    }


    public ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public void addChild(BaseUiNode child, int position) {
        insertChild(child, position);
        // Adding a node changes only the node list; no view is attached here.
        childrenChanged = true;
    }

    @Override
    public void dispatchPrepare() {
        // An inactive node skips both its own prepare and the layout of its children.
        if (!isActive()) return;
        super.dispatchPrepare();

        layoutAllChildren();
    }

    @Override
    public void dispatchFinish() {
        if (!isActive()) return;
        // Children are finished before the container itself, the reverse of the order used in
        // dispatchPrepare.
        stopAllChildren();
        super.dispatchFinish();
    }

    @Override
    public void onBeforeLayout() {
        super.onBeforeLayout();
        for (BaseUiNode child : children) {
            child.onBeforeLayout();
        }
    }

    /**
     * newIndex counts only ViewWrapper nodes up to and including child, so flattened nodes
     * take no view slot. For example, the chain [flat, A, flat, child] gives index 1.
     */
    public void reorderChild(ViewWrapper child) {
        int newIndex = -1;
        BaseUiNode node = firstChild;
        while (node != null) {
            if (node instanceof ViewWrapper) {
                newIndex++;
            }
            if (node == child) {
                break;
            }
            node = node.getNextSibling();
        }
        // Android's addView rejects a view that already has a parent, so the view is first
        // detached from whatever ViewGroup holds it.
        if (child.contentView.getParent() != null && child.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.contentView.getParent()).removeView(child.contentView);
            detachChildView(child);
        }
        // If child is not in the chain, newIndex ends at the number of ViewWrapper nodes minus
        // one; for an empty chain it stays -1, which addView treats as appending.
        addViewAt(child.contentView, newIndex);
        attachChildView(child, newIndex);
    }

    @Override
    public void removeChild(BaseUiNode child) {
        // Only a node that was really in children has its view removed.
        if (detachChild(child)) {
            removeChildInternal(child);
        }
    }

    @Override
    public BaseUiNode getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public int indexOfChild(BaseUiNode child) {
        return children.indexOf(child);
    }

    public void layoutAllChildren() {
        for (int i = 0; i < children.size(); i++) {
            BaseUiNode shadowChildNode = children.get(i);
            // With the default shouldLayoutRecursively of false, real views are prepared and
            // flattened nodes are placed at their own left and top; when it is true, only nested
            // FlattenedLayoutNode children are visited and the rest are skipped.
            if (!shouldLayoutRecursively()) {
                if (!shadowChildNode.isFlattened()) {
                    ((ViewWrapper) shadowChildNode).dispatchPrepare();
                } else {
                    ((FlattenUIView) shadowChildNode).layoutAt(shadowChildNode.getLeft(), shadowChildNode.getTop());
                }
            } else if (shadowChildNode instanceof FlattenedLayoutNode) {
                ((FlattenedLayoutNode<?>) shadowChildNode).layoutAllChildren();
            }
        }
    }

    public void stopAllChildren() {
        for (BaseUiNode shadowChildNode : children) {
            shadowChildNode.dispatchFinish();
        }
    }

    private void insertChild(BaseUiNode child, int position) {
        children.add(position, child);
        child.setParentNode(this);
    }

    private boolean detachChild(BaseUiNode child) {
        // Returns false when the node was not a child, which makes removeChild do nothing.
        if (!children.remove(child)) {
            return false;
        }
        child.setParentNode(null);
        return true;
    }

    public void attachChildView(ViewWrapper child, int index) {
        // Both view-tracking helpers act only when DEBUG is set; custom drawing order stays on
        // only while the tracker still holds views.
        if (!DEBUG) return;
        childOrderHelper.onViewAdded(child.getView());
        setDrawingOrderEnabled(childOrderHelper.hasChildren());
    }

    public void detachChildView(ViewWrapper child) {
        if (!DEBUG) return;
        childOrderHelper.onViewRemoved(child.getView());
        setDrawingOrderEnabled(childOrderHelper.hasChildren());
    }

    public void removeChildInternal(BaseUiNode child) {
        if (child instanceof ViewWrapper) {
            // 从容器视图中移除子视图
            ViewWrapper containerNode = (ViewWrapper) child;
            View childView = containerNode.contentView;
            removeChildView(childView);
            detachChildView(containerNode);
        } else {
            // A flattened node owns no view to remove, so the container's layout is invalidated
            // instead.
            onLayoutInvalidated();
        }
    }

    public void addViewAt(View view, int newIndex) {
        ((ViewGroup) contentView).addView(view, newIndex);
    }

    public void removeChildView(View view) {
        ((ViewGroup) contentView).removeView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean hasChildrenChanged() {
        return childrenChanged;
    }

    /**
     * Subclasses override this to switch layoutAllChildren into its recursive branch.
     */
    public boolean shouldLayoutRecursively() {
        return false;
    }
}
