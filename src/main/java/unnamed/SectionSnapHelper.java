/*
 * Snaps a vertical RecyclerView to computed targets after a fling, or when a drag comes to rest.
 * Each time a drag starts, the helper rebuilds a list of pixel spans from one source: agent
 * module, section and cell snap marks, an explicit list of positions, or a fixed page size. Each
 * span maps to one snap position through the alignment and offset settings. onFling and the idle
 * callback both call computeSnapDistance, which compares scrollOffset with the neighbouring snap
 * positions and smooth-scrolls by the difference. attachToRecyclerView must run first, because it
 * sets the recycler view and the scroller and registers the listeners; detach clears all of them.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.model.cell.CellInfo;
import com.dianping.shield.dynamic.model.cell.NormalCellInfo;
import com.dianping.shield.dynamic.model.module.ModuleInfo;
import com.dianping.shield.dynamic.model.section.NormalSectionInfo;
import com.dianping.shield.dynamic.model.section.SectionInfo;
import com.dianping.shield.entity.NodeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SectionSnapHelper extends RecyclerView.OnFlingListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Spans in scroll coordinates, kept in the order the builders added them and never sorted.
     * computeSnapDistance treats the first and last entries as the outermost targets. The list is
     * created lazily by addSnapRange.
     */
    public List<SnapRange> snapRanges;
    public RecyclerView recyclerView;
    /**
     * Cached helper for the layout manager held in verticalHelperManager; getVerticalHelper
     * rebuilds the pair together.
     */
    @Nullable
    public OrientationHelper verticalHelper;
    private RecyclerView.LayoutManager verticalHelperManager;
    /**
     * Used only to predict how far a fling would travel, never to animate. It is created on attach
     * and nulled on detach, and while it is null the predicted distance is 0.
     */
    public Scroller scroller;
    /**
     * Agents are looked up by these names through agentManager when useAgents is set; null or
     * empty names are skipped.
     */
    public List<String> agentNames;
    public ChildFeature agentManager;
    public boolean pagingEnabled; // 按视口高度整页吸附
    /**
     * 0 means unset. When positive, onFling multiplies the velocity by it, and with no spans and
     * no paging the raw predicted fling distance is used instead of 0.
     */
    public float flingScale = 0;
    /**
     * Page height in pixels for paged spans, used only when useAgents is off and snapPositions is
     * empty; 0 or less disables paging spans.
     */
    public int pageSize = 0;
    public int snapAlignment = -1;//吸附对齐 0=顶部,1=居中,2=底部
    public boolean allowBackward = true;//允许向后,即滚动位置向上走
    public boolean allowForward = true;//允许向前,即允许滚动位置向下走
    public boolean useAgents = false;//根据agent模块信息生成ranges
    /**
     * Pixel offsets used as span starts; each span ends at the next entry, and the last one ends
     * at the total scroll range.
     */
    public List<Integer> snapPositions;
    public int snapOffset = 0;//吸附结果的偏移量
    /**
     * When set, a span taller than the viewport is aligned to its top and can be scrolled through
     * freely until its bottom reaches the viewport bottom.
     */
    public boolean snapLargeItems = false;
    /**
     * Fraction of the gap between two neighbouring snap positions that a resting drag must pass
     * before it snaps onward. setSnapRatio keeps it in 0 to 0.5, and computeSnapDistanceByFraction
     * also caps the result at half the viewport.
     */
    public float snapRatio = 0.5f;
    /**
     * Current vertical offset in pixels, written only by offsetCallback and reset by detach; every
     * distance is computed relative to it.
     */
    public int scrollOffset = 0;
    /**
     * Sum of dy over the current drag, reset when a drag starts. Its sign decides which way an
     * idle snap leans.
     */
    public int scrollDelta = 0;

    static {
        com.meituan.android.paladin.a.c(8553698063854403263L);
    }

    public SectionSnapHelper() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8185147)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8185147);
            return;
        }
    }

    /**
     * A drag start rebuilds the spans from the current layout, so view tops and bottoms are fresh
     * for the snap that follows; the idle state triggers that snap.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean dragging = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the latest state counts, so once the list is settling or idle, fling motion and
            // the snap's own scroll are not added to scrollDelta.
            dragging = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
            if (dragging) {
                scrollDelta = 0;
                updateSnapRanges();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle is reached again when the snap's own smooth scroll ends; isAtSnapTarget
                // then returns true and no second scroll starts.
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dragging) {
                scrollDelta += dy;
            }
        }
    };

    /**
     * Scrolls vertically only, and does nothing while detached.
     */
    private void smoothScrollBy(int dy) {
        if (PatchProxy.isSupport(new Object[]{dy}, this, changeQuickRedirect, 4591978)) {
            PatchProxy.accessDispatch(new Object[]{dy}, this, changeQuickRedirect, 4591978);
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, dy);
        }
    }

    /**
     * Example: scroll range 2500 and pageSize 1000 give pageCount 2, and the loop runs pageCount +
     * 1 times to produce 0–1000, 1000–2000 and 2000–3000, so the last partial page also gets a
     * span.
     */
    private void buildPagedSnapRanges() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5654280)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5654280);
            return;
        }
        if (pageSize <= 0 || recyclerView == null) {
            return;
        }
        // The existing list is cleared instead of replaced; when it is null, addSnapRange creates
        // it.
        if (snapRanges != null) {
            snapRanges.clear();
        }
        int maxRange = getScrollRange();

        int pageCount = maxRange / pageSize;
        for (int i = 0; i <= pageCount; i++) {
            addSnapRange(createSnapRange(i * pageSize, (i + 1) * pageSize, false, 0, 0));
        }
    }

    /**
     * Spans are appended in agentNames order. Only agents that are DynamicAgent instances
     * contribute, through their module info. The list is cleared before the names are checked, so
     * an empty name list leaves no spans.
     */
    private void buildAgentSnapRanges() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7244486)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7244486);
            return;
        }
        if (!useAgents) {
            return;
        }
        if (agentManager == null) {
            return;
        }
        if (snapRanges != null) {
            snapRanges.clear();
        }
        if (agentNames != null && agentNames.size() > 0) {
            for (String agentName : agentNames) {
                if (!TextUtils.isEmpty(agentName)) {
                    AgentInterface ai = agentManager.findAgent(agentName);
                    if (ai instanceof DynamicAgent) {
                        ModuleInfo info = ((DynamicAgent) ai).getMModuleInfo();
                        addModuleSnapRanges(agentManager, ai, info);
                    }
                }
            }
        }

    }

    /**
     * Source priority: agents first, then explicit positions, then pages. When none applies, the
     * previous spans are left untouched; pagingEnabled builds no spans and is handled in
     * computeSnapDistance.
     */
    private void updateSnapRanges() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7184737)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7184737);
            return;
        }
        if (useAgents) {
            buildAgentSnapRanges();
        } else {
            if (snapPositions != null && snapPositions.size() > 0) {
                buildPositionSnapRanges();
            } else if (pageSize > 0) {
                buildPagedSnapRanges();
            }
        }

    }

    /**
     * Returns one span per snapping NormalCellInfo cell. When the section or module snaps, every
     * such cell is included; otherwise only cells with their own mark are. Empty input returns
     * null, while input with no snapping cells returns an empty list, so callers check for both.
     */
    private List<SnapRange> buildCellSnapRanges(AgentInterface agent, ChildFeature manager, int sectionPosition, boolean snap,
                                                ArrayList<CellInfo> cells) {
        if (PatchProxy.isSupport(
                new Object[]{agent, manager, new Integer(sectionPosition), new Byte(snap ? (byte) 1 : (byte) 0), cells},
                this, changeQuickRedirect, 8461260)) {
            return (List<SnapRange>) PatchProxy.accessDispatch(
                    new Object[]{agent, manager, new Integer(sectionPosition), new Byte(snap ? (byte) 1 : (byte) 0), cells},
                    this, changeQuickRedirect, 8461260);
        }
        if (agent == null || manager == null || cells == null || cells.isEmpty()) {
            return null;
        }

        List<SnapRange> ranges = new ArrayList<>(cells.size());
        for (int cellPosition = 0; cellPosition < cells.size(); cellPosition++) {
            CellInfo info = cells.get(cellPosition);
            if (info instanceof NormalCellInfo) {
                Boolean currentCellSnap = ((NormalCellInfo) info).getSnapMark();
                SnapRange range;
                Pair<Integer, Integer> pair;
                if ((currentCellSnap != null && currentCellSnap) || snap) {
                    // The cell is identified by agent, section index and cell index. A negative
                    // global position means the cell has no place in the list, and it is skipped.
                    int globalPosition = manager.getNodeGlobalPosition(NodeInfo.row(agent, sectionPosition, cellPosition));
                    if (globalPosition < 0) {
                        continue;
                    }
                    pair = manager.getViewTopBottom(globalPosition);
                    // pair.first and pair.second from getViewTopBottom become the span start and
                    // end.
                    range = createSnapRange(pair.first, pair.second, false, 0, 0);
                    if (range != null) {
                        ranges.add(range);
                    }
                }

            }
        }
        return ranges;
    }

    /**
     * If the module is marked, all its snapping cells merge into one span, from the first span's
     * start to the last span's end, widened by header and footer when flagged. Otherwise the
     * section- or cell-level spans are added unchanged.
     */
    private void addModuleSnapRanges(ChildFeature manager, AgentInterface agent, ModuleInfo moduleInfo) {
        if (PatchProxy.isSupport(
                new Object[]{manager, agent, moduleInfo}, this, changeQuickRedirect, 7684174)) {
            PatchProxy.accessDispatch(new Object[]{manager, agent, moduleInfo}, this, changeQuickRedirect, 7684174);
            return;
        }
        if (!useAgents) {
            return;
        }
        if (agent == null || manager == null) {
            return;
        }
        if (moduleInfo == null || moduleInfo.getChildren() == null || moduleInfo.getChildren().size() <= 0) {
            return;
        }
        // A marked module forces every section below it to snap, and through them every cell.
        boolean snap = moduleInfo.getSnapMark() != null && moduleInfo.getSnapMark();
        List<SnapRange> rangeList = buildSectionSnapRanges(agent, manager, snap, moduleInfo.getChildren());
        if (rangeList != null && rangeList.size() > 0) {
            if (snap) {
                int moduleStart = rangeList.get(0).start;
                int moduleEnd = rangeList.get(rangeList.size() - 1).end;
                Boolean includeHeaderFooter = moduleInfo.getSnapRectIncludeHeaderFooter();
                ItemDecorationProvider provider = getPositionHelper();
                int headerHeight = 0;
                int footerHeight = 0;
                if (includeHeaderFooter != null && includeHeaderFooter && provider != null) {
                    // Example: the agent starts at global position 10 and has sections with 3 and
                    // 4 cells, so cellCount is 7 and lastChild is 16. The header height comes from
                    // getScaleAt(10) and the footer from getSpacingAt(16).
                    int firstChild = manager.getNodeGlobalPosition(NodeInfo.agent(agent));
                    int cellCount = 0;
                    for (SectionInfo section : moduleInfo.getChildren()) {
                        if (section instanceof NormalSectionInfo && ((NormalSectionInfo) section).getChildren() != null) {
                            cellCount += ((NormalSectionInfo) section).getChildren().size();
                        }
                    }
                    int lastChild = firstChild + cellCount - 1;
                    headerHeight = (int) provider.getScaleAt(firstChild);
                    footerHeight = (int) provider.getSpacingAt(lastChild);
                }
                // createSnapRange applies the header and footer heights only when
                // includeHeaderFooter is true, so the zeros above are harmless otherwise.
                addSnapRange(createSnapRange(moduleStart, moduleEnd, includeHeaderFooter, headerHeight, footerHeight));

            } else {
                for (SnapRange range : rangeList) {
                    addSnapRange(range);
                }

            }
        }
    }

    /**
     * Same merging rule as addModuleSnapRanges, one level down. A section whose own mark or the
     * module mark is set becomes one span covering its cells, and the other sections pass their
     * cell spans through.
     */
    private List<SnapRange> buildSectionSnapRanges(AgentInterface agent, ChildFeature manager, boolean moduleSnap,
                                                   ArrayList<SectionInfo> sections) {
        if (PatchProxy.isSupport(new Object[]{agent, manager, new Byte(moduleSnap ? (byte) 1 : (byte) 0), sections}, this, changeQuickRedirect, 15730070)) {
            return (List<SnapRange>) PatchProxy.accessDispatch(new Object[]{agent, manager, new Byte(moduleSnap ? (byte) 1 : (byte) 0), sections}, this, changeQuickRedirect, 15730070);
        }
        if (agent == null || manager == null || sections == null || sections.isEmpty()) {
            return null;
        }

        List<SnapRange> ranges = new ArrayList<>();
        for (int sectionPosition = 0; sectionPosition < sections.size(); sectionPosition++) {
            SectionInfo info = sections.get(sectionPosition);
            if (info instanceof NormalSectionInfo) {
                Boolean currentSectionSnap = ((NormalSectionInfo) info).getSnapMark();
                boolean sectionSnap = (currentSectionSnap != null && currentSectionSnap) || moduleSnap;

                List<SnapRange> rangeList = null;
                if (((NormalSectionInfo) info).getChildren() != null && ((NormalSectionInfo) info).getChildren().size() > 0)
                    rangeList = buildCellSnapRanges(agent, manager, sectionPosition, sectionSnap, ((NormalSectionInfo) info).getChildren());
                if (rangeList != null && rangeList.size() > 0) {
                    if (sectionSnap) {
                        int sectionStart = rangeList.get(0).start;
                        int sectionEnd = rangeList.get(rangeList.size() - 1).end;
                        Boolean includeHeaderFooter = ((NormalSectionInfo) info).getSnapRectIncludeHeaderFooter();
                        ItemDecorationProvider provider = getPositionHelper();
                        int headerHeight = 0;
                        int footerHeight = 0;
                        if (includeHeaderFooter != null && includeHeaderFooter && provider != null) {
                            int firstChild = manager.getNodeGlobalPosition(NodeInfo.section(agent, sectionPosition));
                            // lastChild counts one position per span produced, starting at the
                            // section's first global position.
                            int lastChild = firstChild + rangeList.size() - 1;
                            headerHeight = (int) provider.getScaleAt(firstChild);
                            footerHeight = (int) provider.getSpacingAt(lastChild);
                        }
                        SnapRange range = createSnapRange(sectionStart, sectionEnd, includeHeaderFooter, headerHeight,
                                footerHeight);
                        if (range != null) {
                            ranges.add(range);
                        }
                    } else {
                        ranges.addAll(rangeList);
                    }
                }

            }
        }
        return ranges;
    }

    /**
     * Example: positions 0, 800 and 2000 with scroll range 3000 give spans 0–800, 800–2000 and
     * 2000–3000. Positions are used in the given order, not sorted.
     */
    private void buildPositionSnapRanges() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2060046)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2060046);
            return;
        }
        if ((snapPositions == null || snapPositions.size() <= 0) || recyclerView == null) {
            return;
        }
        if (snapRanges != null) {
            snapRanges.clear();
        }
        int sectionCount = snapPositions.size();
        for (int i = 0; i < sectionCount; i++) {
            addSnapRange(createSnapRange(snapPositions.get(i), i < sectionCount - 1 ? snapPositions.get(i + 1) : getScrollRange(), false, 0, 0));
        }
    }

    /**
     * Null spans, which createSnapRange returns while detached, are dropped here.
     */
    private void addSnapRange(SnapRange range) {
        if (PatchProxy.isSupport(new Object[]{range}, this, changeQuickRedirect, 4669745)) {
            PatchProxy.accessDispatch(new Object[]{range}, this, changeQuickRedirect, 4669745);
            return;
        }
        if (range == null) {
            return;
        }
        if (snapRanges == null) {
            snapRanges = new ArrayList<>();
        }
        snapRanges.add(range);
    }

    /**
     * Returns the cached helper, building it for the given manager on first use or when the
     * manager changes.
     */
    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.isSupport(new Object[]{layoutManager}, this, changeQuickRedirect, 11968578)) {
            return (OrientationHelper) PatchProxy.accessDispatch(new Object[]{layoutManager}, this, changeQuickRedirect, 11968578);
        }
        // The helper is built for the layout manager seen and rebuilt when that manager changes.
        if (verticalHelper == null || verticalHelperManager != layoutManager) {
            verticalHelper = OrientationHelper.c(layoutManager);
            verticalHelperManager = layoutManager;
        }
        return verticalHelper;
    }

    /**
     * Maps a span to a scroll offset. Alignment 2 puts the span's bottom at the viewport bottom, 1
     * centres it, and any other value, including the default -1, uses its top. Example: a span of
     * 1000–1400 in a 1000 px viewport gives 400 for bottom and 1000 − (1000 − 400) / 2 = 700 for
     * centre. A large span always uses its top. snapOffset is subtracted last, and the result is
     * clamped at 0.
     */
    private int computeSnapPosition(SnapRange range) {
        if (PatchProxy.isSupport(new Object[]{range}, this, changeQuickRedirect, 14481977)) {
            return (int) PatchProxy.accessDispatch(new Object[]{range}, this, changeQuickRedirect, 14481977);
        }
        if (range == null) {
            return 0;
        }
        int viewportSize = getViewportSize();
        boolean largeItem = snapLargeItems && range.end - range.start > viewportSize;
        int position = range.start;

        if (snapAlignment == 2) {
            position = (largeItem ? range.start : range.end - viewportSize);
        } else if (snapAlignment == 1) {
            position = (largeItem ? range.start : range.start - (viewportSize - (range.end - range.start)) / 2);
        }
        position = applyOffset(position);
        return position >= 0 ? position : 0;
    }

    // 根据当前滚动位置与惯性滑动距离, 计算吸附到目标位置还需滚动的距离
    private int computeSnapDistance(int rawDistance) {
        if (PatchProxy.isSupport(new Object[]{rawDistance}, this, changeQuickRedirect, 14929194)) {
            return (int) PatchProxy.accessDispatch(new Object[]{rawDistance}, this, changeQuickRedirect, 14929194);
        }
        // rawDistance is a velocity here, either from onFling or 0 from the idle path. A zero
        // velocity predicts zero travel, so flingTarget equals scrollOffset when idle.
        int fastMove = computeFlingDistance(rawDistance);
        int viewportSize = getViewportSize();
        if (snapRanges != null && snapRanges.size() > 0) {
            int lastSnapPosition;
            int firstSnapPosition;
            int rangeCount = snapRanges.size();
            firstSnapPosition = computeSnapPosition(snapRanges.get(0));
            lastSnapPosition = computeSnapPosition(snapRanges.get(rangeCount - 1));
            // The offset where the fling alone would come to rest.
            int flingTarget = scrollOffset + fastMove;

            // With forward motion disallowed and the list at or past the last target, only an
            // upward fling ending before it is snapped, to the nearer of the last two targets. Any
            // other case falls through to return fastMove, which is 0 when idle.
            if (!allowForward && scrollOffset >= lastSnapPosition) {
                if (rawDistance < 0 && flingTarget < lastSnapPosition) {
                    if (rangeCount > 1) {
                        return computeNearestEdgeDistance(flingTarget,
                                computeSnapPosition(snapRanges.get(rangeCount - 2)), lastSnapPosition);
                    }
                    return lastSnapPosition - scrollOffset;
                }
            } else if (allowBackward || scrollOffset > firstSnapPosition) {
                int prevPosition = 0;
                int nextPosition = Integer.MAX_VALUE;
                int prevStart = 0;
                int prevEnd = 0;
                for (int i = 0; i < snapRanges.size(); i++) {
                    SnapRange range = snapRanges.get(i);
                    int current = computeSnapPosition(range);
                    // prevPosition starts at 0, and the >= check lets a later span with an equal
                    // target replace an earlier one.
                    if ((current < scrollOffset || (current == scrollOffset && rawDistance >= 0)) &&
                            current >= prevPosition) {
                        prevStart = range.start;
                        prevEnd = range.end;
                        prevPosition = current;
                    }
                    if ((current > scrollOffset || (current == scrollOffset && rawDistance <= 0)) &&
                            current < nextPosition) {
                        nextPosition = current;
                    }
                }
                // With no target ahead, the end of the scroll range, or the previous span's end if
                // that is greater, serves as the next stop.
                if (nextPosition == Integer.MAX_VALUE) {
                    nextPosition = Math.max(getScrollRange(), prevEnd);
                }
                // A tall previous span allows free scrolling inside it instead of a jump to a
                // neighbour.
                if (snapLargeItems && prevEnd - prevStart > viewportSize) {
                    return computeSnapDistanceInRange(rawDistance, nextPosition, viewportSize, flingTarget,
                            prevStart, prevEnd);
                }
                return computeSnapDistanceByFraction(rawDistance, viewportSize, prevPosition, nextPosition,
                        snapRatio);
            } else if (rawDistance > 0 && flingTarget > firstSnapPosition) {
                return rangeCount > 1
                        ? computeNearestEdgeDistance(flingTarget, firstSnapPosition, computeSnapPosition(snapRanges.get(1)))
                        : firstSnapPosition - scrollOffset;
            }
        } else if (pagingEnabled) {
            // The offset rounded down to a whole viewport. Example: viewport 1000 and offset 2300
            // give pages 2000 and 3000, and an idle stop after a downward drag returns to 2000
            // (−300) because 2300 is short of 2500.
            int currentPage = scrollOffset - (scrollOffset % viewportSize);
            int nextPage = currentPage + viewportSize;
            return computeSnapDistanceByFraction(rawDistance, viewportSize, currentPage, nextPage, 0.5f);
        } else if (!(flingScale > 0)) {
            return 0;
        }

        return fastMove;

    }

    /**
     * Runs Scroller.fling from the origin with unbounded limits and reads the final Y as the
     * predicted travel for the given velocity.
     */
    private int computeFlingDistance(int velocityY) {
        if (PatchProxy.isSupport(new Object[]{velocityY}, this, changeQuickRedirect, 4269588)) {
            return (int) PatchProxy.accessDispatch(new Object[]{velocityY}, this, changeQuickRedirect, 4269588);
        }
        if (scroller == null) {
            return 0;
        }
        scroller.fling(0, 0, 0, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return scroller.getFinalY();
    }

    /**
     * The first argument is an absolute landing offset, not a distance. Example: prev 1000, next
     * 2000 and a landing at 1600 give a middle of 1500, so the list snaps to 2000 and the result
     * is 2000 − scrollOffset.
     */
    private int computeNearestEdgeDistance(int scrollDistance, int prevPosition, int nextPosition) {
        if (PatchProxy.isSupport(new Object[]{scrollDistance, prevPosition, nextPosition}, this, changeQuickRedirect, 14749030)) {
            return (int) PatchProxy.accessDispatch(new Object[]{scrollDistance, prevPosition, nextPosition}, this, changeQuickRedirect, 14749030);
        }
        int middle = (int) (nextPosition - (nextPosition - prevPosition) * 0.5f);
        if (scrollDistance >= middle) {
            return nextPosition - scrollOffset;
        } else {
            return prevPosition - scrollOffset;
        }
    }

    /**
     * endSnapPosition is the offset at which the tall span's bottom meets the viewport bottom.
     * Before it, the fling target is clamped into the span. Example: span 1000–3500 with viewport
     * 1000 gives endSnapPosition 2500, and offset 1800 with target 2900 scrolls min(max(1000,
     * 2900), 2500) − 1800 = 700. Past endSnapPosition, the list snaps between it and the next
     * target.
     */
    private int computeSnapDistanceInRange(int scrollDistance, int nextPosition, int viewportSize, int flingTarget,
                                           int startPosition, int endPosition) {
        if (PatchProxy.isSupport(new Object[]{scrollDistance, nextPosition, viewportSize, flingTarget, startPosition,
                endPosition}, this, changeQuickRedirect, 2682471)) {
            return (int) PatchProxy.accessDispatch(new Object[]{scrollDistance, nextPosition, viewportSize, flingTarget, startPosition,
                    endPosition}, this, changeQuickRedirect, 2682471);
        }
        int endSnapPosition = endPosition - viewportSize;
        int finalDistance = 0;
        if (scrollOffset < endSnapPosition || (scrollOffset == endSnapPosition && scrollDistance <= 0)) {
            finalDistance = Math.min(Math.max(startPosition, flingTarget), endSnapPosition) - scrollOffset;
        }
        if (scrollOffset > endSnapPosition || (scrollOffset == endSnapPosition && scrollDistance > 0)) {
            finalDistance = computeSnapDistanceByFraction(scrollDistance, viewportSize, endSnapPosition, nextPosition,
                    snapRatio);
        }

        return finalDistance;

    }

    /**
     * A non-zero direction, meaning a fling, always goes to the target on that side. At idle, a
     * downward drag moves on once it passes prev + snapLine, and an upward drag stays with next
     * while it is within snapLine of it. Example: prev 1000, next 2000, ratio 0.5 and viewport
     * 1200 give snapLine min(500, 600) = 500; a downward drag stopped at 1450 returns −450, and an
     * upward drag stopped at 1600 returns +400.
     */
    private int computeSnapDistanceByFraction(int direction, int viewportSize, int prevPosition, int nextPosition,
                                              float snapRatio) {
        if (PatchProxy.isSupport(new Object[]{direction, viewportSize,
                prevPosition, nextPosition, snapRatio}, this, changeQuickRedirect, 8733227)) {
            return (int) PatchProxy.accessDispatch(new Object[]{direction, viewportSize,
                    prevPosition, nextPosition, snapRatio}, this, changeQuickRedirect, 8733227);
        }
        int distance = nextPosition;
        if (direction == 0) {
            int snapLine = Math.min(Math.max((int) ((nextPosition - prevPosition) * snapRatio), 0), viewportSize / 2);
            if (scrollDelta >= 0 ? (scrollOffset >= prevPosition + snapLine) :
                    (scrollOffset >= nextPosition - snapLine)) {
                distance = nextPosition;
            } else {
                distance = prevPosition;
            }
        } else if (direction > 0) {
            distance = nextPosition;
        } else {
            distance = prevPosition;
        }
        return distance - scrollOffset;
    }

    /**
     * Returns 0 while detached or without a layout manager. The two branches measure with
     * different helper values depending on the manager's clip-to-padding flag.
     */
    private int getViewportSize() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6189383)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6189383);
        }
        int viewportSize = 0;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            OrientationHelper verticalHelper = getVerticalHelper(manager);
            if (manager.getClipToPadding()) {
                viewportSize = verticalHelper.m() + verticalHelper.n();
            } else {
                viewportSize = verticalHelper.h();
            }
        }
        return viewportSize;
    }

    /**
     * A provider exists only when the adapter is a WrapperAdapter wrapping an
     * ItemDecorationProvider; without one, header and footer heights stay 0.
     */
    private ItemDecorationProvider getPositionHelper() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11795554)) {
            return (ItemDecorationProvider) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11795554);
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return null;
        }
        if (recyclerView.getAdapter() instanceof WrapperAdapter) {
            if (!(((WrapperAdapter) recyclerView.getAdapter()).getWrappedAdapter() instanceof ItemDecorationProvider)) {
                return null;
            }
            return (ItemDecorationProvider) ((WrapperAdapter) recyclerView.getAdapter()).getWrappedAdapter();
        }
        return null;
    }

    /**
     * The total vertical scroll range, clamped to 0 or more, and 0 while detached.
     */
    private int getScrollRange() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6159316)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6159316);
        }
        if (recyclerView == null) {
            return 0;
        }
        return Math.max(0, recyclerView.computeVerticalScrollRange());
    }

    /**
     * Idle path. Nothing happens when the offset already sits on a target, or when the list can no
     * longer scroll down, so a list resting at its bottom end stays there.
     */
    private void snapToTargetExistingView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5551330)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5551330);
            return;
        }
        if (isAtSnapTarget()) {
            return;
        }
        if (recyclerView == null || !recyclerView.canScrollVertically(1)) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        int distanceToScroll = computeSnapDistance(0);
        smoothScrollBy(distanceToScroll);

    }

    /**
     * When a span source is configured and spans exist, true only if some span's snap position
     * equals scrollOffset exactly. Paging needs the offset to be a whole multiple of the viewport.
     * With neither, the helper reports true, so no idle snap runs.
     */
    private boolean isAtSnapTarget() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8626425)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8626425);
        }
        if ((useAgents || (snapPositions != null && snapPositions.size() > 0)) || pageSize > 0) {
            if (snapRanges != null && snapRanges.size() > 0) {
                for (SnapRange range : snapRanges) {
                    if (range != null) {
                        int snapPosition = computeSnapPosition(range);
                        if (snapPosition == scrollOffset) {
                            return true;
                        }
                    }

                }
                return false;
            }

        }
        if (pagingEnabled) {
            int pageSize = getViewportSize();
            return pageSize > 0 && (scrollOffset % pageSize == 0);
        } else {
            return true;
        }
    }

    /**
     * Returns null while detached. Example: span 1000–1600 with header 40 and footer 20 included
     * becomes 960–1620.
     */
    private SnapRange createSnapRange(int start, int end, Boolean includeHeaderFooter, @Nullable Integer headerHeight, @Nullable Integer footerHeight) {
        if (PatchProxy.isSupport(new Object[]{start, end, includeHeaderFooter, headerHeight, footerHeight}, this, changeQuickRedirect, 6214433)) {
            return (SnapRange) PatchProxy.accessDispatch(new Object[]{start, end, includeHeaderFooter, headerHeight, footerHeight}, this, changeQuickRedirect, 6214433);
        }
        if (recyclerView == null || recyclerView.getContext() == null) {
            return null;
        }
        boolean include = includeHeaderFooter != null && includeHeaderFooter;
        if (include) {
            int headerValue = headerHeight != null ? headerHeight : 0;
            int footValue = footerHeight != null ? footerHeight : 0;
            return new SnapRange(start - headerValue, end + footValue);
        } else {
            return new SnapRange(start, end);
        }
    }

    /**
     * Re-attaching the same view returns early, so the scroll listener is never added twice.
     * scrollOffset changes only through offsetCallback, which is passed to the container here, so
     * without a container it keeps its last value.
     */
    public void attachToRecyclerView(@Nullable RecyclerView rv, CommonPageContainer container) {
        if (PatchProxy.isSupport(new Object[]{rv, container}, this, changeQuickRedirect, 9448070)) {
            PatchProxy.accessDispatch(new Object[]{rv, container}, this, changeQuickRedirect, 9448070);
            return;
        }
        if (recyclerView == rv) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }


        recyclerView = rv;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            if (container != null) {
                container.v(this);
                container.y0(this);
                container.t(offsetCallback);
            }
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        }
    }

    /**
     * The lists given to setAgentNames and setSnapPositions are stored by reference, so clearing
     * them here also empties them for whoever passed them in.
     */
    public void detach(CommonPageContainer container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, 8335821)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, 8335821);
            return;
        }
        agentManager = null;
        scroller = null;
        if (snapRanges != null) {
            snapRanges.clear();
            snapRanges = null;
        }
        if (agentNames != null) {
            agentNames.clear();
            agentNames = null;
        }
        if (snapPositions != null) {
            snapPositions.clear();
            snapPositions = null;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        if (container != null) {
            container.Q(this);
            container.y0(null);
            container.P(offsetCallback);
        }
        scrollOffset = 0;
        scrollDelta = 0;
    }

    /**
     * Consumes every fling once a layout manager and adapter are present, replacing RecyclerView's
     * own fling with the snap scroll; the velocity is scaled first when flingScale is positive.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (PatchProxy.isSupport(new Object[]{velocityX, velocityY}, this, changeQuickRedirect, 4183856)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{velocityX, velocityY}, this, changeQuickRedirect, 4183856);
        }
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.getLayoutManager() == null) {
            return false;
        }
        if (recyclerView.getAdapter() == null) {
            return false;
        }
        int distanceToScroll = computeSnapDistance(flingScale > 0 ? (int) (velocityY * flingScale) : velocityY);
        smoothScrollBy(distanceToScroll);
        return true;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * A value within 0.05 of −2 is stored as 0.4 and a positive value is stored as it is; zero and
     * other negatives keep the current scale.
     */
    public void setFlingScale(float scale) {
        if (PatchProxy.isSupport(new Object[]{scale}, this, changeQuickRedirect, 5865511)) {
            PatchProxy.accessDispatch(new Object[]{scale}, this, changeQuickRedirect, 5865511);
            return;
        }
        if (Math.abs(scale - -2.0f) < 0.05f) {
            flingScale = 0.4f;
        } else if (scale > 0) {
            flingScale = scale;
        }
    }

    /**
     * Example: target 1000 with snapOffset 60 gives 940, so the span starts 60 px below the
     * viewport top.
     */
    private int applyOffset(int position) {
        return position - snapOffset;
    }

    public void setSnapPositions(List<Integer> snapPositions) {
        this.snapPositions = snapPositions;
    }

    public void setSnapAlignment(int snapAlignment) {
        this.snapAlignment = snapAlignment;
    }

    public void setSnapOffset(int snapOffset) {
        this.snapOffset = snapOffset;
    }

    public void setAllowForward(boolean allowForward) {
        this.allowForward = allowForward;
    }

    public void setUseAgents(boolean useAgents) {
        this.useAgents = useAgents;
    }

    public void setAllowBackward(boolean allowBackward) {
        this.allowBackward = allowBackward;
    }

    public void setAgentManager(ChildFeature manager) {
        this.agentManager = manager;
    }

    public void setSnapLargeItems(boolean snapLargeItems) {
        this.snapLargeItems = snapLargeItems;
    }

    public void setAgentNames(List<String> agentNames) {
        this.agentNames = agentNames;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * Example: 0.8 is stored as 0.5, and −1 as 0.
     */
    public void setSnapRatio(float snapRatio) {
        if (PatchProxy.isSupport(new Object[]{snapRatio}, this, changeQuickRedirect, 6372350)) {
            PatchProxy.accessDispatch(new Object[]{snapRatio}, this, changeQuickRedirect, 6372350);
            return;
        }
        this.snapRatio = Math.min(Math.max(0, snapRatio), 0.5f);
    }

    /**
     * Accepts the same values that setFlingScale would store; null is rejected.
     */
    public static boolean isValidFlingScale(Float flingScale) {
        if (PatchProxy.isSupport(new Object[]{flingScale}, null, changeQuickRedirect, 15402320)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{flingScale}, null, changeQuickRedirect, 15402320);
        }
        if (flingScale == null) {
            return false;
        }
        return (Math.abs(flingScale - -2.0f) < 0.05 || flingScale > 0);
    }

    /**
     * Non-static so it can use the helper's alignment, offset and viewport. equals, compareTo and
     * hashCode all go through the computed snap position rather than start and end, so two
     * different spans that align to the same offset compare equal, and the results change when
     * those settings or the viewport change.
     */
    private class SnapRange implements Comparable<SnapRange> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int start;
        public int end;

        public SnapRange(int start, int end) {
            if (PatchProxy.isSupport(new Object[]{SectionSnapHelper.this, start, end}, this, changeQuickRedirect, 2056557)) {
                PatchProxy.accessDispatch(new Object[]{SectionSnapHelper.this, start, end}, this, changeQuickRedirect, 2056557);
                return;
            }
            this.start = start;
            this.end = end;
        }


        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 14681050)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 14681050);
            }
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SnapRange that = (SnapRange) o;

            return computeSnapPosition(this) == computeSnapPosition(that);
        }

        @Override
        public int compareTo(@NonNull SnapRange other) {
            if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, 1806761)) {
                return (int) PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, 1806761);
            }
            return Integer.compare(computeSnapPosition(this), computeSnapPosition(other));
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8592208)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8592208);
            }

            return Objects.hash(computeSnapPosition(this));
        }
    }

    /**
     * Keeps scrollOffset in step with the offset reported through this listener.
     */
    public IndexChangeListener offsetCallback = new IndexChangeListener() {


        @Override
        public void onScrollOffsetChanged(int oldOffset, int newOffset) {
            scrollOffset = newOffset;
        }
    };

}
