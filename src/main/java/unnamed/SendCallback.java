/*
 * Callback for one send request: its start, a failure with a SendException, success, each received
 * message string, and a Throwable reported with no request.
 */
package unnamed;

import com.dianping.nvnetwork.RequestRecord;
import com.dianping.nvtunnelkit.exception.SendException;

public interface SendCallback {

    void onSendStart(RequestRecord request);

    void onSendFailed(RequestRecord request, SendException sendException);

    void onSendSuccess(RequestRecord request);

    void onMessageReceived(RequestRecord request, String msg);

    void onError(Throwable throwable);
}
