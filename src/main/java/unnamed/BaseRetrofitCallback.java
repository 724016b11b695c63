/*
 * Turns network callbacks into a success or error pair. onResponse sends responses with status
 * 200, 204, 205 or 206 to onSuccess and turns any other status into an Exception. onFailure passes
 * the throwable straight to onError. Both methods first let PatchProxy take the call when it
 * reports support for the method id, and skip the body if it does.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public abstract class BaseRetrofitCallback<T> implements NetworkCallback4<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onError(Throwable throwable);

    public abstract void onSuccess(Response<T> response);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Object[] args = {call, response};
        ChangeQuickRedirect redirect = BaseRetrofitCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6047014)) {
            PatchProxy.accessDispatch(args, this, redirect, 6047014);
            return;
        }
        // Any other code goes to onError, with the code as the exception message. For example, 201
        // yields "201" and 404 yields "404".
        if (response.code() != 200 && response.code() != 204 && response.code() != 205 && response.code()!=206) {
            onError(new Exception("" + response.code()));
            return;
        }
        onSuccess(response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        Object[] args = {call, t};
        ChangeQuickRedirect redirect = BaseRetrofitCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3842334)) {
            PatchProxy.accessDispatch(args, this, redirect, 3842334);
            return;
        }
        onError(t);
    }
}
