package com.dianping.shield;

import com.dianping.agentsdk.framework.AgentInterface;

import java.util.HashMap;

import unnamed.MetaServiceLoader;

/**
 * The process-wide table of agent classes by the keys that page configs use. The modules fill it
 * from their ShieldMappingInterface classes (listed with MetaServiceLoader), whose static blocks
 * call registerAgent; they are loaded on the first lookup.
 */
public class AgentsRegisterMapping {

    private static final AgentsRegisterMapping INSTANCE = new AgentsRegisterMapping();

    private final HashMap<String, Class<? extends AgentInterface>> agentClasses = new HashMap<>();
    private boolean mappingsLoaded;
    private final Object loadLock = new Object();

    public static AgentsRegisterMapping getInstance() {
        return INSTANCE;
    }

    /** A later registration under the same key replaces the earlier one. */
    public synchronized void registerAgent(String key, Class<? extends AgentInterface> agentClass) {
        if (key != null && agentClass != null) {
            agentClasses.put(key, agentClass);
        }
    }

    /** The agent class registered under the key, or null. */
    public Class<? extends AgentInterface> getAgentClass(String key) {
        loadMappings();
        synchronized (this) {
            return agentClasses.get(key);
        }
    }

    private void loadMappings() {
        synchronized (loadLock) {
            if (mappingsLoaded) {
                return;
            }
            mappingsLoaded = true;
            // Making each mapping runs its static block, which registers its agents here.
            MetaServiceLoader.loadServices(ShieldMappingInterface.class, null);
        }
    }
}
