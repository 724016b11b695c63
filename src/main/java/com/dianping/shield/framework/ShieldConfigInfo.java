package com.dianping.shield.framework;

import com.dianping.agentsdk.framework.AgentInterface;

/**
 * One agent of a page's configuration: the key the config names it by (its host name on the page)
 * and the agent class registered under that key, null when no mapping registers the key.
 */
public class ShieldConfigInfo {
    public String hostName;
    public Class<? extends AgentInterface> agentClass;

    public ShieldConfigInfo(String hostName, Class<? extends AgentInterface> agentClass) {
        this.hostName = hostName;
        this.agentClass = agentClass;
    }
}
