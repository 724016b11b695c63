package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The common part of a network probe's result (ping, DNS), as the native probe answers it in JSON:
 * its result code, the probed target and the time the probe took in milliseconds.
 */
public class BaseResponse4 {

    /** Reads and writes the probes' JSON answers. */
    protected static final Gson gson = new Gson();

    @SerializedName("code")
    public int code;
    @SerializedName("target")
    public String target;
    @SerializedName("totalTime")
    public long totalTime;

    /** Used by Gson. */
    public BaseResponse4() {
    }

    public BaseResponse4(int code, String target) {
        this.code = code;
        this.target = target;
    }

    public int getCode() {
        return code;
    }

    public String getTarget() {
        return target;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /** The whole result as JSON, for logs and reports. */
    public String getSummary() {
        return gson.toJson(this);
    }
}
