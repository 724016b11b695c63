package unnamed;

/**
 * The helper a root node keeps for its shadow-rendered hierarchy, made once the root has a view.
 */
public class HierarchyHelper {
    public final RootViewNode root;

    public HierarchyHelper(RootViewNode root) {
        this.root = root;
    }
}
