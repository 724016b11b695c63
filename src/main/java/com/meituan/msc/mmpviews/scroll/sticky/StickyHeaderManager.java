/*
 * Keeps floating copies of RecyclerView items pinned at the top or bottom of nested sections while
 * the list scrolls, using a tree of StickyData sections whose children are MultiStickyHeader
 * entries. Each layout pass in layoutStickyHeaders fetches a fresh tree, marks which sections and
 * headers are active for the visible adapter range, then lays sections out recursively. Headers
 * stack down from a section's top (forward) or up from its bottom (backward), and each placed
 * header narrows the section's startOffset/endOffset for the next one. After layout, applyHeaders
 * adds or removes each header's view in the RecyclerView's parent. The offsets, nextElevation and
 * the view holder pool are shared state that only stays consistent if one pass runs to its end
 * before the next begins.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LinearLayoutManagerCompat;
import unnamed.ListTraversal;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;
import unnamed.ViewHolderFactory2;
import unnamed.ViewUtils;

/**
 * sticky header
 * 1. 先初始化，设置listener
 * 2. 处理数据
 * <p>
 * sticky section
 * 1. 每次刷新重新获取sticky数据，包括section和sticky数据
 * 2. section可视范围的逻辑
 */
public final class StickyHeaderManager {

    /**
     * Notified by setStickyState when a sticky header changes between stuck and not stuck; while
     * null, no callbacks are made and stickyState is not updated.
     */
    @Nullable
    public StickyListener stickyListener;
    public RecyclerView recyclerView;
    /**
     * Captured once in the constructor; while it is null, getViewTop and getViewBottom return
     * Integer.MAX_VALUE for every view.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Supplies the root section tree at the start of every layout pass, and maps a section's
     * groupKey to an adapter position when includePadding is set.
     */
    public StickyDataProvider<StickyData> stickyDataHolder;
    /**
     * Gives the first and last visible adapter positions that bound every visibility check in a
     * pass; both ends are inclusive.
     */
    public LinearLayoutManagerCompat visibleRangeProvider;
    public ViewHolderFactory2 viewHolderFactory;
    /**
     * The same listener instance is passed to both registerLayoutListener and
     * unregisterLayoutListener, so removal matches the earlier addition.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = StickyGlobalLayoutListener.create(this);

    /**
     * When true, layout starts below the RecyclerView's top padding, and dynamic sections are
     * looked up by groupKey instead of lastIndex.
     */
    public boolean includePadding;
    public boolean stickyFlagEnabled;
    /**
     * Chooses which UiThreadUtil method resume uses; it stays false when the context is not a
     * ReactContext, even though the config default is true.
     */
    public boolean uiThreadDirect;

    // 暂停时不显示sticky header
    public boolean suspended;
    // 刷新期间不回调sticky状态变化，且不显示需要重新绑定的header
    public boolean refreshing;

    // 吸顶header的translationZ，每添加一个依次递减
    public float nextElevation = 10000F;
    /**
     * Recycled holders keyed by cached view type; detachHeader pushes onto the head of a queue and
     * obtainViewHolder pops from it, so the most recently recycled holder is reused first.
     */
    public Map<Integer, LinkedList<RecyclerView.ViewHolder>> viewHolderPool = new HashMap<>();

    /**
     * Root of the current tree, replaced on every layoutStickyHeaders call; while null,
     * applyHeaders and applyStickyHeaders do nothing.
     */
    public StickyData stickyData = null;

    public StickyHeaderManager(RecyclerView recyclerView,
                               boolean includePadding,
                               StickyDataProvider<StickyData> stickyDataProvider,
                               LinearLayoutManagerCompat visibleRangeProvider) {
        this.recyclerView = recyclerView;
        this.includePadding = includePadding;
        // Read at construction, so a layout manager set on the RecyclerView later is not seen
        // here.
        this.layoutManager = recyclerView.getLayoutManager();
        this.stickyDataHolder = stickyDataProvider;
        this.visibleRangeProvider = visibleRangeProvider;

        this.viewHolderFactory = new ViewHolderFactory2(recyclerView);

        final Context context = recyclerView.getContext();
        // Config flags are read only for a ReactContext; for any other context both flags keep
        // their false default.
        if (context instanceof ReactContext) {
            ReactContext reactContext = (ReactContext) context;
            this.stickyFlagEnabled = MSCRenderPageConfig.isConfigEnabled(reactContext, false,
                    MSCRenderPageConfig::isStickyFlagEnabled);
            this.uiThreadDirect = MSCRenderPageConfig.isConfigEnabled(reactContext, true,
                    MSCRenderPageConfig::isStickyUiThreadDirect);
        }
    }

