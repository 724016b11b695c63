package com.meituan.msc.uimanager;

import android.support.annotation.Nullable;

import com.meituan.android.msc.yoga.YogaDirection;
import com.meituan.android.msc.yoga.YogaNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.ThemedContext;
import unnamed.ViewConfig;
import unnamed.YogaValue;

/**
 * A node of a page's shadow tree: its tag, its view class, its children (and, apart from them, the children that
 * have a native view of their own), and its layout through a {@link YogaNode}. Subclasses add the style and the
 * measuring of their kind of view.
 */
public class ReactShadowNodeImpl implements ShadowNode<ReactShadowNodeImpl> {

    private int reactTag;
    private int rootTag;
    private String viewClassName;
    private ThemedContext themedContext;
    private ViewManager viewManager;
    private ReactShadowNodeImpl parent;
    private ReactShadowNodeImpl nativeParent;
    private ReactShadowNodeImpl layoutParent;
    private final List<ReactShadowNodeImpl> children = new ArrayList<>();
    private final List<ReactShadowNodeImpl> nativeChildren = new ArrayList<>();
    private List<Integer> childIds = new ArrayList<>();
    private boolean layoutOnly;
    private boolean hasUpdates = true;
    private boolean dirtyLayout = true;
    private long updateTime;
    private String styleName;
    /** The node's inline style ("style" of the page), as last set. */
    private String cssInlineStyle;
    private String nodeId;
    private String key;
    private String nodeName;
    private ViewConfig nodeCallback;
    private Integer widthMeasureSpec;
    private Integer heightMeasureSpec;
    private int screenX;
    private int screenY;
    private int screenWidth;
    private int screenHeight;
    protected final YogaNode yogaNode;

    public ReactShadowNodeImpl() {
        yogaNode = new YogaNode();
        unnamed.ShadowNodeStats.createdCount.incrementAndGet();
    }

    @Override
    public void dispose() {
        children.clear();
        nativeChildren.clear();
        parent = null;
        nativeParent = null;
    }

    @Override
    public void calculateLayout() {
        calculateLayout(Float.NaN, Float.NaN);
    }

    @Override
    public void calculateLayout(float w, float h) {
        yogaNode.calculateLayout(w, h);
    }

    @Override
    public void addNativeChildAt(ReactShadowNodeImpl child, int index) {
        nativeChildren.add(index, child);
        child.nativeParent = this;
    }

    @Override
    public ReactShadowNodeImpl removeNativeChildAt(int index) {
        ReactShadowNodeImpl removed = nativeChildren.remove(index);
        removed.nativeParent = null;
        return removed;
    }

    @Override
    public void removeAllNativeChildren() {
        for (ReactShadowNodeImpl child : nativeChildren) {
            child.nativeParent = null;
        }
        nativeChildren.clear();
    }

    @Override
    public int getNativeChildCount() {
        return nativeChildren.size();
    }

    @Override
    public int getNativeChildIndex(ReactShadowNodeImpl child) {
        return nativeChildren.indexOf(child);
    }

    @Override
    public ReactShadowNodeImpl getNativeChildAt(int index) {
        return nativeChildren.get(index);
    }

    @Override
    public void insertNativeChildAt(@Nullable ReactShadowNodeImpl child, int index) {
        if (child != null) {
            addNativeChildAt(child, index);
        }
    }

    @Nullable
    @Override
    public ReactShadowNodeImpl getNativeParent() {
        return nativeParent;
    }

    /** The nodes under this one (this one not included) that tester accepts, depth first. */
    @Override
    public List<ShadowNode> findChildrenByType(NodeFilter tester) {
        List<ShadowNode> found = new ArrayList<>();
        for (ReactShadowNodeImpl child : children) {
            if (tester.accept(child)) {
                found.add(child);
            }
            found.addAll(child.findChildrenByType(tester));
        }
        return found;
    }

    @Override
    public List<ShadowNode> getNativeChildrenOfType(NodeFilter tester) {
        List<ShadowNode> found = new ArrayList<>();
        for (ReactShadowNodeImpl child : nativeChildren) {
            if (tester.accept(child)) {
                found.add(child);
            }
        }
        return found;
    }

    @Override
    public void markUpdateSeen() {
        hasUpdates = false;
        if (yogaNode.hasNewLayout()) {
            yogaNode.markLayoutSeen();
        }
    }

