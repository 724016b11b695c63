/*
 * Response whose JSON carries a status under "s" and a message under "b", identified by command
 * 24.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StatusResponse3 extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("s")
    @Expose
    public int status;

    @SerializedName("b")
    @Expose
    public String message;

    static {
        com.meituan.android.paladin.a.c(-7671761304884390519L);
    }

    @Override
    public int command() {
        return 24;
    }

    @Override
    public boolean isStatusOk() {
        // Only a status of 1 counts as OK; a missing "s" leaves the default of 0, which is not OK.
        return this.status == 1;
    }
}
