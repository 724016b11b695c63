/*
 * Single-method callback that receives a NodeState through onEvent.
 */
package unnamed;

public interface WebEventListener {
    public void onEvent(NodeState nodeState);

}
