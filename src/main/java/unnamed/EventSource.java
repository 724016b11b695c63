package unnamed;

import com.sankuai.meituan.retrofit2.Request;

/**
 * A server-sent events stream of one request: connect opens it, cancel ends it. Its events go to
 * the listener it was made with.
 */
public interface EventSource {

    /** The request the stream was opened with. */
    Request request();

    /** Opens the stream. */
    void connect();

    /** Ends the stream; no event follows. */
    void cancel();

    /**
     * Makes the event sources of a client (INetFactory.buildTask hands one out); each source
     * reports to the listener it is made with.
     */
    interface Builder {
    }
}
