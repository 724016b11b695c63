package unnamed;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * What the host app gives the guide engine: its kind of view and tag, and the web view handler
 * through which guides open pages, load dynamic content, locate web elements and report.
 */
public abstract class AsgEnvironment {

    private BaseWebViewHandler handler;

    public abstract int getViewType();

    public abstract String getTag();

    public abstract BaseWebViewHandler createWebViewProvider();

    /**
     * The app id the guide's metrics are sent under; the host's view type is its app id.
     */
    public int getMetricKey() {
        return getViewType();
    }

    /**
     * The device's union id, sent with the guide's metrics.
     */
    public String getMetricToken() {
        return AppShellGlobal.getUnionId();
    }

    /**
     * Where the guide engine's log lines go; by default the system log.
     */
    public Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    /**
     * The page now shown, as the host names it (by URL).
     */
    public Page getCurrentPage() {
        BaseWebViewHandler adapter = getAdapter();
        return new Page(adapter != null ? adapter.getCurrentPageUrl() : null);
    }

    /**
     * Moves between the host's pages for a guide's navigation steps.
     */
    public Navigator getNavigator() {
        return new Navigator(getAdapter());
    }

    /**
     * The host's handler, made once on first use.
     */
    public synchronized BaseWebViewHandler getAdapter() {
        if (handler == null) {
            handler = createWebViewProvider();
        }
        return handler;
    }

    /**
     * The same handler, as ElementFinder uses it to reach the page's web view and screenshots.
     */
    public BaseWebViewHandler getHelper() {
        return getAdapter();
    }
    /**
     * A log sink; level is "v", "d", "i", "w" or "e".
     */
    public interface Logger {
        void log(String level, String tag, String message);
    }

    private static final Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void log(String level, String tag, String message) {
            int priority;
            switch (level == null ? "" : level) {
                case "v":
                    priority = Log.VERBOSE;
                    break;
                case "d":
                    priority = Log.DEBUG;
                    break;
                case "w":
                    priority = Log.WARN;
                    break;
                case "e":
                    priority = Log.ERROR;
                    break;
                default:
                    priority = Log.INFO;
                    break;
            }
            Log.println(priority, tag, message == null ? "" : message);
        }
    };

    /**
     * A page of the host app.
     */
    public static class Page {
        private final String url;

        public Page(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Page moves made through the host's handler.
     */
    public static class Navigator {
        private final BaseWebViewHandler handler;

        public Navigator(BaseWebViewHandler handler) {
            this.handler = handler;
        }

        public void finishPage(Activity activity) {
            if (handler != null) {
                handler.closeActivity(activity);
            } else if (activity != null) {
                activity.finish();
            }
        }

        public void goBackPage(Activity activity) {
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }

        public void openUrl(Activity activity, String url) {
            if (handler != null) {
                handler.openUrl(activity, url);
            }
        }

        public WebView getWebView(Activity activity) {
            return handler != null ? handler.createWebView(activity) : null;
        }
    }
}
