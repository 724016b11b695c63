/*
 * Carries three numbers that Gson writes under the short JSON keys ti, os and ts instead of the
 * field names; @Expose only matters when the Gson instance excludes unannotated fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class NetReportInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(2617716307602635830L);
    }
    @SerializedName("ti")
    @Expose
    public int timeInterval;
    @SerializedName("os")
    @Expose
    public int osType;
    @SerializedName("ts")
    @Expose
    public long timestamp;

}
