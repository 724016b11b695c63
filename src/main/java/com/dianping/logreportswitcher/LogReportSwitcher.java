package com.dianping.logreportswitcher;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.logreportswitcher.utils.HttpsUtils;
import com.dianping.logreportswitcher.utils.MemoryUtils;

import org.json.JSONObject;

/**
 * Says per log type ("crash", "jni", "anr", ...) whether its reports are sent. The switches come
 * from the config service: {@link #init} fetches them when the saved copy is older than a day; a
 * type the config does not name is reported.
 */
public class LogReportSwitcher {

    /** How long a fetched config is used before it is fetched again. */
    private static final long CONFIG_VALID_MILLIS = 24 * 60 * 60 * 1000L;

    private static volatile LogReportSwitcher sInstance;

    private Context applicationContext;
    private IInitParameter initParameter;

    private LogReportSwitcher() {
    }

    public static LogReportSwitcher instance() {
        if (sInstance == null) {
            synchronized (LogReportSwitcher.class) {
                if (sInstance == null) {
                    sInstance = new LogReportSwitcher();
                }
            }
        }
        return sInstance;
    }

    /** Keeps the context and parameters, and fetches the config when the saved one is stale. */
    public void init(Context context, IInitParameter parameter) {
        this.applicationContext = context == null ? null : context.getApplicationContext();
        this.initParameter = parameter;
        HttpsUtils.setIsBetaUrl(parameter != null && parameter.isDebug());
        if (System.currentTimeMillis() - MemoryUtils.newInstance().getConfigModifyTime() > CONFIG_VALID_MILLIS) {
            HttpsUtils.sendReportRequest(parameter, null);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public IInitParameter getInitParameter() {
        return initParameter;
    }

    /** Whether logs of the type are reported: the config's switch for it, on when unnamed. */
    public boolean isLogReport(String type) {
        String config = MemoryUtils.newInstance().getConfigInfo();
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(type)) {
            return true;
        }
        try {
            return new JSONObject(config).optBoolean(type, true);
        } catch (Exception e) {
            XLog.e("LogReportSwitcher", e);
            return true;
        }
    }
}
