/*
 * Reports custom metrics. Each public method builds a MetricBuilder from the constant 14, the app
 * context and the UUID, records one count of 1F under its own metric name, adds string tags and a
 * JSON extra, and sends it. Three methods share one shape and call send(). reportStandardRouter
 * instead uses sendDefault with a callback that logs the outcome and resends on code 1003.
 * escapeJsonString lets a serialized map sit inside the extra as a string value.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PtimMetricReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6605874551031712984L);
    }

    //新建容器上报
    public static void reportNewContainer(boolean hit, int type, Map<String, String> businessExtra) {
        ChangeQuickRedirect changeQuickRedirect = PtimMetricReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 3280535)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 3280535);
            return;
        }
        // A null map is replaced by an empty one, so the serializer and escaping below always
        // receive a map.
        if (businessExtra == null) {
            businessExtra = new HashMap<>();
        }
        // The UUID fetched here goes both into the builder and into the extra JSON, so each report
        // carries the same value twice.
        String UUID = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
        final MetricBuilder builder = new MetricBuilder(14, AppContextHolder.getAppContext(), UUID);
        // A one-element list holding 1F means each call counts as a single occurrence.
        builder.addValues("ptim_new_container", Collections.singletonList(1F));
        // Booleans become the strings 1 and 0 so they can be used as tag values.
        builder.addTags("hit", hit ? "1" : "0");
        builder.addTags("type", String.valueOf(type));
        // The map is serialized to JSON and then escaped so it can be a quoted string inside the
        // outer object; for example, {"k":"v"} becomes "businessExtra": "{\"k\":\"v\"}".
        builder.addExtra(String.format("{\"UUID\": \"%s\", \"businessExtra\": \"%s\"}", UUID, escapeJsonString(JsonUtils3.toJsonString(businessExtra))));
        builder.send();
    }

    public static void reportStandardRouter(short channel, String chatSceneCode, boolean standard, boolean hit, String entranceSource, String url) {
        ChangeQuickRedirect changeQuickRedirect = PtimMetricReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(channel), chatSceneCode, new Byte(standard ? (byte) 1 : (byte) 0), new Byte(hit ? (byte) 1 : (byte) 0), entranceSource, url}, null, changeQuickRedirect, 10617360)) {
            PatchProxy.accessDispatch(new Object[]{Short.valueOf(channel), chatSceneCode, Byte.valueOf(standard ? (byte) 1 : (byte) 0), Byte.valueOf(hit ? (byte) 1 : (byte) 0), entranceSource, url}, null, changeQuickRedirect, 10617360);
            return;
        }
        // Unlike the other reports, there is no businessExtra here; the extra carries the UUID and
        // the url, while chatSceneCode and entranceSource go into tags as passed.
        String UUID = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
        final MetricBuilder builder = new MetricBuilder(14, AppContextHolder.getAppContext(), UUID);
        builder.addValues("ptim_standard_router", Collections.singletonList(1F));
        builder.addTags("channel", String.valueOf(channel));
        builder.addTags("chatSceneCode", chatSceneCode);
        builder.addTags("isStandard", standard ? "1" : "0");
        builder.addTags("hit", hit ? "1" : "0");
        builder.addTags("entranceSource", entranceSource);
        builder.addExtra(String.format("{\"UUID\": \"%s\", \"url\": \"%s\"}", UUID, url));
        builder.sendDefault(new MetricSendCallback() {
            @Override
            public void onSuccess() {
                LoganLogger.log("上报自定义指标 ptim_standard_router 成功");
            }

            @Override
            public void onFailure(int i, @Nullable Object o) {
                LoganLogger.log("上报自定义指标 ptim_standard_router 失败 reason" + i);
                // Only code 1003 with a non-null payload triggers resend, and the resend reuses
                // this same callback, so another 1003 failure resends again; other codes are only
                // logged.
                if (i == 1003 && o != null) {
                    builder.resend(o, this);
                }
            }
        });
    }

    public static void reportStandardOnlinePush(short channel, boolean hit, int type, Map<String, String> businessExtra) {
        ChangeQuickRedirect changeQuickRedirect = PtimMetricReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 12456018)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 12456018);
            return;
        }
        if (businessExtra == null) {
            businessExtra = new HashMap<>();
        }
        String UUID = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
        final MetricBuilder builder = new MetricBuilder(14, AppContextHolder.getAppContext(), UUID);
        builder.addValues("ptim_standard_online_push", Collections.singletonList(1F));
        builder.addTags("channel", String.valueOf(channel));
        builder.addTags("hit", hit ? "1" : "0");
        builder.addTags("type", String.valueOf(type));
        builder.addExtra(String.format("{\"UUID\": \"%s\", \"businessExtra\": \"%s\"}", UUID, escapeJsonString(JsonUtils3.toJsonString(businessExtra))));
        builder.send();
    }

    public static void reportStandardVoice(short channel, boolean hit, int type, Map<String, String> businessExtra) {
        ChangeQuickRedirect changeQuickRedirect = PtimMetricReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 15202523)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Byte(hit ? (byte) 1 : (byte) 0), Integer.valueOf(type), businessExtra}, null, changeQuickRedirect, 15202523);
            return;
        }
        if (businessExtra == null) {
            businessExtra = new HashMap<>();
        }
        String UUID = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
        final MetricBuilder builder = new MetricBuilder(14, AppContextHolder.getAppContext(), UUID);
        builder.addValues("ptim_standard_voice_report", Collections.singletonList(1F));
        builder.addTags("channel", String.valueOf(channel));
        builder.addTags("hit", hit ? "1" : "0");
        builder.addTags("type", String.valueOf(type));
        builder.addExtra(String.format("{\"UUID\": \"%s\", \"businessExtra\": \"%s\"}", UUID, escapeJsonString(JsonUtils3.toJsonString(businessExtra))));
        builder.send();
    }

    private static String escapeJsonString(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, because reversing the order would
        // double the backslashes just added; for example, a"b\c becomes a\"b\\c. A null input
        // returns null, which String.format then writes as the text null.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
