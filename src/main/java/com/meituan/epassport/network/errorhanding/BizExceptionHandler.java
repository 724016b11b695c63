/*
 * Converts any throwable from a request into a BizApiException that pairs the original throwable
 * with a numeric category and a fixed user-facing message. HTTP, parse, connection, timeout and
 * TLS handshake failures each get their own category from 1001 to 1005. A ServerException keeps
 * its own code, and anything else, null included, gets 1000.
 */
package com.meituan.epassport.network.errorhanding;

import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import com.sankuai.meituan.retrofit2.exception.HttpException;

public class BizExceptionHandler {
    public static final int BAD_GATEWAY = 502;
    public static final int FORBIDDEN = 403;
    public static final int GATEWAY_TIMEOUT = 504;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int UNAUTHORIZED = 401;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BizExceptionHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1fc82bb4c11f69a8125c11aa42a21b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1fc82bb4c11f69a8125c11aa42a21b1", new Class[0], Void.TYPE);
        }
    }

    /**
     * The three codes 1006, 1007 and 2015 get the shared call-service message, as in
     * BizErrorHelper.getErrorMsg; other server codes keep the server's own message. A null e
     * matches no instanceof check, so it becomes category 1000 with the unknown-error text.
     */
    public static BizApiException handleException(Throwable e) {
        BizApiException bizApiException;
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "510e9144b469f1efc53e84a710df5dbc", 4611686018427387904L, new Class[]{Throwable.class}, BizApiException.class)) {
            return (BizApiException) PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "510e9144b469f1efc53e84a710df5dbc", new Class[]{Throwable.class}, BizApiException.class);
        }
        // Every HTTP status ends in category 1003 with one server-error message, whatever the
        // status code.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            bizApiException = new BizApiException(e, 1003);
            httpException.code();
            bizApiException.setShowMessage("服务器异常，请稍后重试");
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            BizApiException bizApiException2 = new BizApiException(e, serverException.getErrorCode());
            if (serverException.code == 1006 || serverException.code == 1007 || serverException.code == 2015) {
                bizApiException2.setShowMessage("请拨打商服电话");
            } else {
                bizApiException2.setShowMessage(serverException.getErrorMsg());
            }
            return bizApiException2;
        } else if ((e instanceof JsonParseException) || (e instanceof JSONException) || (e instanceof ParseException)) {
            bizApiException = new BizApiException(e, 1001);
            bizApiException.setShowMessage("数据解析错误");
        } else if ((e instanceof ConnectException) || (e instanceof SocketException) || (e instanceof UnknownHostException)) {
            bizApiException = new BizApiException(e, 1002);
            bizApiException.setShowMessage("网络连接失败，请检查设置");
        } else if (e instanceof SocketTimeoutException) {
            bizApiException = new BizApiException(e, 1004);
            bizApiException.setShowMessage("网络请求超时，请稍后重试");
        } else if (e instanceof SSLHandshakeException) {
            bizApiException = new BizApiException(e, 1005);
            bizApiException.setShowMessage("网络连接失败，请检查系统日期、时间是否正确");
        } else {
            bizApiException = new BizApiException(e, 1000);
            bizApiException.setShowMessage("系统内部出现未知错误");
        }
        return bizApiException;
    }
}
