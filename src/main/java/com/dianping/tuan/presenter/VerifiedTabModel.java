/*
 * Sends the verified-tab list request: it builds a mapi request from a url, decoder and tid, and
 * wraps the caller's listener in a callback tied to this model. It then registers the pair with
 * the base class and runs the request on the app's shared mapi client.
 */
package com.dianping.tuan.presenter;

import com.dianping.dataservice.mapi.d;
import com.dianping.model.VerifiedTabListDo;
import com.dianping.mvp.e;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerifiedTabModel extends com.dianping.mvp.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("0a7647a4dcd4355dabf9d66071ce8118");
    }

    public void requestVerifiedTabs(String url, String tid, com.dianping.archive.b decoder,
                                    e<VerifiedTabListDo> listener) {
        Object[] objArr = new Object[]{url, tid, decoder, listener};
        ChangeQuickRedirect changeQuickRedirect = VerifiedTabModel.changeQuickRedirect;
        // If a Robust patch covers this method, the patched body runs and the request is not sent
        // here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48db09f4e77776dd388c50b2e159e087",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48db09f4e77776dd388c50b2e159e087");
            return;
        }
        d request = com.dianping.dataservice.mapi.b.a(url, decoder, "edper", tid);
        com.dianping.mvp.c presenterCallback = new com.dianping.mvp.c<>(this, listener);
        addRequest(request, presenterCallback);
        AppShellGlobal.getMapiClient().exec(request, presenterCallback);
    }
}
