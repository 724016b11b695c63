package com.dianping.shield.entity;

import com.dianping.agentsdk.framework.AgentInterface;

/**
 * Names a place on an agent page: the agent's first node, one of its sections, or one row of a
 * section. Positions not named are -1.
 */
public class NodeInfo {
    public enum Scope {
        AGENT,
        SECTION,
        ROW
    }

    public Scope scope;
    public AgentInterface agent;
    public int section = -1;
    public int row = -1;

    public NodeInfo(Scope scope, AgentInterface agent, int section, int row) {
        this.scope = scope;
        this.agent = agent;
        this.section = section;
        this.row = row;
    }

    public static NodeInfo agent(AgentInterface agent) {
        return new NodeInfo(Scope.AGENT, agent, -1, -1);
    }

    public static NodeInfo section(AgentInterface agent, int section) {
        return new NodeInfo(Scope.SECTION, agent, section, -1);
    }

    public static NodeInfo row(AgentInterface agent, int section, int row) {
        return new NodeInfo(Scope.ROW, agent, section, row);
    }

    public AgentInterface getAgent() {
        return agent;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