    /**
     * Lays the header out backward, from the section's bottom edge; it returns false, the same
     * value the inline visitor in layoutSection returns for a header that still fits.
     */
    public static boolean updateHeaderTrailingAlt(final StickyHeaderManager manager, final int depth, StickyData section, int firstVisibleIndex, int lastVisibleIndex, MultiStickyHeader header, int index) {
        manager.updateSection(depth, header, section, false, firstVisibleIndex, lastVisibleIndex);
        return false;
    }

    /**
     * Lays the header out backward once the nested sticky section has been hidden; returns false
     * like the other visitor callbacks.
     */
    public static boolean updateHeaderDismissed(final StickyHeaderManager manager, final int depth, StickyData section, int firstVisibleIndex, int lastVisibleIndex, MultiStickyHeader header, int index) {
        manager.updateSection(depth, header, section, false, firstVisibleIndex, lastVisibleIndex);
        return false;
    }

    /**
     * Used in the second, backward pass after a forward pass overflowed the section's end.
     */
    public static boolean updateHeaderTrailing(final StickyHeaderManager manager, final int depth, StickyData section, int firstVisibleIndex, int lastVisibleIndex, MultiStickyHeader header, int index) {
        manager.updateSection(depth, header, section, false, firstVisibleIndex, lastVisibleIndex);
        return false;
    }

    /**
     * The only visitor callback that stacks forward, from the section's top edge.
     */
    public static boolean updateHeaderLeading(final StickyHeaderManager manager, final int depth, StickyData section, int firstVisibleIndex, int lastVisibleIndex, MultiStickyHeader header, int index) {
        manager.updateSection(depth, header, section, true, firstVisibleIndex, lastVisibleIndex);
        return false;
    }

    // 启用的header，且不是section或是嵌套section时计数
    public static boolean isCountedHeader(MultiStickyHeader header, int index) {
        // Example: an active plain header counts, an active non-delegated section does not, and
        // any inactive entry never counts.
        return header.isActive() && (!(header instanceof StickyData) || ((StickyData) header).delegated);
    }

    /**
     * Adds each visited header's getExtent(false) to the shared counter; layoutSection compares
     * the total against the section height in pixels.
     */
    public static boolean addHeaderCount(AtomicInteger counter, MultiStickyHeader header, int index) {
        counter.addAndGet(header.getExtent(false));
        return false;
    }

    /**
     * Re-applies the current tree's offsets to the header views without running a layout pass
     * again.
     */
    public static void applyStickyHeaders(StickyHeaderManager manager) {
        manager.applyHeaders(manager.stickyData);
    }

    /**
     * 更新sticky的状态，并触发回调
     */
    private void setStickyState(MultiStickyHeader multiHeader, boolean stuck) {
        // Maps the boolean onto the two non-NONE states.
        final MultiStickyHeader.StickyState state =
                stuck ? MultiStickyHeader.StickyState.STICKY_ON_TOP : MultiStickyHeader.StickyState.NOT_STICKY_ON_TOP;

        // Only headers marked sticky report changes, and only outside a refresh; state is not
        // stored when suppressed, so a change seen during refresh is reported on a later call.
        if (multiHeader.sticky && !refreshing && stickyListener != null) {
            if (multiHeader.stickyState != state) {
                // The first move from NONE to NOT_STICKY_ON_TOP is stored silently, so a header
                // that was never stuck never reports "unstuck"; NONE to STICKY_ON_TOP reports
                // true.
                if (multiHeader.stickyState != MultiStickyHeader.StickyState.NONE ||
                        state != MultiStickyHeader.StickyState.NOT_STICKY_ON_TOP) {
                    stickyListener.onStickyStateChanged(
                            multiHeader.holder.itemView,
                            multiHeader.viewType,
                            stuck);
                }
                // Stored even when the callback was skipped by the NONE rule above, so later
                // changes compare against the new state.
                multiHeader.stickyState = state;
            }
        }
    }

