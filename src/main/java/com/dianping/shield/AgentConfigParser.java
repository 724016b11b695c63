package com.dianping.shield;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.shield.framework.ShieldConfigInfo;

import java.util.ArrayList;

/**
 * Turns a page config, groups of agent keys, into the agents that the registered mappings give
 * for those keys. Keys no mapping registers are left out; the groups and their order stay.
 */
public class AgentConfigParser {

    public static ArrayList<ArrayList<ShieldConfigInfo>> getShieldConfig(ArrayList<ArrayList<String>> config) {
        ArrayList<ArrayList<ShieldConfigInfo>> groups = new ArrayList<>();
        if (config == null) {
            return groups;
        }
        AgentsRegisterMapping mapping = AgentsRegisterMapping.getInstance();
        for (ArrayList<String> keys : config) {
            ArrayList<ShieldConfigInfo> group = new ArrayList<>();
            if (keys != null) {
                for (String key : keys) {
                    Class<? extends AgentInterface> agentClass = mapping.getAgentClass(key);
                    if (agentClass != null) {
                        group.add(new ShieldConfigInfo(key, agentClass));
                    }
                }
            }
            groups.add(group);
        }
        return groups;
    }
}
