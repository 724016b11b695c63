/*
 * Gson-serialised report bean that flattens pull metrics into short JSON keys and identifies
 * itself to its SendBean base through a fixed command code and a monitor command name. The monitor
 * name can be replaced by a patch through PatchProxy; the command code cannot.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeAggregateReport extends SendBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field goes out under a one- or two-letter key, so renaming a Java field leaves the
     * payload unchanged, while editing a SerializedName value changes the wire format. With Gson's
     * expose-only mode, a field lacking Expose would be dropped.
     */
    @Expose
    @SerializedName("b")
    public String bizType;
    @Expose
    @SerializedName("mt")
    public String metricType;
    @Expose
    @SerializedName("r")
    public String route;
    @Expose
    @SerializedName("lc")
    public int loadCount;
    @Expose
    @SerializedName("lvc")
    public int loadViewCount;
    @Expose
    @SerializedName("lt")
    public long loadTime;
    @Expose
    @SerializedName("lm")
    public String loadMethod;
    @Expose
    @SerializedName("l")
    public String location;
    @Expose
    @SerializedName("c")
    public int cacheType;

    static {
        com.meituan.android.paladin.a.c(-1618697514726345154L);
    }

    @Override
    public int command() {
        // Fixed code 29, returned without a PatchProxy check.
        return 29;
    }

    @Override
    public String monitorCommand() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeAggregateReport.changeQuickRedirect;
        // The literal below is returned only when no patch handles the call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15103896)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15103896);
        }
        return "pike_agg_pull";
    }
}
