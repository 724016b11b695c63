package com.sankuai.xm.network.http;

import com.sankuai.xm.network.systemhttp.SysHttpHelper;

import java.io.IOException;

/**
 * Opens the IM SDK's HTTP connections through the HttpHelper in use (the system one unless another
 * is set).
 */
public class HttpManager {

    private static volatile HttpHelper sHttpHelper = new SysHttpHelper();

    public static void setHttpHelper(HttpHelper helper) {
        sHttpHelper = helper == null ? new SysHttpHelper() : helper;
    }

    /** A connection to url, not yet connected; throws when none can be opened. */
    public static HttpConnection openConnection(String url) throws IOException {
        HttpConnection connection = sHttpHelper.openConnection(url);
        if (connection == null) {
            throw new IOException("can't open connection to " + url);
        }
        return connection;
    }
}
