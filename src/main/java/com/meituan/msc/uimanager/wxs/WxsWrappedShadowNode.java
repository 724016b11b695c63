/*
 * Presents cached WXS parent/child data for a React tag through the ShadowNode interface. Tree
 * navigation (getChildCount, getChildAt, getParent) reads the NodeChildren stored under
 * R.id.wxs_shadow_cache on the view for a tag, wrapping each tag it reaches in a fresh instance.
 * Name, description, style name and CSS name come from the real shadow node, which is resolved
 * lazily by tag and held through a weak reference. Most other methods do nothing, or return null,
 * zero or false.
 */
package com.meituan.msc.uimanager.wxs;

import android.support.annotation.Nullable;

import com.meituan.android.msc.yoga.YogaDirection;
import com.meituan.android.msc.yoga.YogaNode;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.uimanager.NativeKind;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewManager;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.ViewConfig;
import unnamed.ThemedContext;
import unnamed.YogaValue;

/**
 * 将 Wxs Cache 数据包装成 ShadowNode 抽象
 *  - 屏蔽内部实现的具体属性和方法
 *  - 延迟获取并缓存 Delegate 节点的弱引用, 处理异常情况下的 Null
 */
public class WxsWrappedShadowNode implements ShadowNode {

    public ReactContext reactContext;

    /**
     * Set on the first getDelegate call and never reset. If the referent was null or has been
     * collected, getDelegate keeps returning null and does not resolve again.
     */
    public WeakReference<ShadowNode> shadowNodeRef;

    /**
     * Null when the view carries no cache or the lookup failed; the node then reports no children
     * and no parent.
     */
    public WxsCacheManager.NodeChildren childInfo;

    public int reactTag;

    public WxsWrappedShadowNode(int tag, WxsCacheManager.NodeChildren childInfo, ReactContext reactContext) {
        this.reactContext = reactContext;
        this.childInfo = childInfo;
        this.reactTag = tag;
    }

    /**
     * Returns null only when the context or its UI implementation is missing; otherwise it returns
     * a node even when no cache was found.
     */
    public static WxsWrappedShadowNode create(int reactTag, ReactContext reactContext) {
        if (reactContext == null || reactContext.getUIImplementation() == null) {
            return null;
        }
        WxsCacheManager.NodeChildren childInfo = findChildInfo(reactContext, reactTag);
        return new WxsWrappedShadowNode(reactTag, childInfo, reactContext);
    }

    @Override
    public String getDescription() {
        // The delegate getters here and below return an empty string, not null, when no real node
        // is available.
        ShadowNode node = getDelegate();
        return node == null ? "" :
            node.getDescription();
    }

    @Override
    public String getName() {
        ShadowNode node = getDelegate();
        return node == null ? "" :
            node.getName();
    }

    @Override
    public String getStyleName() {
        ShadowNode node = getDelegate();
        return node == null ? "" :
            node.getStyleName();
    }

    /**
     * The null checks on the context happen only before the first resolve; later calls just read
     * the weak reference.
     */
    public ShadowNode getDelegate() {
        if (shadowNodeRef != null) {
            return shadowNodeRef.get();
        }
        if (reactContext == null || reactContext.getUIImplementation() == null) {
            return null;
        }
        shadowNodeRef = new WeakReference<>(reactContext.getUIImplementation().resolveShadowNode(getReactTag()));
        return shadowNodeRef.get();
    }

    /**
     * Setters and tree mutators in this class do nothing, so calls made on the wrapper leave the
     * cached data and the real node untouched.
     */
    @Override
    public void setChildIds(List childIds) {

    }

