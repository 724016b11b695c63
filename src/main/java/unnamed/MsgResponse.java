package unnamed;

import com.dianping.model.SimpleMsg;

/**
 * Adds body bytes, a SimpleMsg, a timestamp and a content flag to HttpResponseInfo.
 */
public interface MsgResponse extends HttpResponseInfo {
    byte[] getContent();

    SimpleMsg message();

    long getTimestamp();

    boolean hasContent();
}
