/*
 * Declares a Titans plugin whose only contribution is a web-page lifecycle: getWebPageLifeCycle
 * returns a WebPrefetchInterceptor. The ready callback does nothing, and the debug item and
 * container lifecycle are null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(events = {}, name = "PrenetworkPlugin", version = "")
public class PrenetworkPlugin implements ITitansPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4988689675523222919L);
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Builds a new interceptor on every call, so the returned objects share no state.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9140775) ? (IWebPageLifeCycle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9140775) : new WebPrefetchInterceptor();
    }

    // The context passed in is neither kept nor used.
    @Override
    public void onTitansReady(ITitansContext iTitansContext) {
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }
}
