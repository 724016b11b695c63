/*
 * Declares a listener that also inherits AgentCellUpdater and gets one updateAgentCell callback
 * carrying an agent, an update type and three ints.
 */
package unnamed;

import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.UpdateAgentType;

public interface AgentCellListener<T extends ViewGroup> extends AgentCellUpdater<T> {
    void updateAgentCell(AgentInterface agentInterface, UpdateAgentType updateAgentType, int i, int i2, int i3);
}
