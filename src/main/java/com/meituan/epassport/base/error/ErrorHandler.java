/*
 * Turns a Throwable from passport operations into an EpassportException whose message is a
 * user-facing string resource. toEpassportException tries the mappers in a fixed order (network,
 * parse, null pointer, server) and returns the first non-null result. If none matches, it falls
 * back to a login-failure message. The shared instance is created through InstanceHolder and
 * captures the context from EPassportManager at construction, and the network check uses that
 * context later. stackTraceOf is a standalone helper that renders a stack trace as text.
 */
package com.meituan.epassport.base.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.support.annotation.MainThread;

import com.google.gson.JsonParseException;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.EPassportManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ErrorHandler {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when a patch is registered, the
     * guarded method's body is skipped and the patch supplies the result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by stackTraceOf for a null throwable.
     */
    private static String emptyString = "";

    /**
     * Read only by isNetworkAvailable; if it is null, that check reports no network.
     */
    private Context context;

    static {
        b.a("4b77545ad2ebe828a0ac09e9a3fe7fc4");
    }

    public ErrorHandler() {
        // When a patch takes over the constructor, the context assignment below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e010670b4631ef736405b4b634912132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e010670b4631ef736405b4b634912132");
            return;
        }
        context = EPassportManager.getContext();
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, and the JVM runs that class
     * initialization once.
     */
    public static ErrorHandler getInstance() {
        return ErrorHandler.InstanceHolder.INSTANCE;
    }

    /**
     * printStackTrace writes the full trace, including any causes, through the PrintWriter into
     * the in-memory StringWriter, which is then returned as one string.
     */
    public static String stackTraceOf(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "66baa78d9d633393f292dce35ac977d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "66baa78d9d633393f292dce35ac977d0");
        }
        if (throwable == null) {
            return emptyString;
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Returns null for anything other than a NullPointerException so the caller moves on to the
     * next mapper.
     */
    private EpassportException mapNullPointer(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "10ea99053e0be3917299594229c360f6", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "10ea99053e0be3917299594229c360f6");
        }
        if (throwable instanceof NullPointerException) {
            return new EpassportException(throwable, StringUtils.getString(R.string.epassport_operate_fail_exit_retry));
        }
        return null;
    }

    /**
     * Checks run from the most specific transport failure to a connectivity probe: HTTP status
     * errors, then TLS, then socket or host lookup, then timeouts.
     */
    private EpassportException mapNetworkError(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "ff2a82d3730738650b3e8219207b7fe7", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "ff2a82d3730738650b3e8219207b7fe7");
        }

        if (t instanceof HttpException) {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_service_error_retry));
        }

        if (t instanceof SSLException) {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_error_net_check_datetime));
        }

        if (t instanceof SocketException || t instanceof UnknownHostException) {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_error_net_check_network));
        }

        if (t instanceof SocketTimeoutException || (t instanceof ConnectTimeoutException)) {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_error_timeout_retry));
        }

        // This applies to any throwable that matched nothing above, and the result carries a null
        // cause. Because network mapping runs first, a JSONException raised while offline comes
        // out as "network unavailable", not as a parse error.
        if (!isNetworkAvailable(context)) {
            return new EpassportException(null, StringUtils.getString(R.string.epassport_network_unavailable));
        }
        return null;
    }

    private EpassportException mapParseError(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "03669de2e5d7c08dedd1a834cf3c4558", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "03669de2e5d7c08dedd1a834cf3c4558");
        }
        // Covers Gson, org.json and Android's ParseException alike; all three get the same
        // data-parse message.
        if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_error_data_parse));
        }
        return null;
    }

    /**
     * Never returns null, which is why toEpassportException calls it last as the catch-all.
     */
    private EpassportException mapLoginFailure(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "100261048442c49baec8ba34a702c06c", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "100261048442c49baec8ba34a702c06c");
        } else {
            return new EpassportException(t, StringUtils.getString(R.string.epassport_login_failure_exit_retry));
        }
    }

    private EpassportException mapServerError(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "5e7a7745a4711e395626854bf18fde78", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "5e7a7745a4711e395626854bf18fde78");
        }

        if (t instanceof ServerException) {
            ServerException serverException = (ServerException) t;
            // When the server sent no message, the one-argument constructor is used instead of
            // passing a null message.
            if (serverException.getErrorMsg() == null) {
                return new EpassportException(t);
            }
            return new EpassportException(t, serverException.getErrorMsg());
        }
        return null;
    }

    /**
     * Order decides the message. A SocketTimeoutException gives the timeout text. A
     * NullPointerException on a connected device gives the operate-fail text. An
     * IllegalStateException on a connected device matches no mapper and gives the login-failure
     * text.
     */
    @MainThread
    public EpassportException toEpassportException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "158c3c94473174af0f0125578ded8a71", 4611686018427387904L)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "158c3c94473174af0f0125578ded8a71");
        }
        EpassportException exception;
        exception = mapNetworkError(throwable);
        if (exception != null) {
            return exception;
        }
        exception = mapParseError(throwable);
        if (exception != null) {
            return exception;
        }

        exception = mapNullPointer(throwable);
        if (exception != null){
            return exception;
        }

        exception = mapServerError(throwable);
        if (exception != null) {
            return exception;
        }

        return mapLoginFailure(throwable);
    }

    /**
     * Returns false when the context is null, when no ConnectivityManager is available, or when
     * there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "510d16ea99b4ed5037e81a4c352834f4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "510d16ea99b4ed5037e81a4c352834f4");
        }

        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Holder for the shared instance, so the ErrorHandler is built only when this class is first
     * initialized rather than when ErrorHandler itself loads.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ErrorHandler INSTANCE = new ErrorHandler();

    }
}
