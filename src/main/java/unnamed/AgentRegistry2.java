/*
 * Deprecated contract that exposes agent classes and agent info keyed by string, plus a flag for
 * whether to show.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInfo;
import com.dianping.agentsdk.framework.AgentInterface;

import java.util.Map;

@Deprecated
public interface AgentRegistry2 {

    @Deprecated
    Map<String, Class<? extends AgentInterface>> getAgentList();

    @Deprecated
    Map<String, AgentInfo> getAgentInfoList();

    boolean shouldShow();
}
