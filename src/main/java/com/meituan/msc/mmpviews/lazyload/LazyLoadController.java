/*
 * Drives lazy loading for a scrolling list. Each child item is registered by tag, and only enough
 * items to fill a preload height are measured and laid out through their shadow nodes; the rest
 * stay pending until scrolling nears the end. dispatchBdcUpdates, dispatchScrollUpdates and
 * dispatchScrollTopUpdates compute item sizes and collect batched operations, build a fresh
 * LazyItem list, and hand it to the UI side through postToUi. There, updateLazyItems diffs the new
 * list against lazyItems and reports removed, added and updated positions to the listener.
 * itemStates, pendingTags and loadedTags record which items were created, which subtree tags
 * belong to them and which already had their operations posted.
 */
package com.meituan.msc.mmpviews.lazyload;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIViewOperationQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import unnamed.HitchReporter;
import unnamed.LazyLoadListener;
import unnamed.ListVisibilityData;
import unnamed.PixelUtil2;
import unnamed.ReactErrorReporter;
import unnamed.ScrollLayoutOps;
import unnamed.ShadowNode;
import unnamed.UIBlock2;

public class LazyLoadController {

  public ReactContext reactContext;
  public LazyLoadListener lazyLoadListener;

  @NonNull
  public HitchReporter perfTracer;

  public ScrollLayoutOps uiImplementation;

  /**
   * Tag of the list container. Its shadow node supplies the width used as the maximum item width
   * and the height used for preload sizes.
   */
  public int parentTag;

  // 预加载高度相对容器高度的比例
  public float preloadRatio = 1.5f;

  // 内容高度的百分比，当滚动到内容高度剩余 30% 的时候，触发加载更多
  public float loadMoreThreshold = 0.3f;
  /**
   * Floor for every preload height and for the load-more margin. It is 50 dip converted to pixels
   * and can be replaced through setMinPreloadHeight.
   */
  public int minPreloadHeight = (int) PixelUtil2.toPixelFromDIP(50);

  /**
   * Set once a child whose node id is refresher is added. From then on, child indexes from the
   * caller are shifted down by one to index into lazyLoadItemTags.
   */
  public boolean hasRefresher = false;

  // item 列表
  public List<Integer> lazyLoadItemTags = new ArrayList<>();
  /**
   * Item count the UI side expects, written only inside UI blocks. isAtEnd compares it with the
   * size of lazyItems, so the end is reported only when every registered item is in the list.
   */
  public int expectedCount;

  // 预加载内容的高度
  public int renderedHeight;

  // 是否补齐了首屏
  public boolean bdcComplete = false;
  /**
   * Tags whose operations were already produced once. A later non-first-screen layout of such an
   * item keeps its operations on the LazyItem instead of posting them.
   */
  public Set<Integer> loadedTags = new HashSet<>();
  /**
   * Current item list seen by the UI side. It is replaced wholesale in updateLazyItems, and its
   * indexes are the positions reported to the listener.
   */
  public List<LazyItem> lazyItems = new ArrayList<>();


  // 滚动时，上一次滚动的Item的数量，防止重复触发
  public int pendingScrollCount = -1;

  /**
   * When true, removeItem also drops the removed item's shadow node and native views.
   */
  public boolean releaseViewsOnRemove;

  /**
   * Union of the subtree tags of every item created so far. markTagVisible uses it as a quick
   * filter before searching itemStates.
   */
  public Set<Integer> pendingTags = new HashSet<>();

  /**
   * Per-item state keyed by item tag. An entry is created in addItem and removed in removeItem or
   * clearAll, and calculateLazyItems expects one for every tag it walks.
   */
  public Map<Integer, ItemState> itemStates = new HashMap<>();

  /**
   * Read once from the runtime delegate. When set, the end of a first-screen pass re-runs onScroll
   * even while the list is scrolling.
   */
  public boolean bdcBugFixEnabled;
  /**
   * When set, dispatchScrollTopUpdates proceeds even if curIndex is past the last tag, and
   * onScrollTop skips its short-content early return.
   */
  public boolean scrollTopFixEnabled;

  // 惰性加载 Item 的 Tag 的辅助类
  public static class LazyItem {
    public int tag;
    public int index;
    /**
     * False for an item just created in this pass. updateLazyItems uses this to report a kept item
     * as updated when it has operations.
     */
    public boolean laidOut;
    // 布局后的宽高
    public int width;
    public int height;
    /**
     * True when the layout pass for this item produced at least one operation.
     */
    public boolean hasUpdates = false;
    /**
     * Operations kept for a previously loaded item. updateLazyItems adds them to the deferred
     * queue when the list is applied.
     */
    public List<UIViewOperationQueue.Operation> updates;

