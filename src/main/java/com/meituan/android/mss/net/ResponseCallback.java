/*
 * Adapts a retrofit callback into two hooks, onSuccess and onError. A completed response with
 * status 200, 204, 205 or 206 goes to onSuccess; any other status has its body read fully into
 * bytes and is reported as a ServiceError with that status. A transport failure is logged and
 * reported as a LocalError with code 0. In every onError call, one argument is null and the other
 * is not.
 */
package com.meituan.android.mss.net;

import com.meituan.android.mss.net.error.LocalError;
import com.meituan.android.mss.net.error.ServiceError;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.ObjectKeyEncoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public abstract class ResponseCallback<T> implements com.sankuai.meituan.retrofit2.e<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so subclasses decide only what happens in onSuccess and onError.
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, 6593348)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, 6593348);
            return;
        }
        // Only these four codes count as success, so for example 201 or 404 both take the error
        // path.
        if (response.b() == HttpURLConnection.HTTP_OK ||
                response.b() == HttpURLConnection.HTTP_NO_CONTENT ||
                response.b() == HttpURLConnection.HTTP_RESET ||
                response.b() == HttpURLConnection.HTTP_PARTIAL) {
            onSuccess(response);
        } else {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The whole error body is copied into memory before onError runs.
            ObjectKeyEncoder.copy(response.g().source(), buffer);
            onError(null, new ServiceError(response.b(), buffer.toByteArray()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, 7402300)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, 7402300);
            return;
        }
        Logger2.error("request fail", t);
        // A null ServiceError tells onError that no HTTP response was received.
        onError(new LocalError(0, t), null);
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(LocalError localError, ServiceError serviceError);
}
