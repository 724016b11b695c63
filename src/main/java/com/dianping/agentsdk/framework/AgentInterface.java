package com.dianping.agentsdk.framework;

/**
 * A module ("agent") of an agent-based page. The page's containers add, find, update and remove
 * agents by this type and hand them to the cell managers; what an agent shows is its own.
 */
public interface AgentInterface {
    /** The agent's key on its page; hot-zone observers match agents by its prefix. */
    String getHostName();
}