    // 更新单个header的位置（不是section）
    private void updateStickyHeader(final int depth, MultiStickyHeader child, StickyData parent,
                                    boolean forward, final int firstVisibleIndex, final int lastVisibleIndex) {
        // sticky关闭时不进行处理。
        if (child == null || !child.isActive()) {
            return;
        }
        final String indent = buildIndent(depth);
        // Headers past the last visible position are hidden and take no room from the section.
        if (child.index > lastVisibleIndex) {
            // 不可见
            child.setVisible(false);
        } else if (child.index < firstVisibleIndex) {
            // 原始item已滑出可见范围
            if (forward) {
                // 从上缘堆叠，不超出section下边界
                int stripTop = Math.max(parent.startOffset, child.minStart);
                int stripBottom = child.getHeight() + stripTop;
                // Clamps a header pushed down by minStart so it does not cross the section bottom.
                // Example: startOffset 40, minStart 100, height 30, endOffset 120: the strip
                // 100..130 becomes 90..120.
                if (child.minStart > parent.startOffset && stripBottom > parent.endOffset) {
                    stripTop = parent.endOffset - child.getHeight();
                    stripBottom = parent.endOffset;
                }
                child.setRange(stripTop, stripBottom);
                // Moves the section's consumed top past this strip, so the next forward header
                // stacks beneath it.
                parent.startOffset = stripBottom;
            } else {
                // 从下缘堆叠
                child.setRange(
                        parent.endOffset - child.getHeight(),
                        parent.endOffset);
                // Example: endOffset 500, height 40 give a strip of 460..500, and the next
                // backward header must end at 460.
                parent.endOffset = parent.endOffset - child.getHeight();
            }
            child.setVisible(true);
        } else {
            // 可以查找到的位置
            View view = findViewAt(child.index);
            final boolean isShowingItem = child.item != null && child.item.insets != null;
            // When the item's view is not laid out, top and bottom are both Integer.MAX_VALUE and
            // viewHeight is 0, so one of the next two branches hides the header.
            final int top = getViewTop(view);
            final int bottom = getViewBottom(view);
            final int viewHeight = bottom - top;

            new StringBuilder().append("可见, section(").append(parent.startOffset).append(",")
                    .append(parent.endOffset).append("), item(").append(top).append(",").append(bottom)
                    .append("), showingItem(").append(isShowingItem).append(",").append(0).append(")");
            // The real item reaches past the section's bottom limit, so no floating copy is drawn
            // and offsets are unchanged.
            if (bottom > parent.endOffset) {
                // 超出，隐藏stickyheader，并显示真实view
                child.setVisible(false);
                ViewUtils.setVisible(view, true);
            } else if (top >= Math.max(parent.startOffset, child.minStart)) {
                // item本身的位置不低于吸顶位置，正常显示真实view
                child.setVisible(false);
                ViewUtils.setVisible(view, true);
                // The real item still takes room, so the stacking edge moves to its bottom
                // (forward) or its top (backward).
                if (forward) {
                    parent.startOffset = bottom;
                } else {
                    parent.endOffset = top;
                }
            } else {
                // 需要吸顶显示
                int stripTop;
                int stripBottom;

                if (forward) {
                    // Example: startOffset 60, minStart 0, item 20..80 give a strip of 60..120 and
                    // startOffset 120; the strip differs from the item, so the copy is shown and
                    // the item hidden.
                    stripTop = Math.max(parent.startOffset, child.minStart);
                    stripBottom = stripTop + viewHeight;
                    child.setRange(stripTop, stripBottom);
                    parent.startOffset = stripBottom;
                } else {
                    stripBottom = parent.endOffset;
                    stripTop = stripBottom - viewHeight;
                    child.setRange(stripTop, stripBottom);
                    parent.endOffset = stripTop;
                }
                // When the strip lands exactly on the real item, the real view is shown so the
                // same content is not drawn twice.
                if (stripTop != top || stripBottom != bottom) {
                    // 显示stickyheader隐藏view
                    child.setVisible(true);
                    ViewUtils.setVisible(view, false);
                } else {
                    // 显示view隐藏stickyheader
                    child.setVisible(false);
                    ViewUtils.setVisible(view, true);
                }
            }
        }
    }

