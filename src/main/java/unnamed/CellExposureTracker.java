/*
 * Reports when cells of one section move into and out of a vertical hot zone on a RecyclerView.
 * handleScroll reads the visible adapter range from the layout manager and maps each cell in
 * cellList to a span of global adapter positions, kept in startPositions and endPositions. It
 * drops cells whose span left the visible range, then finds visible rows of this section whose
 * child views overlap the zone from listener.defineHotZone. Cells covering those rows become the
 * new visibleCells; newcomers get onCellEnter and dropped ones onCellLeave. listener, cellList and
 * cellAdapter must be set before the first call, since the tracked section is read from
 * cellAdapter.owner.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.dianping.shield.entity.CellInfo;
import com.dianping.shield.entity.HotZoneYRange;
import com.dianping.shield.entity.ScrollDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CellExposureTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Refreshed from the listener on each handleScroll; a row counts as exposed when its hit rect
     * overlaps this range.
     */
    public HotZoneYRange hotZone;
    /**
     * Cells that got onCellEnter and no onCellLeave since; replaced as a whole at the end of each
     * handleScroll.
     */
    public ArrayList<CellInfo> visibleCells;
    /**
     * Cells in adapter order; each cell's span ends one position before the next cell's start, so
     * the order decides the spans.
     */
    public ArrayList<CellInfo> cellList;
    /**
     * Last global adapter position of each cell, inclusive.
     */
    public HashMap<CellInfo, Integer> endPositions;
    /**
     * First global adapter position of each cell.
     */
    public HashMap<CellInfo, Integer> startPositions;
    public HotZoneListener listener;
    /**
     * Its owner is cast to AgentHost and used as the section whose rows are tracked.
     */
    public CellGroup cellAdapter;
    public AgentHost section;

    static {
        com.meituan.android.paladin.a.c(1057154349263951254L);
    }

    public CellExposureTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6415939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6415939);
            return;
        }
        this.visibleCells = new ArrayList<>();
        this.cellList = new ArrayList<>();
        this.endPositions = new HashMap<>();
        this.startPositions = new HashMap<>();
    }

    public void handleScroll(ScrollDirection scrollDirection, RecyclerView recyclerView, CellAdapter cellAdapter) {
        int lastRow;
        int lastSection;
        StringBuilder sb;
        StringBuilder sb2;
        StringBuilder sb3;
        StringBuilder sb4;
        StringBuilder sb5;
        Object[] objArr = {scrollDirection, recyclerView, cellAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15403102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15403102);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Returns without any callback when the layout manager does not implement ListFeature or
        // no listener is set; recyclerView itself must not be null.
        if (cellAdapter == null || scrollDirection == null || !(recyclerView.getLayoutManager() instanceof ListFeature) || this.listener == null) {
            return;
        }
        this.hotZone = this.listener.defineHotZone();
        ListFeature listFeature = (ListFeature) recyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = listFeature.findFirstVisibleItemPosition(false);
        int findLastVisibleItemPosition = listFeature.findLastVisibleItemPosition(false);
        this.section = (AgentHost) this.cellAdapter.owner;
        // Rebuild the adapter position range of every cell on first use or when scrolling stopped
        if ((this.endPositions.isEmpty() && this.startPositions.isEmpty()) || scrollDirection == ScrollDirection.STATIC) {
            this.startPositions.clear();
            this.endPositions.clear();
            for (int index = 0; index < this.cellList.size(); index++) {
                // Only the first cell's start is set here; each later start is stored while
                // handling the cell before it.
                if (index == 0) {
                    int startPosition = cellAdapter.getGlobalPosition(this.section, this.cellList.get(index).section, this.cellList.get(index).row);
                    // Only non-negative positions are stored. A cell without a start entry can never
                    // match during the exposure pass, so it is never reported as entering.
                    if (startPosition >= 0) {
                        this.startPositions.put(this.cellList.get(index), Integer.valueOf(startPosition));
                    }
                }
                if (index < this.cellList.size() - 1) {
                    int nextStart = cellAdapter.getGlobalPosition(this.section, this.cellList.get(index + 1).section, this.cellList.get(index + 1).row);
                    // A next start of zero or below stores neither that cell's start nor this
                    // cell's end, so both cells stay unmatched in the exposure pass.
                    if (nextStart > 0) {
                        this.startPositions.put(this.cellList.get(index + 1), Integer.valueOf(nextStart));
                        // Example: cells starting at 3, 8 and 12 get ends 7 and 11; the last
                        // cell's end comes from the section's final row below.
                        this.endPositions.put(this.cellList.get(index), Integer.valueOf(nextStart - 1));
                    }
                } else if (index == this.cellList.size() - 1) {
                    // The last cell ends at the section's final row; an empty section, or an empty
                    // last section, falls back to row 0.
                    if (this.section.getSectionCount() > 0) {
                        lastSection = this.section.getSectionCount() - 1;
                        if (this.section.getRowCount(lastSection) > 0) {
                            lastRow = this.section.getRowCount(lastSection) - 1;
                        } else {
                            lastRow = 0;
                        }
                    } else {
                        lastSection = 0;
                        lastRow = 0;
                    }
                    Pair<Integer, Integer> lastIndex = this.section.mapToAdapterIndex(lastSection, lastRow);
                    int lastPosition = cellAdapter.getGlobalPosition(this.section, (Integer) lastIndex.first, (Integer) lastIndex.second);
                    if (lastPosition >= 0) {
                        this.endPositions.put(this.cellList.get(index), Integer.valueOf(lastPosition));
                    }
                }
            }
        }
        sb = new StringBuilder();
        sb.append("Scroll ================  & Direction end0::");
        sb.append(System.currentTimeMillis() - currentTimeMillis);
        // Iterates over a clone because visibleCells.remove runs inside the loop, which would
        // break iteration over the live list.
        Iterator it = ((ArrayList) this.visibleCells.clone()).iterator();
        while (it.hasNext()) {
            CellInfo cellInfo = (CellInfo) it.next();
            // A cell leaves early when its span starts after the last visible position or ends
            // before the first; a cell missing one entry is tested only on the entry it has.
            if ((this.startPositions.get(cellInfo) != null && this.startPositions.get(cellInfo).intValue() > findLastVisibleItemPosition) || (this.endPositions.get(cellInfo) != null && this.endPositions.get(cellInfo).intValue() < findFirstVisibleItemPosition)) {
                this.visibleCells.remove(cellInfo);
                sb4 = new StringBuilder();
                sb4.append("Scroll  & 补:");
                sb4.append(cellInfo.section);
                sb4.append("to:");
                sb4.append(cellInfo.row);
                this.listener.onCellLeave(cellInfo, scrollDirection);
            }
        }
        sb2 = new StringBuilder();
        sb2.append("Scroll ================  & Direction end1::");
        sb2.append(System.currentTimeMillis() - currentTimeMillis);
        ArrayList arrayList = new ArrayList();
        // Collects the visible positions of this section whose child view overlaps the hot zone.
        for (int position = findFirstVisibleItemPosition; position <= findLastVisibleItemPosition; position++) {
            Pair<Integer, Integer> indexPair = cellAdapter.getSectionIndex(position);
            if (indexPair != null) {
                CellAdapter.CellEntry cellEntry = cellAdapter.getCellEntry((Integer) indexPair.first, (Integer) indexPair.second);
                if (cellEntry == null) {
                    continue;
                } else {
                    AgentHost agentHost = cellAdapter.getAgentHost(cellEntry.agent);
                    // Rows of other sections are skipped, as are all rows when no hot zone is
                    // defined.
                    if (agentHost != null && agentHost == this.section && this.hotZone != null) {
                        // Child adapter positions also count the list's header views
                        int adapterPosition = recyclerView instanceof HeaderAwareAdapter
                                ? ((HeaderAwareAdapter) recyclerView).getHeaderCount() + position
                                : position;
                        int childIndex = 0;
                        View view = null;
                        // Scans every attached child; if several report the same adapter position,
                        // the last one found is used.
                        while (childIndex < recyclerView.getChildCount()) {
                            if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childIndex)) == adapterPosition) {
                                view = recyclerView.getChildAt(childIndex);
                            }
                            childIndex++;
                        }
                        if (view != null) {
                            Rect rect = new Rect();
                            view.getHitRect(rect);
                            // Overlap means top at most endY and bottom above startY. With a zone
                            // of 100 to 500, a row from 480 to 600 overlaps; a row from 520 to 700
                            // lies past the zone and ends the scan; a row ending at 100 or higher
                            // up is skipped.
                            if (rect.top > this.hotZone.endY || rect.bottom <= this.hotZone.startY) {
                                if (rect.top > this.hotZone.endY) {
                                    break;
                                }
                            } else {
                                arrayList.add(Integer.valueOf(position));
                                sb3 = new StringBuilder();
                                sb3.append("Scroll ================  & Direction end loop1::");
                                sb3.append(System.currentTimeMillis() - currentTimeMillis);
                                sb5 = new StringBuilder();
                                sb5.append("Scroll ================  & Direction end loop2::");
                                sb5.append(System.currentTimeMillis() - currentTimeMillis);
                            }
                        }
                    }
                }
            }
        }
        // Maps each exposed position to the first cell in cellList whose span contains it; a cell
        // is added only once, even when several of its rows are exposed.
        ArrayList<CellInfo> arrayList2 = new ArrayList<>();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            int intValue = ((Integer) it2.next()).intValue();
            int cellIndex = 0;
            while (true) {
                if (cellIndex >= this.cellList.size()) {
                    break;
                }
                CellInfo cellInfo2 = this.cellList.get(cellIndex);
                if (this.startPositions.get(cellInfo2) != null && intValue >= this.startPositions.get(cellInfo2).intValue() && this.endPositions.get(cellInfo2) != null && intValue <= this.endPositions.get(cellInfo2).intValue()) {
                    if (!arrayList2.contains(cellInfo2)) {
                        arrayList2.add(cellInfo2);
                        // Only cells not already in visibleCells fire onCellEnter, so a cell that
                        // stays in the zone is reported once.
                        if (!this.visibleCells.contains(cellInfo2)) {
                            this.listener.onCellEnter(cellInfo2, scrollDirection);
                        }
                    }
                    break;
                } else {
                    cellIndex++;
                }
            }
        }
        // After the still-exposed cells are removed, what remains are cells that dropped out of
        // the zone during this call, and each gets onCellLeave.
        this.visibleCells.removeAll(arrayList2);
        Iterator<CellInfo> it3 = this.visibleCells.iterator();
        while (it3.hasNext()) {
            this.listener.onCellLeave(it3.next(), scrollDirection);
        }
        // The next call compares against exactly the cells exposed now.
        this.visibleCells = arrayList2;
        sb5 = new StringBuilder();
        sb5.append("Scroll ================  & Direction end::");
        sb5.append(System.currentTimeMillis() - currentTimeMillis);
    }
}
