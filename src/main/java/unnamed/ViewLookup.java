package unnamed;

/**
 * Provides an ItemViewBinder delegate and tells whether a given int index is enabled.
 */
public interface ViewLookup {
    ItemViewBinder getDelegate();

    boolean isEnabled(int i);
}
