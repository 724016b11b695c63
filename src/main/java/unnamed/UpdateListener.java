package unnamed;

/**
 * The answer of the older merchant screens' update check ({@link UpdateManager#checkUpdate}).
 */
public interface UpdateListener {

    /** A newer version is there: its message, download address, signature, and whether to remind. */
    void onUpdateAvailable(String message, String url, String signature, boolean needRemind);

    /** The installed version is the newest. */
    void onUpdateCurrent(String message);
}
