/*
 * Describes a tree node with display text, an integer id and child nodes.
 */
package unnamed;

import java.util.List;

public interface TreeNode3 {
    CharSequence getCharSequence();

    int getId();

    List<? extends TreeNode3> getSubs();
}
