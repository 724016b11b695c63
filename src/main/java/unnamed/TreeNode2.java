/*
 * Node contract for a tree whose children are nodes of the same type.
 */
package unnamed;

import java.util.List;

public interface TreeNode2<T extends TreeNode2> {
    boolean checkEquals(Object obj);

    String getName();

    List<T> getSubList();

    Object getUniqueTag();
}
