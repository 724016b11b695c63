/*
 * Builds a verification request around an activity and a result callback. create is a plain
 * factory for the constructor. submitRequestCode attaches a request code to the callback and
 * registers the callback under that code in a shared registry, so later results can be matched to
 * it by code.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaVerifyRequest extends YodaRequestBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;

    static {
        com.meituan.android.paladin.a.c(2661700224659363331L);
        TAG = YodaVerifyRequest.class.getSimpleName();
    }

    /**
     * Does nothing unless the inherited callback is a YodaCallback; a null callback also fails
     * instanceof and is skipped. The code is set on the callback before it is registered, so the
     * registered callback already carries it.
     */
    public void submitRequestCode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13325649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13325649);
            return;
        }
        ResultCallback27<YodaResult> callback;
        if ((callback = this.callback) instanceof YodaCallback) {
            ((YodaCallback) callback).setRequestCode(str);
            YodaCallbackRegistry.getInstance().register(str, this.callback);
        }
    }

    public YodaVerifyRequest(FragmentActivity fragmentActivity, @NonNull ResultCallback27<YodaResult> yodaRequestCallback) {
        // Java requires super to run first, so the redirect check below only runs after the base
        // constructor has finished with the activity and callback.
        super(fragmentActivity, yodaRequestCallback);
        Object[] objArr = {fragmentActivity, yodaRequestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9168005)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9168005);
        }
    }

    public static YodaVerifyRequest create(FragmentActivity fragmentActivity, @NonNull ResultCallback27<YodaResult> yodaRequestCallback) {
        Object[] objArr = {fragmentActivity, yodaRequestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3643640) ? (YodaVerifyRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3643640) : new YodaVerifyRequest(fragmentActivity, yodaRequestCallback);
    }
}
