package unnamed;

/**
 * Provides the ItemViewBinder that wraps sticky cells, and tells whether a view type is sticky (docks at the top).
 */
public interface ViewLookup {
    ItemViewBinder getDelegate();

    boolean isEnabled(int i);
}
