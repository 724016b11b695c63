package unnamed;

import com.dianping.agentsdk.framework.AgentInfo;
import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.shield.framework.ShieldConfigInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A page's agents given as groups of configured agents (see AgentConfigParser). Each agent's index
 * is "group.position", zero-padded, so the page orders them group by group as configured; a key
 * named twice keeps its first place, and an entry without an agent class is left out.
 */
public abstract class AgentGroupProvider implements AgentRegistry2 {

    public abstract ArrayList<ArrayList<ShieldConfigInfo>> getAgentGroupConfig();

    @Override
    public Map<String, AgentInfo> getAgentInfoList() {
        LinkedHashMap<String, AgentInfo> infos = new LinkedHashMap<>();
        ArrayList<ArrayList<ShieldConfigInfo>> groups = getAgentGroupConfig();
        if (groups == null) {
            return infos;
        }
        for (int g = 0; g < groups.size(); g++) {
            ArrayList<ShieldConfigInfo> group = groups.get(g);
            if (group == null) {
                continue;
            }
            for (int i = 0; i < group.size(); i++) {
                ShieldConfigInfo info = group.get(i);
                if (info == null || info.agentClass == null || info.hostName == null || infos.containsKey(info.hostName)) {
                    continue;
                }
                infos.put(info.hostName, new AgentInfo(info.agentClass, String.format(Locale.US, "%04d.%04d", g, i)));
            }
        }
        return infos;
    }

    @Override
    public Map<String, Class<? extends AgentInterface>> getAgentList() {
        LinkedHashMap<String, Class<? extends AgentInterface>> classes = new LinkedHashMap<>();
        for (Map.Entry<String, AgentInfo> entry : getAgentInfoList().entrySet()) {
            classes.put(entry.getKey(), entry.getValue().agentClass);
        }
        return classes;
    }
}
