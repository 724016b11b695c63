/*
 * Defines a result callback with a success path that carries data and a failure path that carries
 * a code, a message and a throwable. The nested adapter folds both paths into one onResult call,
 * passing the data on success and null on failure. Each adapter method first lets PatchProxy
 * dispatch to an active patch, and skips its own body when one applies.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface Callback5<T> {

    /**
     * 成功回调.
     *
     * @param data 结果
     */
    void onSuccess(T data);

    /**
     * 失败回调.
     *
     * @param code 错误码
     * @param msg 错误信息
     * @param throwable 错误
     */
    void onFailure(int code, String msg, Throwable throwable);

    abstract class CallbackAdapter<T> implements Callback5<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFailure(int code, String msg, Throwable throwable) {
            Object[] args = {new Integer(code), msg, throwable};
            ChangeQuickRedirect redirect = Callback5.CallbackAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2935191)) {
                PatchProxy.accessDispatch(args, this, redirect, 2935191);
                return;
            }
            // The code, message and throwable are dropped here, so onResult cannot tell a failure
            // from a success whose data is null.
            onResult(null);
        }

        @Override
        public void onSuccess(T data) {
            Object[] args = {data};
            ChangeQuickRedirect redirect = Callback5.CallbackAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 115076)) {
                PatchProxy.accessDispatch(args, this, redirect, 115076);
                return;
            }
            onResult(data);
        }

        public abstract void onResult(@Nullable T data);
    }
}
