package unnamed;

/**
 * The sheet that owns a node, told when the node is shown or taken off screen.
 */
public interface NodeLoadListener {
    void setShown(boolean shown);
}
