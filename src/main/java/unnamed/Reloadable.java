package unnamed;

/**
 * Contract for objects that can be told to reload, with no arguments or result.
 */
public interface Reloadable {
    void reload();
}