    public LazyItem(int tag, int index) {
      this.tag = tag;
      this.index = index;
    }
  }

  /**
   * Tracks whether an item still needs creation and, once it is created, which tags make up its
   * subtree.
   */
  private static class ItemState {
    public int tag;

    /**
     * Tags of the item's shadow subtree at the time it was created, including the item tag itself.
     */
    public Set<Integer> childTags = new HashSet<>();
    /**
     * True until dispatchLazyItem creates the item. markTagVisible sets it back so the next pass
     * reaching the item lays it out again.
     */
    public boolean pending = true;

    // tag 意义是 lazyItem 的 tag
    public ItemState(int tag) {
      this.tag = tag;
    }
  }

  /**
   * A null context throws a RuntimeException before the flags or context are stored. Both fix
   * flags are read once from the runtime delegate, and the UI implementation is kept cast to
   * ScrollLayoutOps.
   */
  public LazyLoadController(final ReactContext context, final int tag, boolean releaseViewsOnRemove, @NonNull HitchReporter perfTracer) {
    this.perfTracer = perfTracer;
    if (context == null) {
      throw new RuntimeException("reactContext can not be null");
    }
    this.bdcBugFixEnabled = context.getRuntimeDelegate().enableLazyLoadBdcBugFix();
    this.scrollTopFixEnabled = context.getRuntimeDelegate().enableLazyLoadScrollTopFix();
    this.releaseViewsOnRemove = releaseViewsOnRemove;

    this.reactContext = context;
    this.uiImplementation = (ScrollLayoutOps) context.getUIImplementation();
    this.parentTag = tag;
  }

