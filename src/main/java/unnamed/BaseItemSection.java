package unnamed;

import com.dianping.agentsdk.framework.AutoExposeViewType;
import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.IndexPath;
import com.dianping.shield.node.cellnode.CardConfigInfo;
import com.dianping.shield.node.cellnode.b;
import com.dianping.shield.node.useritem.BottomInfo;
import com.dianping.shield.node.useritem.TopInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row of a section as the list holds it: the section (cellNode) and row item it comes from,
 * its index, type and keys, the display nodes made for it (by key in nodeMap), and who hears its
 * attach events.
 */
public class BaseItemSection {
    public b cellNode;
    public RowItem rowItem;
    /** The row's index within its section. */
    public int index = -1;
    public int sectionIndex = -1;
    public CellType cellType = CellType.NORMAL;
    public String sectionKey;
    /** The text a loading row shows. */
    public String text;
    /** Layout info of the section; a PaddedCellNodeInfo when the section has padding. */
    public Object cellNodeInfo;
    public CardConfigInfo cardConfigInfo;
    public AutoExposeViewType.Type exposeViewType = AutoExposeViewType.Type.Normal;
    public ArrayList<DisplayNode> nodeList;
    public DisplayNode extraNode;
    public SheetAnimationState rowNode;
    public ArrayList<AppearanceListener<BaseItemSection>> appearanceListeners;
    public ArrayList<DispatchListener<BaseItemSection>> listeners;
    private HashMap<String, DisplayNode> nodeMap;

    public HashMap<String, DisplayNode> getNodeMap() {
        return nodeMap;
    }

    public void setNodeMap(HashMap<String, DisplayNode> nodeMap) {
        this.nodeMap = nodeMap;
    }

    public ArrayList<DisplayNode> getDisplayNodes() {
        return nodeList;
    }

    /**
     * The row's node at a position, or null past its nodes.
     */
    public DisplayNode getDisplayNode(int position) {
        if (nodeList == null || position < 0 || position >= nodeList.size()) {
            return null;
        }
        return nodeList.get(position);
    }

    public AutoExposeViewType.Type getExposeViewType() {
        return exposeViewType;
    }

    public TopInfo getTopInfo() {
        return rowItem != null ? rowItem.topInfo : null;
    }

    public BottomInfo getBottomInfo() {
        return rowItem != null ? rowItem.bottomInfo : null;
    }

    public int getRowIndex() {
        return index;
    }

    /**
     * The data the row item holds for its nodes.
     */
    public Object extractData() {
        if (rowItem != null && rowItem.dataHolder != null) {
            return rowItem.dataHolder.data;
        }
        return null;
    }

    public IndexPath getFirstIndexPath() {
        return new IndexPath(sectionIndex, index);
    }

    /**
     * Hands an attach event of this row to its listeners.
     */
    public void dispatch(AttachEvent<BaseItemSection> event) {
        if (listeners != null) {
            for (DispatchListener<BaseItemSection> listener : listeners) {
                listener.onDispatch(event);
            }
        }
    }

    /**
     * Clears the row for reuse.
     */
    public void reset() {
        cellNode = null;
        rowItem = null;
        index = -1;
        sectionIndex = -1;
        cellType = CellType.NORMAL;
        sectionKey = null;
        text = null;
        cellNodeInfo = null;
        cardConfigInfo = null;
        exposeViewType = AutoExposeViewType.Type.Normal;
        nodeList = null;
        extraNode = null;
        rowNode = null;
        appearanceListeners = null;
        listeners = null;
        nodeMap = null;
    }
}
