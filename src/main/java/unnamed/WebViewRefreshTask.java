/*
 * Wraps a TitansXWebView as a scheduled task whose schedule() call passes the view to
 * WebViewRefresher.refresh; instances are made through of().
 */
package unnamed;

import com.sankuai.meituan.android.knb.TitansXWebView;

final class WebViewRefreshTask implements Executor2.ScheduledTask {

    private final TitansXWebView webView;

    private WebViewRefreshTask(TitansXWebView webView) {
        this.webView = webView;
    }

    public static Executor2.ScheduledTask of(TitansXWebView webView) {
        return new WebViewRefreshTask(webView);
    }

    @Override
    public void schedule() {
        WebViewRefresher.refresh(webView);
    }

}
