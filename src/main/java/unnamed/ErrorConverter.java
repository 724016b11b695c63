/*
 * Turns any Throwable into an EpassportException that carries a localized, user-facing message.
 * convert runs the mappers in a fixed order: network, parse, null pointer, server, then default.
 * The first non-null result wins. Because the network mapper runs first and also checks
 * connectivity, an offline device gets the network-unavailable message for any error that matches
 * no earlier type. For example, a JSONException raised while offline produces the unavailable
 * text, not the parse text. One shared instance is reached through getInstance, and its context
 * comes from the SDK manager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.support.annotation.MainThread;

import com.google.gson.JsonParseException;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.errorhandling.ServerException;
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
import com.meituan.epassport.utils.ResourceUtils;

public class ErrorConverter {
    /**
     * getStackTraceString returns this value for a null throwable.
     */
    public static String emptyString;

    public Context context;

    /**
     * When PatchProxy.isSupport reports a redirect registered here, each method's call goes to
     * PatchProxy.accessDispatch and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1451463429619083284L);
        emptyString = "";
    }

    public ErrorConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8656339)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8656339);
        } else {
            // The context is captured once, at construction, and is used only for the connectivity
            // check.
            context = EPassportSdkManager.getContext();
        }
    }

    /**
     * Groups Gson, org.json and Android parse failures under one data-parse message. Any other
     * type gives null, so convert moves on.
     */
    private EpassportException mapParseError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 15644469)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 15644469);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_error_data_parse));
        }

        return null;
    }

    /**
     * HTTP, SSL, socket or host, and timeout errors each map to their own message, tested in that
     * order. If none of these matches, the device's connectivity decides the result.
     */
    private EpassportException mapNetworkError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 15995904)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 15995904);
        }
        if (e instanceof HttpException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_service_error_retry));
        } else if (e instanceof SSLException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_error_net_check_datetime));
        } else if (e instanceof SocketException || e instanceof UnknownHostException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_error_net_check_network));
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_error_timeout_retry));
        } else if (!isNetworkConnected(context)) {
            return new EpassportException(null, ResourceUtils.getString(R.string.epassport_network_unavailable));
        }

        return null;
    }

    /**
     * Any NullPointerException maps to a generic operate-failed message instead of its own text.
     */
    private EpassportException mapNullPointerError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 6452160)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 6452160);
        }
        if (e instanceof NullPointerException) {
            return new EpassportException(e, ResourceUtils.getString(R.string.epassport_operate_fail_exit_retry));
        }

        return null;
    }

    private EpassportException mapServerError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 548082)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 548082);
        }
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;

            // When the server gave no error message, the single-argument constructor is used.
            // Otherwise the server's own text is passed through unchanged.
            if (serverException.getErrorMsg() == null) {
                return new EpassportException(e);
            } else {
                return new EpassportException(e, serverException.getErrorMsg());
            }
        }

        return null;
    }

    /**
     * Returns the full printed stack trace, written into a StringWriter through a PrintWriter. A
     * null throwable gives emptyString instead of throwing.
     */
    public static String getStackTraceString(Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tr}, null, changeQuickRedirect, 9709691)) {
            return (String) PatchProxy.accessDispatch(new Object[]{tr}, null, changeQuickRedirect, 9709691);
        }
        if (tr == null) {
            return emptyString;
        }

        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Counts as disconnected when any step fails: a null context, no ConnectivityManager, no
     * active network, or a network that is not connected.
     */
    private boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6743308)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6743308);
        }
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return !(activeNetwork == null || !activeNetwork.isConnected());
    }

    /**
     * Marked for use on the main thread. Each mapper returns null for types it does not handle, so
     * the order of the calls below decides which message wins. mapDefaultError guarantees that a
     * non-null exception always comes out.
     */
    @MainThread
    public EpassportException convert(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 1740057)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 1740057);
        }
        EpassportException epassportException = mapNetworkError(e);
        if (epassportException != null) {
            return epassportException;
        }

        epassportException = mapParseError(e);
        if (epassportException != null) {
            return epassportException;
        }

        epassportException = mapNullPointerError(e);
        if (epassportException != null) {
            return epassportException;
        }

        epassportException = mapServerError(e);
        if (epassportException != null) {
            return epassportException;
        }

        return mapDefaultError(e);
    }

    /**
     * Any throwable left unclaimed by the earlier mappers gets the login-failure message, with the
     * original kept as its cause.
     */
    private EpassportException mapDefaultError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 12503771)) {
            return (EpassportException) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 12503771);
        }
        return new EpassportException(throwable, ResourceUtils.getString(R.string.epassport_login_failure_exit_retry));
    }

    /**
     * Holder class: the JVM runs its static initializer once, the first time getInstance touches
     * it. The shared converter is therefore built lazily and only once.
     */
    private static class SingletonHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static ErrorConverter INSTANCE = new ErrorConverter();

        public SingletonHolder() {}
    }

    public static ErrorConverter getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
