package unnamed;

/**
 * Chooses the shadow nodes a search over a node's children keeps. The page's registry, which is one, also answers
 * for the page's root nodes.
 */
public interface NodeFilter {
    boolean accept(ShadowNode node);

    /** How many root nodes (the page roots) the filter holds. */
    int getCount();

    /** The tag of root node index. */
    int getChildId(int index);

    /** The node of tag, or null. */
    ShadowNode getNodeById(int tag);
}