    // 更新单个header(位于section内)
    private void updateSection(int outerIndex, MultiStickyHeader header, StickyData parent,
                               boolean forward, final int firstVisibleIndex, final int lastVisibleIndex) {
        if (!header.isActive()) {
            return;
        }
        if (header instanceof StickyData) {
            // section
            StickyData section = (StickyData) header;

            // Forward, a nested section starts at the parent's consumed top; backward, it is
            // placed so its extent ends at the parent's bottom.
            int start = parent.startOffset;
            if (!forward) {
                int height = section.getExtent(false);
                // countHeaders(false) is used here as a height in the same units as sectionEnd.
                // For example, sectionEnd 500 and height 120 give start 380.
                start = parent.endOffset - height;
            }
            layoutSection(outerIndex + 1, section,
                    start,
                    parent.endOffset,
                    firstVisibleIndex, lastVisibleIndex);

            // Only a stuck nested section takes room from its parent; forward uses max so the
            // parent's top never moves back up.
            if (section.isStuck()) {
                if (forward) {
                    parent.startOffset = Math.max(section.getEnd(), parent.startOffset);
                } else {
                    parent.endOffset = section.getOffsetY();
                }
            }
        } else {
            // sticky header
            updateStickyHeader(outerIndex, header, parent, forward, firstVisibleIndex, lastVisibleIndex);
        }
        // Each child call overwrites the parent's visibility, so the last child processed decides
        // it: the parent shows if it or that child is stuck.
        boolean sectionVisible = false;
        if (parent.isStuck() || header.isStuck()) {
            sectionVisible = true;
        }
        parent.setVisible(sectionVisible);
    }

    // 验证section在可视范围内
    // section是否可见由section中的item决定
    private void refreshSectionVisibility(StickyData section, int firstVisibleIndex, int lastVisibleIndex) {
        // Recurses depth-first; child sections are refreshed before their own active flag is read
        // below.
        if (section == null) {
            return;
        }
        // 首先验证section可视区域
        if (!hasVisibleItems(section, firstVisibleIndex, lastVisibleIndex)) {
            // 此section没有真实可见的item
            section.setActive(false);
            // A section with no item on screen is inactive, and its children keep whatever active
            // flags they had.
            return;
        } else {
            // 有可见items，遍历children
            boolean post = false;
            for (MultiStickyHeader header : section.getChildren()) {
                if (header instanceof StickyData) {
                    refreshSectionVisibility((StickyData) header, firstVisibleIndex, lastVisibleIndex);
                } else {
                    final int position = header.index;
                    // Integer.MIN_VALUE means the header has no position and is treated as out of
                    // range. The comparison with lastVisibleIndex is inclusive.
                    final boolean inRange = position != Integer.MIN_VALUE ? (position <= lastVisibleIndex) : false;
                    // sticky item
                    header.setActive(inRange);
                }
                // 任一header启用则section在范围内
                if (post || header.isActive()) {
                    // Once any child is active, post stays true for the remaining children.
                    post = true;
                }
            }

            // A section with no children, or with no active child, is inactive even if
            // hasVisibleItems accepted it.
            section.setActive(post);
        }
    }

