package unnamed;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.node.cellnode.b;

import java.util.ArrayList;

/**
 * An agent's cell in the list: its type, the agent it belongs to, its sections (cellNodes) and
 * the extra sections appended after them (children), how it links to the cells beside it, and
 * who hears it appear.
 */
public class RecyclerItem {
    public String cellType;
    public AgentInterface agent;
    public ArrayList<b> cellNodes;
    public ArrayList<b> children;
    public LinkType.Previous previousLinkType;
    public LinkType.Next nextLinkType;
    public Object exposeCallback;
    public ArrayList<AppearanceListener<RecyclerItem>> appearanceListeners;
    public SheetAnimationState displayNode;

    /**
     * Positions the cell takes: its sections' and its appended sections' ranges added up.
     */
    public int getRange() {
        int range = 0;
        if (cellNodes != null) {
            for (b node : cellNodes) {
                if (node != null) range += node.range;
            }
        }
        if (children != null) {
            for (b node : children) {
                if (node != null) range += node.range;
            }
        }
        return range;
    }
}
