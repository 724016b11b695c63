package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The EH containers of the open pages, found by their screen. A container holds its screen, so the
 * page's fragment drops it when destroyed (EhPageHelper.onActivityDestroy).
 */
public final class WeakBridgeRegistry {

    private static final Map<Context, JsContainer> CONTAINERS = new WeakHashMap<>();

    private WeakBridgeRegistry() {
    }

    /** Makes the container of a page opened as an EH module and registers it for its screen. */
    public static synchronized JsContainer create(Context context, View contentView, WebView webView, PerfSession session, int flags) {
        JsContainer container = new JsContainer(context, contentView, webView, session);
        CONTAINERS.put(context, container);
        return container;
    }

    public static synchronized JsContainer getByActivity(Activity activity) {
        return activity == null ? null : CONTAINERS.get(activity);
    }

    public static synchronized JsContainer getByWebView(WebView webView) {
        if (webView == null) {
            return null;
        }
        for (JsContainer container : CONTAINERS.values()) {
            if (container != null && container.getWebView() == webView) {
                return container;
            }
        }
        return null;
    }

    /** The page falls back to the plain web container: its EH container is released and dropped. */
    public static synchronized void downgrade(Activity activity, WebView webView) {
        JsContainer container = activity == null ? null : CONTAINERS.remove(activity);
        if (container != null) {
            container.release();
        }
    }

    public static synchronized void remove(JsContainer container) {
        CONTAINERS.values().remove(container);
    }
}
