/*
 * Handles a script-bridge call that writes one analytics event. It flattens val_lab into a string
 * map and merges in common tags from the business context. It then picks a statistics channel by
 * tag, falling back to "pay", and may first update a channel tag from category. It returns the
 * bytes "1" after writing, "0" when no channel exists, or an error text for an unknown log_type.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.reporter.HookInstaller;

import java.util.HashMap;
import java.util.Map;

public class LxReportBridge extends CustomApi {

    @RecceInterface(paramsList = {"log_type", "cid", "bid", "page_info_key", "val_lab", "category", "tag"}, resultList = {})
    public byte[] reportLxWithCategory(String log_type, String cid, String bid, String page_info_key,
                                       JsonObject val_lab, JsonObject category,
                                       String tag) {
        Map<String, Object> valLab = new HashMap<>();
        if (val_lab != null) {
            // Nulls become "", arrays and objects become their JSON text, and primitives become
            // their string form.
            for (Map.Entry<String, JsonElement> item :
                    val_lab.entrySet()) {
                JsonElement value = item.getValue();
                if (value instanceof JsonNull) {
                    valLab.put(item.getKey(),"");
                } else if(value instanceof JsonArray || value instanceof JsonObject){
                    valLab.put(item.getKey(),value.toString());
                }else {
                    valLab.put(item.getKey(),value.getAsString());
                }
            }
        }
        // Common tags are added after val_lab, so a common tag overwrites a val_lab entry with the
        // same key.
        valLab.putAll(HookInstaller.commonTags(getInstanceManager() == null ? null : getInstanceManager().getBusinessContext()));

        // A channel lookup failure returns "0" before category is applied or anything is written.
        Channel channel = Statistics.getChannel(TextUtils.isEmpty(tag) ? "pay" : tag);
        if (channel == null) {
            return "0".getBytes();
        }

        if (category != null) {
            Map<String, String> valCat = new HashMap<>();
            for (Map.Entry<String, JsonElement> item :
                    category.entrySet()) {
                JsonElement value = item.getValue();
                if (value instanceof JsonNull) {
                    valCat.put(item.getKey(),"");
                } else if(value instanceof JsonArray || value instanceof JsonObject){
                    valCat.put(item.getKey(),value.toString());
                }else {
                    valCat.put(item.getKey(),value.getAsString());
                }
            }

            // category must carry a "key" and a "value" whose text is a JSON object. For example,
            // {"key":"k","value":{"a":1}} flattens value to its JSON text, which Gson parses back
            // into a map. A missing value yields null and the tag update is skipped.
            String key = valCat.get("key");
            Map<String, Object> value = GsonProvider3.getGson().fromJson(valCat.get("value"), (new TypeToken<Map<String, Object>>() {
            }).getType());

            if (!TextUtils.isEmpty(key) && value != null) {
                channel.updateTag(key, value);
            }
        }

        // Only SC, MC, MV, PV and PD are written; PV and PD take no bid.
        if ("SC".equals(log_type)) {
            channel.writeSystemCheck(page_info_key, bid, valLab, cid);
        } else if ("MC".equals(log_type)) {
            channel.writeModelClick(page_info_key, bid, valLab, cid);
        } else if ("MV".equals(log_type)) {
            channel.writeModelView(page_info_key, bid, valLab, cid);
        } else if ("PV".equals(log_type)) {
            channel.writePageView(page_info_key, cid, valLab);
        } else if ("PD".equals(log_type)) {
            channel.writePageDisappear(page_info_key, cid, valLab);
        } else {
            return "not supported log type".getBytes();
        }
        return "1".getBytes();
    }
}
