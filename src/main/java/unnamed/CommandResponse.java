/*
 * Response model for command 44, filled by Gson from the short JSON keys s, m and b; only status 1
 * counts as success.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CommandResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4554670325673571130L);
    }

    @Override
    public int command() {
        return 44;
    }

    @Override
    public boolean isStatusOk() {
        // Any other value, including the default 0 when "s" is absent, counts as failure.
        return status == 1;
    }

    /**
     * 执行状态 1: 成功， 其它：失败
     */
    @Expose
    @SerializedName("s")
    public int status;

    /**
     * 执行信息
     */
    @Expose
    @SerializedName("m")
    public String message;

    /**
     * 执行后返回的信息
     */
    @Expose
    @SerializedName("b")
    public String body;

}
