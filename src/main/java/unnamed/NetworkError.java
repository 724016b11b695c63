/*
 * Pairs an optional client-side error with an optional server error response and renders them as a
 * short message. When PatchProxy.isSupport finds a redirect, the constructor and toString forward
 * to accessDispatch instead.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkError {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkError2 clientError;
    public ServiceErrorResponse serverError;

    static {
        Paladin.record(-2689617052595881585L);
    }

    public NetworkError(NetworkError2 clientError, ServiceErrorResponse serverError) {

        Object[] objects3 = new Object[]{clientError, serverError};
        if (!PatchProxy.isSupport(objects3, this, changeQuickRedirect, 681372)) {
            this.clientError = clientError;
            this.serverError = serverError;

        } else {
            PatchProxy.accessDispatch(objects3, this, changeQuickRedirect, 681372);
            return;
        }
    }

    @Override
    public String toString() {

        Object[] objects1 = new Object[]{};
        if (!PatchProxy.isSupport(objects1, this, changeQuickRedirect, 13835748)) {
            // The client error wins when both are set. For a server error only its error code is
            // shown, and with neither set the text is "unknown error".
            if (null != clientError) {
                return "client error:" + clientError.toString();

            } else if (null != serverError) {
                return "server error:" + serverError.getErrorCode();

            } else {
                return "unknown error";
            }

        } else {
            return (String) PatchProxy.accessDispatch(objects1, this, changeQuickRedirect, 13835748);
        }
    }

}
