package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug "playground" loading of Picasso pages: a page whose url is the playground marker takes its
 * script from the debug server set here, and {@link #reload()} loads every such open page again.
 */
public class PicassoLiveLoader {

    private static final PicassoLiveLoader INSTANCE = new PicassoLiveLoader();

    private String debugServer;
    private final List<PicassoJsContext> pages = new ArrayList<>();

    public static PicassoLiveLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void setDebugServer(String serverIp) {
        debugServer = serverIp;
    }

    public synchronized String getDebugServer() {
        return debugServer;
    }

    synchronized void attach(PicassoJsContext page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    synchronized void detach(PicassoJsContext page) {
        pages.remove(page);
    }

    /** Loads every open playground page again; nothing happens without a debug server. */
    public void reload() {
        List<PicassoJsContext> open;
        synchronized (this) {
            if (TextUtils.isEmpty(debugServer)) {
                return;
            }
            open = new ArrayList<>(pages);
        }
        for (PicassoJsContext page : open) {
            if (!page.destroyed && PicassoJsContext.PLAYGROUND_URL.equals(page.url)) {
                page.reload(null);
            }
        }
    }
}
