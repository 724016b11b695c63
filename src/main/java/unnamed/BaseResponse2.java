package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON envelope of the print SDK's server answers: code 0 means success, msg tells why not.
 * Subclasses add their "data" field.
 */
public class BaseResponse2 {
    @SerializedName("code")
    public int code = -1;

    @SerializedName("msg")
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return msg;
    }

    /** Runs on the network thread after a successful parse, before the result is dispatched. */
    public void postProcess() {
    }
}
