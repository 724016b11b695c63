package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.agentsdk.framework.DividerInterface;
import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.entity.CellType;

import java.util.ArrayList;

/**
 * The cells of one agent in a CellAdapter: its sections and rows come from the recycler (a
 * SectionCellInterface), its views are made and filled by the recycler. Subclasses (DelegateCell
 * and its kin) wrap a host to add headers, footers, dividers or listeners.
 * <p>
 * Outward queries (getCount, getCountInSection, getItemViewType, onCreateViewHolder,
 * onBindViewHolder) are what the adapter asks; by default they answer from the inner hooks
 * (getSectionCount, getRowCount, getViewType, bindViewHolder), which read getRecycler().
 */
public class AgentHost {
    public Context context;
    public AgentInterface agent;
    public String tag;
    public SectionCellInterface recycler;
    /** The adapter this host was added to, and its index there; null and -1 before that. */
    public CellAdapter cellAdapter;
    public int index = -1;

    public AgentHost(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // ---- inner hooks, read from the recycler ----

    public int getSectionCount() {
        SectionCellInterface r = getRecycler();
        return r == null ? 0 : r.getSectionCount();
    }

    public int getRowCount(int section) {
        SectionCellInterface r = getRecycler();
        return r == null ? 0 : r.getRowCount(section);
    }

    public int getViewType(int section, int row) {
        SectionCellInterface r = getRecycler();
        return r == null ? 0 : r.getViewType(section, row);
    }

    public void bindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        SectionCellInterface r = getRecycler();
        if (r != null && holder != null && holder.itemView != null) {
            r.updateView(holder.itemView, section, row, (ViewGroup) holder.itemView.getParent());
        }
    }

    // ---- what the adapter asks ----

    public int getCount() {
        return getSectionCount();
    }

    public int getCountInSection(int section) {
        return getRowCount(section);
    }

    public int getItemViewType(int section, int row) {
        return getViewType(section, row);
    }

    /** The cell type that a view type of this host stands for; plain hosts hold only normal cells. */
    public CellType getCellType(int viewType) {
        return CellType.NORMAL;
    }

    public CellType getCellTypeAt(int section, int row) {
        return CellType.NORMAL;
    }

    /**
     * The view type of the inner cell that a view type of this host stands for; wrappers that add
     * their own view types before the inner ones shift it back.
     */
    public int getRowCountInSection(int viewType) {
        return viewType;
    }

    /** The section and row of the inner cell at a section and row of this host. */
    public Pair<Integer, Integer> getPositionPair(int section, int row) {
        return new Pair<>(section, row);
    }

    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionCellInterface r = getRecycler();
        View view = r == null ? null : r.onCreateView(parent, viewType);
        if (view == null) {
            view = new View(getContext());
        }
        return new CellAdapter.ViewHolder2(view);
    }

    public void onBindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        bindViewHolder(holder, section, row);
    }

    /** Every cell of this host, in order. */
    public ArrayList<CellAdapter.CellInfo> getCells() {
        ArrayList<CellAdapter.CellInfo> cells = new ArrayList<>();
        for (int s = 0, count = getCount(); s < count; s++) {
            for (int r = 0, rows = getCountInSection(s); r < rows; r++) {
                cells.add(new CellAdapter.CellInfo(index, s, r));
            }
        }
        return cells;
    }

    public boolean isSectionHidden(int section) {
        return getCountInSection(section) == 0;
    }

    public long getItemId2(int section, int row) {
        return ((long) section << 32) | (row & 0xffffffffL);
    }

    public String getItemKey(int section) {
        String name = getCellName();
        return name == null ? String.valueOf(section) : name + "." + section;
    }

    // ---- selection, dividers and decoration ----

    /** Whether the cell draws its bottom divider; wrappers decide for the rows they add. */
    public boolean canSelect(int section, int row) {
        return true;
    }

    /** Whether the cell draws its top divider. */
    public boolean canExpand(int section, int row) {
        return true;
    }

    /** Bounds of a cell other than its view's own; null keeps the view's. */
    public Rect getCellBounds(int section, int row) {
        return null;
    }

    public Rect getPadding(int section, int row) {
        return null;
    }

    public boolean shouldShowHeader(int section, int row) {
        return getCellTypeAt(section, row) == CellType.HEADER;
    }

    public boolean shouldShowDivider(int section, int row) {
        SectionCellInterface r = getRecycler();
        return !(r instanceof DividerInterface) || ((DividerInterface) r).showDivider(section, row);
    }

    public Drawable getDividerDrawable(int section, int row) {
        SectionCellInterface r = getRecycler();
        return r instanceof DividerInterface ? ((DividerInterface) r).getDivider(section, row) : null;
    }

    public DividerInfo getDividerInfo(int section, int row) {
        SectionCellInterface r = getRecycler();
        if (!(r instanceof DividerInterface)) {
            return null;
        }
        DividerInfo info = new DividerInfo();
        info.leftOffset = ((DividerInterface) r).dividerOffset(section, row);
        info.middleDivider = ((DividerInterface) r).getDivider(section, row);
        return info;
    }

    public Drawable getBackground(int section, int row) {
        return null;
    }

    public Drawable getSectionDrawable(int section) {
        return null;
    }

    public Drawable getFooterDrawable(int section) {
        return null;
    }

    public float getSectionHeaderHeight(int section) {
        return 0;
    }

    public float getSectionFooterHeight(int section) {
        return 0;
    }

    public LinkType.Next getNextLink(int section) {
        return LinkType.Next.DEFAULT;
    }

    public LinkType.Previous getPreviousLink(int section) {
        return LinkType.Previous.DEFAULT;
    }

    // ---- owner, name and data source ----

    public AgentInterface getAgent() {
        return agent;
    }

    public void setAgent(AgentInterface agent) {
        this.agent = agent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCellName() {
        return tag;
    }

    public SectionCellInterface getRecycler() {
        return recycler;
    }

    public void setRecycler(SectionCellInterface recycler) {
        this.recycler = recycler;
    }

    // ---- changes, passed on to the adapter holding this host ----

    /** Called once the host is added to an adapter. */
    public void onAttached() {
    }

    public void onRangeChanged(int positionStart, int itemCount) {
        if (cellAdapter != null) {
            cellAdapter.notifyItemRangeChanged(cellAdapter.getHostStart(this) + positionStart, itemCount);
        }
    }

    public void onPayloadChanged(int positionStart, int itemCount, Object payload) {
        if (cellAdapter != null) {
            cellAdapter.notifyItemRangeChanged(cellAdapter.getHostStart(this) + positionStart, itemCount, payload);
        }
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (cellAdapter != null) {
            cellAdapter.notifyItemRangeInserted(cellAdapter.getHostStart(this) + positionStart, itemCount);
        }
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (cellAdapter != null) {
            int start = cellAdapter.getHostStart(this);
            if (itemCount == 1) {
                cellAdapter.notifyItemMoved(start + fromPosition, start + toPosition);
            } else {
                cellAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (cellAdapter != null) {
            cellAdapter.notifyItemRangeRemoved(cellAdapter.getHostStart(this) + positionStart, itemCount);
        }
    }
}
