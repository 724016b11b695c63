package com.dianping.agentsdk.framework;

/**
 * One agent of a page's configuration: the agent class and its index ("main.minor", zero-padded,
 * which orders the agents). A class that is no AgentInterface is kept in extraClass instead.
 */
public class AgentInfo {
    public Class<? extends AgentInterface> agentClass;
    public String index;
    public Class<?> extraClass;

    public AgentInfo(Class<? extends AgentInterface> agentClass, String index) {
        this.agentClass = agentClass;
        this.index = index;
    }

    @Override
    public String toString() {
        Class<?> cls = agentClass != null ? agentClass : extraClass;
        return "AgentInfo{" + (cls == null ? "null" : cls.getName()) + ", index=" + index + "}";
    }
}
