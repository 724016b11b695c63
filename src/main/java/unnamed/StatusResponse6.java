/*
 * Gson-mapped response using the short JSON keys s, b and t for status, message and tags. It
 * reports command 12 and counts as successful only when status equals 1.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Collection;

public class StatusResponse6 extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("s")
    @Expose
    public int status;

    @SerializedName("b")
    @Expose
    public String message;

    @SerializedName("t")
    @Expose
    public Collection<String> tags;

    static {
        com.meituan.android.paladin.a.c(5701153583939651674L);
    }

    @Override
    public int command() {
        return 12;
    }

    @Override
    public boolean isStatusOk() {
        return status == 1;
    }
}
