package unnamed;

/**
 * A tree node that groups child nodes under a name (a city holding its pois).
 */
public interface GroupTreeNode extends TreeNode {
}
