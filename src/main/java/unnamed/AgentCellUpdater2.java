/*
 * Receives agents split into add, update and delete lists in a single call.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInterface;

import java.util.ArrayList;

public interface AgentCellUpdater2 {

    void updateCells(ArrayList<AgentInterface> addList, ArrayList<AgentInterface> updateList, ArrayList<AgentInterface> deleteList);
}
