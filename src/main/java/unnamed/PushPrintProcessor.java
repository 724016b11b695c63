/*
 * Turns a push message into a print-data request. processPushMessage parses the message as JSON,
 * reads orderId and bizId, and passes them with the current POI id to requestPrintData from
 * PrintProcessor. Empty messages are ignored, and parse errors are only logged at debug level
 * under the tag from getTag.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.base.bluetooth.print.processor.PrintProcessor;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPrintProcessor extends PrintProcessor<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(629427509208660298L);
    }

    public void processPushMessage(String pushMessage) {
        Object[] objArr = {pushMessage};
        ChangeQuickRedirect changeQuickRedirect = PushPrintProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5856529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5856529);
            return;
        }
        if (TextUtils.isEmpty(pushMessage)) {
            return;
        }
        String poiId = UiUtils2.getPoiId();
        // When no POI id is available, "-1" is used so a request is still made.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "-1";
        }

        try {
            JSONObject jo = new JSONObject(pushMessage);
            // optString gives an empty string and optInt gives 0 for a missing key, so a message
            // of {} still reaches requestPrintData with "" and 0.
            String orderId = jo.optString("orderId");
            int bizId = jo.optInt("bizId");
            requestPrintData(orderId, bizId, poiId, null);
        } catch (JSONException e) {
            LogUtils8.debugWithFormat("%s %s %s", getTag(), "process", e.getMessage());
        }
    }

    @Override
    public String getTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PushPrintProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5557182)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5557182);
        }
        return "PushPrintProcessor";
    }
}
