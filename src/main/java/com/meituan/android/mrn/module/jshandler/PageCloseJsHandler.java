/*
 * Bridge handler that lets JavaScript close the current page through PageRouter. It answers with
 * an error callback, and closes nothing, when the call has no params or when the params contain a
 * rootTag.
 */
package com.meituan.android.mrn.module.jshandler;

import com.meituan.android.mrn.router.PageRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PageCloseJsHandler extends JsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getHandlerName() {
        return "N6JfJT6E4DSbeUg3qw57gt2DAqO/TDzHpqtRpUPT9UtuI7mYKJ1kHqCrqkoILYe3vpll+eMWycAYHBQCv0AgeA==";
    }

    @Override
    public void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9944a699234dfdae609a63d80de77d0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9944a699234dfdae609a63d80de77d0b");
            return;
        }
        JSONObject params = getParams();
        if (params == null) {
            callbackError("MRNToastJsHandler: params should not null");
            return;
        }
        // Any params object that has a rootTag key is rejected, whatever its value.
        if (params.has("rootTag")) {
            callbackError("PageCloseJsHandler: finishActivityWithRootTag should in mrn environment");
            return;
        }

        // A new PageRouter is made for each call and closes whatever activity getActivity()
        // returns.
        PageRouter pageRouter = new PageRouter();
        pageRouter.close(getActivity());
    }
}
