/*
 * Sends tracking events to the statistics channel named pdc and metric values through
 * MetricBuilder. Click, view and page reports each add a video_source_type entry under custom in
 * the event map, and they do nothing when no channel comes back. reportValue sends one float value
 * tagged with a cached set of device and app tags plus the caller's tags. The report methods are
 * static; getInstance keeps one shared instance, which logAsync uses to write key:value lines
 * through Logan on a Jarvis executor.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dianping.networklog.Logan;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类处理视频相关埋点上报
 */
public class VideoStatistics {
    static {
        com.meituan.android.paladin.a.c(7385979933345240466L);
    }

    public static final String TAG = VideoStatistics.class.getSimpleName();
    public static volatile VideoStatistics instance = null;
    /**
     * When PatchProxy.isSupport accepts this field together with a method's id,
     * PatchProxy.accessDispatch does that method's work and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the first getCommonTags call and reused afterwards; it is volatile so other threads
     * see the finished map.
     */
    public static volatile Map<String, String> commonTags;
    public int maxSize;

    public VideoStatistics() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8740503)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8740503);
            return;
        }
        this.maxSize = 10;
    }

    /**
     * Copies every entry of the map onto the event as a tag; a null event or a null or empty map
     * adds nothing.
     */
    private static void addTags(MetricsEvent metricsEvent, Map<String, String> map) {
        Object[] objArr = {metricsEvent, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15966816)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15966816);
        } else if (metricsEvent != null && map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                metricsEvent.addTags(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds each float under its key as a one-element list. Example: {load: 1.5f} adds the key load
     * with [1.5].
     */
    private static void addFloatValues(MetricsEvent metricsEvent, Map<String, Float> map) {
        Object[] objArr = {metricsEvent, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7177196)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7177196);
        } else if (metricsEvent != null && map != null && map.size() > 0) {
            for (Map.Entry<String, Float> entry : map.entrySet()) {
                metricsEvent.addValues(entry.getKey(), Collections.singletonList(entry.getValue()));
            }
        }
    }

    /**
     * Returns the cached tags when they exist. Otherwise it builds the app version, platform 1,
     * the system version, the device, SDK version 2 and an extraInfo JSON string, then caches the
     * result. Values read on that first build, such as the recorder params and the video model,
     * are not refreshed by later calls. If two threads race here, each may build a map, and the
     * later assignment is the one kept.
     */
    private static Map<String, String> getCommonTags(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10264603)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10264603);
        }
        Map<String, String> map = commonTags;
        if (map != null) {
            return map;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("appVersion", AppInfoUtils.getAppVersion(context));
        tags.put("platform", "1");
        tags.put("sysVersion", AppInfoUtils.getSystemVersion());
        tags.put("model", Build.DEVICE);
        tags.put("sdkVersion", String.valueOf(2));
        // The recorder's params, or a new object when there are none, get sdk_version and, if a
        // video model exists, its remote URL under shop_type before being serialized.
        JSONObject params = VideoRecordController.getInstance().getParams();
        if (params == null) {
            params = new JSONObject();
        }
        VideoUploadTask videoModel = VideoModelHolder.getInstance().getVideoModel();
        try {
            if (videoModel != null) {
                params.put("shop_type", videoModel.getRemoteUrl());
            }
            params.put("sdk_version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tags.put("extraInfo", params.toString());
        commonTags = tags;
        return tags;
    }

    /**
     * Double-checked locking on the class; the volatile field keeps other threads from seeing a
     * half-built instance. The wifi-only ElsaInitializer.init call runs only in the thread that
     * creates the instance, so it runs at most once through this method.
     */
    public static VideoStatistics getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3386651)) {
            return (VideoStatistics) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3386651);
        }
        if (instance == null) {
            synchronized (VideoStatistics.class) {
                if (instance == null) {
                    instance = new VideoStatistics();
                    if (VideoUploadManager.getInstance().isWifiOnly()) {
                        ElsaInitializer.init(true);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 构建自定义数据字典
     */
    public static Map<String, Object> buildCustomMap(String key, Object val) {
        Object[] objArr = {key, val};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9951304)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9951304);
        }
        // Example: key a with value 1 gives {custom: {a: 1}}, the nesting that attachVideoSource
        // looks for.
        Map<String, Object> result = new HashMap<>();
        HashMap customMap = new HashMap();
        customMap.put(key, val);
        result.put("custom", customMap);
        return result;
    }

    /**
     * Adds video_source_type, read from VideoRecordController, under the custom entry. A null map
     * is replaced by a new one, and a custom value that is a Map gets the entry added to that
     * inner map. Any other custom value is replaced by a new map holding only the entry, so the
     * old value is lost. In both non-null cases the caller's map is changed in place and returned.
     */
    private static Map<String, Object> attachVideoSource(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6889962)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6889962);
        }
        if (map == null) {
            map = buildCustomMap("video_source_type", VideoRecordController.getInstance().getType());
        } else if (map.get("custom") instanceof Map) {
            ((Map) map.get("custom")).put("video_source_type", VideoRecordController.getInstance().getType());
        } else {
            HashMap customMap = new HashMap();
            customMap.put("video_source_type", VideoRecordController.getInstance().getType());
            map.put("custom", customMap);
        }
        return map;
    }

    /**
     * 上报用户点击事件
     */
    public static void reportModelClick(Context context, String pageCid, String elementId, Map<String, Object> map) {
        Object[] objArr = {context, pageCid, elementId, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16583930)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16583930);
            return;
        }
        if (getChannel() == null) {
            return;
        }
        // The page key comes from AppUtil.generatePageInfoKey for the given context; a null map
        // still yields an event that carries video_source_type under custom.
        Map<String, Object> customMap = attachVideoSource(map);
        getChannel().writeModelClick(AppUtil.generatePageInfoKey(context), elementId, customMap, pageCid);
    }

    /**
     * 上报用户view事件
     */
    public static void reportModelView(Context context, String pageCid, String elementId, Map<String, Object> map) {
        Object[] objArr = {context, pageCid, elementId, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 845280)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 845280);
            return;
        }
        if (getChannel() == null) {
            return;
        }
        Map<String, Object> customMap = attachVideoSource(map);
        getChannel().writeModelView(AppUtil.generatePageInfoKey(context), elementId, customMap, pageCid);
    }

    /**
     * 上报页面访问事件
     */
    public static void reportPageView(Context context, String pageCid, Map<String, Object> map) {
        Object[] objArr = {context, pageCid, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10579022)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10579022);
            return;
        }
        if (getChannel() == null) {
            return;
        }
        Map<String, Object> customMap = attachVideoSource(map);
        // Unlike the model reports, the page view has no element id and passes pageCid before the
        // custom map.
        getChannel().writePageView(AppUtil.generatePageInfoKey(context), pageCid, customMap);
    }

    /**
     * 上报性能指标
     */
    public static void reportValue(Context context, String elementId, float val, Map<String, String> tags) {
        Object[] objArr = {context, elementId, new Float(val), tags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16174794)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16174794);
        } else if (context == null) {
        } else {
            // Reached only with a non-null context; a null context sends nothing.
            try {
                // Common tags are copied into a new map before being added, and the caller's tags
                // are added after them. Any exception while building or sending is printed and
                // swallowed. Example: elementId load_time with 120f sends load_time as [120.0]
                // plus the common tags.
                MetricBuilder metricBuilder = new MetricBuilder(WebCookieHelper.getVersion(), context);
                HashMap valueMap = new HashMap();
                valueMap.put(elementId, Float.valueOf(val));
                addFloatValues(metricBuilder, valueMap);
                HashMap commonTagMap = new HashMap();
                commonTagMap.putAll(getCommonTags(context));
                addTags(metricBuilder, commonTagMap);
                addTags(metricBuilder, tags);
                metricBuilder.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the channel up by name on every call; the report methods take a null result as a
     * signal to skip the report.
     */
    public static Channel getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14141853) ? (Channel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14141853) : Statistics.getChannel("pdc");
    }

    public static void reportClick(Context context, String pageCid, String elementId) {
        Object[] objArr = {context, pageCid, elementId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8573662)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8573662);
            return;
        }
        // Shorthand with no extra map, so the event carries only video_source_type under custom;
        // reportView and reportPage do the same for their events.
        reportModelClick(context, pageCid, elementId, null);
    }

    public static void reportView(Context context, String pageCid, String elementId) {
        Object[] objArr = {context, pageCid, elementId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8801747)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8801747);
            return;
        }
        reportModelView(context, pageCid, elementId, null);
    }

    public static void reportPage(Context context, String pageCid) {
        Object[] objArr = {context, pageCid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9364472)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9364472);
            return;
        }
        reportPageView(context, pageCid, null);
    }

    /**
     * Returns at once. Building the key:value string and writing it to Logan, with 3 and the
     * POI_VIDEO tag, happen on a thread from the Jarvis executor, so the order of writes across
     * calls depends on that executor.
     */
    public void logAsync(final String key, final String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12073254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12073254);
        } else {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Logan.w(key + ":" + value, 3, new String[]{"POI_VIDEO"});
                }
            });
        }
    }
}
