/*
 * Handles the connectSocket API by handing the current socket host and a token to the API
 * implementation in the request. A ResultCallback29 receives both values in a NamedStrings object
 * through onResult, while a WebSocketApi receives them as the two arguments of k. Any other
 * implementation is ignored, and handleResult passes the result through unchanged.
 */
package unnamed;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.IMsiApi;
import com.sankuai.meituan.kernel.net.msi.WebSocketApi;

/**
 * connectSocket api
 */
public class ConnectSocketApi extends PageApiHandler<Object> {

    static {
        com.meituan.android.paladin.a.c(7473532550977318143L);
    }

    @Override
    public void handleRequest(ApiRequest apiRequest) {
        IMsiApi msiApi = apiRequest.getApiImpl();
        ResultCallback29 resultCallback = null;
        WebSocketApi webSocketApi = null;

        // ResultCallback29 is checked first, so an implementation of both types is treated only as
        // a callback; a finished callback gets nothing.
        if (msiApi instanceof ResultCallback29) {
            resultCallback = (ResultCallback29)msiApi;
            if (resultCallback == null || resultCallback.isFinished()) {
                return;
            }
        } else {
            if (!(msiApi instanceof WebSocketApi)) {
                return;
            }
            webSocketApi = (WebSocketApi)msiApi;
            // Nothing is sent when l() returns true.
            if (webSocketApi == null || webSocketApi.l()) {
                return;
            }
        }

        if (resultCallback != null) {
            NamedStrings namedStrings = new NamedStrings();
            namedStrings.host = SocketUtils.getHost();
            // The token is computed from the engine's token source on each request and is not
            // cached here.
            namedStrings.token = SocketUtils.getToken(getEngine().getTokenSource());
            resultCallback.onResult(namedStrings);
        } else if (webSocketApi != null) {
            webSocketApi.k(SocketUtils.getHost(), SocketUtils.getToken(getEngine().getTokenSource()));
        }
    }

    @Override
    public Object handleResult(ApiRequest apiRequest, Object result) {
        return result;
    }

    @Override
    public String getApiName() {
        return "connectSocket";
    }
}
