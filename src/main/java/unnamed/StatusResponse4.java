/*
 * Response type whose status comes from the JSON field s. The status counts as OK only when it
 * equals 1, and command() always returns 10.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StatusResponse4 extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7299149684448548529L);
    }

    @Expose
    @SerializedName("s")
    public int status;

    @Override
    public int command() {
        return 10;
    }

    @Override
    public boolean isStatusOk() {
        return status == 1;
    }

}
