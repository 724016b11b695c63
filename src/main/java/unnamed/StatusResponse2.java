/*
 * Gson-mapped status response whose JSON keys are single letters; it reports command 0x20 and
 * derives its retry and success checks from status.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StatusResponse2 extends BaseResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(613342796232803897L);
    }


    @SerializedName("b")
    @Expose
    public String message;
    @SerializedName("s")
    @Expose
    public int status;
    @SerializedName("r")
    @Expose
    public String result;
    @SerializedName("t")
    @Expose
    public int timestamp;

    @Override
    public int command() {
        return 0x20;
    }

    @Override
    public boolean isNeedRetry() {
        // Status -1 means retry and 0 means OK, and any other value is neither.
        return this.status == -0x1;
    }

    @Override
    public boolean isStatusOk() {
        return this.status == 0;
    }
}
