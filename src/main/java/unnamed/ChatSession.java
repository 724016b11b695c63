package unnamed;

import com.dianping.parrot.parrotlib.interfaces.PullReceiver;

/**
 * A pull of chat messages that sends its own request (sendPull) and reports to the callback.
 */
public interface ChatSession extends PullReceiver {
}
