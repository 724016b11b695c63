/*
 * Payload message carrying a start and an end number. Gson serializes them under the short keys
 * "tn" and "to", and command returns the fixed code 38.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class TimeRangeCommand extends PayloadMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4838610363741100228L);
    }
    @SerializedName("tn")
    @Expose
    public int rangeStart;

    @SerializedName("to")
    @Expose
    public int rangeEnd;

    @Override
    public int command() {
        return 38;
    }
}
