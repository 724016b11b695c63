/*
 * Wraps an ApiCallback2 so each result string, together with the stored key, first goes to
 * metrics.f and then goes unchanged to the wrapped callback's matching method. The constructor
 * stores the three arguments and both callback methods read them, so metrics and callback must be
 * non-null by the time a result arrives.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallbackWrapper2 implements ApiCallback2<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2264253785377971628L);
    }

    public com.meituan.msi.metrics.c metrics;
    public ApiCallback2 callback;
    public String key;

    /**
     * If a patch handles construction, all three fields stay null.
     */
    public CallbackWrapper2(com.meituan.msi.metrics.c cVar, String str, ApiCallback2 apiCallback) {
        Object[] objArr = {cVar, str, apiCallback};
        ChangeQuickRedirect changeQuickRedirect = CallbackWrapper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15790100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15790100);
            return;
        }
        this.metrics = cVar;
        this.callback = apiCallback;
        this.key = str;
    }

    @Override 
    public void onFail(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CallbackWrapper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4744631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4744631);
        } else {
            // The metrics call comes before forwarding, so it is made even if the wrapped callback
            // then throws.
            this.metrics.f(str, this.key);
            this.callback.onFail(str);
        }
    }

    @Override 
    public void onSuccess(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CallbackWrapper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7821889)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7821889);
        } else {
            this.metrics.f(str, this.key);
            this.callback.onSuccess(str);
        }
    }
}
