package unnamed;

/**
 * A pooled record that can be handed back for reuse; after recycle the caller must not use it.
 */
public interface Recyclable {
    void recycle();
}
