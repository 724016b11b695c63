package unnamed;

/**
 * Told by a dynamic page's executor when the page's script has been fetched, or when an imported
 * module's page is to be loaded.
 */
public interface ListenerRef {
    /** The script (or a debug layout's content) for pageName; null when none was fetched. */
    void notifyLoad(String js, String pageName);

    /** An imported module's page: its page name, the module's field name and its version. */
    void notifyLoad(String pageName, String fieldName, int version);
}
