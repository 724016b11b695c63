package com.dianping.shield.entity;

import com.dianping.agentsdk.framework.AgentInterface;

/**
 * Where to scroll an agent page, and how: to the page itself (target null) or to a section of an
 * agent, with an extra offset, smoothly or not, auto-offsetting below hovering views, and whether
 * exposure counting pauses while scrolling. Setters return this so calls chain.
 */
public class AgentScrollerParams {
    public NodeInfo target;
    public int offset;
    public boolean needAutoOffset;
    public boolean smooth;
    public boolean needPauseExpose;

    public static AgentScrollerParams toPage() {
        return new AgentScrollerParams();
    }

    public static AgentScrollerParams toSection(AgentInterface agent, int section) {
        AgentScrollerParams params = new AgentScrollerParams();
        params.target = NodeInfo.section(agent, section);
        return params;
    }

    public AgentScrollerParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public AgentScrollerParams setNeedAutoOffset(boolean needAutoOffset) {
        this.needAutoOffset = needAutoOffset;
        return this;
    }

    public AgentScrollerParams setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public AgentScrollerParams setNeedPauseExpose(boolean needPauseExpose) {
        this.needPauseExpose = needPauseExpose;
        return this;
    }
}
