/*
 * Routes attached views to the shared WebViewPool. Only WebView instances, subclasses included,
 * are handed to it; every other view, and null, is ignored.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewVisitorSix implements ViewAttachListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(6010251870279102371L);
    }

    @Override
    public void attach(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13711932)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13711932);
            return;
        }
        if (view instanceof WebView) {
            WebViewPool.getInstance().handleWebView((WebView) view);
        }
    }
}
