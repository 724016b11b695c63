package com.dianping.shield.component.widgets.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.AutoExposeViewType;
import com.dianping.shield.entity.AgentScrollerParams;
import com.dianping.shield.entity.ExposeAction;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.NodeInfo;
import com.dianping.shield.entity.PageDividerThemeParams;
import com.dianping.shield.entity.ScrollDirection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.AgentHost;
import unnamed.BaseCell;
import unnamed.CellAdapter;
import unnamed.CompositeFeatures;
import unnamed.ExposableItem;
import unnamed.ExposeListener3;
import unnamed.PageContainer2;
import unnamed.SectionCellInterface;
import unnamed.ViewLayouter;

/**
 * The page container of an agent page: a vertical list (a RecyclerView in a pull-to-refresh
 * layout) that shows the cells of the page's agents one after another, each agent's cells as one
 * AgentHost of a CellAdapter, over a root that agents may lay extra views on (ViewLayouter). It
 * serves the page's features (scrolling to an agent's node, finding an agent, exposure, section
 * gaps and dividers).
 */
public class CommonPageContainer implements PageContainer2<RVContentView>, CompositeFeatures, ViewLayouter {

    /** The kind of list the container is; PULL_TO_X is the list in a pull-to-refresh layout. */
    public enum CommonPageContainerType {
        PULL_TO_X
    }

    /** Whether the list may be pulled down to refresh. */
    public enum PullToRefreshMode {
        PULL_FROM_START,
        DISABLED
    }

    public final Context context;
    public final RVContentView rootView;
    public final FrameLayout recyclerViewLayout;
    public final FrameLayout zFrameLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final CellAdapter adapter = new CellAdapter();

    public CommonPageContainerType containerType = CommonPageContainerType.PULL_TO_X;
    public PullToRefreshMode pullToRefreshMode;
    public boolean needLastFooter = true;
    public AutoExposeViewType.Type exposeComputeMode = AutoExposeViewType.Type.Normal;
    public HashMap<String, Serializable> shieldArguments;
    public Boolean enableFrozen;
    public String frozenModuleKey;
    /** How often each cell has been exposed, against its maxExposeCount. */
    public final HashMap<SectionCellInterface, Integer> exposeCounts = new HashMap<>();
    /** The row views on screen that have been exposed and not yet gone. */
    public final HashSet<View> exposedViews = new HashSet<>();
    /** The cell each exposed row view showed when it was exposed. */
    private final HashMap<View, SectionCellInterface> exposedCells = new HashMap<>();

