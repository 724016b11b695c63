package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.router.PageRouteHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link of ArbiterHook's instrumentation chain that routes page starts: when an activity is
 * started with a URI whose route key (scheme://authority/path) has a registered PageRouteHandler,
 * the handler sees the intent first, and a handler that takes it over (processIntent returns true)
 * stops the platform's start. Handlers without a URI filter see every start that has a URI.
 */
public class ActivityHookInstrumentation extends MTInstrumentation {

    private static final Map<String, PageRouteHandler> ROUTE_HANDLERS = new ConcurrentHashMap<>();
    private static final List<PageRouteHandler> GLOBAL_HANDLERS = new CopyOnWriteArrayList<>();
    private static volatile PageRouteHandler fallbackHandler;

    public final Context context;

    /**
     * @param defaultHandler handler for route keys that have none of their own; may be null
     */
    public ActivityHookInstrumentation(Context context, PageRouteHandler defaultHandler) {
        this.context = context != null ? context.getApplicationContext() : null;
        if (defaultHandler != null) {
            fallbackHandler = defaultHandler;
        }
    }

    /**
     * Registers the handler under each URI (without query) that it filters; a handler without a
     * filter sees every start.
     */
    public static void addRouteHandler(PageRouteHandler handler) {
        if (handler == null) {
            return;
        }
        String[] uris = handler.uriWithoutQueryFilter();
        if (uris == null || uris.length == 0) {
            if (!GLOBAL_HANDLERS.contains(handler)) {
                GLOBAL_HANDLERS.add(handler);
            }
            return;
        }
        for (String uri : uris) {
            String key = routeKey(uri);
            if (key != null) {
                ROUTE_HANDLERS.put(key, handler);
            }
        }
    }

    /**
     * The handler registered for the URI (its query is ignored), or null.
     */
    public static PageRouteHandler findRouteHandler(String uri) {
        String key = routeKey(uri);
        return key != null ? ROUTE_HANDLERS.get(key) : null;
    }

    /**
     * The handler that routes the key, falling back to the default handler.
     */
    public static PageRouteHandler findPageHandler(String routeKey) {
        PageRouteHandler handler = findRouteHandler(routeKey);
        return handler != null ? handler : fallbackHandler;
    }

    /**
     * Called before a route is resolved from a bare URI: drops registrations of handlers whose
     * filter no longer names the key they were registered under (their URI prefix changed, e.g.
     * after an environment switch), and registers them under their current URIs.
     */
    public static void prepare() {
        for (Map.Entry<String, PageRouteHandler> entry : ROUTE_HANDLERS.entrySet()) {
            PageRouteHandler handler = entry.getValue();
            boolean stillFiltered = false;
            String[] uris = handler.uriWithoutQueryFilter();
            if (uris != null) {
                for (String uri : uris) {
                    if (entry.getKey().equals(routeKey(uri))) {
                        stillFiltered = true;
                        break;
                    }
                }
            }
            if (!stillFiltered) {
                ROUTE_HANDLERS.remove(entry.getKey(), handler);
                addRouteHandler(handler);
            }
        }
    }

    /**
     * scheme://authority/path of the URI, or null for an empty or opaque one.
     */
    public static String routeKey(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        if (!parsed.isHierarchical() || parsed.getScheme() == null) {
            return null;
        }
        String path = parsed.getPath() != null ? parsed.getPath() : "";
        return String.format("%s://%s%s", parsed.getScheme(), parsed.getAuthority(), path);
    }

    /**
     * True when a handler took the start over, so the platform must not start the intent.
     */
    private boolean handledByRoute(Context who, Intent intent, int requestCode, Bundle options) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Context ctx = who != null ? who : context;
        for (PageRouteHandler handler : GLOBAL_HANDLERS) {
            if (handler.processIntent(ctx, intent, requestCode, options)) {
                return true;
            }
        }
        PageRouteHandler handler = findRouteHandler(intent.getData().toString());
        return handler != null && handler.processIntent(ctx, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        if (handledByRoute(who, intent, requestCode, options)) {
            return null;
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options) {
        if (handledByRoute(who, intent, requestCode, options)) {
            return null;
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