    /**
     * Lays out one active section inside start..end and picks one of three strategies by comparing
     * getExtent(true) and getExtent(false) with the section's height in pixels.
     */
    private void layoutSection(final int depth, @NonNull StickyData section,
                               int start, int end, final int firstVisibleIndex, final int lastVisibleIndex) {
        final String indent = buildIndent(depth);
        if (!section.isActive()) {
            return;
        }

        // The visible range is passed as startOffset and itemCount; end is clipped to the bottom
        // of the section's last item when that item is on screen.
        final int bottomLimit = findBottomLimit(depth, section, firstVisibleIndex, lastVisibleIndex);
        end = Math.min(end, bottomLimit);
        // end at or below 0 means the section's last item is above the list's top edge; such a
        // section is hidden unless it is delegated.
        if (end <= 0 && !section.delegated) {
            section.setVisible(false);
            return;
        }
        // These offsets are the section's free window; each child visited below shrinks it.
        section.startOffset = start;
        section.endOffset = end;
        final int sectionHeight = end - start;

        final int numStickyHeader = section.getExtent(true);
        final int numVisibleHeaders = section.getExtent(false);
        final List<MultiStickyHeader> children = section.getChildren();

        // Example: start 0, end 300 and getExtent(true) 200 make all children stack from the top.
        if (numStickyHeader < sectionHeight) {
            // 上缘堆叠
            ListTraversal.StickyVisitor<MultiStickyHeader> visitor = HeaderLeadingVisitor.create(
                    this,
                    depth,
                    section,
                    firstVisibleIndex,
                    lastVisibleIndex);

            ListTraversal.traverse(children, true, visitor);
        } else if (numVisibleHeaders < sectionHeight) {
            // 先上缘堆叠，超出section时改为下缘堆叠
            final int _end = end;
            // 记录是否有header超出section
            final boolean[] sectionAlignCeiling = {
                    false
            };
            // Stacks forward and stops at the first header whose end passes _end, setting the
            // flag.
            ListTraversal.StickyVisitor<MultiStickyHeader> visitor = new ListTraversal.StickyVisitor<MultiStickyHeader>() {
                @Override
                public boolean visit(MultiStickyHeader header, int index) {
                    updateSection(depth, header, section, true, firstVisibleIndex, lastVisibleIndex);
                    if (header.getEnd() > _end) {
                        sectionAlignCeiling[0] = true;
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            ListTraversal.traverse(children, true, visitor);
            // After an overflow, the window is reset to start..end and all children are laid out
            // again from the tail, stacking against the bottom.
            if (sectionAlignCeiling[0]) {
                //重新update
                section.startOffset = start;
                section.endOffset = end;
                ListTraversal.StickyVisitor<MultiStickyHeader> visitor2 = HeaderTrailingVisitor.create(this, depth, section, firstVisibleIndex, lastVisibleIndex);
                ListTraversal.traverse(children, false, visitor2);
            }
        } else {
            // 带有嵌套的section， 嵌套sticky是不计数的
            int lastStickyIndex = findLastStickyIndex(children);
            if (lastStickyIndex == -1) {
                // 嵌套里面没有sticky，
                ListTraversal.StickyVisitor<MultiStickyHeader> visitor = HeaderTrailingAltVisitor.create(this, depth, section, firstVisibleIndex, lastVisibleIndex);
                ListTraversal.traverse(children, false, visitor);
            } else {
                // 有sticky, 计数与非计数混合
                ListTraversal.Filter<MultiStickyHeader> filter = StickyHeaderFilter.getInstance();
                // 计算计数header的数量
                AtomicInteger counter = new AtomicInteger();
                ListTraversal.StickyVisitor<MultiStickyHeader> visitor = CounterSelector.create(counter);
                ListTraversal.traverseFiltered(children, true, visitor, filter);
                int numChild = counter.get();
                // If the counted headers fill the section, the nested section is hidden and the
                // filtered children stack from the bottom.
                if (numChild >= sectionHeight) {
                    // 计数header超过section height时隐藏嵌套的sticky section
                    MultiStickyHeader stickyHeader = children.get(lastStickyIndex);
                    stickyHeader.setVisible(false);
                    ListTraversal.StickyVisitor<MultiStickyHeader> visitor2 = HeaderDismissedVisitor.create(this, depth, section,
                            firstVisibleIndex, lastVisibleIndex);
                    ListTraversal.traverseFiltered(children, false, visitor2, filter);
                } else {
                    // 未超过section height时将其作为下一个待递归的section
                    // 遍历leading，直到sticky
                    for (int i = 0; i < lastStickyIndex; i++) {
                        MultiStickyHeader header = children.get(i);
                        updateSection(depth, header, section, true, firstVisibleIndex, lastVisibleIndex);
                    }
                    // 从尾部->到sticky方向遍历
                    for (int i = children.size() - 1; i > lastStickyIndex; i--) {
                        MultiStickyHeader header = children.get(i);
                        updateSection(depth, header, section, false, firstVisibleIndex, lastVisibleIndex);
                    }
                    // 最后遍历nested sticky
                    StickyData nestedSection = (StickyData) children.get(lastStickyIndex);
                    layoutSection(depth + 1,
                            nestedSection,
                            section.startOffset,
                            section.endOffset,
                            firstVisibleIndex,
                            lastVisibleIndex);
                }
            }
        }
    }

    /**
     * 遍历section树，更新每个header的视图
     */
    private void applyHeaders(StickyData sticky) {
        // Section nodes are walked but never attached; only leaf headers get views.
        if (sticky == null) {
            return;
        }
        for (MultiStickyHeader header : sticky.getChildren()) {
            if (header instanceof StickyData) {
                applyHeaders((StickyData) header);
            } else {
                updateHeaderView(header);
            }
        }
    }

    /**
     * 从window中移除StickyHeader
     */
    private void detachHeader(MultiStickyHeader header) {
        // Only a header that is attached and has a holder has its view removed from the
        // RecyclerView's parent.
        if (header.attached) {
            if (header.holder != null) {
                ViewGroup parent = getParentGroup();
                parent.removeView(header.holder.itemView);

                // The holder goes to the pool only when cachedViewType is set and differs from
                // viewType; otherwise it is just dropped.
                if (header.cachedViewType != -1 && header.cachedViewType != header.viewType) {
                    recycleViewHolder(header.cachedViewType, header.holder);
                }
            }
        }
        // Runs before holder is cleared, because the callback reads holder.itemView.
        setStickyState(header, false);
        header.holder = null;
        header.attached = false;
    }

    /**
     * 更新StickyHeader到window中
     */
    private void updateHeaderView(MultiStickyHeader header) {
        // Header为空的时候认为不显示也不attach
        if (header == null) {
            return;
        }

        // Shown only when not suspended, the RecyclerView is VISIBLE, and the header is not
        // waiting for a rebind during a refresh; even then only a stuck header is attached.
        if (shouldShowHeader(header)) {
            if (header.isStuck()) {
                attachHeader(header);
            } else {
                detachHeader(header);
            }
        } else {
            detachHeader(header);
        }
        // Cleared whether the header was attached or detached, so a later attach rebinds only if
        // needsUpdate is set again.
        header.needsUpdate = false;
    }

    /**
     * 将StickyHeader添加到window
     */
    @SuppressLint("NewApi")
    private void attachHeader(MultiStickyHeader header) {
        // Tracks a newly obtained holder so it is bound exactly once in this call.
        boolean created = false;
        if (header.holder == null) {
            header.holder = obtainViewHolder(header);
            created = true;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // getClass() dereferences the adapter, so a missing adapter fails here with a
            // NullPointerException before binding.
            adapter.getClass();
            adapter.onBindViewHolder(header.holder, header.index);
        }
        // An existing holder is rebound only when the header has been marked as needing an update.
        if (header.needsUpdate && !created) {
            RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
            adapter2.getClass();
            adapter2.onBindViewHolder(header.holder, header.index);
        }
        View view = header.holder.itemView;
        // The view is added and laid out at 0,0 with the header's size only when it has no parent;
        // after that it is moved only through translation.
        if (view.getParent() == null) {
            getParentGroup().addView(view, new ViewGroup.LayoutParams(header.getWidth(), header.getHeight()));
            view.layout(0, 0, header.getWidth(), header.getHeight());
        }
        int tx = header.getOffsetX();
        int ty = header.getOffsetY();
        view.setTranslationX(tx);
        view.setTranslationY(ty);
        setStickyState(header, true);
        // 先添加的header在上层
        float translationZ = view.getTranslationZ();
        if (translationZ != nextElevation) {
            view.setTranslationZ(nextElevation);
        }
        nextElevation -= 1.0f;

        header.attached = true;
    }

    /**
     * 回收StickyHeader
     */
    private void recycleViewHolder(final int viewType, final RecyclerView.ViewHolder holder) {
        // A type of -1 or a null holder is ignored.
        if (viewType != -1 && holder != null) {
            LinkedList<RecyclerView.ViewHolder> queue = viewHolderPool.get(viewType);
            if (queue == null) {
                queue = new LinkedList<RecyclerView.ViewHolder>();
                viewHolderPool.put(viewType, queue);
            }
            queue.push(holder);
        }
    }

    // section bottom
    // 嵌套section使用父section的底部限制
    private int findBottomLimit(final int depth, StickyData section, int startOffset, int itemCount) {
        // With no section there is no limit, so Math.min in layoutSection leaves end unchanged.
        if (section == null) {
            return Integer.MAX_VALUE;
        }
        // Delegated sections use the nearest non-delegated ancestor's limit; if the chain reaches
        // null, the result is Integer.MAX_VALUE.
        if (section.delegated) {
            return findBottomLimit(depth, section.parent, startOffset, itemCount);
        } else {
            return findSectionBottom(section, startOffset, itemCount);
        }
    }

    private int findSectionBottom(StickyData section, int startOffset, int itemCount) {
        // A section with no last index that is not dynamic has no bottom limit.
        if (section.lastIndex == Integer.MIN_VALUE && !section.dynamic) {
            return Integer.MAX_VALUE;
        }
        // When the last item is off screen, there is no limit.
        View view = findSectionView(section, startOffset, itemCount);
        if (view == null) {
            return Integer.MAX_VALUE;
        }
        return getViewBottom(view);
    }

    // 根据key/position查找section结束位置的view
    private View findSectionView(StickyData section, int startOffset, int itemCount) {
        // Uses lastIndex, accepted only inside the visible range with both ends inclusive.
        if (!includePadding || !section.dynamic) {
            int position = section.lastIndex;
            if (position < startOffset || position > itemCount) {
                return null;
            }
            return findViewAt(position);
        }
        // includePadding = true, 且section有key，则按key查找位置
        int sectionPosition = stickyDataHolder.mapPosition(section.groupKey);
        // A mapped position of 0 or less counts as not found and falls back to lastIndex.
        if (sectionPosition <= 0) {
            // 没有找到位置
            int position = section.lastIndex;
            if (position < startOffset || position > itemCount) {
                return null;
            }
            return findViewAt(position);
        }
        return findViewAt(sectionPosition);
    }

    private View findViewAt(final int position) {
        // Returns null for positions that currently have no laid-out holder.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        return holder.itemView;
    }

    // helper
    private String buildIndent(final int depth) {
        // Example: depth 2 gives "-- -- ".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            builder.append("-- ");
        }

        return builder.toString();
    }

    private int getViewTop(View view) {
        // Coordinates are relative to the RecyclerView; Integer.MAX_VALUE marks a missing view or
        // layout manager.
        if (layoutManager != null && view != null) {
            return view.getTop();
        }

        return Integer.MAX_VALUE;
    }

    private int getViewBottom(View view) {
        if (layoutManager != null && view != null) {
            return view.getBottom();
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Headers live in the RecyclerView's parent, so that parent must be a ViewGroup.
     */
    private ViewGroup getParentGroup() {
        return (ViewGroup) recyclerView.getParent();
    }


    private static int findLastStickyIndex(List<MultiStickyHeader> children) {
        int lastStickyIndex = -1;
        // Scans from the end, so the first match found is the last one; plain headers and
        // delegated sections are skipped.
        for (int i = children.size() - 1; i >= 0; i--) {
            MultiStickyHeader header = children.get(i);
            // 最后一个启用的非嵌套section
            if (header.isActive()) {
                if (header instanceof StickyData) {
                    if (!((StickyData) header).delegated) {
                        lastStickyIndex = i;
                        break;
                    }
                }
            }
        }
        return lastStickyIndex;
    }

    // 判断section是否在可视范围内
    private boolean hasVisibleItems(StickyData section, int startOffset, int itemCount) {
        // A section starting after the last visible position is off screen.
        if (section.getStart() > itemCount) {
            return false;
        }
        int pos = -1;
        // With includePadding, a dynamic section's end comes from its groupKey; a result of 0 or
        // less falls back to lastIndex.
        if (includePadding && section.dynamic) {
            pos = stickyDataHolder.mapPosition(section.groupKey);
        }
        if (pos <= 0) {
            pos = section.lastIndex;
        }
        // A section that ended above the first visible item stays active only if it is delegated;
        // Integer.MIN_VALUE means no end index, so the section counts as visible.
        if (pos != Integer.MIN_VALUE && pos < startOffset) {
            return section.delegated;
        }
        return true;
    }

    public void setStickyListener(@Nullable StickyListener listener) {
        stickyListener = listener;
    }


    private boolean shouldShowHeader(MultiStickyHeader header) {
        // While refreshing, headers with needsUpdate are hidden so stale bindings are not shown.
        return !suspended && recyclerView.getVisibility() == View.VISIBLE && (!refreshing || !header.needsUpdate);
    }

    public static boolean isStickyEnabled(final Context context) {
        if (!(context instanceof ReactContext)) {
            return false;
        }

        // Only a ReactContext can enable the feature; the config default is false.
        return MSCRenderPageConfig.isConfigEnabled((ReactContext) context, false,
                MSCRenderPageConfig::isStickyHeaderEnabled);
    }

    public static void registerLayoutListener(StickyHeaderManager sticky) {
        ViewTreeObserver observer = sticky.recyclerView.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive is skipped rather than used.
        if (!observer.isAlive()) {
            return;
        }
        observer.addOnGlobalLayoutListener(sticky.layoutListener);
    }

    public static void unregisterLayoutListener(StickyHeaderManager sticky) {
        ViewTreeObserver observer = sticky.recyclerView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.removeOnGlobalLayoutListener(sticky.layoutListener);
    }

    /**
     * refreshing is true only during applyHeaders, which suppresses state callbacks; then action
     * runs, and refresh triggers a full layout pass.
     */
    public void refreshStickyLayout(final int def, boolean refresh, Runnable action) {
        refreshing = true;
        applyHeaders(stickyData);
        refreshing = false;
        if (action != null) {
            action.run();
        }
        if (refresh) {
            layoutStickyHeaders(0, false);
        }
    }

    public void layoutStickyHeaders(final int def, boolean flag) {
        // Resets the z counter so the first header attached in this pass gets 10000 again.
        nextElevation = 10000F;
        // setActive is called on the result right away, so the provider must not return null.
        stickyData = stickyDataHolder.getStickyData();
        final int firstVisibleIndex = visibleRangeProvider.findFirstVisibleItemPosition();
        final int lastVisibleIndex = visibleRangeProvider.findLastVisibleItemPosition();
        stickyData.setActive(false);
        // 刷新根数据
        refreshSectionVisibility(stickyData, firstVisibleIndex, lastVisibleIndex);

        // Update header
        int startOffset = 0;
        if (includePadding) {
            startOffset = recyclerView.getPaddingTop();
        }
        // Starts at depth 1 with no bottom limit; findBottomLimit clips the end per section.
        layoutSection(1, stickyData, startOffset, Integer.MAX_VALUE, firstVisibleIndex, lastVisibleIndex);
        // Views are attached or detached only after every offset in the tree has been computed.
        applyHeaders(stickyData);
    }

    public void resume() {
        suspended = false;
        Runnable runnable = StickyRefreshRunnable.create(this);
        // The config flag picks which UiThreadUtil method schedules the refresh.
        if (uiThreadDirect) {
            UiThreadUtil.runOnUiThread(runnable);
        } else {
            UiThreadUtil.runOnUiThreadSafe(runnable);
        }

    }

    public void pause() {
        // suspended is set before scheduling, so from then on shouldShowHeader fails for every
        // header and each header pass detaches them all.
        suspended = true;
        UiThreadUtil.runOnUiThreadSafe(OffsetUpdateRunnable.create(this));
    }

    public RecyclerView.ViewHolder obtainViewHolder(MultiStickyHeader header) {
        // A pooled holder is reused only when cachedViewType is set, index differs from viewType,
        // and the queue is non-empty; otherwise the factory creates one from viewType and index.
        final int cacheViewType = header.cachedViewType;
        if (cacheViewType != -1) {
            if (header.index != header.viewType) {
                LinkedList<RecyclerView.ViewHolder> queue = viewHolderPool.get(cacheViewType);
                if (queue != null && !queue.isEmpty()) {
                    return queue.pop();
                }
            }
        }
        return viewHolderFactory.createViewHolder(header.viewType, header.index);
    }

}
