/*
 * Abstract SendBean subtype that adds three Gson-exposed strings, channel, mode and ticket,
 * serialized under the short keys b, m and a.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseMessage2 extends SendBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    @SerializedName("b")
    public String channel;
    @Expose
    @SerializedName("m")
    public String mode;
    @Expose
    @SerializedName("a")
    public String ticket;
}
