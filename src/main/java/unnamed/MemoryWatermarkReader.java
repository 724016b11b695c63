/*
 * Reads one numeric memory figure from a metrics resource watermark, which is found through a
 * service loader and cached in a static field. Values come from the first object in the
 * watermark's info array. A disabled rollback switch, or any missing or mistyped step, yields 0.
 */
package unnamed;

import com.meituan.metrics.ResourceWatermark;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从 metrics 水位线中读取指定信息
 */
public class MemoryWatermarkReader {
    /**
     * Stays null when the loader finds no service, so each later call tries loading again; only
     * the first loaded service is kept.
     */
    public static volatile ResourceWatermark watermark;

    public static ResourceWatermark getWatermark() {
        if (watermark == null) {
            synchronized (MemoryWatermarkReader.class) {
                if (watermark == null) {
                    List<ResourceWatermark> services = MetaServiceLoader.loadServices(ResourceWatermark.class, "resource_watermark");
                    if (!CollectionUtils.isEmptyList(services)) {
                        watermark = services.get(0);
                    }
                }
            }
        }
        return watermark;
    }

    public static long getWatermarkValue(String key) {
        if (!MSCHornRollbackConfig.isResourceWatermarkEnabled()) {
            return 0;
        }
        ResourceWatermark resourceWatermark = getWatermark();
        if (resourceWatermark == null) {
            return 0;
        }
        JSONObject data = resourceWatermark.watermark();
        if (data == null || !data.has("info")) {
            return 0;
        }
        Object mem = data.opt("info");
        if (!(mem instanceof JSONArray)) {
            return 0;
        }
        JSONArray infoAry = (JSONArray) mem;
        if (infoAry.length() == 0) {
            return 0;
        }
        // Only the first entry of info is used; a non-object there also gives 0.
        JSONObject info = infoAry.optJSONObject(0);
        if (info == null) {
            return 0;
        }
        // Also gives 0 for a key absent from the entry, so callers cannot tell a missing value
        // from a real zero.
        return info.optLong(key, 0L);
    }

    // 获取应用 libc 已占用的内存
    public static long getAppLibcMemByte() {
        return getWatermarkValue("appLibcMemByte");
    }

    public static long getAppUsedJavaMemByte() {
        return getWatermarkValue("appUsedJavaMemByte");
    }
}
