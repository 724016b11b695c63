package unnamed;

/**
 * Tests whether a node matches.
 */
public interface NodeMatcher {

    /**
     * The node has the same type XmlBranch uses for its content.
     */
    boolean matches(BitmapSupplier node);
}
