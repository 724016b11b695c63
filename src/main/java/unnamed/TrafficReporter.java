/*
 * Reports traffic data from a TrafficRecordHolder to reporting channels. reportTrafficTrace turns
 * each usable item into a JSON object, packs the array with the holder's stats and any business
 * info into an optional map, and logs it through Babel under a tag ending in the stats type.
 * reportTrafficError sends the stats and items as text to Sniffer and writes a warning to Logan.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficReporter {

    static {
        Paladin.record(-7805880632695540388L);
    }

    public static void reportTrafficTrace(@NonNull TrafficRecordHolder holderList) {
        try {
            // Keys set here become Babel's optional fields; pageName appears on each trace object
            // and on the map itself.
            Map<String, Object> optional = new HashMap<>();
            optional.put("reasonType", holderList.stats.type);

            JSONArray traceArray = new JSONArray();
            // Null items and items with an empty streamUrl are skipped, so the trace array can be
            // empty.
            for (TrafficRecord.b item : (List<TrafficRecord.b>) holderList.getItems()) {
                if(item == null || TextUtils.isEmpty(item.streamUrl)){
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("streamUrl", item.streamUrl);
                object.put("duration", item.duration);
                object.put("pageName", String.valueOf(ActivityMonitor2.emptyString));
                object.put("rate", item.rate);
                object.put("mobileBackgroundTotal", item.mobileBackgroundTotal);
                object.put("mobileSumTotal", item.mobileSumTotal);
                object.put("resolution", item.resolution);
                object.put("liveType", item.liveType);
                // Start and end times are formatted through TimeUtil rather than sent as raw
                // numbers.
                object.put("startTime", TimeUtil.formatTimeStamp(item.startTime));
                object.put("endTime", TimeUtil.formatTimeStamp(item.endTime));
                traceArray.put(object);
            }
            // The array is stored as one JSON string, not as a nested structure.
            optional.put("trace", traceArray.toString());
            optional.put("mobileTotal", holderList.stats.value);
            optional.put("pageName", String.valueOf(ActivityMonitor2.emptyString));
            // Business fields are added only when both the record and its business object are
            // present.
            if(holderList.getRecord() != null && holderList.getRecord().getBusiness() != null){
                optional.put("bizName", holderList.getRecord().getBusiness().getBizName());
                optional.put("categoryId", holderList.getRecord().getBusiness().getCategoryId());
            }

            // The map carries stats.value as mobileTotal while the log value is stats.rawValue;
            // the tag is the fixed prefix followed by stats.type, so type 2 gives
            // mobile.mtlivetraffic.trace2.
            Babel.logRT(new Log.Builder("")
                    .optional(optional)
                    .lv4LocalStatus(true)
                    .reportChannel(ChannelHolder.getInstance().getReportChannel())
                    //标签规则模块.自定义标签
                    .tag("mobile.mtlivetraffic.trace" + holderList.stats.type)
                    .value(holderList.stats.rawValue)
                    .build()
            );
        } catch (Throwable throwable) {
            // Every failure, including a null stats dereferenced above, is caught, so the method
            // never throws and no Babel log is sent when building the data fails.
            if (KiteFly.isDebug) {
                String errorMsg = "reportBabel is exception:" + throwable;
                if (throwable != null) {
                    errorMsg = throwable.getMessage();
                }
            }
        }

    }

    public static void reportTrafficError(@NonNull TrafficRecordHolder holderList) {
        // Unlike reportTrafficTrace, a null stats is checked up front and ends the call.
        if(holderList.stats == null){
            return;
        }
        // Items are sent in their String.valueOf form.
        Sniffer.smell(
                "metricx",
                "mtlive",
                holderList.stats.type,
                String.valueOf(holderList.stats.value),
                String.valueOf(holderList.getItems()));

        // The message carries the type and items; 3 is passed as Logan's type argument.
        Logan.w("直播电量监控排查Exception " + holderList.stats.type + "mtLives" + holderList.getItems(), 3);

        if (KiteFly.isDebug) {
            String tips = "reportData sucess" + holderList.stats.type;
        }

    }
}
