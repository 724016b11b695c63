/*
 * Builds the executor for download requests: each call wraps the given DownloadRequest in a new
 * FileDownloadTask, and RequestFactoryRegistry holds one instance of this factory under the key
 * "download".
 */
package com.sankuai.merchant.platform.net.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.adapter.FileDownloadTask;
import com.sankuai.merchant.platform.net.request.DownloadRequest;
import com.sankuai.merchant.platform.net.request.RequestExecutor;

public class DownloadRequestFactory implements RequestFactory<DownloadRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("51e46273adb60f39adafee3e51d998b2");
    }

    @Override
    public RequestExecutor create(DownloadRequest request) {
        Object[] os = {request};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequestFactory.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched code supplies the executor
        // and the body below is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "96a7848417c85dd3485948308d8504df",
                4611686018427387904L)) {
            return (RequestExecutor) PatchProxy.accessDispatch(os, this,
                    changeQuickRedirect, false, "96a7848417c85dd3485948308d8504df");
        }
        // A new task is made on each call, so two requests never share one executor from this
        // factory.
        return new FileDownloadTask(request);
    }
}
