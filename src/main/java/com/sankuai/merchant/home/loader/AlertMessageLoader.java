/*
 * A background loader that fetches the home screen's alert message. loadInBackground forwards to
 * loadAlertMessage, which builds the request from HomeApiProvider's service and runs it
 * synchronously through ApiExecutor. The ApiResponse<AlertMessage> it returns becomes the loader's
 * result.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.data.AlertMessage;

public class AlertMessageLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs on the loader's worker thread, so the blocking call below does not block the UI thread.
     */
    @Override
    public Object loadInBackground() {
        return loadAlertMessage();
    }

    public AlertMessageLoader(Context context) {
        super(context);
        // The superclass constructor always runs first; only the rest of construction is handed to
        // a patch when one is present.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "03eddbd4e20425dd7aca3ec35a00d297", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "03eddbd4e20425dd7aca3ec35a00d297", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<AlertMessage> loadAlertMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63d981ad5bbb55db45484cb9351fa1bb", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63d981ad5bbb55db45484cb9351fa1bb", new Class[0], ApiResponse.class);
        }
        // The ApiExecutor result is returned as it is, without unwrapping it or checking it for
        // errors.
        return ApiExecutor.execute(HomeApiProvider.getService().getAlertMessage());
    }
}
