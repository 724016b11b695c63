package unnamed;

/**
 * A node of the XML tree: the base of the branch, text and declaration views and what patterns
 * match against.
 */
public interface BitmapSupplier {
    String getText();
}
