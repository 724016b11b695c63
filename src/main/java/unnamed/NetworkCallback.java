/*
 * Turns a retrofit2 call's two outcomes into onSuccess or onError. A transport failure is logged,
 * then reported as a NetworkError2 with code 0 and the throwable, with no service error. An HTTP
 * reply outside the accepted codes is reported with a null NetworkError2 and a
 * ServiceErrorResponse holding the status and the raw error-body bytes. Both entry points are
 * final, so subclasses only implement the two outcomes.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.io.ByteArrayOutputStream;

public abstract class NetworkCallback<T> implements NetworkCallback4<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onSuccess(Response<T> response);
    public abstract void onError(NetworkError2 errorBean, ServiceErrorResponse error);

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, 7402300)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, 7402300);
            return;
        }
        MssLogger.logException("request fail", t);
        onError(new NetworkError2(0, t), null);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, 6593348)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, 6593348);
            return;
        }

        // Only 200, 204, 205 and 206 count as success. For example, 201 or 304 goes to onError.
        if (response.code() != 200
                && response.code() != 204
                && response.code() != 205
                && response.code() != 206) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole error body is copied into memory before onError sees it.
            IoUtils.copy(response.errorBody().source(), out);
            onError(null, new ServiceErrorResponse(response.code(), out.toByteArray()));
        } else {
            onSuccess(response);
        }
    }

}
