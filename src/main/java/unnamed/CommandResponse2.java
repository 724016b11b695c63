/*
 * Response body whose status arrives under the JSON key "s"; it reports command 46 and counts as
 * successful only when that status equals 1.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CommandResponse2 extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("s")
    @Expose
    public int status;

    @Override
    public int command() {
        return 46;
    }

    static {
        com.meituan.android.paladin.a.c(5509063486614813781L);
    }

    @Override
    public boolean isStatusOk() {
        return this.status == 1;
    }
}
