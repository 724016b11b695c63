package unnamed;

import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.model.SimpleMsg;

/**
 * A mapi response under its message-centred names: body bytes, message, the time it was made and
 * whether it has a body. It is an {@link MApiResponse}.
 */
public interface MsgResponse extends MApiResponse {
    byte[] getContent();

    SimpleMsg message();

    long getTimestamp();

    boolean hasContent();
}
