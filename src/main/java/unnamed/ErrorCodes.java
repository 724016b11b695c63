/*
 * Reduces a NetworkError to a numeric code and a text message. A server error takes precedence
 * over a client error, whose cause is mapped through ExceptionCodes. An error carrying neither
 * falls back to a fixed value, and a null argument throws.
 */
package unnamed;

import com.meituan.android.mss.utils.ExceptionCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3317909774412852949L);
    }

    public static int getErrorCode(NetworkError networkError) {
        Object[] objArr = {networkError};
        ChangeQuickRedirect changeQuickRedirect = ErrorCodes.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2151496)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2151496)).intValue();
        } else if (networkError.serverError != null) {
            // Gives the server error's status code, while getErrorMessage below gives its error
            // code string.
            return networkError.serverError.getStatusCode();
        } else {
            if (networkError.clientError != null) {
                return ExceptionCodes.getErrorCode(networkError.clientError.getCause());
            }
            // Used only when neither field is set.
            return -5012;
        }
    }

    public static String getErrorMessage(NetworkError networkError) {
        Object[] objArr = {networkError};
        ChangeQuickRedirect changeQuickRedirect = ErrorCodes.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15247784)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15247784);
        } else if (networkError.serverError != null) {
            return networkError.serverError.getErrorCode();
        } else {
            if (networkError.clientError != null) {
                // The same number getErrorCode returns for a client error, as a string.
                return "" + ExceptionCodes.getErrorCode(networkError.clientError.getCause());
            }
            return "unknown";
        }
    }
}
