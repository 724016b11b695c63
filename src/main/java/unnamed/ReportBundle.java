/*
 * Combines two report payloads and serializes them as one JSON object under the keys ocean and
 * raptor.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.report.InfoReportOcean;

import org.json.JSONObject;

public class ReportBundle {

    public static ChangeQuickRedirect changeQuickRedirect;

    public InfoReportOcean oceanInfo;

    public MetricPayload raptorInfo;

    static {
        com.meituan.android.paladin.a.c(1800999521700868967L);
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9363490)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9363490);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null payload is written as an empty string, so both keys are present in every
            // string this method returns.
            jsonObject.put("ocean", oceanInfo == null ? "" : oceanInfo.a());
            jsonObject.put("raptor", raptorInfo != null ? raptorInfo.toJson() : "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the object prints the stack trace and yields null rather
            // than partial JSON.
            return null;
        }
        return jsonObject.toString();
    }
}
