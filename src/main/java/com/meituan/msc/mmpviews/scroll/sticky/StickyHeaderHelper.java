/*
 * Keeps section headers of a RecyclerView pinned at the top while it scrolls, including headers
 * nested in groups of groups. relayout reads the group tree from the provider and marks which
 * groups and headers are active for the visible positions. It then computes a vertical range for
 * each header by taking space from the top or bottom of its group's range, and applyAllHeaders
 * turns those ranges into views. A header whose item is still in the list has that item translated
 * into place. A header whose item has scrolled away is shown through a separate holder added to
 * the RecyclerView's parent. rootGroup, the elevation counter and the paused and updating flags
 * are shared between passes, and start and stop register and remove a global-layout listener on
 * the UI thread.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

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
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LayoutHelper2;
import unnamed.LinearLayoutManagerCompat;
import unnamed.ListTraversal;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;
import unnamed.ViewHolderFactory2;

public final class StickyHeaderHelper {
    public RecyclerView recyclerView;
    /**
     * layoutManager supplies views by adapter position and their decorated tops; linearManager
     * supplies the first and last visible positions that relayout reads.
     */
    public LayoutHelper2 layoutManager;
    public LinearLayoutManagerCompat linearManager;
    public StickyDataProvider<StickyData> stickyDataProvider;
    @Nullable
    public StickyListener stickyListener;
    /**
     * Creates the detached holders used for headers whose list item is off screen; these holders
     * are added to the RecyclerView's parent, not to the list.
     */
    public ViewHolderFactory2 holderCreator;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = SectionGlobalLayoutListener.create(this);

    /**
     * Re-applies the ranges computed by the last relayout to the views without recomputing them;
     * it does nothing until rootGroup has been set.
     */
    static void onGlobalLayout(StickyHeaderHelper owner) {
        owner.applyAllHeaders(owner.rootGroup, "OnGlobalLayoutListener");
    }

    /**
     * Root of the group tree from the most recent relayout; refresh and onGlobalLayout reuse it,
     * so they apply the ranges computed then.
     */
    public StickyData rootGroup = null;

    /**
     * While true, isStickable returns false, so every header is reset on the next apply pass.
     */
    public boolean paused = false;
    /**
     * Set from the page config only when the RecyclerView's context is a ReactContext, otherwise
     * false; it decides whether start refreshes at once or attach refreshes on the UI thread.
     */
    public boolean reactAttached;
    /**
     * True only during refresh's apply pass; it makes removed headers unstickable and suppresses
     * listener callbacks.
     */
    public boolean updating = false;
    /**
     * Translation Z for the next stuck header. updateHeader decrements it after each use and
     * relayout resets it, so three stuck headers get 10000, 9999 and 9998, and earlier headers
     * draw above later ones.
     */
    public float elevation = 10000f;

    public StickyHeaderHelper(
            RecyclerView recyclerView,
            LayoutHelper2 layoutManager,
            StickyDataProvider<StickyData> callback,
            LinearLayoutManagerCompat linearManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.stickyDataProvider = callback;
        this.linearManager = linearManager;
        this.holderCreator = new ViewHolderFactory2(recyclerView, true);
        Context context = recyclerView.getContext();
        if (context instanceof ReactContext) {
            reactAttached = MSCRenderPageConfig.isEnabled((ReactContext) context, true, RenderPageConfigImpl.getInstance());
        }
    }


    /**
     * Undoes sticking for one header. It clears the translation on the live list item and, if a
     * detached copy exists, clears that too, removes it from the parent group and forgets the
     * holder. The state callback goes to the live view, or to the copy when the item is not on
     * screen.
     */
    private void resetHeader(MultiStickyHeader label, View headerView, String reason) {
        if (headerView != null) {
            setViewOffset(headerView, label.index, 0, 0);
        }

        final RecyclerView.ViewHolder holder = label.holder;

        if (holder != null) {
            final View view = holder.itemView;

            if (headerView == null) {
                headerView = view;
            }

            setViewOffset(view, label.index, 0, 0);

            getParentGroup().removeView(view);

            label.holder = null;
        }

        updateStickyState(label, headerView, false);
    }

    /**
     * Pins one header at label.getStart(). When the list still has a view for the position, that
     * view itself is translated. Otherwise a detached holder is reused, rebuilt from the wrapper
     * holder or newly created, and then placed above the list.
     */
    private void stickHeader(MultiStickyHeader label, View headerView, float elevation) {
        final int offset = label.getStart();
        // On the live-item path a leftover detached copy is dropped first, so the header is not
        // drawn twice.
        if (headerView != null) {
            final RecyclerView.ViewHolder holder = label.holder;
            if (holder != null) {
                final View view = holder.itemView;

                setViewOffset(view, label.index, 0, 0);
                getParentGroup().removeView(view);
                label.holder = null;
            }


            final MSCCustomScrollController.CustomItem itemInfo = getItemInfo(headerView);
            if (itemInfo == null) {
                setViewOffset(headerView, label.index, 0, 0);
            } else {
                // Shifts the item so its content top (decorated top plus top inset) lands on the
                // stuck start; for example, start 0, decorated top -40 and inset 0 give offsetY
                // 40.
                final int offsetY = offset - (layoutManager.getDecoratedTop(headerView) + itemInfo.insets.getTopInset());
                setViewOffset(headerView, label.index, offsetY, elevation);
            }
            updateStickyState(label, headerView, true);
            return;
        }

        // A holder matches only when it has the same type and index and is not a child of the
        // RecyclerView.
        RecyclerView.ViewHolder matchedHolder =
                isHolderForHeader(label, label.holder, recyclerView) ? label.holder : null;

        if (matchedHolder == null) {
            // The wrapper's first child is moved into a fresh holder of the header's type, which
            // takes over the item tag and the wrapper's layout params. The moved child keeps its
            // content, so this holder is not counted as new and is bound only if needsUpdate is
            // set.
            if (isHolderForHeader(label, label.wrapperHolder, recyclerView)) {
                final ViewGroup viewGroup = (ViewGroup) label.wrapperHolder.itemView;
                final View itemView = viewGroup.getChildCount() > 0 ? viewGroup.getChildAt(0) : null;

                if (itemView != null) {
                    final ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

                    viewGroup.removeAllViews();

                    MSCCustomScrollView.ItemTag tag = (MSCCustomScrollView.ItemTag) viewGroup.getTag(R.id.native_item_tag);

                    MSCCustomScrollView.ItemViewHolder holder = (MSCCustomScrollView.ItemViewHolder) holderCreator.createViewHolder(label.viewType, label.index);

                    final ViewGroup vg = (ViewGroup) holder.itemView;

                    vg.setTag(R.id.native_item_tag, tag);
                    itemView.setTag(R.id.native_item_tag, tag);

                    vg.addView(itemView);
                    vg.setLayoutParams(layoutParams);

                    matchedHolder = holder;

                }
            }
            // The wrapper holder is cleared whether or not its child was taken.
            label.wrapperHolder = null;
        }

        boolean newHolder = false;
        if (matchedHolder == null) {
            matchedHolder = (MSCCustomScrollView.ItemViewHolder) holderCreator.createViewHolder(label.viewType, label.index);
            newHolder = true;
        }

        label.holder = matchedHolder;

        // Binding happens for newly created holders or when the header was flagged for update, and
        // the flag is cleared afterwards.
        if (newHolder || label.needsUpdate) {
            recyclerView.getAdapter().onBindViewHolder(matchedHolder, label.index);
            label.needsUpdate = false;
        }


        final View view = matchedHolder.itemView;
        final MSCCustomScrollController.CustomItem itemInfo = getItemInfo(view);
        // Without an item tag the holder stays in label.holder but is neither placed nor offset,
        // and no state change is reported.
        if (itemInfo == null) {
            return;
        }

        // Only a copy that is not attached yet is added and laid out at the header's left, width
        // and height from top 0; the translation below then moves it to the stuck start.
        if (view.getParent() == null) {
            getParentGroup().addView(matchedHolder.itemView);
            view.layout(label.getLeft(), 0, label.getLeft() + label.getWidth(), label.getHeight());
        }

        setViewOffset(view, label.index, offset, elevation);
        updateStickyState(label, view, true);
    }

    /**
     * Computes the stuck range of a leaf header inside the group's remaining range and consumes
     * that space. With applyOffset true it takes space from the top and advances
     * group.startOffset; otherwise it takes space from the bottom and lowers group.endOffset.
     */
    private void layoutStickyHeader(int groupDepth, MultiStickyHeader header, StickyData group, boolean applyOffset, int firstVisible, int lastVisible) {
        if (header == null) {
            return;
        }

        if (!header.isActive()) {
            return;
        }

        buildIndent(groupDepth);

        int headerIndex = header.index;
        // The header's item is below the visible area, so the header is not stuck and takes no
        // space.
        if (headerIndex > lastVisible) {
            header.setVisible(false);
            return;
        }
        // The item has scrolled above the viewport, so the header always takes its full height.
        // Top-down example: group 0..300, minStart 50 and height 40 give 50..90, and startOffset
        // becomes 90. If endOffset were 70, the range is pulled back to 30..70.
        if (headerIndex < firstVisible) {
            int headerStart;
            if (applyOffset) {
                headerStart = Math.max(group.startOffset, header.minStart);
                int headerEnd = headerStart + header.getHeight();
                if (header.minStart > group.startOffset && headerEnd > group.endOffset) {
                    headerStart = group.endOffset - header.getHeight();
                    headerEnd = group.endOffset;
                }
                header.setRange(headerStart, headerEnd);
                group.startOffset = headerEnd;
            } else {
                final int bottom = group.endOffset;
                headerStart = bottom - header.getHeight();
                header.setRange(headerStart, bottom);
                group.endOffset = headerStart;
            }
            header.setVisible(true);
            return;
        }

        // The item is on screen. A missing view gives a top and bottom of Integer.MAX_VALUE, which
        // hides the header through the first branch below, or through the second when endOffset is
        // also MAX_VALUE.
        final View view = findViewAt(headerIndex);
        final int begin = getViewTop(view);
        final int end = getViewBottom(view);

        final int height = end - begin;
        final MSCCustomScrollController.CustomItem itemInfo = header.item;

        // The height without the vertical insets is the space the stuck header occupies.
        final int finalHeight = height - (itemInfo == null ? 0 : itemInfo.insets.getVerticalInset());
        // An item that reaches past the group's end is not stuck and takes no space.
        if (end > group.endOffset) {
            header.setVisible(false);
        } else if (begin >= Math.max(group.startOffset, header.minStart)) {
            header.setVisible(false);
            if (applyOffset) {
                group.startOffset = end;
            } else {
                group.endOffset = begin;
            }
        } else {
            int start;
            int stop;
            if (applyOffset) {
                start = Math.max(group.startOffset, header.minStart);
                stop = start + finalHeight;
                header.setRange(start, stop);
                group.startOffset = stop;
            } else {
                stop = group.endOffset;
                start = stop - finalHeight;
                header.setRange(start, stop);
                group.endOffset = start;
            }
            // The header is marked visible only when the stuck range differs from where the item
            // already sits.
            header.setVisible(begin != start || end != stop);
        }
    }

    private String buildIndent(int groupDepth) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < groupDepth; i++) {
            builder.append("-- ");
        }
        return builder.toString();
    }

    /**
     * Handles one child. A sub-group is laid out recursively in the space left in the parent, and
     * a leaf goes to layoutStickyHeader; inactive children are skipped and change nothing.
     */
    private void layoutHeader(int groupDepth, MultiStickyHeader header, StickyData group, boolean applyOffset, int firstVisible, int lastVisible) {
        if (!header.isActive()) {
            return;
        }

        if (header instanceof StickyData) {
            StickyData subGroup = (StickyData) header;
            int subStart = group.startOffset;
            if (!applyOffset) {
                final int extent = subGroup.getExtent(false);
                // Places the sub-group so that its getExtent(false) span ends at the parent's end.
                // For example, endOffset 500 and extent 120 give subStart 380.
                subStart = group.endOffset - extent;
            }
            // The sub-group always receives the parent's current end as its upper bound.
            layoutGroup(groupDepth + 1, subGroup, subStart, group.endOffset, firstVisible, lastVisible);

            // Only a stuck sub-group takes space from the parent: the parent's start moves to the
            // sub-group's end, or the parent's end moves to the sub-group's start.
            if (subGroup.isStuck()) {
                if (applyOffset) {
                    group.startOffset = Math.max(subGroup.getEnd(), group.startOffset);
                } else {
                    group.endOffset = subGroup.getStart();
                }
            }
        } else {
            layoutStickyHeader(groupDepth, header, group, applyOffset, firstVisible, lastVisible);
        }

        // The group's visibility is recomputed after each child from the group's own and this
        // child's isStuck state.
        group.setVisible(group.isStuck() || header.isStuck());
    }

    /**
     * Sets the active flags of a group tree for the visible positions start..end. A group is
     * active only when it is visible and at least one child ended up active; a group that is not
     * visible is deactivated without visiting its children.
     */
    private void markVisibleHeaders(StickyData group, int start, int end) {
        if (group == null) {
            return;
        }

        if (!isGroupVisible(group, start, end)) {
            group.setActive(false);
            return;
        }
        boolean active = false;
        for (MultiStickyHeader child : group.getChildren()) {
            if (child instanceof StickyData) {
                StickyData subGroup = (StickyData) child;
                markVisibleHeaders(subGroup, start, end);
            } else {
                final int position = child.index;
                // Leaf headers without a position (MIN_VALUE) are never active. Other leaves are
                // active only when their index is at or below the last visible position.
                child.setActive(position != Integer.MIN_VALUE && position <= end);
            }
            if (!active && child.isActive()) {
                active = true;
            }
        }
        group.setActive(active);
    }

    /** Lays out a header from the top of the group's range (the group fits stacked from the top). */
    static boolean layoutStartHeader(StickyHeaderHelper owner, int groupDepth, StickyData group, int firstVisible, int lastVisible, MultiStickyHeader header, int position) {
        // Returns false, the same value the inline visitor in layoutGroup returns for a header
        // that does not overflow.
        owner.layoutHeader(groupDepth, header, group, true, firstVisible, lastVisible);
        return false;
    }

    /** Lays out a header from the bottom, after a top-down pass overflowed. */
    static boolean layoutEndHeader(StickyHeaderHelper owner, int groupDepth, StickyData group, int firstVisible, int lastVisible, MultiStickyHeader header, int position) {
        owner.layoutHeader(groupDepth, header, group, false, firstVisible, lastVisible);
        return false;
    }

    /** Lays out a header from the bottom when no movable sub-group can give up room. */
    static boolean layoutTrailingHeader(StickyHeaderHelper owner, int groupDepth, StickyData group, int firstVisible, int lastVisible, MultiStickyHeader header, int position) {
        owner.layoutHeader(groupDepth, header, group, false, firstVisible, lastVisible);
        return false;
    }

    /** Lays out one of the headers left once the movable sub-group is hidden, from the bottom. */
    static boolean layoutRemainingHeader(StickyHeaderHelper owner, int groupDepth, StickyData group, int firstVisible, int lastVisible, MultiStickyHeader header, int position) {
        owner.layoutHeader(groupDepth, header, group, false, firstVisible, lastVisible);
        return false;
    }

    /** Adds the header's extent (from the bottom) to the counter. */
    static boolean accumulateHeight(AtomicInteger counter, MultiStickyHeader header, int position) {
        // getExtent(false) is the value layoutGroup compares with the available space in its last
        // fallback.
        counter.addAndGet(header.getExtent(false));
        return false;
    }

    /** Whether the header counts when the movable sub-group is fitted: an active leaf or delegated group. */
    static boolean isActiveHeader(MultiStickyHeader header, int position) {
        // Inactive headers and non-delegated groups are excluded.
        return header.isActive() && (!(header instanceof StickyData) || ((StickyData) header).delegated);
    }

    /**
     * Gives a group the range startOffset..limitedEnd and shares it among its children, trying
     * layouts in order of how much room they need. The first is a forward pass when
     * getExtent(true) fits; the second is a top-down pass with a bottom-up retry when only
     * getExtent(false) fits; the last is a split around the last movable sub-group.
     */
    private void layoutGroup(int groupDepth, @NonNull StickyData group, int startOffset, int endOffset, int firstVisiblePosition, int lastVisiblePosition) {
        buildIndent(groupDepth);

        if (!group.isActive()) {
            return;
        }

        // The end is clipped to the bottom of the group's last visible item, so headers do not
        // stick below their section; for example, endOffset MAX_VALUE and a last item bottom of
        // 250 give 250.
        final int limitedEnd = Math.min(endOffset, findBottomLimit(groupDepth, group, firstVisiblePosition, lastVisiblePosition));

        // A non-delegated group whose limit is zero or less is hidden, and its children are not
        // laid out.
        if (limitedEnd <= 0 && !group.delegated) {
            group.setVisible(false);
            return;
        }
        // These offsets change as children consume space, so each child sees the range that is
        // left.
        group.startOffset = startOffset;
        group.endOffset = limitedEnd;

        int extent = limitedEnd - startOffset;
        final int headStart = group.getExtent(true);
        final int headEnd = group.getExtent(false);

        final List<MultiStickyHeader> headers = group.getChildren();
        if (headStart < extent) {
            ListTraversal.traverse(headers, true, StickyPositionMatcher.create(this, groupDepth, group, firstVisiblePosition, lastVisiblePosition));
        } else if (headEnd < extent) {
            final boolean[] hasOverflow = new boolean[]{false};
            ListTraversal.traverse(headers, true, new ListTraversal.StickyVisitor<MultiStickyHeader>() {
                @Override
                public boolean visit(MultiStickyHeader header, int index) {
                    layoutHeader(groupDepth, header, group, true, firstVisiblePosition, lastVisiblePosition);
                    // The first header ending past limitedEnd stops the top-down pass by returning
                    // true.
                    if (header.getEnd() > limitedEnd) {
                        hasOverflow[0] = true;
                        return true;
                    }
                    return false;
                }
            });
            if (hasOverflow[0]) {
                // The top-down pass moved startOffset, so the full range is restored before the
                // reverse pass lays out from the bottom.
                group.startOffset = startOffset;
                group.endOffset = limitedEnd;

                ListTraversal.traverse(headers, false, StickyOffsetMatcher.create(this, groupDepth, group, firstVisiblePosition, lastVisiblePosition));
            }

        } else {
            // Neither extent fits, so the last active non-delegated sub-group is the one that can
            // be squeezed or hidden.
            final int index = findLastMovableIndex(headers);
            // no active, non-delegated sub-group
            if (index == -1) {
                ListTraversal.traverse(headers, false, StickyBoundsMatcher.create(this, groupDepth, group, firstVisiblePosition, lastVisiblePosition));
            } else {
                ListTraversal.Filter filter = StickyHeaderFilter2.getInstance();

                AtomicInteger accumulator = new AtomicInteger();

                // Sums getExtent(false) of the headers the filter admits.
                ListTraversal.traverseFiltered(headers, true, StickyCounterMatcher.create(accumulator), filter);

                // If those headers alone fill the range, the movable sub-group is hidden and the
                // admitted headers are laid out from the bottom.
                if (accumulator.get() >= extent) {
                    headers.get(index).setVisible(false);

                    ListTraversal.traverseFiltered(headers, false, StickyVisibilityMatcher.create(this, groupDepth, group, firstVisiblePosition, lastVisiblePosition), filter);

                } else {
                    // Otherwise headers before the movable sub-group stack from the top, headers
                    // after it stack from the bottom, and the sub-group gets what remains. For
                    // example, in range 0..500, earlier headers consume 0..80 and later ones
                    // 420..500, so the sub-group is laid out in 80..420.
                    for (int i = 0; i < index; i++) {
                        final MultiStickyHeader header = headers.get(i);
                        layoutHeader(groupDepth, header, group, true, firstVisiblePosition, lastVisiblePosition);
                    }

                    for (int i = headers.size() - 1; i > index; i--) {
                        MultiStickyHeader header = headers.get(i);
                        layoutHeader(groupDepth, header, group, false, firstVisiblePosition, lastVisiblePosition);
                    }

                    StickyData subGroup = (StickyData) headers.get(index);

                    layoutGroup(groupDepth + 1, subGroup, group.startOffset, group.endOffset, firstVisiblePosition, lastVisiblePosition);
                }
            }
        }
    }

    /**
     * Walks the tree depth-first in child order and applies each leaf's computed state to views;
     * this order decides which header gets the higher elevation.
     */
    private void applyAllHeaders(StickyData group, String reason) {
        if (group == null) {
            return;
        }
        for (MultiStickyHeader header : group.getChildren()) {
            if (header instanceof StickyData) {
                applyAllHeaders((StickyData) header, reason);
            } else {
                updateHeader(header, reason);
            }
        }
    }

    /**
     * Translation moves the view without a layout pass; the position argument is not read.
     */
    public static void setViewOffset(View view, int position, int yOffset, float elevation) {
        if (view == null) {
            return;
        }
        view.setTranslationY(yOffset);
        view.setTranslationZ(elevation);
    }

    /**
     * Sticks or resets one leaf and records the result in header.stuck. The list's own view for
     * the position, if any, is passed so stickHeader can translate it instead of using a copy.
     */
    private void updateHeader(MultiStickyHeader header, String reason) {
        if (header == null) {
            return;
        }
        final int index = header.index;
        final View headerView = layoutManager.findViewByPosition(index);

        final boolean shouldStickHeader = isStickable(header) && header.isStuck();

        if (shouldStickHeader) {
            // Post-decrement: this header gets the current elevation and the next one gets one
            // less.
            stickHeader(header, headerView, elevation--);
        } else {
            resetHeader(header, headerView, reason);
        }

        header.stuck = shouldStickHeader;
    }

    /**
     * Returns null when the view has no item tag.
     */
    public static MSCCustomScrollController.CustomItem getItemInfo(View view) {
        if (view == null) {
            return null;
        }
        MSCCustomScrollView.ItemTag tag = (MSCCustomScrollView.ItemTag) view.getTag(R.id.native_item_tag);
        return tag != null ? tag.wrapper : null;
    }

    /**
     * Scans from the end so the last qualifying index wins; an empty list, or one with no active
     * non-delegated sub-group, gives -1.
     */
    private static int findLastMovableIndex(List<MultiStickyHeader> headers) {
        final int size = headers.size();
        for (int i = size - 1; i >= 0; --i) {
            MultiStickyHeader header = headers.get(i);
            if (!header.isActive()) {
                continue;
            }

            if (header instanceof StickyData && !((StickyData) header).delegated) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Delegated groups take their limit from the nearest non-delegated ancestor; going past the
     * root gives Integer.MAX_VALUE, meaning no limit.
     */
    private int findBottomLimit(int groupDepth, StickyData group, int firstVisiblePosition, int lastVisiblePosition) {
        if (group == null) {
            return Integer.MAX_VALUE;
        }

        if (group.delegated) {
            return findBottomLimit(groupDepth, group.parent, firstVisiblePosition, lastVisiblePosition);
        }

        return computeGroupBottom(group, firstVisiblePosition, lastVisiblePosition);
    }

    /**
     * A non-dynamic group without a last index, or one whose last item has no view on screen, is
     * unbounded; otherwise the bottom of that item's view is the limit.
     */
    private int computeGroupBottom(StickyData group, int firstVisiblePosition, int lastVisiblePosition) {
        if (group.lastIndex == Integer.MIN_VALUE && !group.dynamic) {
            return Integer.MAX_VALUE;
        }

        final int position = findVisiblePosition(group, firstVisiblePosition, lastVisiblePosition);
        final View headerView = findViewAt(position);
        if (headerView == null) {
            return Integer.MAX_VALUE;
        }

        return getViewBottom(headerView);
    }

    /**
     * Dynamic groups ask the provider for a position by key, and a result of zero or less falls
     * back to lastIndex with the visibility check. A positive mapped position is returned without
     * that check, and Integer.MIN_VALUE means off screen.
     */
    private int findVisiblePosition(StickyData group, int firstVisible, int lastVisible) {
        if (group.dynamic) {
            int position = stickyDataProvider.mapPosition(group.groupKey);

            if (position <= 0) {
                int groupPosition = group.lastIndex;
                if (groupPosition < firstVisible || groupPosition > lastVisible) {
                    return Integer.MIN_VALUE;
                }
                return groupPosition;
            } else {
                return position;
            }
        } else {
            int groupPosition = group.lastIndex;
            if (groupPosition < firstVisible || groupPosition > lastVisible) {
                return Integer.MIN_VALUE;
            }
            return groupPosition;
        }
    }

    /**
     * A group whose last position lies past the last visible position is not visible. When its
     * known position is above the first visible one, only a delegated group stays visible; in
     * every other case the group is visible.
     */
    private boolean isGroupVisible(StickyData group, int firstVisible, int lastVisible) {
        if (group.getLastPosition() > lastVisible) {
            return false;
        }

        int position = group.dynamic ? stickyDataProvider.mapPosition(group.groupKey) : -1;
        if (position <= 0) {
            position = group.lastIndex;
        }

        if (position != Integer.MIN_VALUE && position < firstVisible) {
            return group.delegated;
        }

        return true;
    }

    /**
     * 判断 holder 是否属于该标题，且未挂在 RecyclerView 上
     */
    public static boolean isHolderForHeader(@NonNull MultiStickyHeader header, @Nullable RecyclerView.ViewHolder holder, RecyclerView recyclerView) {
        if (holder == null) {
            return false;
        }
        MSCCustomScrollController.CustomItem itemInfo = getItemInfo(holder.itemView);
        // The parent check rejects a holder whose view the RecyclerView currently shows as a list
        // child.
        return itemInfo != null
                && holder.getItemViewType() == header.viewType
                && itemInfo.index == header.index
                && holder.itemView.getParent() != recyclerView;
    }

    /**
     * Recomputes the layout, then registers the global layout listener, unless the observer is no
     * longer alive. Under reactAttached the refresh already relayouts, so layout runs twice here.
     */
    public static void attach(StickyHeaderHelper helper) {
        if (helper.reactAttached) {
            helper.refresh("attachToParent", true, null);
        }

        helper.relayout("attach");

        ViewTreeObserver observer = helper.recyclerView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.addOnGlobalLayoutListener(helper.globalLayoutListener);
    }

    /**
     * Does nothing if the observer is no longer alive.
     */
    public static void detach(StickyHeaderHelper helper) {
        ViewTreeObserver observer = helper.recyclerView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.removeOnGlobalLayoutListener(helper.globalLayoutListener);
    }

    /**
     * 检查View此时是否是{@code stuck}状态，如果吸顶状态变化，则回调监听器
     *
     * @param label      标题
     * @param headerView 标题View
     * @param stuck      是否是stuck状态
     */
    private void updateStickyState(MultiStickyHeader label, View headerView, boolean stuck) {
        // With no view, neither the listener nor the stored state changes.
        if (headerView == null) {
            return;
        }
        MultiStickyHeader.StickyState newState;
        if (stuck) {
            newState = MultiStickyHeader.StickyState.STICKY_ON_TOP;
        } else {
            newState = MultiStickyHeader.StickyState.NOT_STICKY_ON_TOP;
        }
        // On these early returns the stored state is left as it was, so a transition skipped
        // during refresh can still be reported on a later pass.
        if (!label.sticky || updating || stickyListener == null) {
            return;
        }
        if (label.stickyState == newState) {
            return;
        }
        if (label.stickyState == MultiStickyHeader.StickyState.NONE && newState == MultiStickyHeader.StickyState.NOT_STICKY_ON_TOP) {
            // 首次进入那个状态是 NOT_STICKY_ON_TOP 的时候不回调
            label.stickyState = newState;
            return;
        }
        stickyListener.onStickyStateChanged(headerView, label.viewType, stuck);
        label.stickyState = newState;
    }

    /**
     * Detached header copies are added to this parent so they draw over the list; the
     * RecyclerView's parent must be a ViewGroup.
     */
    private ViewGroup getParentGroup() {
        return (ViewGroup) recyclerView.getParent();
    }

    /**
     * During refresh, headers marked removed count as not stickable, so refresh resets them.
     */
    public boolean isStickable(MultiStickyHeader header) {
        if (!paused && recyclerView.getVisibility() == View.VISIBLE) {
            if (updating) {
                return !header.removed;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Integer.MIN_VALUE is the "no position" value returned by findVisiblePosition.
     */
    private View findViewAt(int position) {
        return position == Integer.MIN_VALUE ? null : layoutManager.findViewByPosition(position);
    }

    /**
     * A missing view is treated as infinitely far down.
     */
    private int getViewTop(View view) {
        return view != null ? view.getTop() : Integer.MAX_VALUE;
    }

    private int getViewBottom(View view) {
        return view != null ? view.getBottom() : Integer.MAX_VALUE;
    }

    /**
     * Applies the previous layout with updating set, so removed headers are reset and listener
     * callbacks are suppressed. It then runs task and, if asked, recomputes everything.
     */
    public void refresh(String reason, boolean requestRelayout, Runnable task) {
        updating = true;
        applyAllHeaders(rootGroup, reason);
        updating = false;

        if (task != null) {
            task.run();
        }

        if (!requestRelayout) {
            return;
        }
        relayout("reset");
    }

    /**
     * Full pass: fetch the group tree, mark the active headers for the visible range, compute
     * ranges from the RecyclerView's top padding downward with no upper limit, then apply them to
     * the views. The provider must return a non-null root, because it is used directly.
     */
    public void relayout(String reason) {
        elevation = 10000;
        final StickyData rootGroup = stickyDataProvider.getStickyData();

        final int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
        final int lastVisiblePosition = linearManager.findLastVisibleItemPosition();

        this.rootGroup = rootGroup;

        rootGroup.setActive(false);

        markVisibleHeaders(rootGroup, firstVisiblePosition, lastVisiblePosition);

        int paddingTop = recyclerView.getPaddingTop();
        layoutGroup(1, rootGroup, paddingTop, Integer.MAX_VALUE, firstVisiblePosition, lastVisiblePosition);
        applyAllHeaders(rootGroup, reason);
    }

    /**
     * Clears the paused flag. Without reactAttached, headers are refreshed and laid out on the
     * calling thread before attach is posted; with it, the refresh happens inside attach on the UI
     * thread.
     */
    public void start() {
        paused = false;

        if (!reactAttached) {
            refresh("attachToParent", true, null);
        }

        final Runnable task = () -> attach(this);
        if (reactAttached) {
            UiThreadUtil.runOnUiThread(task);
        } else {
            UiThreadUtil.runOnUiThreadSafe(task);
        }
    }

    /**
     * Pausing makes isStickable false, so the next apply resets every header; the listener is
     * removed on the UI thread.
     */
    public void stop() {
        paused = true;
        UiThreadUtil.runOnUiThreadSafe(() -> detach(this));
    }

    public void setStickyListener(@Nullable StickyListener stickyListener) {
        this.stickyListener = stickyListener;
    }
}