    /** Marks this node and its ancestors as needing layout. */
    public void markUpdated() {
        hasUpdates = true;
        dirtyLayout = true;
        updateTime = System.currentTimeMillis();
        yogaNode.dirty();
        if (parent != null) {
            parent.markUpdated();
        }
    }

    @Override
    public void updateDebugInfo(int rootID, String eventName, String nodeName, String detail, String jsInfo) {
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    public boolean isVirtualAnchor() {
        return false;
    }

    @Override
    public boolean isLayoutOnly() {
        return layoutOnly;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public String getViewClass() {
        return viewClassName;
    }

    @Override
    public int getChildIndex(ReactShadowNodeImpl child) {
        return children.indexOf(child);
    }

    /** The number of native views before child's among this node's native children (layout-only nodes flattened). */
    @Override
    public int getChildOffset(ReactShadowNodeImpl child) {
        int offset = 0;
        for (ReactShadowNodeImpl c : children) {
            if (c == child) {
                return offset;
            }
            offset += c.isLayoutOnly() ? c.getTotalNativeChildren() : 1;
        }
        return -1;
    }

    public int getTotalNativeChildren() {
        int total = 0;
        for (ReactShadowNodeImpl c : children) {
            total += c.isLayoutOnly() ? c.getTotalNativeChildren() : 1;
        }
        return total;
    }

    @Override
    public boolean containsChild(ReactShadowNodeImpl child) {
        return children.contains(child);
    }

    @Override
    public boolean hasUpdates() {
        return hasUpdates || hasNewLayout() || isDirty();
    }

    @Override
    public void setHasUpdates(boolean hasUpdates) {
        this.hasUpdates = hasUpdates;
    }

    /** Measures this node with measureFunction (a node whose size comes from its content); null removes it. */
    public void setMeasureFunction(final unnamed.MeasureFunction2 measureFunction) {
        yogaNode.setMeasureFunction(measureFunction == null ? null : new com.meituan.android.msc.yoga.YogaMeasureFunction() {
            @Override
            public long measure(YogaNode node, float width, com.meituan.android.msc.yoga.YogaMeasureMode widthMode,
                    float height, com.meituan.android.msc.yoga.YogaMeasureMode heightMode) {
                return measureFunction.measure(node, width, widthMode, height, heightMode);
            }
        });
    }

    /** Told after a layout pass gave this node a new frame; a plain node needs nothing more. */
    public void onLayoutChanged(LayoutInfo layoutInfo) {
    }

    /** Marks the node so that its updates (layout and extra updates) are sent with the next batch. */
    public void dispatchUpdates() {
        markUpdated();
    }

    /** Whether the native children of this node are moved up to its native parent; a plain node keeps them. */
    public boolean hoistNativeChildren() {
        return false;
    }

    /** The baseline of this node comes from baselineFunction (a text node's last line); null removes it. */
    public void setBaselineFunction(final unnamed.MeasureFunction baselineFunction) {
        yogaNode.setBaselineFunction(baselineFunction == null ? null : new com.meituan.android.msc.yoga.YogaBaselineFunction() {
            @Override
            public float baseline(YogaNode node, float width, float height) {
                return baselineFunction.measure(node, width, height);
            }
        });
    }

    /** The laid-out padding of one side, by spacing type (0 left, 1 top, 2 right, 3 bottom, 4 start, 5 end). */
    public float getPadding(int spacingType) {
        return yogaNode.getLayoutPadding(com.meituan.android.msc.yoga.YogaEdge.fromInt(spacingType));
    }

    /** The direction this node was laid out in. */
    public com.meituan.android.msc.yoga.YogaDirection getLayoutDirection() {
        return yogaNode.getLayoutDirection();
    }

    /** Queues what the view needs beyond its layout and props (a text node: its text); a plain node needs nothing. */
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
    }

    /** Whether this node takes part in layout (YogaDisplay.NONE takes it out). */
    public void setDisplay(com.meituan.android.msc.yoga.YogaDisplay display) {
        yogaNode.setDisplay(display);
    }

    /**
     * Applies the node's visibility props (such as hidden) to its layout; runs after its props are updated. By
     * default a node has none.
     */
    public void updateVisibility() {
    }

    /** Tells the hierarchy that this node's layout changed, so that it is laid out and its view updated again. */
    public void notifyLayoutChanged() {
        markUpdated();
        setHasUpdates(true);
    }

    /** Marks this node's measured size stale, so that the next layout measures it again. */
    public void dirty() {
        yogaNode.dirty();
    }

    @Override
    public String getKey() {
        return key;
    }

    @com.meituan.msc.uimanager.annotations.ReactProp(name = "key")
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setNeedsLayout(boolean needsLayout) {
        if (needsLayout) {
            markUpdated();
        } else {
            setDirtyLayout(false);
        }
    }

    /** Runs after a batch of prop updates has reached this node; a node that defers prop changes applies them here. */
    public void applyPendingUpdates() {
        updateVisibility();
    }

    @Override
    public boolean isDirty() {
        return dirtyLayout || yogaNode.isDirty();
    }

    @Override
    public void setDirtyLayout(boolean dirtyLayout) {
        this.dirtyLayout = dirtyLayout;
    }

    @Override
    public boolean isReadyToLayout() {
        return true;
    }

    /**
     * Takes the layout results into screen coordinates (relative to the root) and, when they changed, queues the
     * view's new frame. Answers whether the frame changed.
     */
    @Override
    public boolean applyLayout(float xOffset, float yOffset, UIViewOperationQueue operationsQueue, ViewManager uiImplementation) {
        if (!hasNewLayout()) {
            return false;
        }
        float x = getLayoutX();
        float y = getLayoutY();
        int newX = Math.round(xOffset + x);
        int newY = Math.round(yOffset + y);
        int newWidth = Math.round(xOffset + x + getLayoutWidth()) - newX;
        int newHeight = Math.round(yOffset + y + getLayoutHeight()) - newY;
        boolean changed = newX != screenX || newY != screenY || newWidth != screenWidth || newHeight != screenHeight;
        screenX = newX;
        screenY = newY;
        screenWidth = newWidth;
        screenHeight = newHeight;
        return changed;
    }

    @Override
    public YogaNode getYogaNode() {
        return yogaNode;
    }

    @Override
    public void addChildAt(ReactShadowNodeImpl child, int index) {
        if (child.parent != null) {
            throw new IllegalViewOperationException("Tried to add child that already has a parent! Remove it from its parent first.");
        }
        children.add(index, child);
        child.parent = this;
        if (yogaNode.getChildCount() >= index) {
            yogaNode.addChildAt(child.yogaNode, Math.min(index, yogaNode.getChildCount()));
        }
        markUpdated();
    }

    @Override
    public ReactShadowNodeImpl removeChildAt(int i) {
        ReactShadowNodeImpl removed = children.remove(i);
        removed.parent = null;
        for (int k = 0; k < yogaNode.getChildCount(); k++) {
            if (yogaNode.getChildAt(k) == removed.yogaNode) {
                yogaNode.removeChildAt(k);
                break;
            }
        }
        markUpdated();
        return removed;
    }

    @Override
    public void removeAndDisposeAllChildren() {
        for (int i = children.size() - 1; i >= 0; i--) {
            ReactShadowNodeImpl child = removeChildAt(i);
            child.removeAndDisposeAllChildren();
            child.dispose();
        }
    }

    @Override
    public boolean shouldNotifyOnLayout() {
        return false;
    }

    @Override
    public int getReactTag() {
        return reactTag;
    }

    @Override
    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    @Override
    public void setViewClassName(String viewClassName) {
        this.viewClassName = viewClassName;
    }

    @Override
    public ThemedContext getThemedContext() {
        return themedContext;
    }

    public void setThemedContext(ThemedContext themedContext) {
        this.themedContext = themedContext;
    }

    @Override
    public int getRootTag() {
        return rootTag;
    }

    @Override
    public void setRootTag(int rootTag) {
        this.rootTag = rootTag;
    }

    @Override
    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    @Override
    public void setLayoutDirection(YogaDirection layoutDirection) {
        yogaNode.setDirection(layoutDirection);
    }

    @Override
    public NativeKind getNativeKind() {
        return isVirtual() || isLayoutOnly() ? NativeKind.NONE : NativeKind.PARENT;
    }

    @Override
    public float getLayoutWidth() {
        return yogaNode.getLayoutWidth();
    }

    @Override
    public float getLayoutHeight() {
        return yogaNode.getLayoutHeight();
    }

    @Override
    public float getLayoutX() {
        return yogaNode.getLayoutX();
    }

    @Override
    public float getLayoutY() {
        return yogaNode.getLayoutY();
    }

    @Override
    public void setIsLayoutOnly(boolean isLayoutOnly) {
        this.layoutOnly = isLayoutOnly;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String getStyleName() {
        return styleName;
    }

    /** The node's inline style as last set; null before one is set. */
    public String getCssInlineStyle() {
        return cssInlineStyle;
    }

    /** Sets the node's inline style; the CSS engine resolves the node's style from it and its classes. */
    public void setCssInlineStyle(String cssInlineStyle) {
        this.cssInlineStyle = cssInlineStyle;
        markUpdated();
    }

    @Override
    public void setNodeCallback(ViewConfig nodeCallback) {
        this.nodeCallback = nodeCallback;
    }

    public ViewConfig getNodeCallback() {
        return nodeCallback;
    }

    @Override
    public void attachContext(ThemedContext context) {
        this.themedContext = context;
    }

    @Override
    public void setNodeId(String id) {
        this.nodeId = id;
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public int getNodeDepth() {
        int depth = 0;
        for (ReactShadowNodeImpl p = parent; p != null; p = p.parent) {
            depth++;
        }
        return depth;
    }

    @Override
    public void setUpdated(boolean updated) {
        if (updated) {
            markUpdated();
        } else {
            hasUpdates = false;
        }
    }

    @Override
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public String getNodeName() {
        return nodeName;
    }

    @Override
    public String getNodeType() {
        return viewClassName;
    }

    @Override
    public String getName() {
        return nodeName != null ? nodeName : viewClassName;
    }

    @Override
    public void setParentNode(@Nullable ReactShadowNodeImpl parent) {
        this.parent = parent;
    }

    @Override
    public String getDescription() {
        return getName() + "#" + reactTag;
    }

    @Override
    public String getCssName() {
        return styleName;
    }

    @Nullable
    @Override
    public ReactShadowNodeImpl getLayoutParent() {
        return layoutParent != null ? layoutParent : parent;
    }

    public void setLayoutParent(@Nullable ReactShadowNodeImpl layoutParent) {
        this.layoutParent = layoutParent;
    }

    @Override
    public Integer getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public Integer getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    public void setMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public JSONObject getStyleJson() {
        JSONObject style = new JSONObject();
        try {
            style.put("width", getStyleWidth().value);
        } catch (JSONException ignored) {
            // NaN is not a JSON number: an unset size is left out
        }
        try {
            style.put("height", getStyleHeight().value);
        } catch (JSONException ignored) {
            // NaN is not a JSON number: an unset size is left out
        }
        return style;
    }

    @Override
    public void dumpToJson(JSONObject out) throws JSONException {
        out.put("tag", reactTag);
        out.put("name", getName());
        out.put("x", getLayoutX());
        out.put("y", getLayoutY());
        out.put("width", getLayoutWidth());
        out.put("height", getLayoutHeight());
        org.json.JSONArray list = new org.json.JSONArray();
        for (ReactShadowNodeImpl child : children) {
            JSONObject c = new JSONObject();
            child.dumpToJson(c);
            list.put(c);
        }
        out.put("children", list);
    }

    @Override
    public boolean hasNewLayout() {
        return yogaNode.hasNewLayout();
    }

    @Override
    public float getBaseline(int forWidth) {
        return yogaNode.getBaseline();
    }

    @Override
    public List<Integer> getNativeChildTags() {
        List<Integer> tags = new ArrayList<>();
        for (ReactShadowNodeImpl child : nativeChildren) {
            tags.add(child.getReactTag());
        }
        return tags;
    }

    @Nullable
    @Override
    public ReactShadowNodeImpl getParent() {
        return parent;
    }

    @Override
    public ShadowNode getLayoutRoot() {
        ReactShadowNodeImpl node = this;
        while (node.parent != null) {
            node = node.parent;
        }
        return node;
    }

    @Override
    public void setChildIds(List<Integer> childIds) {
        this.childIds = childIds;
    }

    @Override
    public List<Integer> getChildIds() {
        return childIds;
    }

    @Override
    public ReactShadowNodeImpl getChildAt(int i) {
        return children.get(i);
    }

    @Override
    public YogaValue getStyleWidth() {
        return yogaNode.getWidth();
    }

    @Override
    public YogaValue getStyleHeight() {
        return yogaNode.getHeight();
    }

    public void setStyleWidth(float width) {
        yogaNode.setWidth(width);
    }

    public void setStyleHeight(float height) {
        yogaNode.setHeight(height);
    }

    @Override
    public int getScreenX() {
        return screenX;
    }

    @Override
    public int getScreenY() {
        return screenY;
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public boolean isCollapsible() {
        return !isVirtual();
    }

    @Override
    public String toString() {
        return "[" + viewClassName + " " + reactTag + "]";
    }
}
