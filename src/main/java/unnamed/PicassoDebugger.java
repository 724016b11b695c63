package unnamed;

/**
 * Live loading of Picasso pages from a developer's playground server: the server's address is
 * kept where the script fetcher looks for it ("picasso_ip"), and reload switches the fetcher to
 * take the page scripts from that server ("get_js_by_ip") in a debuggable build.
 */
public final class PicassoDebugger {

    private static final String CATEGORY = "DPPOS_Picasso";
    private static final long DURATION = 31539600000L;
    private static final PicassoDebugger INSTANCE = new PicassoDebugger();

    private volatile String server;

    public static PicassoDebugger getInstance() {
        return INSTANCE;
    }

    public void setServer(String server) {
        this.server = server;
        DpCacheManager.getInstance().putString("picasso_ip", CATEGORY, server, DURATION, false);
    }

    public String getServer() {
        return server;
    }

    /** The next script fetch of a Picasso page goes to the server. */
    public void reload() {
        DpCacheManager.getInstance().putString("get_js_by_ip", CATEGORY, "true", DURATION, false);
    }
}
