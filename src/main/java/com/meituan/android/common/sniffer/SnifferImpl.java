/*
 * Turns normal and smell calls into Message objects and hands them to Reporter on the WorkHandler
 * thread. Every overload funnels into report, defaulting missing strings to null, weight to 1 and
 * the custom field map to null; normal's fourth string becomes the log, while smell's fourth
 * becomes the description and its fifth the log. Events are dropped before Sniffer is initialised,
 * while ConfigManager is disabled, when module is empty, or when the module is excluded. Cached
 * data is flushed whenever AppBus reports the app going to background.
 */
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.sniffer.bean.ExcludeConfig;
import com.meituan.android.common.sniffer.bean.Message;
import com.meituan.android.common.sniffer.handler.WorkHandler;
import com.meituan.android.common.sniffer.report.SnifferExReport;
import com.meituan.android.common.sniffer.util.GsonUtil;
import com.meituan.metrics.util.TraceTimeUtil;

import java.util.HashMap;
import java.util.Map;

public final class SnifferImpl implements ISnifferM {

    /**
     * Each constructed instance registers its own background listener, so two instances flush the
     * cache twice per background event.
     */
    public SnifferImpl(Context context) {
        registerIBackground();
    }

    @Override
    public void normal(String business, String module, String type) {
        normal(business, module, type, null, 1);
    }

    @Override
    public void normal(String s, String s1, String s2, String s3) {
        normal(s, s1, s2, s3, 1);
    }

    @Override
    public void normal(String business, String module, String type, long weight) {
        normal(business, module, type, null, weight);
    }

    @Override
    public void normal(String s, String s1, String s2, String s3, long weight) {
        normal(s, s1, s2, s3, weight, null);
    }

    @Override
    public void normal(String s, String s1, String s2, String s3, long l, Map<String,String> customFieldMap) {
        report(false, s, s1, s2, null, s3, l, customFieldMap);
    }

    @Override
    public void smell(String business, String module, String type) {
        smell(business, module, type, null, null);
    }

    @Override
    public void smell(String s, String s1, String s2, String s3) {
        smell(s, s1, s2, s3, null);
    }

    @Override
    public void smell(String s, String s1, String s2, String s3, String s4) {
        smell(s, s1, s2, s3, s4, 1);
    }

    @Override
    public void smell(String s, String s1, String s2, String s3, String s4, long l) {
        smell(s, s1, s2, s3, s4, l,null);
    }

    @Override
    public void smell(String s, String s1, String s2, String s3, String s4, long l, Map<String,String> customFieldMap) {
        report(true, s, s1, s2, s3, s4, l, customFieldMap);
    }

    /**
     * Cheap checks run on the caller's thread; exclusion, JSON parsing and message building are
     * deferred to the worker.
     */
    private void report(final boolean isWrong, final String business, final String module, final String type, final String describe, final String log, final long weight, final Map<String, String> customFieldMap) {
        if (!Sniffer.hasInited()) {
            return;
        }

        if (!ConfigManager.isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(module)) {
            return;
        }

        WorkHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This lowers the priority of the WorkHandler thread itself, so it stays
                    // lowered for later tasks posted there.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    Map<String,ExcludeConfig> excludeConfigMap = ConfigManager.getExcludeConfigMap();
                    if (null != excludeConfigMap && excludeConfigMap.containsKey(module)) {
                        ExcludeConfig excludeConfig = excludeConfigMap.get(module);
                        // An exclude entry with an empty type drops every event for that module;
                        // otherwise only the matching type is dropped, e.g. an entry for "net"
                        // with type "timeout" drops ("net", "timeout") but keeps ("net", "dns").
                        if (TextUtils.isEmpty(excludeConfig.type)) {
                            return;
                        } else if (excludeConfig.type.equals(type)) {
                            return;
                        }
                    }

                    // Only smell events carry a trace time; normal events keep 0.
                    long trackTime = 0;
                    if (isWrong) {
                        trackTime = TraceTimeUtil.currentTraceTime();
                    }
                    boolean isJsonObjectStrField = false;
                    Map<String, Object> exts = null;
                    // A log that parses as JSON, such as {"a":1}, is stored under "extra" as a
                    // JsonObject; text that fails to parse is stored as the raw string instead. An
                    // empty or null log leaves exts null.
                    if (!TextUtils.isEmpty(log)) {
                        exts = new HashMap<>();
                        try {
                            JsonObject jsonObject = GsonUtil.getGson().fromJson(log, JsonObject.class);
                            exts.put("extra", jsonObject);
                            isJsonObjectStrField = true;
                        } catch (Exception e) {
                            isJsonObjectStrField = false;
                        }
                        if (!isJsonObjectStrField) {
                            exts.put("extra", log);
                        }
                    }

                    Message message = new Message();
                    message.setWrong(isWrong);
                    message.setTraceTime(trackTime);
                    message.setBusiness(business);
                    // The page name is always sent as an empty string.
                    message.setPageName("");
                    message.setModule(module);
                    message.setType(type);
                    message.setDescribe(describe);
                    message.setExts(exts);
                    message.setWeight(weight);
                    message.setCustomFieldMap(customFieldMap);
                    Reporter.report(message);

                } catch (Throwable e) {
                    // Any failure while building or sending the message is reported here rather
                    // than escaping onto the worker thread.
                    SnifferExReport.reportErrorLog("sniffer_error", "report", e);
                }
            }
        });
    }

    private void registerIBackground() {
        AppBus.getInstance().register(new AppBus.OnBackgroundListener() {
            @Override
            public void onBackground() {
                // Messages held by Reporter are flushed when the app moves to background.
                Reporter.reportCacheData();
            }
        });
    }

}
