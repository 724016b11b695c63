/*
 * Callback for the outcomes of sending a message: sending, complete, error, timeout, blocked, no
 * access with a code, or illegal with a tip object.
 */
package unnamed;

import com.dianping.models.ImMessageTipDo;

public interface ImMessage {
    void blackBlock(String message);

    void noAccess(String message, int code);

    void sendComplete(String message);

    void sendError(String message);

    void sendIllegality(ImMessageTipDo imMessageTipDo, String message);

    void sendTimeout(String message);

    void sending();
}
