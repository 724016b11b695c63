/*
 * Holds the arguments of one request so it can run later as a Runnable. run passes them, together
 * with owner, to the static NetworkRequestManager.forwardRequestWithBody.
 */
package unnamed;

import java.util.HashMap;

final class DeferredCall implements Runnable {

    private final NetworkRequestManager owner;
    private final String key;
    private final int code;
    private final String url;
    private final String path;
    private final String source;
    private final boolean enabled;
    /**
     * The map is kept by reference, not copied, so changes the caller makes before run executes
     * are seen by the forwarded call.
     */
    private final HashMap params;
    private final ResultCallback27 callback;

    private DeferredCall(final NetworkRequestManager owner, final String key, final int code,
                         final String url, final String path, final String source, final boolean enabled,
                         final HashMap params, final ResultCallback27 callback) {
        this.owner = owner;
        this.key = key;
        this.code = code;
        this.url = url;
        this.path = path;
        this.source = source;
        this.enabled = enabled;
        this.params = params;
        this.callback = callback;
    }

    public static Runnable create(final NetworkRequestManager owner, final String key, final int code,
                                  final String url, final String path, final String source, final boolean enabled,
                                  final HashMap params, final ResultCallback27 callback) {
        return new DeferredCall(owner, key, code, url, path, source, enabled, params, callback);
    }

    /**
     * Each call forwards again with the same values; nothing here limits it to a single run.
     */
    @Override
    public void run() {
        NetworkRequestManager.forwardRequestWithBody(owner, key, code, url, path, source, enabled, params, callback);
    }

}
