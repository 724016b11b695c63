package unnamed;

/**
 * One row of the agent map: the key an agent is registered under and the class that implements it.
 */
public class AgentMapItem {
    public String agentKey;
    public String className;

    public AgentMapItem(String agentKey, String className) {
        this.agentKey = agentKey;
        this.className = className;
    }
}
