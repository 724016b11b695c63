package unnamed;

/**
 * Chooses the shadow nodes a search over a node's children keeps.
 */
public interface NodeFilter {
    boolean accept(ShadowNode node);
}
