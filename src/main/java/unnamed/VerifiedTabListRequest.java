/*
 * Issues one POST request for the verified tab list and routes its typed result to the caller's
 * callback.
 */
package unnamed;

import com.dianping.model.VerifiedTabListDo;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerifiedTabListRequest extends RequestRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-6805060238029704123L);
    }

    public void requestVerifiedTabs(String str, String str2, InstanceFactory instanceFactory, LoadCallback4<VerifiedTabListDo> loadCallback4) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, str2, instanceFactory, loadCallback4}, this, changeQuickRedirect2, 7362393)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, instanceFactory, loadCallback4}, this, changeQuickRedirect2, 7362393);
            return;
        }
        // str is passed first and str2 last, with the fixed "edper" argument between the factory
        // and str2.
        CacheableResource createPostWithCallback = DataRequest.createPostWithCallback(str, instanceFactory, "edper", str2);
        ModelRequestListener modelRequestListener = new ModelRequestListener<>(this, loadCallback4);
        // Registered with this RequestRegistry before execution, so it is already tracked when the
        // shared API service runs it and the listener may be called.
        addRequest(createPostWithCallback, modelRequestListener);
        AppShellGlobal.getApiService().exec(createPostWithCallback, modelRequestListener);
    }
}
