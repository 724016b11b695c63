package unnamed;

/**
 * A request of an aggregate Pike client to join (action 1) or leave a channel of its business.
 */
public class JoinRequest {
    public String bizId;
    public String channel;
    public int action;
}
