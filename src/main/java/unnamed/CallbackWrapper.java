/*
 * Forwards ApiCallback results to exactly one target, an MsiCallback or an MsiContext2, depending
 * on which constructor built the wrapper. Every constructor and method first asks
 * PatchProxy.isSupport whether a redirect is registered for its numeric ID. If so, the call goes
 * through accessDispatch and the body is skipped. Success can deliver the data or null, as
 * keepData says, and failures forward code, message and an IError.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.meituan.msi.api.IError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CallbackWrapper<T> implements ApiCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When false, onSuccess hands null to the target instead of the received data; the two
     * single-argument constructors set it to true.
     */
    public boolean keepData;
    /**
     * Sent with onFail; nothing in this class assigns it, so it stays null unless a caller stores
     * a value first.
     */
    public IError error;
    /**
     * Set only by the MsiCallback constructor; when non-null it takes priority over
     * fallbackCallback in every routing branch.
     */
    public MsiCallback callback;
    public MsiContext2 fallbackCallback;

    static {
        com.meituan.android.paladin.a.c(1229143011164735531L);
    }

    public CallbackWrapper(@NonNull MsiCallback callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5079977)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5079977);
            return;
        }
        keepData = true;
        this.callback = callback;
    }

    public CallbackWrapper(@NonNull MsiContext2 fallbackCallback) {
        Object[] args = {fallbackCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8762817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8762817);
            return;
        }
        keepData = true;
        this.fallbackCallback = fallbackCallback;
    }

    public CallbackWrapper(@NonNull MsiContext2 fallbackCallback, boolean keepData) {
        // The boolean is boxed as a Byte of 1 or 0 so it can sit in the Object[] handed to
        // PatchProxy.
        Object[] args = {fallbackCallback, new Byte(keepData ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10659961)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10659961);
            return;
        }
        this.fallbackCallback = fallbackCallback;
        this.keepData = keepData;
    }

    /**
     * Unlike onFail, the IError comes from the caller here rather than from the error field.
     */
    public void fail(int subCode, String msg, IError jsError) {
        Object[] args = {new Integer(subCode), msg, jsError};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13325827)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13325827);
            return;
        }
        if (callback != null) {
            callback.onError(subCode, msg, jsError);
        } else {
            fallbackCallback.onError(subCode, msg, jsError);
        }
    }

    /**
     * @param msg 错误信息
     */
    @Override
    public void onFail(int code, String msg) {
        Object[] args = {new Integer(code), msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13373052)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13373052);
            return;
        }
        // Constructors set only one target, so the null test picks the one that was supplied.
        if (callback != null) {
            callback.onError(code, msg, error);
        } else {
            fallbackCallback.onError(code, msg, error);
        }
    }

    @Override
    public void onSuccess(final T data) {
        Object[] args = {data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4154186)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4154186);
            return;
        }
        // Example: with keepData false, onSuccess("abc") delivers null, not "abc".
        T returnData = null;
        if (keepData) {
            returnData = data;
        }
        if (callback != null) {
            callback.onSuccess(returnData);
        } else {
            fallbackCallback.onSuccess(returnData);
        }
    }
}
