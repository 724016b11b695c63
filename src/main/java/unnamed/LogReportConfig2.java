/*
 * Holds remote log-reporting settings read from the Horn cache under "MTLive_Log_Config". These
 * are two enable flags, a report log level, and substring whitelist and blacklist entries used to
 * decide whether a log line qualifies. loadConfig passes Horn's boolean and JSON to applyConfig,
 * which rebuilds all state through parseConfig and then calls the caller's ConfigCallback. The
 * matching methods read the lists without locking. The lists are copy-on-write, so iterating them
 * while parseConfig rewrites them does not throw. The shared instance is created lazily with
 * double-checked locking.
 */
package unnamed;

import android.text.TextUtils;
import unnamed.LogReportConfig2.ConfigCallback;

import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReportConfig2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(4827898560131127502L);
    }

    public static volatile LogReportConfig2 instance;
    /**
     * Whitelist substrings; an empty list lets every non-empty content pass matchesFilterList.
     */
    public List<String> filterList;
    public List<String> blackList;
    public boolean enableReportLogan = false;
    public boolean ksLogEnabled = false;
    /**
     * Starts at 1 and is replaced by the KS_Log_Config value; optInt yields 0 when that key is
     * absent.
     */
    public int reportLogLevel;

    public interface ConfigCallback {
        void onComplete();
    }

    public LogReportConfig2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2721431)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2721431);
            return;
        }
        reportLogLevel = 1;
        this.filterList = new CopyOnWriteArrayList<>();
        this.blackList = new CopyOnWriteArrayList<>();
    }

    public static LogReportConfig2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15007238)) {
            return (LogReportConfig2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15007238);
        }
        if (instance == null) {
            synchronized (LogReportConfig2.class) {
                if (instance == null) {
                    instance = new LogReportConfig2();
                }
            }
        }
        return instance;
    }

    private void applyConfig(ConfigCallback callback, boolean z, String json) {
        if (PatchProxy.isSupport(new Object[]{callback, new Byte(z ? (byte) 1 : (byte) 0), json}, this, changeQuickRedirect, 8374148)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Byte(z ? (byte) 1 : (byte) 0), json}, this, changeQuickRedirect, 8374148);
            return;
        }

        // State is fully rebuilt before the callback fires, so onComplete observers see the new
        // values; a null callback is allowed.
        parseConfig(z, json);
        if (callback != null) callback.onComplete();
    }

    /**
     * @return true 代表出现在黑名单中
     */
    public boolean matchesBlackList(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, 2012214)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, 2012214);
        }

        // Empty or null content counts as blacklisted. Otherwise any entry occurring as a
        // substring matches; for example, entry "token" matches "uid=1 token=x".
        if (TextUtils.isEmpty(content)) return true;
        if (CollectionUtils4.isEmptyList(blackList)) return false;
        try {
            for (String item : blackList) {
                if (item != null && content.contains(item)) return true;
            }
        } catch (Exception e) {
            ErrorReporter3.reportException(e);
        }
        return false;
    }

    /**
     * 匹配白名单；白名单为空时全部匹配
     */
    public boolean matchesFilterList(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, 9217976)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, 9217976);
        }

        // Empty content never passes. With entries ["live"], "liveroom" passes and "chat" does
        // not.
        if (TextUtils.isEmpty(content)) return false;
        if (CollectionUtils4.isEmptyList(filterList)) return true;
        try {
            for (String item : filterList) {
                if (item != null && content.contains(item)) return true;
            }
        } catch (Exception e) {
            ErrorReporter3.reportException(e);
        }
        return false;
    }

    public synchronized void parseConfig(boolean z, String json) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), json}, this, changeQuickRedirect, 11923474)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), json}, this, changeQuickRedirect, 11923474);
            return;
        }

        // Clearing first means the lists hold only the latest config. When z is false or the JSON
        // does not parse, they stay empty, so every non-empty content passes the whitelist and
        // none is blacklisted.
        this.filterList.clear();
        this.blackList.clear();
        if (z) {
            /**
             * 解析data
             */
            JSONObject tempConfig = null;
            try {
                tempConfig = new JSONObject(json);
                // If either config object is missing, optJSONObject returns null and the next call
                // throws. The catch then sets both flags to false, even when TX_Log_Config was
                // read first, while reportLogLevel keeps its earlier value.
                enableReportLogan = tempConfig.optJSONObject("TX_Log_Config").optBoolean("enableReportLogan");
                JSONObject ksLogConfig = tempConfig.optJSONObject("KS_Log_Config");
                ksLogEnabled = ksLogConfig.optBoolean("enableReportLogan");
                reportLogLevel = ksLogConfig.optInt("reportLogLevel");
            } catch (Exception ignore) {
                enableReportLogan = false;
                ksLogEnabled = false;
            }

            // tempConfig is non-null whenever the JSON itself parsed, so the lists are still read
            // even if the flag sections were missing.
            if (tempConfig != null) {
                try {
                    JSONArray filterArray = tempConfig.optJSONArray("Pull_Log_Filter_List_KS");
                    if (filterArray != null) {
                        for (int i = 0; i < filterArray.length(); i++) {
                            // An exception from getString stops the loop; items added before it
                            // stay in the list.
                            String item = filterArray.getString(i);
                            if (item != null) filterList.add(item);
                        }
                    }
                } catch (Exception e1) {
                    ErrorReporter3.reportException(e1);
                }
            }

            if (tempConfig != null) {
                try {
                    JSONArray blackArray = tempConfig.optJSONArray("Pull_Log_Filter_BlackList_KS");
                    if (blackArray != null) {
                        for (int i = 0; i < blackArray.length(); i++) {
                            String item = blackArray.getString(i);
                            if (item != null) blackList.add(item);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter3.reportException(e);
                }
            }
        } else {
            // reportLogLevel is left as it was, and the lists were already emptied above.
            enableReportLogan = false;
            ksLogEnabled = false;
        }
    }

    public void loadConfig(final ConfigCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 5350720)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 5350720);
            return;
        }

        // The lambda's boolean becomes parseConfig's z, and the string becomes its JSON input.
        Horn.accessCache("MTLive_Log_Config", (config1, data1) -> applyConfig(callback, config1, data1));
    }

    public boolean isKsLogEnabled() {
        return ksLogEnabled;
    }

    public boolean isTxLogEnabled() {
        return enableReportLogan;
    }

    public int getReportLogLevel() {
        return reportLogLevel;
    }
}
