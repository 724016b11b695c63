/*
 * Collects cached model-view entries and reports them in two independent ways. postSendData can
 * write each entry as a view event to the statistics channels on a background executor. The MV
 * data is reported to the engine's PageListener as JSON only after both setMvStatus and finishMv
 * have run, in either order. finishMv also closes the collection, so entries added afterwards are
 * dropped. sendClick writes click events immediately.
 */
package com.meituan.msc.render.rn.renderingcache;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.modules.page.PageListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AsyncExecutor2;
import unnamed.ListUtil;
import unnamed.Logger11;

public class RenderingCacheLx {

    public RenderingCacheRenderer host;

    /**
     * Set by finishMv and never reset here. Once true, addCacheData ignores new entries.
     */
    public boolean flushed;

    /**
     * Set by setMvStatus. It is one half of the gate in sendMvToMSC.
     */
    public boolean mvReady;

    /**
     * Starts as SUCCESS (0) and is replaced by the last value passed to setMvStatus.
     */
    public int status = RenderingCacheStatus.SUCCESS;

    /**
     * Created on the first addCacheData call, so null means no entry was ever added.
     */
    public List<RenderingCacheApi.CacheData> cacheDataList;

    static {
        Paladin.c(-6910450518316827950L);
    }

    /**
     * 发送lx数据时按配置带上renderingCache标记
     */
    private void appendRenderingCacheTag(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        MSCRenderConfig.Config config = MSCRenderConfig.getInstance().getConfig();
        if (config != null && config.rollbackRCAppendTagToLX) {
            data.put("renderingCache", true);
        }
    }

    /**
     * Static so LxDataTask can call it with the instance. Null entries, and entries without mv,
     * are skipped.
     */
    public static void sendAllCacheData(RenderingCacheLx lx) {
        if (lx.cacheDataList == null) {
            return;
        }

        for (RenderingCacheApi.CacheData cacheData : lx.cacheDataList) {
            if (cacheData == null || cacheData.mv == null) {
                continue;
            }

            lx.sendView(
                    cacheData.mv.channel,
                    cacheData.mv.pageInfoKey,
                    cacheData.mv.cid,
                    cacheData.mv.bid, cacheData.mv.data, cacheData.tag);
        }
    }

    private void sendView(final String channel, final String pageInfoKey, final String cid, final String bid, final Map<String, Object> data, Map<String, Object> tag) {
        // All four identifiers are required. If any one is null or empty, the event is dropped
        // silently.
        if (TextUtils.isEmpty(channel) ||
                TextUtils.isEmpty(pageInfoKey) ||
                TextUtils.isEmpty(cid) ||
                TextUtils.isEmpty(bid)) {
            return;
        }
        appendRenderingCacheTag(data);
        // Tag updates are applied before the view is written, so the write goes out with the
        // updated tags.
        updateStatisticsTags(tag);
        Statistics.getChannel(channel).writeModelView(pageInfoKey, bid, data, cid);
    }

    /**
     * Called from both setMvStatus and finishMv, and only the call that completes the pair passes
     * the gate. For example, setMvStatus(CANCEL) then finishMv reports status 7 from finishMv.
     * Once both flags are set, every further call reports again.
     */
    private void sendMvToMSC(@RenderingCacheStatus int status) {
        try {
            // MV状态和flushed都就绪后才上报到MSC
            if (!mvReady || !flushed) {
                return;
            }

            // A null or empty list sends nothing. So does a missing host or engine.
            if (ListUtil.isEmpty(cacheDataList)) {
                return;
            }

            if (host == null || host.engine == null) {
                return;
            }
            JSONArray jsonArray = new JSONArray();
            for (RenderingCacheApi.CacheData cacheData : cacheDataList) {
                if (cacheData == null || cacheData.mv == null) {
                    continue;
                }

                final JSONObject jsonObject = cacheData.mv.toJSONObject();
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
            // Entries whose toJSONObject returns null are left out. If every entry lacks mv, an
            // empty array is still sent.
            host.engine.getModule(PageListener.class).onRenderingCacheMVData(jsonArray, status);
        } catch (Throwable t) {
            // Any failure, including a missing PageListener module, is only logged and never
            // propagates to the caller.
            Logger11.error("RenderingCacheLx", "sendMvToMSC：" + Log.getStackTraceString(t));
        }
    }

    private void updateStatisticsTags(Map<String, Object> tag) {
        if (tag != null) {
            for (Map.Entry<String, Object> entry : tag.entrySet()) {
                // Only map-valued entries become tag updates. Other values are ignored.
                if (entry.getValue() instanceof Map) {
                    Statistics.getChannel().updateTag(entry.getKey(), (Map) entry.getValue());
                }
            }
        }
    }

    /**
     * 更新flushed状态并尝试上报MV数据
     */
    public void finishMv() {
        // The flag is set before the report so that the gate in sendMvToMSC can pass.
        flushed = true;
        sendMvToMSC(status);
    }

    /**
     * 更新MV生成状态
     */
    public void setMvStatus(@RenderingCacheStatus int status) {
        // Stored so that a later finishMv reports this same status.
        this.status = status;
        // set MV数据到了
        this.mvReady = true;
        sendMvToMSC(status);
    }

    /**
     * Source-only int constants, 0 to 8, that mark which status values are allowed in parameters
     * annotated with this type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderingCacheStatus {
        int HORN = 1;
        int SHOWING = 2;
        int SUCCESS = 0;
        int TARGET_PATH_OR_APP_ID_EMPTY = 3;
        int CACHE_FILE_NOT_EXISTS = 4;
        int BLINK_INIT_ERROR = 5;
        int BLINK_CHECK = 6;
        int CANCEL = 7;
        int BLINK_CALLBACK_FAIL = 8;
    }

    public RenderingCacheLx(RenderingCacheRenderer host) {
        this.host = host;
    }

    public void addCacheData(RenderingCacheApi.CacheData cacheData) {
        if (flushed) {
            return;
        }

        if (cacheDataList == null) {
            cacheDataList = new ArrayList<>();
        }
        cacheDataList.add(cacheData);
    }

    /**
     * The send is queued only when there is no config or rollbackRCMV is true. Otherwise no view
     * events are written from the cached data.
     */
    public void postSendData() {
        MSCRenderConfig.Config config = MSCRenderConfig.getInstance().getConfig();
        if (config == null || config.rollbackRCMV) {
            AsyncExecutor2.execute(LxDataTask.create(this));
        }
    }

    /**
     * Same checks and tagging as sendView, but it writes a click event and runs on the caller's
     * thread.
     */
    public void sendClick(final String channel, final String pageInfoKey, final String cid, final String bid, final Map<String, Object> data, Map<String, Object> tag) {
        if (TextUtils.isEmpty(channel) ||
                TextUtils.isEmpty(pageInfoKey) ||
                TextUtils.isEmpty(cid) ||
                TextUtils.isEmpty(bid)) {
            return;
        }
        appendRenderingCacheTag(data);
        updateStatisticsTags(tag);
        Statistics.getChannel(channel).writeModelClick(pageInfoKey, bid, data, cid);
    }
}