  /**
   * Returns with no effect when the tag has no shadow node. Subtree tags are collected before the
   * shadow node is removed, so the later native callback can drop the native view of the item and
   * of each collected tag.
   */
  private void removeLazyViews(int tag) {
    ShadowNode node = uiImplementation.resolveShadowNode(tag);
    if (node == null) {
      return;
    }
    final Set<Integer> childTags = collectSubtreeTags(tag);

    uiImplementation.removeShadowNode(node);
    uiImplementation.getUIViewOperationQueue().enqueueNativeCallback(new UIBlock2() {
      @Override
      public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        View view = nativeViewHierarchyManager.getViewForTag(tag);
        if (view != null) {
          nativeViewHierarchyManager.dropView(view);
        }
        for (int child : childTags) {
          View childView = nativeViewHierarchyManager.getViewForTag(child);
          if (childView != null) {
            nativeViewHierarchyManager.dropView(childView);
          }
        }
      }
    });

  }

  // 更新 lazyItems，并把删除、新增、更新的 lazyItemIndex 列表通知给 listener
  private void updateLazyItems(final List<LazyItem> newLazyItems, String logTag) {
    long start = System.nanoTime();

    List<Integer> removeItems = new ArrayList<>();
    List<Integer> updateItems = new ArrayList<>();
    List<Integer> addItems = new ArrayList<>();
    // Copy of the old tags. Each tag found in the new list is removed from it, so the tags left at
    // the end are the ones that disappeared.
    List<Integer> tmpOldTags = new ArrayList<>();
    for (LazyItem tmpItem : lazyItems) {
      tmpOldTags.add(tmpItem.tag);
    }
    // Example: old tags [5, 6, 7] and new tags [6, 8] give addItems [1] for tag 8, and removeItems
    // [0, 2] for tags 5 and 7 at their old positions.
    for (int i = 0; i < newLazyItems.size(); i++) {
      LazyItem item = newLazyItems.get(i);
      if (item.updates != null && item.updates.size() > 0) { // 这里只加了，还没执行
        reactContext.getUIImplementation().getUIViewOperationQueue().addDeferredOperations(item.updates);
      }

      if (!tmpOldTags.contains(item.tag)) {
        addItems.add(i);
      } else if (!item.laidOut) {
        if (item.hasUpdates) {
          updateItems.add(i);
        }
        item.laidOut = true;
      }
      // The Integer cast selects remove(Object), so it removes the tag value rather than the
      // element at that index.
      tmpOldTags.remove((Integer) item.tag);
    }
    for (int i = 0; i < lazyItems.size(); i++) {
      if (tmpOldTags.contains(lazyItems.get(i).tag)) {
        removeItems.add(i);
      }
    }
    // The list is swapped before the listener is called, so the listener sees the new positions
    // through getItem and getItemCount.
    lazyItems = newLazyItems;
    lazyLoadListener.onItemsChanged(removeItems, addItems, updateItems);
    perfTracer.recordTime(-1, 7, start);
  }

  /**
   * Walks lazyLoadItemTags from startIndex, appending one LazyItem per tag to the output list
   * until the summed height reaches threshold, and returns that sum. The check runs before each
   * item, so the last item may overshoot: with threshold 500 and items of 300, two items are added
   * and 600 is returned. A non-positive threshold is reported and returns 0 with nothing added.
   */
  private int calculateLazyItems(int startIndex, int threshold, List<LazyItem> lazyItems, boolean isBdc, String logTag) {
    int height = 0; // 需要创建且布局的 lazyItem 的高度
    if (threshold <= 0) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] traverseCalculationLazyLoadItem threshold <= 0.", logTag);
      return height;
    }

    // 以父容器的宽度作为 item 的最大宽度
    int rootViewWidth = (int) uiImplementation.resolveShadowNode(parentTag).getLayoutWidth();

    for (int i = startIndex; i < lazyLoadItemTags.size(); i++) {
      int tag = lazyLoadItemTags.get(i);
      if (height >= threshold) {
        break;
      }

      // Every registered tag has an entry from addItem. The LazyItem records its index so the
      // first-screen pass can resume after the last one.
      ItemState itemState = itemStates.get(tag);

      LazyItem lazyItem = new LazyItem(tag, i);

      if (itemState.pending) {
        // 需要创建及布局
        dispatchLazyItem(i, lazyItem, rootViewWidth, logTag, isBdc);
      } else {
        ShadowNode tmpNode = uiImplementation.resolveShadowNode(tag);
        lazyItem.width = (int) tmpNode.getLayoutWidth();
        lazyItem.height = (int) tmpNode.getLayoutHeight();
        lazyItem.laidOut = true;
      }
      height += lazyItem.height;

      // 输出参数里面的一些内容
      lazyItems.add(lazyItem);
    }
    return height;
  }

  /**
   * Depth-first walk that adds the node's tag and every descendant tag to the set.
   */
  private void collectTags(ShadowNode node, Set<Integer> tags) {
    if (node == null) {
      return;
    }
    tags.add(node.getReactTag());
    for (int i = 0; i < node.getChildCount(); i++) {
      collectTags(node.getChildAt(i), tags);
    }
  }

  private void addItemState(int tag) {
    ItemState itemState = new ItemState(tag);
    itemStates.put(itemState.tag, itemState);
  }

  // 记录 item 子树的 tag，并标记该 item 已创建
  private void markItemDirty(int tag) {
    ItemState itemState = itemStates.get(tag);
    Set<Integer> childTags = itemState.childTags = collectSubtreeTags(tag);
    itemState.pending = false;
    // pendingTags only grows here, giving markTagVisible a quick membership test across all items.
    pendingTags.addAll(childTags);
  }

  // 创建以及布局
  private void dispatchLazyItem(int index, final LazyItem lazyItem, int viewWidth,
                                String logTag, final boolean isBdc) {
    long start = System.nanoTime();

    final ShadowNode lazyLoadItemNode = uiImplementation.resolveShadowNode(lazyItem.tag);

    // With no node, the item keeps width and height 0 and is still appended by the caller. Its
    // state stays pending.
    if (lazyLoadItemNode == null) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] dispatchLazyLoadItem rootShadowNode is null.");
      return;
    }

    lazyLoadItemNode.setHasUpdates(true);
    // 父容器的总宽度
    lazyLoadItemNode.setMeasureSpecs(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    // Puts the queue in collecting mode so dispatchViewUpdates batches the item's operations,
    // which takeBatchedOperations then returns.
    uiImplementation.getUIViewOperationQueue().setCollectingLayout();
    // 走到这里来计算布局及生成updates
    uiImplementation.dispatchViewUpdates(lazyItem.tag, -1);
    final List<UIViewOperationQueue.Operation> updates = uiImplementation.getUIViewOperationQueue().takeBatchedOperations();

    lazyItem.width = (int) lazyLoadItemNode.getLayoutWidth();
    lazyItem.height = (int) lazyLoadItemNode.getLayoutHeight();
    lazyItem.hasUpdates = updates != null && updates.size() > 0;

    markItemDirty(lazyItem.tag);
    final Set<Integer> tagSet = itemStates.get(lazyItem.tag).childTags;

    // Operations are posted to the UI side on an item's first load or in the first-screen pass.
    // For an item loaded before, they are kept on the LazyItem and deferred when updateLazyItems
    // applies the list.
    if (isBdc || !loadedTags.contains(lazyItem.tag)) {
      postToUi(new Runnable() {
        @Override
        public void run() {
          LazyLoadController.this.reactContext.getUIImplementation().getUIViewOperationQueue().addDeferredOperations(updates);

          // In the first-screen pass, the deferred operations for the item's subtree are taken
          // back out and run within this same UI block. This happens ahead of the updateLazyItems
          // block that dispatchBdcUpdates posts later.
          if (isBdc) {
            // 整个执行过程都是在 UI 线程
            if (tagSet == null) {
              ReactErrorReporter.reportRenderMessage(reactContext, "[LazyLoadScrollView] tagSet is null.");
            } else {
              // 之前添加的全部是 DeferredOperation，这里直接取出来执行
              for (UIViewOperationQueue.Operation op : uiImplementation.getUIViewOperationQueue().takeDeferredForTags(tagSet)) {
                op.execute();
              }
            }

          }

        }
      });
    } else {
      lazyItem.updates = updates;
    }

    // Recorded whether or not operations were posted, so later layouts of this tag outside the
    // first-screen pass take the keep-on-item branch.
    loadedTags.add(lazyItem.tag);

    // 性能监控
    perfTracer.recordStageTime(-1, 8, start);
  }

  // 滚动到接近底部时，从 curIndex 开始按预加载高度继续创建 item
  private void dispatchScrollUpdates(final int curIndex) {
    final ShadowNode parentNode = uiImplementation.resolveShadowNode(parentTag);
    if (parentNode == null) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenScrollInner parentShadowNode is null.");
      return;
    }
    int containerHeight = (int) parentNode.getLayoutHeight();
    if (curIndex >= lazyLoadItemTags.size()) {
      return;
    }
    // Example: a container 800 high with ratio 1.5 gives 1200 pixels of new content to lay out
    // from curIndex, unless the minimum is larger.
    int minPreloadHeight = (int) Math.max(this.minPreloadHeight, containerHeight * preloadRatio);

    final List<LazyItem> lazyItems = new ArrayList<>();

    // curIndex 之前的 item 已经布局过，直接取布局结果
    int newRenderedHeight = 0;
    // The full list is rebuilt from index 0 because updateLazyItems replaces lazyItems wholesale.
    // These entries have laidOut set, so kept items are not reported as updated.
    for (int i = 0; i < curIndex; i++) {
      LazyItem item = new LazyItem(lazyLoadItemTags.get(i), i);
      ShadowNode shadowNode = uiImplementation.resolveShadowNode(item.tag);
      item.width = (int) shadowNode.getLayoutWidth();
      item.height = (int) shadowNode.getLayoutHeight();
      item.laidOut = true;
      lazyItems.add(item);
      newRenderedHeight += item.height;
    }

    newRenderedHeight += calculateLazyItems(curIndex, minPreloadHeight, lazyItems, false, "scroll");
    // renderedHeight becomes the total height of the rebuilt list. The scroll-top and first-screen
    // passes read it later.
    renderedHeight = newRenderedHeight;

    postToUi(new Runnable() {
      @Override
      public void run() {
        LazyLoadController.this.updateLazyItems(lazyItems, "scroll");
        // Resetting to -1 after the list is applied lets the next onScroll trigger again.
        pendingScrollCount = -1;
      }
    });
  }

  // 滚动到指定位置时，补齐该位置之后预加载高度内的 item，再回传对应的 index 和 offset
  private void dispatchScrollTopUpdates(final int scrollY, final int curIndex) {
    final ShadowNode parentNode = uiImplementation.resolveShadowNode(parentTag);
    if (parentNode == null) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenScrollTopInner parentShadowNode is null.");
      return;
    }
    int containerHeight = (int) parentNode.getLayoutHeight();
    int minPreloadHeight = (int) Math.max(this.minPreloadHeight, containerHeight * preloadRatio);
    // Lays out past the jump target. With preload 1200, scrollY 3000 and renderedHeight 2000, the
    // target is max(1200, 3000 + 1200 - 2000) = 2200 more pixels from curIndex.
    int scrollViewPendingEndHeight = Math.max(minPreloadHeight, scrollY + minPreloadHeight - renderedHeight);

    // Without the fix flag, a curIndex past the last tag stops here. With it, calculateLazyItems
    // adds nothing and the posted block still computes and reports a position.
    if (!scrollTopFixEnabled && curIndex >= lazyLoadItemTags.size()) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenScrollTopInner curIndex >= lazyLoadItemTagList.size().");
      return;
    }

    final List<LazyItem> lazyItems = new ArrayList<>();

    // curIndex 之前的 item 直接取布局结果
    int newRenderedHeight = 0;
    for (int i = 0; i < curIndex; i++) {
      LazyItem item = new LazyItem(lazyLoadItemTags.get(i), i);
      ShadowNode shadowNode = uiImplementation.resolveShadowNode(item.tag);
      item.width = (int) shadowNode.getLayoutWidth();
      item.height = (int) shadowNode.getLayoutHeight();
      item.laidOut = true;
      lazyItems.add(item);
      newRenderedHeight += item.height;
    }

    newRenderedHeight += calculateLazyItems(curIndex, scrollViewPendingEndHeight, lazyItems, false, "scrollTop");
    renderedHeight = newRenderedHeight;

    postToUi(new Runnable() {
      @Override
      public void run() {
        LazyLoadController.this.updateLazyItems(lazyItems, "scrollTop");
        // Finds the item whose span contains scrollY in the applied list. With heights 300, 300,
        // 300 and scrollY 650, the running sum first exceeds 650 at 900, giving index 2 and offset
        // 650 - 600 = 50.
        int scrollHeightForIndexing = 0;
        int derivedIndex = -1;
        int derivedOffset = -1;
        for (int i = 0; i < LazyLoadController.this.lazyItems.size(); i++) {
          LazyItem item = LazyLoadController.this.lazyItems.get(i);
          scrollHeightForIndexing += item.height;
          if (scrollHeightForIndexing > scrollY) {
            derivedOffset = scrollY - (scrollHeightForIndexing - item.height);
            derivedIndex = i;
            break;
          }
        }

        // 如果匹配不上，用最下面的作为 index
        if (derivedIndex < 0) {
          // An empty lazyItems leaves the index at -1 here.
          derivedIndex = LazyLoadController.this.lazyItems.size() - 1;
          derivedOffset = 0; // 对于底部一定是 0
        }

        if (LazyLoadController.this.lazyLoadListener != null) {
          LazyLoadController.this.lazyLoadListener.scrollToItem(scrollY, derivedIndex, derivedOffset);
        }
      }
    });
  }

  /**
   * Returns an empty set when the tag has no shadow node. Otherwise it returns the tag and all its
   * descendant tags.
   */
  private Set<Integer> collectSubtreeTags(int tag) {
    Set<Integer> collected = new HashSet<>();
    ShadowNode node = reactContext.getUIImplementation().resolveShadowNode(tag);
    if (node == null) {
      return collected;
    }
    collectTags(node, collected);
    return collected;
  }

  // 取出某个 item 子树上暂存的 updates
  public List<UIViewOperationQueue.Operation> getUpdatesForTag(int tag) {
    // An unknown item gives an empty list. Otherwise the deferred operations for the subtree tags
    // recorded at creation are taken out of the queue and returned.
    ItemState itemState = itemStates.get(tag);
    if (itemState == null) {
      return new ArrayList<>();
    }
    return uiImplementation.getUIViewOperationQueue().takeDeferredForTags(itemState.childTags);
  }

  // 判断 tag 是否连续（忽略 0）
  public boolean isContinuousTags(List<Integer> tags) {
    int min = tags.get(0);
    int max = tags.get(0);
    for (int i = 1; i < tags.size(); i++) {
      if (tags.get(i) < min && tags.get(i) != 0) {
        min = tags.get(i);
      }
      if (tags.get(i) > max && tags.get(i) != 0) {
        max = tags.get(i);
      }
    }
    // Example: tags [3, 0, 5, 4] give min 3 and max 5, and 5 - 3 = 2 is within size - 1 = 3, so
    // the result is true. The first element seeds min and max even when it is 0.
    return max - min <= tags.size() - 1;
  }

  /**
   * 如果 tag 属于某个已创建的 item，把该 item 重新标记为需要创建及布局
   */
  public boolean markTagVisible(int tag) {
    if (!pendingTags.contains(tag)) {
      return false;
    }

    // Returns true after flagging the first item whose subtree contains the tag. That item keeps
    // its childTags and is dispatched again on the next pass that reaches it.
    for (ItemState itemState : itemStates.values()) {
      if (itemState.childTags.contains(tag)) {
        itemState.pending = true;
        return true;
      }
    }
    return false;
  }


  /**
   * Removes shadow nodes and views for every item, then clears the tag list and states on this
   * side. lazyItems and expectedCount are reset in a UI block, where updateLazyItems reports every
   * old position as removed.
   */
  public void clearAll() {
    // 清理掉所有的子节点
    for (int tag : lazyLoadItemTags) {
      removeLazyViews(tag);
    }

    itemStates.clear();
    lazyLoadItemTags.clear();

    postToUi(new Runnable() {
      @Override
      public void run() {
        expectedCount = 0;
        updateLazyItems(new ArrayList<LazyItem>(), "clear");
      }
    });
  }

  /**
   * The caller's index counts the refresher when present, so it is shifted by one. Views are
   * dropped only when releaseViewsOnRemove is set, while the state is always removed.
   * expectedCount catches up in a UI block, and lazyItems is not changed here.
   */
  public void removeItem(int index) {
    final int tag = lazyLoadItemTags.remove(hasRefresher ? index - 1 : index);
    final int count = lazyLoadItemTags.size();
    if (releaseViewsOnRemove) {
      removeLazyViews(tag);
    }
    removeItemState(tag);

    postToUi(new Runnable() {
      @Override
      public void run() {
        expectedCount = count;
      }
    });
  }

  // < 1.0 时上报异常，并按 1.0 处理
  public void setPreloadContentSizeRatio(double threshold) {
    if (threshold < 1.0) {
      // Reported through the runtime delegate's exception handler, while a negative load-more
      // threshold only sends a render message.
      reactContext.getRuntimeDelegate().handleException(new Exception("preloadContentSizeRatio 应该设置大于1的值，当前值" + threshold));
      threshold = 1.0;
    }
    this.preloadRatio = (float) threshold;
  }

  // < 0 时按 0 处理
  public void setTriggerLoadMoreThreshold(double threshold) {
    if (threshold < 0.0) {
      ReactErrorReporter.reportRenderMessage(reactContext, "[LazyLoadScrollView] triggerLoadMoreThreshold < 0");
      threshold = 0.0;
    }
    this.loadMoreThreshold = (float) threshold;
  }

  /**
   * A refresher child is attached to the container directly, and only at index 0. Any other child
   * is inserted into lazyLoadItemTags with a new pending state, so it is laid out only when a pass
   * reaches it.
   */
  public void addItem(int parentTag, int childIndex, int childTag) {
    ShadowNode childNode = uiImplementation.resolveShadowNode(childTag);
    if (childNode == null) {
      throw new RuntimeException("reactShadowNode is null");
    }
    if ("refresher".equals(childNode.getNodeId())) {
      if (childIndex > 0) {
        throw new RuntimeException("refresher must be first and must be only");
      }
      hasRefresher = true;
      // refresher 直接作为子节点添加
      JSONArray addChildArray = new JSONArray();
      addChildArray.put(childTag);
      uiImplementation.setChildren(parentTag, new MSCReadableArray(addChildArray));
      return; // refresher 不惰性加载
    }

    // 有 refresher 时下标需要减一
    lazyLoadItemTags.add(hasRefresher ? childIndex - 1 : childIndex, childTag);
    // The size is captured now because the list may change again before the UI block runs.
    final int size = lazyLoadItemTags.size();
    addItemState(childTag);

    postToUi(new Runnable() {
      @Override
      public void run() {
        expectedCount = size;
      }
    });
  }

  /**
   * True only when every registered item is in lazyItems and scrollY has reached the content
   * height minus the container height and the scrollHeight margin. Example: content 3000,
   * container 800 and margin 200 give true from scrollY 2000.
   */
  public boolean isAtEnd(int scrollHeight, int scrollY, int containerHeight) {
    if (lazyItems.size() == expectedCount) {
      int contentHeight = 0;
      for (int i = 0; i < lazyItems.size(); i++) {
        contentHeight += lazyItems.get(i).height;
      }
      if (scrollY >= contentHeight - containerHeight - scrollHeight) { // 这里减去容器的高度
        return true;
      }
    }
    return false;
  }

  /**
   * Until the first screen is filled, items from index 0 are laid out up to one container height
   * and their operations run immediately. If tags remain, that partial list is posted first and
   * the rest is laid out up to the preload height. Once the first screen is complete, the whole
   * list is recomputed from index 0. A zero container height returns early and is reported only
   * when isEnd is set.
   */
  public void dispatchBdcUpdates(final boolean isEnd) {
    final ShadowNode parentNode = uiImplementation.resolveShadowNode(parentTag);
    if (parentNode == null) {
      return;
    }

    int scrollViewHeight = (int) parentNode.getLayoutHeight();
    if (scrollViewHeight <= 0) {
      if (isEnd) {
        ReactErrorReporter.reportRenderMessage(reactContext,
                "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenBdc scrollViewHeight <= 0.");
      }
      return;
    }

    int minPreloadHeight = this.minPreloadHeight;
    int preloadHeight = (int) Math.max(minPreloadHeight, scrollViewHeight * preloadRatio); // 容器高度的倍数，或基础高度

    preloadHeight = Math.max(preloadHeight, renderedHeight); // 不小于已渲染的高度

    final List<LazyItem> newLazyItems = new ArrayList<>();

    if (!bdcComplete) {
      int newFrameHeight = 0;

      int viewHeight = scrollViewHeight; // 首屏只添加一个屏幕的高度
      newFrameHeight += calculateLazyItems(0, viewHeight, newLazyItems, true, "bdc"); // 首屏
      // bdcComplete stays false when the tags run out before one screen, so the next call repeats
      // the first-screen pass.
      if (newFrameHeight >= viewHeight) {
        bdcComplete = true;
      }

      int tmpLastIndex = 0;
      if (newLazyItems.size() > 0) {
        tmpLastIndex = newLazyItems.get(newLazyItems.size() - 1).index;
      }
      // 渲染过首屏，再创建 lazyItem 补足预加载高度
      if (tmpLastIndex < lazyLoadItemTags.size() - 1) {
        // A copy is posted because newLazyItems keeps growing below. The UI side first shows the
        // first screen, then the full list from the later block.
        final List<LazyItem> tmpItems2 = new ArrayList<>(newLazyItems);
        postToUi(new Runnable() {
          @Override
          public void run() {
            updateLazyItems(tmpItems2, "bdc");
            pendingScrollCount = -1;
          }
        });
        // Example: preload 1200 and a first screen of 850 leave 350 more pixels to lay out after
        // tmpLastIndex.
        newFrameHeight += calculateLazyItems(tmpLastIndex + 1, preloadHeight - newFrameHeight, newLazyItems, false, "bdc");
      }

      renderedHeight = newFrameHeight;
    } else {
      int newFrameHeight = 0;
      newFrameHeight += calculateLazyItems(0, preloadHeight, newLazyItems, false, "bdc");
      renderedHeight = newFrameHeight;
    }

    postToUi(new Runnable() {
      @Override
      public void run() {
        updateLazyItems(newLazyItems, "bdc");
        pendingScrollCount = -1; // -1 表示允许下一次滚动再次触发

        // Re-runs the scroll check right away, so a first screen already inside the load-more zone
        // triggers loading. Without the fix flag, this is skipped while the list is scrolling.
        if (bdcBugFixEnabled || !lazyLoadListener.isScrolling()) {
          onScroll(lazyLoadListener.getListVisibilityData());
        }
      }
    });
  }

  // 根据可见区域判断是否需要加载后面的 item
  public void onScroll(final ListVisibilityData lazyLoadData) {
    if (lazyLoadData == null) {
      return;
    }

    View rootView = reactContext.getUIImplementation().resolveView(parentTag);
    if (rootView == null) {
      ReactErrorReporter.reportRenderMessage(reactContext,
              "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenScroll parentView is null.");
      return;
    }

    final int tmpPendingScrollCount = lazyItems.size(); // 防止同步和异步时候，items 被改动了，这里缓存下
    // 与上一次触发时的数量相同，不重复触发
    if (tmpPendingScrollCount == pendingScrollCount) {
      return;
    }

    int containerHeight = rootView.getHeight();
    int startOffset = computeStartOffset(lazyLoadData);
    int totalHeight = 0;
    for (int i = 0; i < lazyItems.size(); i++) {
      totalHeight += lazyItems.get(i).height;
    }
    int minPreloadHeight = (int) Math.max(this.minPreloadHeight, containerHeight * preloadRatio);
    if (totalHeight < minPreloadHeight) { // 内容不足预加载高度时不触发
      return;
    }
    // The load-more margin is a share of the total height, but at least minPreloadHeight. Example:
    // total 4000, threshold 0.3 and container 800 give a margin of 1200, so loading triggers once
    // startOffset passes 2000.
    int maxOffsetIndexPosition = (int) Math.max(this.minPreloadHeight, totalHeight * loadMoreThreshold);

    boolean needTrigger = startOffset + containerHeight > totalHeight - maxOffsetIndexPosition; // 可见区域底部进入内容末尾的 loadMoreThreshold 比例内时触发

    if (!needTrigger) {
      return;
    }

    // Set before the work is queued, so further scroll events at the same count return early until
    // the posted update resets it to -1.
    pendingScrollCount = tmpPendingScrollCount;

    final int count = tmpPendingScrollCount;
    // Layout runs on the native modules queue thread, and the resulting list comes back through
    // postToUi.
    reactContext.runOnNativeModulesQueueThread(new Runnable() {
      @Override
      public void run() {
        dispatchScrollUpdates(count);
      }
    });
  }

  /**
   * @param offset 当前滚动距离
   */
  public void onScrollTop(final int offset) {
    View rootView = reactContext.getUIImplementation().resolveView(parentTag);
    if (rootView == null) {
      ReactErrorReporter.reportRenderMessage(reactContext, "[LazyLoadScrollView] dispatchLazyLoadViewUpdatesWhenScrollTop parentView is null.");
      return;
    }
    int containerHeight = rootView.getHeight();
    int minPreloadHeight = (int) Math.max(this.minPreloadHeight, containerHeight * preloadRatio);

    int curIndex = -1;
    int sOffset = -1;
    int scrollHeight = 0;
    boolean scrollToPendingArea = false; // 已加载内容是否覆盖 offset 之后的预加载高度
    // Scans lazyItems for the item under offset and checks whether loaded content reaches offset
    // plus the preload height. Example: heights of 500, offset 700 and preload 1200 give index 1
    // with offset 200, and the sum exceeds 1900 at 2000, so the listener scrolls directly.
    for (int i = 0; i < lazyItems.size(); i++) {
      LazyItem tmpItem = lazyItems.get(i);
      scrollHeight += tmpItem.height;
      if (scrollHeight > offset) {
        if (curIndex < 0) {
          sOffset = offset - (scrollHeight - tmpItem.height);
          curIndex = i;
        }
      }
      if (scrollHeight > offset + minPreloadHeight) {
        scrollToPendingArea = true;
        break;
      }
    }

    if (scrollToPendingArea) {
      if (lazyLoadListener != null) {
        lazyLoadListener.scrollToItem(offset, curIndex, sOffset);
      }
      return;
    }

    // Without the fix flag, content shorter than the preload height is left as is. Otherwise more
    // items are laid out from the end of the list, and the position is reported afterwards.
    if (!scrollTopFixEnabled && scrollHeight < minPreloadHeight) {
      return;
    }

    final int count = lazyItems.size();

    reactContext.runOnNativeModulesQueueThread(new Runnable() {
      @Override
      public void run() {
        dispatchScrollTopUpdates(offset, count);
      }
    });
  }

  /**
   * Sums item heights from the first visible position up to index, then adds offset and the first
   * visible offset. Positions outside the tag list are skipped.
   */
  public int computeOffset(ListVisibilityData lazyLoadData, int index, int offset) {
    int result = 0;
    for (int i = lazyLoadData.firstPosition; i < index; i++) {
      if (i < 0 || i >= lazyLoadItemTags.size()) continue;
      LazyItem tmpItem = lazyItems.get(i);
      result += tmpItem.height;
    }
    return result + offset + lazyLoadData.firstOffset;
  }

  // 第一个可见 item 之前的内容高度减去其偏移
  public int computeStartOffset(ListVisibilityData lazyLoadData) {
    // This requires firstPosition <= lazyItems.size(). With items of 300, firstPosition 2 and
    // firstOffset 50, it gives 550.
    int result = 0;
    for (int i = 0; i < lazyLoadData.firstPosition; i++) {
      LazyItem tmpItem = lazyItems.get(i);
      result += tmpItem.height;
    }
    return result - lazyLoadData.firstOffset;
  }

  private void removeItemState(int tag) {
    itemStates.remove(tag);
  }

  public void setLazyLoadListener(LazyLoadListener lazyLoadListener) {
    this.lazyLoadListener = lazyLoadListener;
  }

  /**
   * Changes the floor used by later preload and load-more calculations. Queued passes read the
   * field when they run.
   */
  public void setMinPreloadHeight(int height) {
    minPreloadHeight = height;
  }

  public int getItemCount() {
    return lazyItems.size();
  }

  public int getItemTag(int pos) {
    return lazyItems.get(pos).tag;
  }

  public LazyItem getItem(int position) {
    return lazyItems.get(position);
  }

  /**
   * Wraps the runnable in a UI block added through the UI manager module, queued behind earlier
   * blocks posted the same way.
   */
  private void postToUi(final Runnable runnable) {
    reactContext.getUIManagerModule().addUIBlock(new UIBlock2() {
      @Override
      public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        runnable.run();
      }
    });
  }
}
