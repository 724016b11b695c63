/*
 * Response whose Gson keys s and u fill statusCode and url. It reports command 26 and counts as ok
 * only when statusCode is exactly 1, so 0 or a missing s fails.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StatusResponse extends BaseResponse {
    static {
        com.meituan.android.paladin.a.c(-4509975344946181286L);
    }

    @Expose
    @SerializedName("s")
    public int statusCode;

    @Expose
    @SerializedName("u")
    public String url;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int command() {
        return 26;
    }

    @Override
    public boolean isStatusOk() {
        return statusCode == 1;
    }
}
