/*
 * Gson-mapped message with short JSON field names that answers 30 from command(). pageIndex and
 * retryCount carry neither @SerializedName nor @Expose, so a Gson configured to honour @Expose
 * leaves them out.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class UploadRequest extends BaseResponse {
    static {
        com.meituan.android.paladin.a.c(-736148615916144836L);
    }

    @SerializedName("b")
    @Expose
    public String bizKey;

    @SerializedName("lm")
    @Expose
    public String locationMark;

    public int pageIndex;

    @SerializedName("ri")
    @Expose
    public int resultIndex;

    @SerializedName("r")
    @Expose
    public String requestId;

    @SerializedName("ms")
    @Expose
    public Collection<ConfigEntry> messages;

    @SerializedName("pt")
    @Expose
    public long processTime;

    @SerializedName("lt")
    @Expose
    public long timeLimit;

    public int retryCount;

    @Override
    public int command() {
        return 30;
    }
}
