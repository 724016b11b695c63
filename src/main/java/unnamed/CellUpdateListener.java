/*
 * Declares a listener callback that receives an agent, an update type and three integer values.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.UpdateAgentType;

public interface CellUpdateListener extends CellListener {
    void updateAgentCell(AgentInterface agentInterface, UpdateAgentType updateAgentType, int i, int i2, int i3);
}
