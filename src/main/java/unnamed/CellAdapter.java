package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list adapter of a page: lays the cells of its agent hosts one after another. Its sections
 * are those of every host in turn (a global section index), and each list position is one row of
 * one of them. View types of different hosts are kept apart by giving each (host, view type) pair
 * its own number.
 */
public class CellAdapter extends RecyclerView.Adapter<CellAdapter.ViewHolder2> {

    /** The holder of one cell view. */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /** A cell by the index of its host in the adapter, and its section and row in that host. */
    public static class CellInfo {
        public int agentIndex;
        public int section;
        public int row;

        public CellInfo(int agentIndex, int section, int row) {
            this.agentIndex = agentIndex;
            this.section = section;
            this.row = row;
        }
    }

    /** Like CellInfo, as handed to exposure tracking: agent is the index of the host. */
    public static class CellEntry {
        public int agent;
        public int section;
        public int row;

        public CellEntry(int agent, int section, int row) {
            this.agent = agent;
            this.section = section;
            this.row = row;
        }
    }

    public final ArrayList<AgentHost> hosts = new ArrayList<>();
    /** Global view type -> {host index, host view type}, and back. */
    public final ArrayList<int[]> viewTypes = new ArrayList<>();
    public final HashMap<Long, Integer> viewTypeIds = new HashMap<>();

    public void addAgentHost(AgentHost host) {
        host.cellAdapter = this;
        host.index = hosts.size();
        hosts.add(host);
        host.onAttached();
        notifyDataSetChanged();
    }

    public void clearAgentHosts() {
        for (AgentHost host : hosts) {
            host.cellAdapter = null;
            host.index = -1;
        }
        hosts.clear();
        viewTypeIds.clear();
        notifyDataSetChanged();
    }

    public AgentHost getAgentHost(int index) {
        return index >= 0 && index < hosts.size() ? hosts.get(index) : null;
    }

    public int getAgentHostCount() {
        return hosts.size();
    }

    private static int rowsOf(AgentHost host) {
        int rows = 0;
        for (int s = 0, count = host.getCount(); s < count; s++) {
            rows += host.getCountInSection(s);
        }
        return rows;
    }

    /** The list position of the first row of a host; -1 when the host is not in this adapter. */
    public int getHostStart(AgentHost host) {
        int start = 0;
        for (AgentHost h : hosts) {
            if (h == host) {
                return start;
            }
            start += rowsOf(h);
        }
        return -1;
    }

    /** The list position of a host's row; -1 when the host is not here or has no such row. */
    public int getGlobalPosition(AgentHost host, int section, int row) {
        int start = getHostStart(host);
        if (start < 0 || section < 0 || section >= host.getCount() || row < 0 || row >= host.getCountInSection(section)) {
            return -1;
        }
        for (int s = 0; s < section; s++) {
            start += host.getCountInSection(s);
        }
        return start + row;
    }

    /** The global section and the row at a list position; null outside the list. */
    public Pair<Integer, Integer> getSectionRow(int position) {
        if (position < 0) {
            return null;
        }
        int globalSection = 0;
        for (AgentHost host : hosts) {
            for (int s = 0, count = host.getCount(); s < count; s++, globalSection++) {
                int rows = host.getCountInSection(s);
                if (position < rows) {
                    return new Pair<>(globalSection, position);
                }
                position -= rows;
            }
        }
        return null;
    }

    public Pair<Integer, Integer> getSectionIndex(int position) {
        return getSectionRow(position);
    }

    /** The host and its own section of a global section and row; null when there is none. */
    public CellInfo getCellInfo(int globalSection, int row) {
        if (globalSection < 0) {
            return null;
        }
        for (int i = 0; i < hosts.size(); i++) {
            int count = hosts.get(i).getCount();
            if (globalSection < count) {
                return new CellInfo(i, globalSection, row);
            }
            globalSection -= count;
        }
        return null;
    }

    public CellEntry getCellEntry(int globalSection, int row) {
        CellInfo info = getCellInfo(globalSection, row);
        return info == null ? null : new CellEntry(info.agentIndex, info.section, info.row);
    }

    private CellInfo cellAt(int position) {
        Pair<Integer, Integer> sectionRow = getSectionRow(position);
        return sectionRow == null ? null : getCellInfo(sectionRow.first, sectionRow.second);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AgentHost host : hosts) {
            count += rowsOf(host);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        CellInfo cell = cellAt(position);
        if (cell == null) {
            return -1;
        }
        int hostType = hosts.get(cell.agentIndex).getItemViewType(cell.section, cell.row);
        long key = ((long) cell.agentIndex << 32) | (hostType & 0xffffffffL);
        Integer type = viewTypeIds.get(key);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.add(new int[]{cell.agentIndex, hostType});
            viewTypeIds.put(key, type);
        }
        return type;
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0 || viewType >= viewTypes.size()) {
            return new ViewHolder2(new View(parent.getContext()));
        }
        int[] hostType = viewTypes.get(viewType);
        return hosts.get(hostType[0]).onCreateViewHolder(parent, hostType[1]);
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        CellInfo cell = cellAt(position);
        if (cell != null) {
            hosts.get(cell.agentIndex).onBindViewHolder(holder, cell.section, cell.row);
        }
    }
}
