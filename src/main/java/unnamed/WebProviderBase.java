/*
 * Base for providers that report a view type and a tag through abstract methods. The default
 * createWebViewProvider returns a handler that creates no WebView, has no page name, declines
 * every URL and ignores reset and events, so a subclass that needs a working web view must
 * override it.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class WebProviderBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int getViewType();

    public abstract String getTag();

    public BaseWebViewHandler createWebViewProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Builds a new anonymous handler on every call; its methods keep no state.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13861287) ? (BaseWebViewHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13861287) : new BaseWebViewHandler() {
            @Override
            public WebView createWebView(Activity activity) {
                return null;
            }

            @Override
            public String getPageName() {
                return null;
            }

            @Override
            public boolean handleUrl(Activity activity, String url) {
                // Returns false for every URL.
                return false;
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onEvent(String event, String data) {
            }
        };
    }
}
