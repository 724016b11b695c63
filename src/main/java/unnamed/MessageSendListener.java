package unnamed;

import com.dianping.parrot.parrotlib.callback.SendStatusCallback;

/**
 * Listener of one chat message send (sending, complete, error, timeout, no access, illegal
 * content, blocked); the steps are those of SendStatusCallback.
 */
public interface MessageSendListener extends SendStatusCallback {
}
