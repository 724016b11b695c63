package unnamed;

import java.util.List;

/**
 * A node carrying a string and a list of child nodes.
 */
public interface TreeNode {

    String getString();

    List<TreeNode> getChildren();
}
