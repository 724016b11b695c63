/*
 * Computes where to scroll so that a node matched by key comes into view in the custom scroll
 * list, then hands the result to the UI side. It first scans the controller's item tags for the
 * item whose subtree matches the key. It then lays items out again from the top with a fresh
 * cursor and column bottoms. It adds the target's offset inside its item to the summed item
 * heights and posts a ScrollViewUpdateTask with the laid-out items.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ShadowNode;
import unnamed.EdgeInsets;
import unnamed.NodeLookup;
import unnamed.TrackHolder;

class ScrollIntoViewTask implements Runnable {
    final MSCCustomScrollController controller;
    final String targetKey;
    final double offset;

    ScrollIntoViewTask(MSCCustomScrollController controller, String targetKey, double offset) {
        this.controller = controller;
        this.targetKey = targetKey;
        this.offset = offset;
    }

    @Override
    public void run() {
        int scrollIntoIndex = -1;
        ShadowNode parent = null;
        int targetTag = -1;
        // find the first item whose subtree holds the target node
        int size = controller.itemTags.size();
        for (int i = 0; i < size; i++) {
            int itemTag = controller.itemTags.get(i);
            ShadowNode itemNode = controller.reactContext.getUIImplementation().resolveShadowNode(itemTag);
            if (itemNode != null) {
                targetTag = NodeLookup.matchIndex(targetKey, itemNode);
                // Only a positive tag from matchIndex ends the search; scrollIntoIndex and parent
                // are recorded together so that later steps refer to the same item.
                if (targetTag > 0) {
                    parent = itemNode;
                    scrollIntoIndex = i;
                    break;
                }
            }
        }
        // A negative tag, including the initial -1 left when the list is empty or no item node
        // resolves, ends the task without scrolling.
        if (targetTag < 0) {
            return;
        }
        // The root node's layout width is the width each unmeasured item is measured against, and
        // its layout height is the viewport height used to extend layout past the target.
        ReactShadowNodeImpl node = (MPLayoutShadowNode) controller.uiImpl.resolveShadowNode(controller.rootTag);
        int parentW = (int) node.getLayoutWidth();
        EdgeInsets buf = new EdgeInsets();
        int targetH = (int) node.getLayoutHeight();
        // A non-positive viewport height is reported and aborts the task, unless the controller
        // allows zero height.
        if (!MSCCustomScrollController.isAllowZeroHeight(controller) && targetH <= 0) {
            controller.reactContext.getRuntimeDelegate().reportMessage("scrollViewHeight error dispatchCustomViewUpdatesWhenScrollIntoView");
            return;
        }
        // Layout restarts at offset 0 with empty column bottoms instead of reusing earlier
        // positions, so every item up to the stop point is placed again.
        MSCCustomScrollController.OffsetCursor cursor = new MSCCustomScrollController.OffsetCursor(0, 0);
        int[] columnBottom = new int[controller.columnCount];
        List<MSCCustomScrollController.CustomItem> scrollToList = new ArrayList<>();
        int scrollIntoBot = 0;
        // lay out items up to the target, then on until one view height past it
        for (int i = 0; i < controller.itemTags.size() && (i <= scrollIntoIndex || cursor.cursorOffset < scrollIntoBot); i++) {
            int itemTag = controller.itemTags.get(i);
            MSCCustomScrollController.CustomItem customItem = new MSCCustomScrollController.CustomItem(itemTag, i);
            MSCCustomScrollController.fillItemMetricsFor(controller, customItem);
            // Items that already have a stored state take their size from their shadow node's
            // current layout; all others are measured against the root width.
            if (MSCCustomScrollController.getItemStates(controller).containsKey(itemTag)) {
                ShadowNode node2 = controller.uiImpl.resolveShadowNode(itemTag);
                customItem.width = (int) node2.getLayoutWidth();
                customItem.height = (int) node2.getLayoutHeight();
                customItem.measured = true;
            } else {
                MSCCustomScrollController.measureCustomItemFor(controller, i, customItem, parentW, buf, 2, null);
            }
            // Outside fixed-item mode, each item gets a new set copied from its pre-render child
            // tags plus its cached state; the pre-render lookup is used directly, so every placed
            // item must have an entry there.
            if (!MSCCustomScrollController.isFixedItemMode(controller)) {
                customItem.preRenderTags = new HashSet<>(MSCCustomScrollController.getPreRenderStates(controller).get(Integer.valueOf(customItem.tag)).childTags);
                customItem.cachedState = MSCCustomScrollController.getItemStates(controller).get(customItem.tag);
            }
            MSCCustomScrollController.placeItem(controller, customItem, cursor, columnBottom);
            scrollToList.add(customItem);
            // scrollIntoBot is set once, when the target item is placed, from the cursor after
            // placement plus the viewport height.
            if (i == scrollIntoIndex) {
                scrollIntoBot = cursor.cursorOffset + targetH;
            }
        }
        // contentEnd holds where this partial layout stopped, which equals the full content height
        // only if the loop reached the last item.
        controller.contentEnd = cursor.cursorOffset;
        ShadowNode scrollIntoNode = controller.reactContext.getUIImplementation().resolveShadowNode(targetTag);
        // offset of the target node inside its item
        int wrapperOffsetY = 0;
        // Adding each node's getScreenY from the target up to its item gives the target's y inside
        // that item; the item's own value is not added.
        while (scrollIntoNode != null && scrollIntoNode != parent) {
            wrapperOffsetY += scrollIntoNode.getScreenY();
            scrollIntoNode = scrollIntoNode.getParent();
        }
        // Example: if sumItemHeightsFor returns 900 for the range up to the target and the target
        // sits 40 into its item, finalOffset is 940.
        int finalOffset = MSCCustomScrollController.sumItemHeightsFor(controller, 0, scrollIntoIndex, scrollToList) + wrapperOffsetY;
        MSCCustomScrollController.clipStickyRectsFor(controller, scrollToList);
        // The update task receives finalOffset as top and wrapperOffsetY as scrollOffset, and it
        // runs on the UI side.
        MSCCustomScrollController.postToUiFor(controller, new ScrollViewUpdateTask(this, scrollToList, finalOffset, scrollIntoIndex, wrapperOffsetY));
    }
}
