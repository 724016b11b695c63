/*
 * Gson model of a server response whose fields arrive under one-letter JSON keys; it reports
 * command 36 and counts status 1 as success.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SourceDataResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-1128212516800090708L);
    }

    @SerializedName("s")
    @Expose
    public int status;

    @SerializedName("b")
    @Expose
    public String label;

    @SerializedName("o")
    @Expose
    public int order;

    /**
     * List read from the JSON key t; Gson leaves it null when that key is absent.
     */
    @SerializedName("t")
    @Expose
    public List<Payload> items;

    @Override
    public int command() {
        return 36;
    }

    @Override
    public boolean isStatusOk() {
        return status == 1;
    }
}
