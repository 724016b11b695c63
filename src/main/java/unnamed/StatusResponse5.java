/*
 * Response model whose fields Gson fills from the keys "s", "b" and "al".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Collection;

public class StatusResponse5 extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1343677576311492633L);
    }


    @Expose
    @SerializedName("s")
    public int status;

    @Expose
    @SerializedName("b")
    public String bodyText;

    @Expose
    @SerializedName("al")
    public Collection<String> aliases;

    /**
     * Reports command 8 for this response type.
     */
    @Override
    public int command() {
        return 8;
    }

    @Override
    public boolean isStatusOk() {
        return status == 1;
    }
}
