/*
 * Holds the outcome of a ping, read from JSON by Gson: average time, loss rate, number of pings
 * and a detail string, on top of the code and message kept by BaseResponse4. Apart from parsed
 * results, UNKNOWN carries code -1, and error builds one with code -3 and the given message.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PingResult extends BaseResponse4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PingResult UNKNOWN;
    @SerializedName("avgTime")
    public double avgTime;
    @SerializedName("detail")
    public String detail;
    @SerializedName("lossRate")
    public double lossRate;
    @SerializedName("pingTimes")
    public long pingTimes;

    static {
        Paladin.record(-2581800170585171444L);
        UNKNOWN = new PingResult(-1, null);
    }

    /**
     * Gson uses this constructor; fields missing from the JSON keep their defaults of zero or
     * null.
     */
    public PingResult() {
    }

    public PingResult(int i, String str) {
        super(i, str);
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11785926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11785926);
        }
    }

    public static PingResult error(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3797768) ? (PingResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3797768) : new PingResult(-3, str);
    }

    public static PingResult fromJson(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Parses with the gson instance in scope here, so a malformed string throws a Gson
        // exception rather than returning an error result, and a null string gives null.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12139876) ? (PingResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12139876) : gson.fromJson(str, PingResult.class);
    }

    public double getAvgTime() {
        return this.avgTime;
    }

    public double getLossRate() {
        return this.lossRate;
    }

    public long getPingTimes() {
        return this.pingTimes;
    }
}
