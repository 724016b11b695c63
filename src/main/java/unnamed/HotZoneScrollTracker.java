/*
 * Tracks which observed agents have entered or left a vertical hot zone as a RecyclerView scrolls,
 * and reports each change to a ScrollObserver through scrollReach and scrollOut. setup must run
 * first: it stores the observer, reads its hot zone, and builds the set of host names to watch.
 * Each onScrolled call maps the visible adapter positions to cells and drops tracked agents whose
 * index falls outside the visible range. It then checks each watched agent's first and last cell
 * against the zone to add or remove that agent. visibleCells, keyed by agent index, is the state
 * carried between calls, and clear empties it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.dianping.shield.entity.HotZoneYRange;
import com.dianping.shield.entity.ScrollDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HotZoneScrollTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 所有需要被监听的Agent
    public Set<String> hostNames;

    /**
     * Set from the observer in setup and refreshed on every onScrolled call. When it is null, the
     * edge checks are skipped.
     */
    public HotZoneYRange hotZone;

    /**
     * Maps agent index to its host for the agents currently counted as inside the hot zone. A
     * LinkedHashMap keeps insertion order, and its clone still casts to HashMap.
     */
    public HashMap<Integer, AgentHost> visibleCells;

    public ScrollObserver listener;

    static {
        com.meituan.android.paladin.Paladin.record(-2362344949223205831L);
    }

    public HotZoneScrollTracker() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6863786)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6863786);
            return;
        }
        visibleCells = new LinkedHashMap<>();
    }

    // 监听scroll获取首尾的两个Cell，跟visibleCells做比较，分别进行多出的或缺少的增减
    public void onScrolled(ScrollDirection direction, RecyclerView rv, CellAdapter cellAdapter) {
        Object[] args = {direction, rv, cellAdapter};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16690359)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16690359);
            return;
        }
        // 所有数据源，轮播Agent内部的数据也在这个里面
        if (cellAdapter == null || direction == null) {
            return;
        }

        // Only layout managers that implement ListFeature can report visible positions, so any
        // other layout makes the call a no-op.
        if (!(rv.getLayoutManager() instanceof ListFeature)) {
            return;
        }

        if (listener == null) {
            return;
        }

        hotZone = listener.defineHotZone();
        // 从所有数据源拿到屏幕内最前一个和最后一个Cell
        ListFeature l = (ListFeature) rv.getLayoutManager();
        int first = l.findFirstVisibleItemPosition(false);
        int last = l.findLastVisibleItemPosition(false);
        CellAdapter.CellInfo firstCell = null;
        CellAdapter.CellInfo lastCell = null;

        // Each end position is turned into a section/row pair and then into the cell's info.
        // Either end cell stays null when its position has no mapping.
        Pair<Integer, Integer> cellPosition = cellAdapter.getSectionRow(first);
        if (cellPosition != null) {
            firstCell = cellAdapter.getCellInfo(cellPosition.first, cellPosition.second);
        }

        cellPosition = cellAdapter.getSectionRow(last);
        if (cellPosition != null) {
            lastCell = cellAdapter.getCellInfo(cellPosition.first, cellPosition.second);
        }

        // 先把当前位置的Cell比较多出来的进行删除
        if (firstCell != null || lastCell != null) {
            HashMap<Integer, AgentHost> copyCells = (HashMap<Integer, AgentHost>) visibleCells.clone();
            Set<Map.Entry<Integer, AgentHost>> entries = copyCells.entrySet();
            for (Map.Entry<Integer, AgentHost> entry : entries) {
                // && binds tighter than ||, so each side is tested only when its end cell is
                // known. Example: with agents 3 to 5 visible and 2 and 6 tracked, both 2 and 6
                // scroll out.
                if (firstCell != null && entry.getKey() < firstCell.agentIndex || lastCell != null && entry.getKey() > lastCell.agentIndex) {
                    listener.scrollOut(visibleCells.get(entry.getKey()).getAgent().getHostName(), direction);
                    visibleCells.remove(entry.getKey());
                }
            }
        }

        // 补充进比较少的
        for (; first <= last; first++) {
            Pair<Integer, Integer> categorySectionPair = cellAdapter.getSectionRow(first);
            if (categorySectionPair != null) {
                CellAdapter.CellInfo celli = cellAdapter.getCellInfo(categorySectionPair.first, categorySectionPair.second);
                if (celli != null) {
                    AgentHost host = cellAdapter.getAgentHost(celli.agentIndex);
                    if (host != null) {
                        String hostName = host.getAgent().getHostName();
                        // hostNames is assigned only in setup, so this check relies on setup
                        // having been called.
                        if (hostNames.contains(hostName)) {
                            // 只判断 Agent 的首 cell 和 尾 cell，不判断 中间 cell，分别进行加入和减少
                            if (isFirstCell(celli.section, celli.row, host) || isLastCell(celli.section, celli.row, host)) {
                                // continue still advances first, because the increment sits in the
                                // for header.
                                if (hotZone == null) {
                                    continue;
                                }
                                // 如果本次scroll后的首或尾部cell，跟visibleCells中记录的首尾进行对比，则加入或移除
                                // 特殊处理：当前 RecyclerView 带 header 时，position 需要 + header count
                                int cellPosition1 = rv instanceof HeaderAwareAdapter ? first + ((HeaderAwareAdapter) rv).getHeaderCount() : first;
                                View firstView = null;
                                // Scans all attached children, and the last match wins. If no
                                // child matches, the cell has no laid-out view and is skipped.
                                for (int i = 0; i < rv.getChildCount(); i++) {
                                    int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
                                    if (pos == cellPosition1) {
                                        firstView = rv.getChildAt(i);
                                    }
                                }

                                if (firstView != null) {
                                    Rect rect = new Rect();
                                    // getHitRect gives the child's bounds in the RecyclerView's
                                    // coordinates, which are then compared with the zone's startY
                                    // and endY.
                                    firstView.getHitRect(rect);

                                    // 首cell, 下滚 + 触发区域内 = 新增
                                    if (isFirstCell(celli.section, celli.row, host) && direction != ScrollDirection.DOWN) {
                                        if (rect.top <= hotZone.endY && rect.bottom > hotZone.startY) {
                                            // containsValue prevents a repeated scrollReach for an
                                            // agent already tracked. The map is keyed by
                                            // agentIndex, so put and remove both use the cell's
                                            // agent index.
                                            if (!visibleCells.containsValue(host)) {
                                                visibleCells.put(celli.agentIndex, host);
                                                listener.scrollReach(host.getAgent().getHostName(), direction);
                                                continue;
                                            }
                                        }
                                    }
                                    // 首cell, 上滚 + 触发区域下 = 删减
                                    if (isFirstCell(celli.section, celli.row, host) && direction != ScrollDirection.UP) {
                                        if (rect.top > hotZone.endY) {
                                            if (visibleCells.containsValue(host)) {
                                                visibleCells.remove(celli.agentIndex);
                                                listener.scrollOut(host.getAgent().getHostName(), direction);
                                                continue;
                                            }
                                        }
                                    }
                                    // 尾cell, 上滚 + 触发区域外 = 删减
                                    if (isLastCell(celli.section, celli.row, host) && direction == ScrollDirection.UP) {
                                        if (rect.bottom < hotZone.startY) {
                                            if (visibleCells.containsValue(host)) {
                                                visibleCells.remove(celli.agentIndex);
                                                listener.scrollOut(host.getAgent().getHostName(), direction);
                                                continue;
                                            }
                                        }
                                    }
                                    // 尾cell, 下滚 + 触发区域内 = 新增
                                    if (isLastCell(celli.section, celli.row, host) && direction == ScrollDirection.DOWN) {
                                        if (rect.bottom >= hotZone.startY && rect.top < hotZone.endY) {
                                            if (!visibleCells.containsValue(host)) {
                                                visibleCells.put(celli.agentIndex, host);
                                                listener.scrollReach(host.getAgent().getHostName(), direction);
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * listener must not be null, since defineHotZone is called on it at once. A non-null prefix
     * rewrites each observed agent name to prefix@name, and onScrolled then compares host names
     * against those prefixed names. A null prefix keeps the observer's set exactly as returned.
     */
    public void setup(ScrollObserver listener, String prefix) {
        Object[] args = {listener, prefix};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13596374)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13596374);
            return;
        }
        this.listener = listener;
        this.hotZone = listener.defineHotZone();
        if (prefix != null) {
            Set<String> set = new HashSet<>();
            for (String name : listener.observerAgents()) {
                set.add(prefix + "@" + name);
            }
            hostNames = set;
        } else {
            hostNames = listener.observerAgents();
        }
    }

    private boolean isFirstCell(int index, int subIndex, AgentHost cell) {
        Object[] args = {index, subIndex, cell};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1451504)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1451504);
        } else {
            // Example: section 0, row 0 is the first cell. The host argument is not used.
            return index == 0 && subIndex == 0;
        }
    }

    private boolean isLastCell(int index, int subIndex, AgentHost cell) {
        Object[] args = {index, subIndex, cell};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5827651)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5827651);
        } else {
            // Example: for a host with 3 sections whose last section has 4 rows, the last cell is
            // section 2, row 3.
            return index == cell.getSectionCount() - 1 && subIndex == cell.getRowCount(index) - 1;
        }
    }

    public void clear() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10919664)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10919664);
            return;
        }
        // Empties the tracked agents without calling scrollOut for them. listener, hotZone and
        // hostNames are kept.
        visibleCells.clear();
    }
}
