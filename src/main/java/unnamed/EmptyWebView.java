/*
 * Do-nothing implementation of the web view interface: every void method, including loads,
 * listener registration and lifecycle calls, has an empty body, and every getter returns a fixed
 * value. No fields are kept, so instances hold no state and calls may come in any order. Callers
 * get null for the view, URL, user agent, tag, preload state, create scene and render-process-gone
 * list, zero for content height, scroll and initialization duration, false from r(), -1 for the
 * creation time and an empty string for the console error message.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;

import com.meituan.msc.modules.page.render.webview.WebViewCacheManager;
import com.meituan.msc.modules.page.render.webview.WebViewFirstPreloadStateManager;

import java.util.List;

/**
 * WebView的空实现
 */
public class EmptyWebView implements com.meituan.msc.modules.page.render.webview.a {

    @Override
    public void a() {

    }

    @Override
    public void c(int scrollY) {

    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public int getContentScrollY() {
        return 0;
    }

    @Nullable
    @Override
    public String getUrl() {
        return null;
    }

    /**
     * No Android View backs this object, so any caller that adds the returned view to a layout
     * must handle null.
     */
    @Override
    public View getWebView() {
        return null;
    }

    /**
     * The data and URLs are ignored: nothing is loaded, and the page-finished listener set below
     * is never stored, so it is never called.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl,
                                    String data,
                                    String mimeType,
                                    String encoding,
                                    String historyUrl) {

    }

    @Override
    public void n(int bgColor) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setCreateScene(WebViewCacheManager.WebViewCreateScene scene) {

    }

    @Override
    public void l(JsHandlerDelegate delegate, JsHandlerProxyFactory jsHandlerProxyFactory) {

    }

    @Override
    public void h(com.meituan.msc.modules.engine.AppEngine engine) {

    }

    @Override
    public void addJavascriptInterface(Object bridge, String name) {

    }

    @Override
    public void i() {

    }

    @Override
    public void setOnContentScrollChangeListener(OnRectChangedListener scrollChangeListener) {

    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public void setOnReloadListener(OnReloadListener onReloadListener) {

    }

    @Override
    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {

    }

    @Override
    public void setOnPageFinishedListener(PageLoadListener pageFinishedListener) {

    }

    @Override
    public String getUserAgentString() {
        return null;
    }

    @Override
    public void setUserAgentString(String userAgent) {
    }

    @Override
    public void setPreloadState(WebViewFirstPreloadStateManager.PreloadState preloadState) {

    }

    /** 获取预加载状态 */
    @Override
    public WebViewFirstPreloadStateManager.PreloadState getPreloadState() {
        // No preload state is stored, so this stays null even after setPreloadState.
        return null;
    }

    @Override
    public WebViewCacheManager.WebViewCreateScene getWebViewCreateScene() {
        return null;
    }

    /**
     * Creation time is -1, while the initialization duration below is 0, so the two defaults
     * differ.
     */
    @Override
    public long getCreateTimeMillis() {
        return -1L;
    }

    @Override
    public long getWebViewInitializationDuration() {
        return 0L;
    }

    /**
     * Returns null, not an empty list, so callers that iterate the result need a null check.
     */
    @Override
    public List<Long> getRenderProcessGoneTimeList() {
        return null;
    }

    @Override
    public void setWebViewBackgroundColor(int color) {

    }

    @Override
    public void m() {

    }

    @Override
    public void q() {

    }

    @Override
    public String tag() {
        return null;
    }

    @Override
    public void e(AbstractSessionInfo sessionInfo) {

    }

    @Override
    public void k(AbstractSessionInfo sessionInfo, @Nullable ValueCallback<String> callback) {

    }

    @Override
    public void d() {
        return;
    }

    /**
     * Unlike the other string getters here, this returns an empty string rather than null.
     */
    @Override
    public String getConsoleLogErrorMessage() {
        return "";
    }
}
