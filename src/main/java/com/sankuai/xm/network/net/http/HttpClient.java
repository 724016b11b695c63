package com.sankuai.xm.network.net.http;

import android.content.Context;

import com.sankuai.xm.network.net.NetCall;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.config.Config;

/**
 * The plain HTTP client (type 1 of SDKNetClientFactory): each request becomes an HttpCall that
 * runs the client's interceptors and then HttpURLConnection through ServerInterceptor.
 */
public class HttpClient extends NetClient {

    private Context mContext;
    private Config mConfig;

    @Override
    public void init(Context context, Config config) {
        mContext = context;
        mConfig = config;
    }

    public Context getContext() {
        return mContext;
    }

    public Config getConfig() {
        return mConfig;
    }

    @Override
    public NetCall netCall(NetRequest netRequest) {
        return new HttpCall(this, netRequest);
    }

    /** Calls run synchronously on their caller's thread, so there is nothing queued to cancel. */
    @Override
    public void cancel() {
    }
}
