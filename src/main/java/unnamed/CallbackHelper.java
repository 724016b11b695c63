/*
 * Static helpers that pass a JSON result or a failure to a ResultCallback, and do nothing when the
 * callback is null. Each helper first offers the call to PatchProxy. If PatchProxy reports support
 * for that method id, the call goes through accessDispatch and the callback is not invoked.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CallbackHelper<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4982614818911763174L);
    }

    public static void notifySuccess(ResultCallback resultCallback, JSONObject result) {
        Object[] args = {resultCallback, result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5666414)) {
            PatchProxy.accessDispatch(args, null, redirect, 5666414);
        } else if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }

    public static void notifyFailed(ResultCallback resultCallback, @Nullable Exception exception) {
        Object[] args = {resultCallback, exception};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7100446)) {
            PatchProxy.accessDispatch(args, null, redirect, 7100446);
        } else if (resultCallback != null) {
            resultCallback.onFailed(exception);
        }
    }

    /**
     * Told the JSON result of a call, or the exception it failed with.
     */
    public interface ResultCallback {
        void onSuccess(JSONObject result);

        /**
         * The exception may be null, since notifyFailed passes its nullable argument through
         * unchanged.
         */
        void onFailed(@Nullable Exception exception);
    }
}