    @Override
    public List<Integer> getChildIds() {
        // Child tags are not exposed as a list; callers must go through getChildCount and
        // getChildAt.
        return null;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean applyLayout(float left, float top, UIViewOperationQueue uiOperationQueue, ViewManager parentViewManager) {
        // Layout queries report no layout: false, zero or null.
        return false;
    }

    @Override
    public void setLayoutDirection(YogaDirection nativeDirection) {

    }

    @Override
    public boolean hasNewLayout() {
        return false;
    }

    @Override
    public float getBaseline(int i) {
        return 0;
    }

    @Override
    public void dumpToJson(JSONObject rootObject) throws JSONException {

    }

    @Override
    public String getNodeType() {
        return null;
    }

    @Override
    public void setStyleName(String styleName) {

    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getChildOffset(ShadowNode child) {
        return 0;
    }

    @Override
    public void setUpdated(boolean hasUpdate) {

    }

    @Override
    @Nullable
    public ShadowNode getLayoutParent() {
        return null;
    }

    @Override
    public void addChildAt(ShadowNode child, int i) {

    }

    @Override
    public String getNodeName() {
        return null;
    }

    @Override
    public void calculateLayout() {

    }

    @Override
    public void calculateLayout(float v, float v1) {

    }

    @Override
    public JSONObject getStyleJson() {
        return null;
    }

    @Override
    public boolean isReadyToLayout() {
        return false;
    }

    @Override
    public float getLayoutWidth() {
        return 0;
    }

    @Override
    public float getLayoutX() {
        return 0;
    }

    @Override
    public float getLayoutHeight() {
        return 0;
    }

    @Override
    public float getLayoutY() {
        return 0;
    }

    @Override
    public List<ShadowNode> findChildrenByType(NodeFilter nodeFilterObject) {
        return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void setViewManager(ViewManager viewManager) {

    }

    @Override
    public void attachContext(ThemedContext context) {

    }

    @Override
    public ThemedContext getThemedContext() {
        return null;
    }

    @Override
    public boolean containsChild(ShadowNode childNode) {
        return false;
    }

    @Override
    public void setNodeName(String nodeName) {

    }

    @Override
    public Integer getHeightMeasureSpec() {
        return null;
    }

    /**
     * The tag from construction is the only identity; setReactTag ignores its argument.
     */
    @Override
    public int getReactTag() {
        return reactTag;
    }

    @Override
    public String getViewClass() {
        return null;
    }

    @Override
    public boolean hasUpdates() {
        return false;
    }

    @Override
    public ShadowNode getLayoutRoot() {
        return null;
    }

    @Override
    public int getRootTag() {
        return 0;
    }

    @Override
    public boolean isLayoutOnly() {
        return false;
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public int getScreenHeight() {
        return 0;
    }

    @Override
    public Integer getWidthMeasureSpec() {
        return null;
    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public ShadowNode getChildAt(int index) {
        // Returns null when the index is out of range or there is no cache. Each call builds a new
        // wrapper, so two calls for the same index give different objects. Example: children [7,9]
        // and index 1 give a wrapper for tag 9, with its own cache looked up.
        if (childInfo != null && childInfo.children != null
                && index >= 0
                && index < childInfo.children.size()
        ) {
            int tag = childInfo.children.getInt(index);
            return new WxsWrappedShadowNode(tag, findChildInfo(reactContext, tag), reactContext);
        }
        return null;
    }

    @Override
    public int getChildIndex(ShadowNode child) {
        // Reports 0 for any child, whether or not it belongs to this node.
        return 0;
    }

    @Override
    public int getScreenWidth() {
        return 0;
    }

    @Override
    public List<Integer> getNativeChildTags() {
        return null;
    }

    @Override
    public int getChildCount() {
        // Counts cached children only, not the real node's children.
        if (childInfo != null && childInfo.children != null) {
            return childInfo.children.size();
        }
        return 0;
    }

    @Override
    @Nullable
    public ShadowNode getParent() {
        // The parent comes from this node's own cache entry, not from the real node, so a node
        // without a cache has no parent here.
        if (childInfo == null) {
            return null;
        }
        int parentTag = childInfo.parentTag;
        return new WxsWrappedShadowNode(parentTag, findChildInfo(reactContext, parentTag), reactContext);
    }

    @Override
    public YogaNode getYogaNode() {
        return null;
    }

    @Override
    @Nullable
    public ShadowNode getNativeParent() {
        return null;
    }

    @Override
    public int getScreenX() {
        return 0;
    }

    @Override
    public int getScreenY() {
        return 0;
    }

    @Override
    public int getNativeChildCount() {
        return 0;
    }

    @Override
    public List<ShadowNode> getNativeChildrenOfType(NodeFilter nodeFilterObject) {
        return null;
    }

    @Override
    public void setDirtyLayout(boolean dirtyLayout) {

    }

    @Override
    public YogaValue getStyleWidth() {
        return null;
    }

    @Override
    public void insertNativeChildAt(@Nullable ShadowNode childNode, int index) {

    }

    @Override
    public NativeKind getNativeKind() {
        return null;
    }

    @Override
    public void updateDebugInfo(int version, String javaHandle, String stylePath, String cssIdentifier, String prevWsRef) {

    }

    @Override
    public int getNativeChildIndex(ShadowNode childNode) {
        return 0;
    }

    @Override
    public void markUpdateSeen() {

    }

    @Override
    public void removeAllNativeChildren() {

    }

    @Override
    public void removeAndDisposeAllChildren() {

    }

    @Override
    public ShadowNode removeChildAt(int i) {
        return null;
    }

    @Override
    public ShadowNode removeNativeChildAt(int index) {
        return null;
    }

    @Override
    public void addNativeChildAt(ShadowNode childNode, int index) {

    }

    /**
     * Same fallback to an empty string as the other delegate getters.
     */
    @Override
    public String getCssName() {
        ShadowNode node = getDelegate();
        return node == null ? "" :
            node.getCssName();
    }

    @Override
    public void setIsLayoutOnly(boolean isLayoutOnly) {

    }

    @Override
    public void setMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {

    }

    @Override
    public void setReactTag(int reactTag) {

    }

    @Override
    public void setRootTag(int rootTag) {

    }

    @Override
    public YogaValue getStyleHeight() {
        return null;
    }

    @Override
    public void setViewClassName(String viewClassName) {

    }

    @Override
    public boolean shouldNotifyOnLayout() {
        return false;
    }

    @Override
    public void setParentNode(@Nullable ShadowNode parent) {

    }

    @Override
    public void setNodeCallback(ViewConfig viewCallback) {

    }

    @Override
    public int getNodeDepth() {
        return 0;
    }

    @Override
    public ShadowNode getNativeChildAt(int position) {
        return null;
    }

    @Override
    public void setNodeId(String t) {

    }

    @Override
    public String getNodeId() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void setNeedsLayout(boolean needsLayout) {

    }

    @Override
    public void setHasUpdates(boolean hasUpdates) {

    }

    /**
     * Any exception during the lookup or cast yields null, for example a NullPointerException when
     * there is no view or a ClassCastException when the tag holds another type.
     */
    private static WxsCacheManager.NodeChildren findChildInfo(ReactContext reactContext, int reactTag) {
        try {
            return (WxsCacheManager.NodeChildren) reactContext.getUIImplementation().resolveView(reactTag)
                    .getTag(R.id.wxs_shadow_cache);
        } catch (Exception e) {
            return null;
        }
    }
}