    public CommonPageContainer(Context context) {
        this.context = context;
        rootView = new RVContentView(context);
        recyclerViewLayout = new FrameLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SectionDecoration());
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (exposeComputeMode == AutoExposeViewType.Type.IgnoreScrolling
                        || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    expose(view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                SectionCellInterface cell = exposedCells.remove(view);
                if (exposedViews.remove(view) && cell instanceof ExposeListener3) {
                    ((ExposeListener3) cell).onDisappear(ExposeScope.PX, ScrollDirection.STATIC);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Rows that came in during a scroll are exposed once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeVisible();
                }
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerViewLayout.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zFrameLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(recyclerViewLayout, full);
        rootView.addView(zFrameLayout, new RelativeLayout.LayoutParams(full));
        n0(PullToRefreshMode.DISABLED);
    }

    /** Sets the kind of list; this container is always the pull-to-refresh list. */
    public void l0(CommonPageContainerType type) {
        containerType = type;
    }

    /** Sets whether the list may be pulled to refresh. */
    public void n0(PullToRefreshMode mode) {
        pullToRefreshMode = mode;
        refreshLayout.setEnabled(mode != PullToRefreshMode.DISABLED);
    }

    @Override
    public RVContentView getRealContentView() {
        return rootView;
    }

    // ---- the agents' cells ----

    /** Shows an agent's cell after those added before it. */
    public void addCell(AgentInterface agent, SectionCellInterface cell) {
        AgentHost host = new AgentHost(context);
        host.setAgent(agent);
        host.setTag(agent == null ? null : agent.getHostName());
        host.setRecycler(cell);
        adapter.addAgentHost(host);
    }

    /** Takes an agent's cells off the page (when the agent is destroyed). */
    public void removeCells(AgentInterface agent) {
        ArrayList<AgentHost> kept = new ArrayList<>();
        for (AgentHost host : adapter.hosts) {
            if (host.getAgent() != agent) {
                kept.add(host);
            } else {
                exposeCounts.remove(host.getRecycler());
            }
        }
        adapter.clearAgentHosts();
        for (AgentHost host : kept) {
            adapter.addAgentHost(host);
        }
    }

    private AgentHost hostOf(AgentInterface agent) {
        for (AgentHost host : adapter.hosts) {
            if (host.getAgent() == agent) {
                return host;
            }
        }
        return null;
    }

    /** A list row: its host, the section and row in that host, and its section in the page. */
    public static class Slot {
        public final AgentHost host;
        public final int section;
        public final int row;
        public final int globalSection;

        Slot(AgentHost host, int section, int row, int globalSection) {
            this.host = host;
            this.section = section;
            this.row = row;
            this.globalSection = globalSection;
        }
    }

    /** The row at a list position; null outside the list. */
    public Slot slotAt(int position) {
        Pair<Integer, Integer> sectionRow = adapter.getSectionRow(position);
        CellAdapter.CellInfo info = sectionRow == null ? null : adapter.getCellInfo(sectionRow.first, sectionRow.second);
        return info == null ? null : new Slot(adapter.getAgentHost(info.agentIndex), info.section, info.row, sectionRow.first);
    }

    private SectionCellInterface cellOf(View view) {
        Slot slot = slotAt(recyclerView.getChildAdapterPosition(view));
        return slot == null ? null : slot.host.getRecycler();
    }

    // ---- exposure ----

    /** Exposes a row view once while it stays on screen. */
    private void expose(View view) {
        if (!exposedViews.add(view)) {
            return;
        }
        SectionCellInterface cell = cellOf(view);
        exposedCells.put(view, cell);
        if (cell instanceof ExposeListener3) {
            ((ExposeListener3) cell).onAppear(ExposeScope.PX, ScrollDirection.STATIC);
        }
        if (cell instanceof ExposableItem) {
            Integer count = exposeCounts.get(cell);
            int next = count == null ? 1 : count + 1;
            if (next <= ((ExposableItem) cell).maxExposeCount()) {
                exposeCounts.put(cell, next);
                ((ExposableItem) cell).onExposed(next);
            }
        }
    }

    private void exposeVisible() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            expose(recyclerView.getChildAt(i));
        }
    }

    /** Normal: rows that come on screen during a scroll are exposed when it stops; IgnoreScrolling: at once. */
    @Override
    public void setExposeComputeMode(AutoExposeViewType.Type computeMode) {
        exposeComputeMode = computeMode;
    }

    /** Exposes the rows on screen that are not exposed yet. */
    @Override
    public void callExposeAction(ExposeAction exposeAction) {
        exposeVisible();
    }

    // ---- dividers and section gaps ----

    @Override
    public void setPageDividerTheme(PageDividerThemeParams divider) {
        if (divider != null && divider.needLastFooter != null) {
            needLastFooter = divider.needLastFooter;
            recyclerView.invalidateItemDecorations();
        }
    }

    /** Leaves each BaseCell's section header and footer gaps and draws the dividers it asks for. */
    public class SectionDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        SectionDecoration() {
            paint.setColor(Color.rgb(0xE1, 0xE1, 0xE1));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Slot slot = slotAt(parent.getChildAdapterPosition(view));
            if (slot == null || !(slot.host.getRecycler() instanceof BaseCell)) {
                return;
            }
            AgentHost host = slot.host;
            BaseCell cell = (BaseCell) host.getRecycler();
            int section = slot.section;
            int row = slot.row;
            float density = context.getResources().getDisplayMetrics().density;
            if (row == 0) {
                outRect.top = (int) (cell.getSectionHeaderHeight(section) * density);
            }
            if (row == host.getCountInSection(section) - 1) {
                int sections = 0;
                for (AgentHost h : adapter.hosts) {
                    sections += h.getCount();
                }
                boolean lastOfPage = slot.globalSection == sections - 1;
                if (!lastOfPage || needLastFooter) {
                    outRect.bottom = (int) (cell.getSectionFooterHeight(section) * density);
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                Slot slot = slotAt(parent.getChildAdapterPosition(child));
                if (slot == null || !(slot.host.getRecycler() instanceof BaseCell)) {
                    continue;
                }
                AgentHost host = slot.host;
                int section = slot.section;
                int row = slot.row;
                if (row < host.getCountInSection(section) - 1 && ((BaseCell) host.getRecycler()).showDivider(section, row)) {
                    canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
                }
            }
        }
    }

    // ---- agents and nodes ----

    @Override
    public AgentInterface findAgent(String name) {
        for (AgentHost host : adapter.hosts) {
            AgentInterface agent = host.getAgent();
            if (agent != null && name.equals(agent.getHostName())) {
                return agent;
            }
        }
        return null;
    }

    @Override
    public int getNodeGlobalPosition(NodeInfo nodeInfo) {
        AgentHost host = nodeInfo == null ? null : hostOf(nodeInfo.getAgent());
        if (host == null) {
            return -1;
        }
        int section = nodeInfo.scope == NodeInfo.Scope.AGENT ? 0 : nodeInfo.getSection();
        int row = nodeInfo.scope == NodeInfo.Scope.ROW ? nodeInfo.getRow() : 0;
        return adapter.getGlobalPosition(host, section, row);
    }

    @Override
    public NodeInfo getAgentInfoByGlobalPosition(int globalPosition) {
        Slot slot = slotAt(globalPosition);
        return slot == null ? null : NodeInfo.row(slot.host.getAgent(), slot.section, slot.row);
    }

    /** Scrolls the node to the top of the list, offset pixels below it; a target-less params scrolls to the top. */
    @Override
    public void scrollToNode(AgentScrollerParams params) {
        if (params == null) {
            return;
        }
        int position = params.target == null ? 0 : getNodeGlobalPosition(params.target);
        if (position >= 0) {
            scrollToPositionWithOffset(position, params.offset, params.smooth);
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset, boolean animated) {
        if (animated) {
            final int top = offset;
            LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + top;
                }
            };
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        } else {
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    /** The top and bottom of the row's view; (-1, -1) when it is not laid out. */
    @Override
    public Pair<Integer, Integer> getViewTopBottom(int globalPosition) {
        View view = layoutManager.findViewByPosition(globalPosition);
        return view == null ? new Pair<>(-1, -1) : new Pair<>(view.getTop(), view.getBottom());
    }

    @Override
    public View findViewAt(int globalPosition) {
        return layoutManager.findViewByPosition(globalPosition);
    }

    @Override
    public int findFirstVisibleItemPosition(boolean completelyVisible) {
        return completelyVisible ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int findLastVisibleItemPosition(boolean completelyVisible) {
        return completelyVisible ? layoutManager.findLastCompletelyVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
    }

    // ---- layout ----

    @Override
    public void applyLayout(View view, RelativeLayout.LayoutParams layoutParams) {
        rootView.addView(view, layoutParams);
    }

    @Override
    public FrameLayout getRecyclerViewLayout() {
        return recyclerViewLayout;
    }

    @Override
    public FrameLayout getZFrameLayout() {
        return zFrameLayout;
    }

    // ---- pull to refresh ----

    /** Shows the refresh state as if pulled, when pulling is allowed. */
    @Override
    public void simulateDragRefresh() {
        if (refreshLayout.isEnabled()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void setSuccess() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setError() {
        refreshLayout.setRefreshing(false);
    }

    // ---- page arguments ----

    @Override
    public HashMap<String, Serializable> getShieldArguments() {
        return shieldArguments;
    }

    @Override
    public void setShieldArguments(HashMap<String, Serializable> arguments) {
        shieldArguments = arguments;
    }

    @Override
    public void setFrozenInfo(Boolean enableFrozen, String frozenModuleKey) {
        this.enableFrozen = enableFrozen;
        this.frozenModuleKey = frozenModuleKey;
    }
}
