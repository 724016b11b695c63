package com.dianping.agentsdk.framework;

/**
 * How an agent's cells are updated, as passed with the section, row and count the update
 * covers. No caller names a kind yet.
 */
public enum UpdateAgentType {
}
