/*
 * Abstract node of a UI tree that holds a node's geometry, tree links, touch settings, tags and
 * reference count, with many empty hooks for subclasses to fill. Layout changes go through
 * updateFrame and scheduleLayout, which call onLayoutInvalidated or onLayoutResolved and then
 * requestLayout, marking this node and every ancestor dirty. The layoutInProgress flag suppresses
 * that scheduling while layoutBounds writes the frame. Two position pairs are kept: posX/posY feed
 * screen location and containsPoint, while left/top feed getLeft, getRight, getBottom and
 * getHitRect. Children sit in an ordered list tied to parentNode, while previous/sibling and
 * drawParent form a separate chain; setting drawParent drives attach and detach for nodes that are
 * not ViewWrappers.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.uimanager.PointerEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseUiNode
        implements ShadowNodeParent, DelegateSource, BaseVirtualNode, NodeGeometry, TouchTargetNode, HitSlopNode {
    /**
     * Reference count used by retainRef/releaseRef; starts at 0 and the node counts as active
     * while it stays at or above 0.
     */
    public int activeCount;
    /**
     * Filled once at the end of the constructor from createDelegate, which returns null here.
     */
    public BackgroundHost delegate;

    /**
     * Both axes start as visible, which makes getClipRect return null and getOverflowRect extend
     * past the node by a screen size.
     */
    public @Nullable Overflow overflowX;
    public @Nullable Overflow overflowY;


    // ui相关
    public ReactContext reactContext;

    public ClipShape.Frame frame;
    public String typeName;
    public HashMap<String, Object> extras;
    public String name;
    public String ariaLabel;
    public String testId;

    /**
     * Position read by getPosX/getPosY, getLocationOnScreen and containsPoint; updatePosition and
     * setPosX change it without touching left.
     */
    public int posX;
    public int posY;

    /**
     * Position read by getLeft/getRight/getBottom and getHitRect; only setPosition,
     * setPosXAndLeft/setPosYAndTop, setLeft/setTop and the copy methods write it.
     */
    public int left;
    public int top;

    public int width;
    public int height;

    // 位置属性
    public List<BaseUiNode> children;
    /**
     * Starts at -1 and is never changed in this class.
     */
    public int nativeIndex;
    public BaseUiNode drawParent;
    public BaseUiNode parentNode;
    /**
     * Previous and next links of the chain kept by the PrevSibling/NextSibling accessors, separate
     * from the children list.
     */
    public BaseUiNode previous;
    public BaseUiNode sibling;
    public int nodeId;
    /**
     * Set by requestLayout on this node and its ancestors; only clearDirty resets it.
     */
    public boolean dirty;

    /**
     * True only inside layoutBounds, so scheduleLayout calls made while the frame is written
     * return at once.
     */
    public boolean layoutInProgress;

    public String viewName;

    // 事件
    public PointerEvents pointerEvents;
    public Rect hitSlop;

    public boolean attached;

    // 透明度
    public float alpha;
    /**
     * Null until setTransformMatrix or copyStateFrom assigns an array; the array is kept by
     * reference.
     */
    public float[] transformMatrix;

    public ReadableMap config;
    public float fontSize;
    public ReadableMap styleMap;

    public BaseUiNode(ReactContext reactContext, int nodeId, String typeName, ViewConfig viewConfig) {
        this.pointerEvents = PointerEvents.AUTO;
        this.overflowY = this.overflowX = Overflow.visible;
        this.attached = false;
        this.activeCount = 0;
        this.transformMatrix = null;
        this.alpha = 1.0f;
        // userData and scale are declared further down; Java lets the constructor assign them
        // regardless of declaration order.
        this.userData = null;

        this.previous = null;
        this.sibling = null;
        this.children = new ArrayList<>();
        this.dirty = false;
        this.layoutInProgress = false;

        this.scale = 1;
        this.nativeIndex = -1;
        this.reactContext = reactContext;
        this.nodeId = nodeId;
        this.typeName = typeName;
        this.frame = new ClipShape.Frame();
        // config stays null when no ViewConfig is given.
        this.config = (viewConfig != null) ? viewConfig.getStyleMap() : null;
        // Default font size is 14 dp converted to pixels.
        this.fontSize = PixelUtil2.dpToPx(14.0f);
        // initialize and createDelegate run from this constructor, so a subclass override runs
        // before that subclass's own field initializers have executed.
        initialize();
        this.delegate = createDelegate();
    }

    public void initialize() {
    }

    public Overflow getOverflowX() {
        return overflowX;
    }

    public Overflow getOverflowY() {
        return overflowY;
    }

    public void setOverflowX(Overflow overflow) {
        this.overflowX = overflow;
    }

    public void setOverflowY(Overflow overflow) {
        this.overflowY = overflow;
    }

    public boolean isLayoutable() {
        return true;
    }

    public BackgroundHost createDelegate() {
        return null;
    }

    public void onBeforeLayout() {

    }

    public void onAfterLayout() {

    }

    public void onPositionChanged() {

    }

    /**
     * Writes the frame with layoutInProgress set, so any scheduleLayout reached from updateFrame
     * or its overrides is skipped; one scheduleLayout then runs with the size-changed flag.
     */
    public void layoutBounds(int x, int y, int w, int h) {
        this.layoutInProgress = true;
        boolean sizeChanged = this.updateFrame(x, y, w, h);
        this.layoutInProgress = false;
        this.scheduleLayout(sizeChanged);
    }

    /**
     * Returns true only for a size change; e.g. a 100x50 node given w=100, h=60 returns true,
     * while a move alone returns false. Position goes through setPosition, so left/top follow x/y.
     */
    public boolean updateFrame(int x, int y, int w, int h) {
        this.setPosition(x, y);
        boolean sizeChanged = false;
        if (w != this.width || h != this.height) {
            sizeChanged = true;
        }
        this.width = w;
        this.height = h;
        return sizeChanged;
    }

    /**
     * Updates only posX/posY, never left/top, and calls onPositionChanged once even when both axes
     * moved; no layout is scheduled.
     */
    public boolean updatePosition(int x, int y) {
        boolean positionChanged = false;
        if (this.posX != x) {
            positionChanged = true;
            this.posX = x;
        }

        if (this.posY != y) {
            positionChanged = true;
            this.posY = y;
        }

        if (positionChanged) {
            this.onPositionChanged();
        }
        return positionChanged;
    }

    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.top = y;
        this.left = x;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getPosY() {
        return this.posY;
    }

    /**
     * These setters change one position pair (or both for the AndLeft/AndTop variants) and
     * schedule with false, so onLayoutResolved runs rather than onLayoutInvalidated.
     */
    public void setPosX(int x) {
        this.posX = x;
        this.scheduleLayout(false);
    }

    public void setPosXAndLeft(int x) {
        this.posX = x;
        this.left = x;
        this.scheduleLayout(false);
    }

    public void setPosY(int y) {
        this.posY = y;
        this.scheduleLayout(false);
    }

    public void setPosYAndTop(int y) {
        this.posY = y;
        this.top = y;
        this.scheduleLayout(false);
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Edges come from posX/posY, unlike getRight/getBottom, which use left/top.
     */
    public int getRightEdge() {
        return this.posX + this.width;
    }

    public int getBottomEdge() {
        return this.posY + this.height;
    }

    /**
     * A RootViewNode reports its view's measured width instead of the stored field; getHeight2
     * does the same for height.
     */
    public int getWidth2() {
        if (this instanceof RootViewNode) {
            return ((RootViewNode) this).getView().getWidth();
        }
        return this.width;
    }

    public int getHeight2() {
        if (this instanceof RootViewNode) {
            return ((RootViewNode) this).getView().getHeight();
        }
        return this.height;
    }

    /** The node's box in screen coordinates, into rect; false when it is not shown or has no size. */
    public boolean getGlobalVisibleRect(Rect rect) {
        int[] location = getLocationOnScreen();
        rect.set(location[0], location[1], location[0] + getWidth2(), location[1] + getHeight2());
        return getVisibility() == View.VISIBLE && !rect.isEmpty();
    }

    /** Whether the node shows; a node without a view of its own always does. */
    public int getVisibility() {
        return View.VISIBLE;
    }

    /**
     * A flattened node starts from its own posX/posY and adds the window location of the view that
     * hosts it; a node that is not flattened must be a ViewWrapper and adds its own view's
     * location.
     */
    public int[] getLocationOnScreen() {
        int[] result = new int[2];
        if (this.isFlattened()) {
            result[0] = this.getPosX();
            result[1] = this.getPosY();
        }

        View hostView = null;
        // dim 元素位置转换成屏幕坐标
        if (this.isFlattened()) {
            // Without a draw parent the result is just posX/posY, logged as a warning.
            if (this.drawParent == null) {
                Logger11.warn("SRBaseUI", "mDrawParent of flattenUI is null, which causes the value getLocationOnScreen returns is not the correct coordinates relative to the screen!");
                // 异常情况记录日志
                return result;
            }

            // Inside a scroll view the position is taken from the inner view group of its content
            // view rather than the scroll view itself.
            if (this.drawParent instanceof ScrollViewManager) {
                hostView = ((ScrollViewManager) this.drawParent).getInnerViewGroup(((ScrollViewManager) this.drawParent).contentView);
            } else {
                hostView = ((ViewWrapper) this.drawParent).getView();
            }
        } else {
            hostView = ((ViewWrapper) this).getView();
        }
        int[] position = new int[2];
        // With no host view the offset stays 0,0 and the node's own position is returned.
        if (hostView != null) {
            hostView.getLocationInWindow(position);
        }
        result[0] += position[0];
        result[1] += position[1];
        return result;
    }


    public Rect getLocalBounds() {
        return new Rect(0, 0, this.getWidth2(), this.getHeight2());
    }

    /**
     * Each visible axis is widened by one screen size on both sides; e.g. width 200 on a
     * 1080-pixel-wide display with overflowX visible gives left -1080 and right -1080 + (200 +
     * 2160) = 1280.
     */
    public Rect getOverflowRect() {
        DisplayMetrics displayMetrics = DisplayUtil2.getDisplayMetrics();
        int x = 0;
        int y = 0;
        int width = this.getWidth2();
        int height = this.getHeight2();
        if (this.getOverflowX() == Overflow.visible) {
            // 水平可扩充
            x = -displayMetrics.widthPixels;
            width += 2 * displayMetrics.widthPixels;
        }
        if (this.getOverflowY() == Overflow.visible) {
            // 垂直可扩充
            y = -displayMetrics.heightPixels;
            height += 2 * displayMetrics.heightPixels;
        }
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Clipping to the local bounds applies when either axis is not visible; only both visible
     * returns null.
     */
    public Rect getClipRect() {
        if (this.getOverflowX() == Overflow.visible && this.getOverflowY() == Overflow.visible) {
            // 都是visible，则不需要clip
            return null;
        } else {
            return getLocalBounds();
        }
    }

    /**
     * updateFrame sets left/top equal to posX/posY, so they are then overwritten with node's own
     * left/top, which may differ; a single scheduleLayout follows with the size-changed result.
     */
    public void applyFrameFrom(BaseUiNode node) {
        boolean sizeChanged = this.updateFrame(node.getPosX(), node.getPosY(), node.getWidth2(), node.getHeight2());
        this.left = node.getLeft();
        this.top = node.getTop();
        this.scheduleLayout(sizeChanged);
    }

    public boolean isTextNode() {
        return false;
    }

    /**
     * Only a config whose style map has entries invalidates layout; null or an empty map does
     * nothing.
     */
    public void applyConfig(ViewConfig config) {
        if (config != null && config.getStyleMap().size() > 0) {
            this.onLayoutInvalidated();
        }
    }

    public boolean isFlattened() {
        return false;
    }

    /**
     * Index must be between 0 and the current child count, as ArrayList.add throws otherwise; the
     * child's parentNode then points here.
     */
    public void addChild(BaseUiNode child, int index) {
        this.children.add(index, child);
        child.setParentNode(this);
    }

    public boolean isClipping() {
        return false;
    }

    public int indexOfChild(BaseUiNode child) {
        return this.children.indexOf(child);
    }

    /**
     * Removes the first equal entry; if child is not in the list, the list is unchanged but the
     * child's parentNode is still set to null.
     */
    public void removeChild(BaseUiNode child) {
        this.children.remove(child);
        child.setParentNode(null);
    }

    public List<BaseUiNode> getChildren() {
        return this.children;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void clearDirty() {
        this.dirty = false;
    }

    @Override
    public void requestLayout() {
        this.dirty = true;
        if (this.parentNode != null) {
            this.parentNode.requestLayout();
        }
    }

    public BaseUiNode getPrevious() {
        return this.previous;
    }

    public void setPrevious(BaseUiNode node) {
        this.previous = node;
    }

    public void setSibling(BaseUiNode sibling) {
        this.sibling = sibling;
    }

    public BaseUiNode getSibling() {
        return this.sibling;
    }


    /**
     * Assigning the same node returns early, so attach/detach hooks fire only on a real change.
     * ViewWrapper nodes only store the field.
     */
    public void setDrawParent(BaseUiNode node) {
        if (this.drawParent == node) {
            return;
        }
        this.drawParent = node;
        if (this instanceof ViewWrapper) {
            return;
        }
        // A new draw parent attaches this node only if that parent is a ViewWrapper already
        // attached to its window; a null parent detaches it, which logs an error if it was not
        // attached.
        if (node != null) {
            if (this.drawParent instanceof ViewWrapper && ((ViewWrapper) this.drawParent).isAttachedToWindow()) {
                this.onAttachToWindow();
            }
        } else {
            this.onDetachFromWindow();
        }
    }

    public boolean isScrollable() {
        return false;
    }


    public BaseUiNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(BaseUiNode parentNode) {
        this.parentNode = parentNode;
    }

    public ShadowNodeParent getParentInterface() {
        return parentNode;
    }

    /**
     * A repeated attach or detach is logged with the node id but the flag is set anyway.
     */
    public void onAttachToWindow() {
        if (this.attached) {
            Logger11.error("SRBaseUI", "onAttach error " + this.getNodeId());
        }
        this.attached = true;
    }

    public void onDetachFromWindow() {
        if (!this.attached) {
            Logger11.error("SRBaseUI", "onDetach error " + this.getNodeId());
        }
        this.attached = false;
    }

    public ClipShape.Frame getFrame() {
        return frame;
    }

    public RectF getFrameRectF() {
        // Returns null when no frame is set; setFrameRectF below expects frame to be non-null.
        return this.frame == null ? null : this.frame.rect;
    }

    public void setFrameRectF(RectF rectF) {
        this.frame.rect = rectF;
    }

    public void setFrame(ClipShape.Frame frame) {
        this.frame = frame;
    }

    public void onLayoutResolved() {
        // for subclass override
    }

    public void onLayoutInvalidated() {
        // for subclass override
    }

    public String getTypeName() {
        return this.typeName;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    /**
     * Replaces the identity that getNodeId/getNodeTag and getTypeName/getNodeName report.
     */
    public void setTypeInfo(int nodeId, String typeName) {
        this.nodeId = nodeId;
        this.typeName = typeName;
    }

    /**
     * Skipped entirely while layoutInProgress; otherwise true calls onLayoutInvalidated and false
     * calls onLayoutResolved, and both then mark this node and all ancestors dirty.
     */
    public void scheduleLayout(boolean needsLayout) {
        if (this.layoutInProgress) {
            return;
        }

        if (needsLayout) {
            this.onLayoutInvalidated();
        } else {
            this.onLayoutResolved();
        }
        this.requestLayout();
    }

    /**
     * Test is in local coordinates, with the box grown by inset on every side; e.g. width 100 and
     * inset 10 accepts x from -10 up to but not including 110.
     */
    public boolean containsPoint(float x, float y, float inset) {
        float hitX = -inset;
        float hitY = -inset;
        float hitWidth = this.getRightEdge() - this.getPosX();
        float hitHeight = this.getBottomEdge() - this.getPosY();
        return x >= hitX && y >= hitY && x < hitWidth + inset && y < hitHeight + inset;
    }

    /**
     * Walks the subtree depth-first, parent before children; the base class does nothing else at
     * each node.
     */
    public void dispatchPrepare() {
        for (BaseUiNode child : this.children) {
            child.dispatchPrepare();
        }
    }

    public void dispatchFinish() {
        for (BaseUiNode child : this.children) {
            child.dispatchFinish();
        }
    }

    public void onStyleApplied() {
    }

    /**
     * Only a MapWrapper-backed map is merged; the local map is created on first use and later
     * values replace earlier ones under the same key.
     */
    public void mergeExtras(ReadableMap extras) {
        if (extras == null) {
            return;
        }

        HashMap<String, Object> dataMap = null;
        if (extras instanceof MapWrapper) {
            dataMap = ((MapWrapper) extras).getMap();
        }
        if (dataMap == null) {
            return;
        }
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.putAll(dataMap);
    }


    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
    }


    public void setTransformMatrix(float[] matrix) {
        this.transformMatrix = matrix;
    }

    public float[] getTransformMatrix() {
        return this.transformMatrix;
    }

    ///////////////////////// 实现VirtualNode /////////////////////////
    @Override
    public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean isAttachedToWindow() {
        return this.attached;
    }

    @Override
    public void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
    }

    public void setHitSlop(Rect rect) {
        this.hitSlop = rect;
    }

    public void setPointerEvents(PointerEvents pointerEvents) {
        this.pointerEvents = pointerEvents;
    }

    public void setTransform(@Nullable ReadableArray matrix) {
    }

    @Override
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * getBottom and getRight use left/top, not posX/posY, and the stored width/height rather than
     * getWidth2.
     */
    @Override
    public int getBottom() {
        return this.top + this.height;
    }

    @Override
    public int getChildCount() {
        return this.children.size();
    }

    @Override
    public BaseUiNode getChildAt(int index) {
        return this.children.get(index);
    }

    @Override
    public BackgroundHost getDelegate() {
        return this.delegate;
    }

    @Override
    public Rect getHitSlopRect() {
        return this.hitSlop;
    }

    @Override
    public int getLeft() {
        return this.left;
    }

    public void setAriaLabel(String label) {
        this.ariaLabel = label;
    }

    @Override
    public PointerEvents getPointerEvents() {
        return this.pointerEvents;
    }

    @Override
    public int getRight() {
        return this.left + this.width;
    }

    @Override
    public int getScrollX() {
        return 0;
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public int getTop() {
        return this.top;
    }

    ///////////////////////// 实现HitTest排序 /////////////////////////
    @Override
    public void getHitRect(Rect outRect) {
        outRect.left = this.getLeft();
        outRect.top = this.getTop();
        outRect.right = outRect.left + this.getWidth2();
        outRect.bottom = outRect.top + this.getHeight2();
    }

    /**
     * NONE and BOX_ONLY give true here; isTouchTarget is false for NONE and BOX_NONE. AUTO passes
     * both checks, BOX_ONLY is ignored yet still a target.
     */
    public boolean isTouchIgnored(MotionEvent event) {
        return this.pointerEvents == PointerEvents.NONE || this.pointerEvents == PointerEvents.BOX_ONLY;
    }

    public boolean isTouchTarget(MotionEvent event) {
        return this.pointerEvents != PointerEvents.NONE && this.pointerEvents != PointerEvents.BOX_NONE;
    }

    @Override
    public void setTag(final int key, final Object tag) {
        // Keys whose top byte is 0 or 1 are rejected, like the check in Android's View.setTag(int,
        // Object); e.g. 0x01020000 >>> 24 is 1 and throws.
        if ((key >>> 24) < 2) {
            throw new IllegalArgumentException("The key must be an application-specific "
                    + "resource id.");
        }
        putTagValue(key, tag);
    }

    private void putTagValue(int key, Object tag) {
        // Tag storage is created lazily with room for two entries, so nodes never tagged allocate
        // nothing.
        if (tags == null) {
            tags = new SparseArray<>(2);
        }
        tags.put(key, tag);
    }

    @Override
    public Object getTag(int key) {
        return tags != null ? tags.get(key) : null;
    }

    /**
     * Null until the first setTag; copyStateFrom shares the same instance between two nodes.
     */
    public SparseArray<Object> tags;

    ///////////////////////// 实现ActiveRef /////////////////////////
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void copyRefCount(BaseUiNode node) {
        // Used when one node takes over from another, so the count carries over instead of
        // restarting at 0.
        this.activeCount = node.activeCount;
    }

    public void retainRef() {
        this.activeCount++;
    }

    /**
     * Releasing once more than retaining drops the count from 0 to -1, at which point isActive
     * turns false.
     */
    public void releaseRef() {
        this.activeCount--;
    }

    /** Whether the node is in use: it has not been released more often than retained (a recycled node is not). */
    public boolean isActive() {
        return this.activeCount >= 0;
    }

    ///////////////////////// 实现ContextProvider　/////////////////////////
    @Override
    public ReactContext getContext() {
        return this.reactContext;
    }

    public ReadableMap getConfig() {
        return this.config;
    }

    public int getNativeIndex() {
        return this.nativeIndex;
    }

    /**
     * Both scale getters return the same field, which starts at 1.
     */
    public float getScaleFactor() {
        return this.scale;
    }

    public float getScale() {
        return this.scale;
    }

    public CharSequence getTextContent() {
        return "";
    }

    public float scale;
    public Object userData;


    public void setName(String name) {
        this.name = name;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return this.viewName;
    }

    public void setTestId(String testId){
        this.testId = testId;
    }

    public void setStyleMap(ReadableMap readableMap) {
        this.styleMap = readableMap;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public BaseUiNode getDrawParent() {
        return this.drawParent;
    }

    public HashMap<String, Object> getExtras() {
        return this.extras;
    }

    ///////////////////////// the shadow-rendered hierarchy's view of a node /////////////////////////
    /** The props last applied to the node, as the page sent them. */
    public ReadableMap props;
    /** Props the node keeps for itself (set by the node, not the page); applied again when it is recreated. */
    public HashMap<String, Object> shadowProps;
    /** The node whose position this one's left/top are measured from; null for the parent. */
    public BaseUiNode offsetParent;
    public int originLeft;
    public int originTop;

    /** The node's tag (its id in the page's render commands). */
    public int getNodeTag() {
        return this.nodeId;
    }

    /** The node's kind, as the page names it. */
    public String getNodeName() {
        return this.typeName;
    }

    /**
     * Changes the tag and node name through setTypeInfo without scheduling layout.
     */
    public void bindTag(int tag, String nodeName) {
        setTypeInfo(tag, nodeName);
    }

    /**
     * A virtual node has no native view of its own: it and its children stand, flattened, in the chain of native
     * children of its nearest native ancestor.
     */
    public boolean isVirtual() {
        return false;
    }

    /** The node before this one in its native parent's chain of native children. */
    public BaseUiNode getPrevSibling() {
        return this.previous;
    }

    public void setPrevSibling(BaseUiNode node) {
        this.previous = node;
    }

    /** The node after this one in its native parent's chain of native children. */
    public BaseUiNode getNextSibling() {
        return this.sibling;
    }

    public void setNextSibling(BaseUiNode node) {
        this.sibling = node;
    }

    /** The nearest native ancestor, which holds this node in its chain and draws it. */
    public BaseUiNode getNativeParent() {
        return this.drawParent;
    }

    public void setNativeParent(BaseUiNode node) {
        // Goes through setDrawParent, so it can fire onAttachToWindow or onDetachFromWindow.
        setDrawParent(node);
    }

    /** Asks for the node to be laid out and drawn again. */
    public void invalidateNode() {
        // Always schedules with true, so onLayoutInvalidated runs before the dirty marks, unless
        // layout is in progress.
        scheduleLayout(true);
    }

    public ReadableMap getProps() {
        return this.props;
    }

    public HashMap<String, Object> getShadowProps() {
        return this.shadowProps;
    }

    /** Keeps props as the node's last props and applies their style. */
    public void applyProps(ViewConfig config) {
        // props becomes null when config is null; applyConfig then returns without invalidating.
        this.props = config != null ? config.getBackingMap() : null;
        applyConfig(config);
    }

    /** A virtual node keeps the raw style map the page sent, for the native ancestor that draws it. */
    public void updateVirtualStyle(ReadableMap style) {
        // A null style leaves the stored style untouched and schedules nothing.
        if (style != null) {
            this.styleMap = style;
            scheduleLayout(true);
        }
    }

    public void setOffsetParent(BaseUiNode offsetParent) {
        this.offsetParent = offsetParent;
    }

    public void setOriginLeft(int originLeft) {
        this.originLeft = originLeft;
    }

    public void setOriginTop(int originTop) {
        this.originTop = originTop;
    }

    /** Takes over node's frame and position (when this node replaces it). */
    public void copyLayoutFrom(BaseUiNode node) {
        // applyFrameFrom reads getWidth2/getHeight2, which for a root node differ from the raw
        // fields; the assignments below then set the raw values, while the scheduled layout was
        // decided from the first comparison.
        applyFrameFrom(node);
        this.posX = node.posX;
        this.posY = node.posY;
        this.left = node.left;
        this.top = node.top;
        this.width = node.width;
        this.height = node.height;
    }

    /** Takes over node's state that is no prop: its look (alpha, transform), its touch settings and its tags. */
    public void copyStateFrom(BaseUiNode node) {
        // Arrays, rect, extras map and tags are shared by reference, so later changes through
        // either node are seen by both.
        this.alpha = node.alpha;
        this.transformMatrix = node.transformMatrix;
        this.pointerEvents = node.pointerEvents;
        this.hitSlop = node.hitSlop;
        this.extras = node.extras;
        this.tags = node.tags;
        copyRefCount(node);
    }

    /** Called on a node made anew in place of an old one of the same tag. */
    public void onRecreated() {
        scheduleLayout(true);
    }

    /** Lets go of what the node holds once nothing refers to it any more. */
    public void release() {
        // Only this node's own links are cleared; the children's parentNode fields are left as
        // they are.
        this.children.clear();
        this.parentNode = null;
        this.previous = null;
        this.sibling = null;
        this.drawParent = null;
    }

    public void onMounted() {
    }

    /** Called on a node taken out of the tree. */
    public void onDetached() {
        // Checking attached first avoids the error log onDetachFromWindow writes for a node that
        // is not attached.
        if (this.attached) {
            onDetachFromWindow();
        }
    }

    /**
     * Adding or removing a virtual child invalidates this node's layout so the flattened chain is
     * laid out again.
     */
    public void onVirtualChildAdded() {
        scheduleLayout(true);
    }

    public void onVirtualChildRemoved() {
        scheduleLayout(true);
    }
}
