/*
 * Throws for any non-null agent info while ConfigManager reports debug mode; null input, or debug
 * mode off, returns silently.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInfo;

public class AgentInfoValidator {

    public static void checkAgentInfo(AgentInfo agentInfo) {

        if (agentInfo == null) {
            return;
        }

        if (ConfigManager.instance.isDebug()) {
            throw new RuntimeException(agentInfo.toString() + " construct error!");
        }
    }
}
