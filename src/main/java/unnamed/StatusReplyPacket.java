package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the pike replies that carry only a status code (JSON key "s"); each subclass names its
 * command and decides which status values count as ok or ask for a retry.
 */
public abstract class StatusReplyPacket extends BaseResponse {

    @Expose
    @SerializedName("s")
    public int status;
}
