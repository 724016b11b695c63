package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Part of the plain stand-in for the EH page engine (the maker's own SDK, not rebuilt): one page
 * opened as an EH module. The engine's native rendering is not here, so the page is shown as the
 * web container shows it (the content view is the container's own view); the container keeps the
 * page's session and marks its start and finish in it.
 */
public class JsContainer {

    private final Context context;
    private final View contentView;
    private final WebView webView;
    private final PerfSession session;
    private boolean started;

    public JsContainer(Context context, View contentView, WebView webView, PerfSession session) {
        this.context = context;
        this.contentView = contentView;
        this.webView = webView;
        this.session = session != null ? session : new PerfSession();
    }

    public PerfSession getSession() {
        return session;
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getContentView() {
        return contentView;
    }

    public void start() {
        started = true;
        session.markTime("start");
    }

    /** Starts the container's page; posted through JsContainerTaskRunnable to start it later. */
    public static void runTask(JsContainer container) {
        container.start();
    }

    public boolean isStarted() {
        return started;
    }

    public void onPageStarted() {
        session.markTime("pageStart");
    }

    public void onPageFinished() {
        session.putData("pageFinish", Boolean.TRUE);
        session.markTime("pageFinish");
    }

    public void release() {
        started = false;
    }
}
