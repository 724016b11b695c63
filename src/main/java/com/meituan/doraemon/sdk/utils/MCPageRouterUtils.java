/*
 * Moves an Intent's payload out of the Binder transaction when it is too large to parcel, and puts
 * it back on the receiving side. maybeWriteIntentToShareStorage measures the parcelled size. Above
 * BundleSerializer.limitBytes it writes the bytes to a MemoryFileHelper binder, or parks the
 * Intent in memoryCacheMap under a generated key. It then leaves one "MCShareDataKey" extra and a
 * URI cut down to miniappid. maybeRestoreIntentFromShareStorage reads that marker and copies data
 * and extras back from the binder bytes or the cache entry, so the key string in both methods must
 * stay the same.
 */
package com.meituan.doraemon.sdk.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.router.MCPageRouterUtil;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.MPTransactionTooLargeException;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundleSerializer;
import unnamed.MemoryFileHelper;

public class MCPageRouterUtils extends MCPageRouterUtil {
    public static final String TAG = "MCPageRouterUtils";
    /**
     * Checked at the top of every method in these files: when PatchProxy.isSupport reports a
     * handler for the method's id, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds Intents parked by maybeWriteIntentToShareStorage until
     * maybeRestoreIntentFromShareStorage removes them. It is a plain HashMap with no locking, so
     * it depends on the UI-thread use both methods are marked with. Keys that are never restored
     * stay in the map.
     */
    public static Map<String, Object> memoryCacheMap = new HashMap<>(2);

    static {
        a.c(8352623385489535206L);
    }

    /**
     * 从共享存储中恢复用于跳转的intent的数据
     *
     * @param intent 用户跳转的intent
     */
    @UiThread
    public static void maybeRestoreIntentFromShareStorage(Intent intent) {
        if(PatchProxy.isSupport(new Object[]{intent},null,changeQuickRedirect,12007535)){
            PatchProxy.accessDispatch(new Object[]{intent},null,changeQuickRedirect,12007535);
            return;
        }

        if (intent == null) {
            return;
        }

        // 发现 intent 是大数据的，则从内存缓存或binder获取数据
        // 将提取到的大数据进行反序列化
        // 将 uri 以及extras中的数据进行恢复并赋值给原来的intent
        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey("MCShareDataKey")) {
            long currentTime = SystemClock.elapsedRealtime();
            Object bigData = bundle.get("MCShareDataKey");
            // A String marker is a memoryCacheMap key; if the key is absent, nothing is changed
            // and the marker stays in the extras.
            if (bigData instanceof String) {
                String cacheKey = (String) bigData;
                if (memoryCacheMap.containsKey(cacheKey)) {
                    // remove rather than get, so each parked Intent is handed out once and the map
                    // lets go of it.
                    Intent cacheIntent = (Intent) memoryCacheMap.remove(cacheKey);
                    if (cacheIntent != null) {
                        intent.setData(cacheIntent.getData());
                        intent.replaceExtras(cacheIntent);
                    }
                    intent.removeExtra("MCShareDataKey");
                    MCMetricsData.obtain().addValue("MC_BIG_DATA_SEND_RECEIVER", 0).addTag("MemoryType", "Memory").send();
                }
            } else if (bigData instanceof IBinder) {
                byte[] bytes = null;
                try {
                    bytes = MemoryFileHelper.readBytes((IBinder) bigData);
                    long time2 = SystemClock.elapsedRealtime();
                    // Null or empty bytes are only logged: the intent keeps the shortened URI and
                    // gets no payload back, though the marker is still removed.
                    if (bytes != null && bytes.length > 0) {
                        Intent newIntent = BundleSerializer.bytesToIntent(bytes);
                        intent.setData(newIntent.getData());
                        intent.replaceExtras(newIntent);
                        MCMetricsData.obtain().addValue("MC_BIG_DATA_SEND_RECEIVER", 0).addTag("MemoryType", "MemoryFile").send();
                    } else {
                        MCLog.codeLog(TAG,"恢复Bundle失败：" + intent.toString());
                    }
                    intent.removeExtra("MCShareDataKey");

                    // time1 covers the span up to the end of the binder read, time2 the
                    // deserialise and copy step.
                    MCLog.i(TAG, "maybeRestoreIntentFromShareStorage cost time2:" + (SystemClock.elapsedRealtime()-time2) + "  time1:" + (time2-currentTime));
                } catch (Throwable e) {
                    // If reading or parsing throws, the marker stays in the extras. Only the
                    // cause, or a bare Throwable with the message, is logged.
                    MCLog.codeLog(TAG, e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
                }
            }
            MCLog.i(TAG, "maybeRestoreIntentFromShareStorage cost time:" + (SystemClock.elapsedRealtime()-currentTime));
        }
    }

    /**
     * 数据过大时将intent的数据写入共享存储，只保留 miniappid 参数
     */
    @UiThread
    public static Intent maybeWriteIntentToShareStorage(Intent intent) {
        if(PatchProxy.isSupport(new Object[]{intent},null,changeQuickRedirect,6942260)){
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent},null,changeQuickRedirect,6942260);
        }

        if (intent == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        // The size covers the whole parcelled Intent, URI included, and drives both checks below.
        int uriSize = BundleSerializer.parcelDataSize(intent);
        // Only debug builds fail fast on an oversized intent; release builds continue to the
        // share-storage path.
        if (APIEnviroment.getInstance().isDebug() && uriSize > BundleSerializer.maxBundleBytes) {
            // 跨进程传输的数据超过了3M
            throw new MPTransactionTooLargeException("传输的数据超过了3M");
        }
        if (uriSize > BundleSerializer.limitBytes) {
            IBinder binder = null;
            try {
                byte[] bytes = BundleSerializer.parcelToBytes(intent);
                // The binder route is tried first; if serialising or writing throws, binder stays
                // null and the memory cache is the fallback.
                binder = MemoryFileHelper.writeBytes(bytes);
            } catch (Throwable e) {
                MCLog.codeLog(TAG, e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
            }
            Bundle bundle = new Bundle();
            if (binder != null) {
                bundle.putBinder("MCShareDataKey", binder);
            } else if (supportMemoryCache()) {
                String key = MCCacheManager.genKey();
                memoryCacheMap.put(key, intent);
                bundle.putString("MCShareDataKey", key);
            } else {
                return intent;
            }

            Uri uri = intent.getData();
            String miniAppId = null;
            if (uri != null) {
                miniAppId = uri.getQueryParameter("miniappid");
                Uri.Builder builder = uri.buildUpon().clearQuery();
                if (!TextUtils.isEmpty(miniAppId)) {
                    builder.appendQueryParameter("miniappid", miniAppId);
                }

                Uri shrinkUri = builder.build();
                intent.setData(shrinkUri);
            }
            MCMetricsData.obtain().addValue("MC_BIG_DATA_SEND_RECEIVER", 1).send();
            MCLog.codeLog("MCPageRouterUtil", "big data Uri cost uriSize:" + uriSize + " miniAppId:" +miniAppId);
            // The extras become only the marker bundle, so the receiver must call
            // maybeRestoreIntentFromShareStorage to get them back.
            intent.replaceExtras(bundle);
        }

        MCLog.i(TAG, "maybeWriteIntentToShareStorage  cost time:" + (System.currentTimeMillis()-startTime));
        return intent;
    }

    private static boolean supportMemoryCache() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,11577191)){
            return (boolean) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,11577191);
        }
        if (MCProcessHorn.getInstance().isMulProcess()) {
            return false;
        }
        return true;
    }

}
