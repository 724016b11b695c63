/*
 * Runs one NetRequest through the NV network service, either asynchronously with a callback or
 * blocking. Both paths first fill unset connect and read timeouts from the owning client, then
 * turn the request into a service Request with convertRequest. The async path subscribes on the io
 * scheduler, and a SharkSubscriber hands the outcome to the callback. The sync path converts the
 * service Response with convertResponse. Only the async path stores its converted request, and
 * cancel needs that stored request to abort anything.
 */
package com.sankuai.xm.network.net.shark;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.android.paladin.b;
import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.net.NetCall;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SharkCall implements NetCall {

    /**
     * Owning client; it supplies the default connect and read timeouts used when the request
     * leaves them unset.
     */
    private NetClient mNetClient;
    private NVDefaultNetworkService mNetworkService;

    private NetRequest mRequest;
    /**
     * Request built by the last execute call; it stays null until then, so cancel before execute
     * does nothing.
     */
    private Request mDpRequest;

    static {
        b.a("3089450d76c76ed82e63e7dbcec4939a");
    }

    public SharkCall(NetClient client, NVDefaultNetworkService networkService, NetRequest request) {
        mNetClient = client;
        mNetworkService = networkService;
        mRequest = request;
    }

    @Override
    public void execute(NetClient.NetCallback netCallback) {
        NetLogUtil.i("SharkCall::execute url mNetworkService is null ? " + (mNetworkService == null) + " url " + mRequest.getUrl());
        // A value of zero or less counts as unset, e.g. connect time 0 with a client default of
        // 15000 becomes 15000; this writes back into mRequest itself.
        if (mRequest.getConnectTime() <= 0) {
            mRequest.setConnectTime(mNetClient.getConnectTimeOut());
        }
        if (mRequest.getReadTime() <= 0) {
            mRequest.setReadTime(mNetClient.getReadTimeOut());
        }
        // Kept in a field so that cancel can later abort this exact request.
        mDpRequest = convertRequest(mRequest);
        Observable<Response> observable = mNetworkService.exec(mDpRequest);
        // subscribeOn moves the exec subscription onto the io scheduler, so execute returns
        // without waiting for the network.
        observable.subscribeOn(Schedulers.io()).subscribe(new SharkSubscriber(netCallback));
    }

    @Override
    public NetResponse executeSync() {
        NetLogUtil.i("SharkCall::executeSync mNetworkService is null ? " + (mNetworkService == null) + " url " + mRequest.getUrl());
        if (mRequest.getConnectTime() <= 0) {
            mRequest.setConnectTime(mNetClient.getConnectTimeOut());
        }
        if (mRequest.getReadTime() <= 0) {
            mRequest.setReadTime(mNetClient.getReadTimeOut());
        }
        // Held only in a local, so cancel cannot abort a request started by executeSync.
        Request request = convertRequest(mRequest);
        Response response = mNetworkService.execSync(request);
        return convertResponse(response);
    }

    @Override
    public NetRequest getRequest() {
        return mRequest;
    }

    @Override
    public boolean isRetryInternal() {
        return false;
    }

    @Override
    public void cancel() {
        // Guards the case where execute has not run or only executeSync was used.
        if (mDpRequest != null) {
            mNetworkService.abort(mDpRequest);
        }
    }

    /**
     * Copies the caller's headers into a new map so the NetRequest's own map is not changed, then
     * builds a request for method codes 0 to 3; any other code returns null. Only the connect time
     * is passed as the timeout.
     */
    public static Request convertRequest(final NetRequest netRequest) {
        Request.Builder builder = new Request.Builder();
        Map<String, String> headers = new HashMap<>();
        if (netRequest.getHeaders() != null) {
            headers.putAll(netRequest.getHeaders());
        }
        // put replaces any caller value for these two headers, while Connection is added only when
        // absent.
        headers.put("Accept-Charset", "UTF-8");
        headers.put("Content-Type", "application/json");
        if (!headers.containsKey("Connection")) {
            // 不关闭连接
            headers.put("Connection", "Keep-Alive");
        }
        Request request = null;
        // method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE
        switch (netRequest.getMethod()) {
            case 0:
                // The cast holds because headers was created as a HashMap.
                request = new Request.Builder().url(netRequest.getUrl()).headers((HashMap<String, String>) headers)
                        .method("GET")
                        .timeout((int) netRequest.getConnectTime())
                        .build();
                break;
            case 1:
                ByteArrayInputStream inputStream = null;
                if (netRequest.getBody() != null) {
                    // Content-Length is the body's byte count in the platform default charset,
                    // e.g. body "ab" gives "2".
                    headers.put("Content-Length", netRequest.getBody().toString().getBytes().length + "");
                    inputStream = new ByteArrayInputStream(netRequest.getBody().getBytes());
                }

                request = builder.url(netRequest.getUrl()).headers((HashMap<String, String>) headers)
                        .input(inputStream)
                        .method("POST")
                        .timeout((int) netRequest.getConnectTime())
                        .build();
                break;
            case 2:
                ByteArrayInputStream inputStreamPut = null;
                if (netRequest.getBody() != null) {
                    headers.put("Content-Length", netRequest.getBody().toString().getBytes().length + "");
                    inputStreamPut = new ByteArrayInputStream(netRequest.getBody().getBytes());
                }
                request = builder.headers((HashMap<String, String>) headers).input(inputStreamPut)
                        .url(netRequest.getUrl())
                        .method("PUT")
                        .timeout((int) netRequest.getConnectTime())
                        .build();
                break;
            case 3:
                request = builder.url(netRequest.getUrl()).headers((HashMap<String, String>) headers)
                        .method("DELETE")
                        .timeout((int) netRequest.getConnectTime())
                        .build();
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Null result bytes become empty data and a null error becomes an empty message; the response
     * itself is dereferenced, so it must not be null.
     */
    public static NetResponse convertResponse(final Response response) {
        NetResponse netResponse = new NetResponse();
        netResponse.setStatusCode(response.statusCode());
        netResponse.setHeaders(response.headers());
        netResponse.setData(response.result() != null ? new String(response.result()) : "");
        netResponse.setErrorMsg(response.error() != null ? response.error().toString() : "");
        netResponse.setTunnel(response.tunnel);
        return netResponse;
    }

    /**
     * Bridges the service observable to a NetClient callback, reporting failures against the outer
     * call's mRequest.
     */
    public class SharkSubscriber extends Subscriber<Response> {
        private NetClient.NetCallback mNetCallback;

        public SharkSubscriber(NetClient.NetCallback callback) {
            mNetCallback = callback;
        }

        @Override
        public void onCompleted() {
            NetLogUtil.i("SharkCall::onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            NetLogUtil.i("SharkCall::onError " + (e != null ? e.getMessage() : null));
            if (mNetCallback != null) {
                // The callback receives the original NetRequest, not the converted service
                // request.
                mNetCallback.onFailure(mRequest, e);
            }
        }

        @Override
        public void onNext(Response response) {
            if (mNetCallback == null) {
                NetLogUtil.i("SharkCall::onNext mNetCallback is null");
                return;
            }
            // A null or unsuccessful response is reported through onFailure with a null throwable,
            // so callbacks cannot rely on getting an exception.
            if (response != null && response.isSuccess()) {
                mNetCallback.onResponse(convertResponse(response));
            } else {
                mNetCallback.onFailure(mRequest, null);
            }
        }
    }
}
