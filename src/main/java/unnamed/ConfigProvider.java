package unnamed;

/**
 * A module whose settings come from a named remote config record: it names the record and starts listening
 * for it.
 */
public interface ConfigProvider {
    /** Starts listening for the module's config record. */
    void registerListener();

    /** The name of the module's config record. */
    String getConfigName();
}
