/*
 * Builds the complete list of child React tags for a shadow node whenever its children are changed
 * or set, and hands it, keyed by the parent tag, to the UI view operation queue as a WXS cache
 * entry. interceptManageChildren keeps the node's current children minus the removed indices and
 * appends the added tags. interceptSetChildren either passes the given list through or merges it
 * with the current children, depending on the WxsRenderPageConfig page check. Both methods catch
 * and log any exception instead of propagating it. NodeChildren pairs a parent tag with its child
 * tag array, which WxsWrappedShadowNode reads back.
 */
package com.meituan.msc.uimanager.wxs;

import android.support.annotation.Nullable;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.MSCWritableArray;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.WritableArray;

import unnamed.ShadowNode;
import unnamed.Logger11;

/**
 * 拦截 Shadow 节点的子节点变更, 合并出完整的子节点 ReactTag 列表后提交 WXS Cache
 */
public class WxsCacheManager {

    /**
     * 以父节点现有子节点为基础, 去掉 removeIndices 中的下标, 再追加 addChildTags
     *
     * @param reactContext
     * @param parentTag
     * @param moveFromIndices
     * @param moveToIndices
     * @param addChildTags
     * @param addAtIndices
     * @param removeIndices
     */
    public static void interceptManageChildren(
            ReactContext reactContext,
            int parentTag,
            @Nullable ReadableArray moveFromIndices,
            @Nullable ReadableArray moveToIndices,
            @Nullable ReadableArray addChildTags,
            @Nullable ReadableArray addAtIndices,
            @Nullable ReadableArray removeIndices) {

        // All work sits inside the try, so if any step throws, nothing is enqueued for parentTag
        // and the exception is only logged.
        try {
            WritableArray children = new MSCWritableArray();

            ShadowNode parentNode = reactContext.getUIImplementation().resolveShadowNode(parentTag);

            // offset counts the removals consumed so far and is also the index of the next entry
            // in removeIndices; prevRemoveIndex stays -1 when there are no removals, which matches
            // no child index.
            int offset = 0;
            int prevRemoveIndex = -1;
            if (removeIndices != null && removeIndices.size() > 0) {
                prevRemoveIndex = removeIndices.getInt(0);
            }

            // 从历史 WxsCache 中移除
            for (int i = 0; i < parentNode.getChildCount(); i++) {
                // Only the next pending index is compared, so removeIndices must be ascending.
                // Example: children [10,11,12,13] with removeIndices [1,3] keep 10 and 12. After
                // the last removal prevRemoveIndex stays at 3, which has already been passed, so
                // nothing more is dropped.
                if (prevRemoveIndex == i) {
                    offset++;
                    if (removeIndices != null && offset < removeIndices.size()) {
                        prevRemoveIndex = removeIndices.getInt(offset);
                    }
                } else {
                    children.pushInt(parentNode.getChildAt(i).getReactTag());
                }
            }

            // 添加合并
            if (addChildTags != null) {
                // Added tags go after the surviving ones, in their given order; adding [20] to the
                // example above gives [10,12,20].
                for (int i = 0; i < addChildTags.size(); i++) {
                    children.pushInt(addChildTags.getInt(i));
                }
            }

            reactContext.getUIImplementation().getUIViewOperationQueue().enqueueWxsCache(parentTag, children);

        } catch (Exception e) {
            Logger11.i("[WxsCacheManager@interceptManageChildren]", e);
        }

    }

    /**
     * Records the child tags for reactTag when its children are set.
     */
    public static void interceptSetChildren(
            ReactContext reactContext,
            int reactTag,
            ReadableArray children) {

        try {
            boolean useLightDom = reactContext != null
                    && MSCRenderPageConfig.isEnabled(reactContext, false, WxsRenderPageConfig.getInstance());
            // When the page check is off, the given array is cached unchanged.
            if (!useLightDom) {
                reactContext.getUIImplementation().getUIViewOperationQueue().enqueueWxsCache(reactTag, children);
            } else {
                WritableArray allChildren = new MSCWritableArray();

                ShadowNode parentNode = reactContext.getUIImplementation().resolveShadowNode(reactTag);

                // New children come first, followed by the shadow node's current children:
                // children [20,21] with existing [5] give [20,21,5].
                for (int i = 0; i < children.size(); i++) {
                    allChildren.pushInt(children.getInt(i));
                }
                for (int i = 0; i < parentNode.getChildCount(); i++) {
                    allChildren.pushInt(parentNode.getChildAt(i).getReactTag());
                }

                reactContext.getUIImplementation().getUIViewOperationQueue().enqueueWxsCache(reactTag, allChildren);
            }
        } catch (Exception e) {
            Logger11.i("[WxsCacheManager@interceptSetChildren]", e);
        }

    }

    /**
     * 缓冲 父子节点 关系缓存
     */
    public static class NodeChildren {

        /**
         * Tag of the node whose children are listed; WxsWrappedShadowNode.getParent builds its
         * parent wrapper from this value.
         */
        public int parentTag;
        /**
         * Child React tags in order; WxsWrappedShadowNode uses the array's size as its child count
         * and reads tags by index.
         */
        public ReadableArray children;

        public NodeChildren(int parentTag, ReadableArray children) {
            this.parentTag = parentTag;
            this.children = children;
        }
    }
}
