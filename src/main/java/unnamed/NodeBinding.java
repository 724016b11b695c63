package unnamed;

/**
 * Ties views to the render nodes that show them.
 */
public final class NodeBinding {

    private NodeBinding() {
    }

    /** A view that wants to know the node it shows; the node hands itself over when it makes the view. */
    public interface Target {
        void attach(BaseUiNode node);
    }
}
