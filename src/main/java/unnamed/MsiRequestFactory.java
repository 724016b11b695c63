/*
 * Builds MSI ApiRequest objects in one of two ways. createRequest makes an empty GsonApiRequest
 * bound to a container context and callback. parseRequest parses the JSON text carried in an
 * ImageConfig4's id field. Both static methods defer to a registered PatchProxy patch when one
 * exists.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.GsonApiRequest;
import com.meituan.msi.bean.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiRequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ApiRequest<?> createRequest(ApiPortal.d_2 containerContext, ApiCallback2<String> callback) {
        Object[] args = {containerContext, callback};
        ChangeQuickRedirect changeQuickRedirect = MsiRequestFactory.changeQuickRedirect;
        ApiRequest<?> apiRequest;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1162922)) {
            apiRequest = (ApiRequest) PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    1162922);
        } else {
            GsonApiRequest gsonApiRequest = new GsonApiRequest();
            gsonApiRequest.setContainerContext(containerContext);
            gsonApiRequest.setApiCallback(callback);
            apiRequest = gsonApiRequest;
        }
        return apiRequest;
    }

    static {
        com.meituan.android.paladin.a.c(-2463985155460536103L);
    }

    public static ApiRequest<?> parseRequest(@Nullable ImageConfig4 params, ApiCallback2<String> callback) throws ApiException {
        Object[] args = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = MsiRequestFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16517545)) {
            return (ApiRequest) PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    16517545);
        }
        // Both clocks are read before validation, so the timestamps later given to setExtra mark
        // when parsing began. The elapsed-realtime value is monotonic, while the other is
        // wall-clock time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        // Null params or a null id is rejected with ApiException code 400 before any parsing.
        if (params == null || params.getId() == null) {
            throw new ApiException(400, "params is empty");
        }
        // The whole id string is parsed as a GsonApiRequest, and a null result is reported as a
        // 400 failure. On success the raw text is kept as the origin request data.
        ApiRequest request = JsonUtils6.fromJson(params.getId(), GsonApiRequest.class);
        if (request == null) {
            throw new ApiException(400, "fail to parse params");
        } else {
            request.setOriginRequestData(params.getId());
            request.setExtra(params, elapsedRealtime, currentTimeMillis);
            return request;
        }
    }
}
