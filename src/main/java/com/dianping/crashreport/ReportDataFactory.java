/*
 * Assembles the JSON header and plain-text body of a crash report. buildCrashHeader adds category,
 * app, time, device and crash-reason fields to the user info. buildCrashContent turns each header
 * key into a key=value line and then appends the stack trace and the schema history. It writes the
 * resulting text back into the same JSON under crashContent. Failures are logged or printed, not
 * thrown, so callers always receive an object or string.
 */
package com.dianping.crashreport;

import android.os.Build;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.crashreport.init.BaseCrashReportData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class ReportDataFactory {

    public static final String TAG = ReportDataFactory.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so this single shared instance is locked around each
     * use in buildCrashHeader.
     */
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static JSONObject buildCrashHeader(int type, BaseCrashReportData catchData, String crashTimeThread, String crashTimeMsg) {
        // Fields are added to the object getUserInfo returns, or to a fresh one when it returns
        // null.
        JSONObject userInfo = (catchData.getUserInfo() == null) ? new JSONObject() : catchData.getUserInfo();
        try {
            userInfo.put("category", getCrashCategory(type));
            userInfo.put("appId", catchData.getAppId());
            userInfo.put("debug", catchData.isDebug());
            synchronized (fmt) {
                userInfo.put("crashTime", fmt.format(new Date(System.currentTimeMillis())));
            }
            userInfo.put("platVersion", Build.VERSION.RELEASE);

            userInfo.put("os-build", Build.ID);
            userInfo.put("deviceBrand", Build.BRAND);
            userInfo.put("deviceModel", Build.MODEL);
            userInfo.put("device-fingerprint", Build.FINGERPRINT);

            userInfo.put("platform", "android");
            userInfo.put("thread", crashTimeThread);
            userInfo.put("reason", crashTimeMsg);
        } catch (Exception e) {
            e.printStackTrace();
            NovaCodeLog.e(ReportDataFactory.class, "------>" + e.getMessage());
        }

        return userInfo;
    }

    // type: 2 = JNI, 3 = ANR, anything else is a java throwable
    private static String getCrashCategory(int type) {
        String category = "THROWABLE";
        if (type == 3) {
            category = "ANR";
        } else if (type == 2) {
            category = "JNI";
        }
        return category;
    }

    public static String buildCrashContent(BaseCrashReportData catchData, JSONObject userInfo, String crashTimePrintStack) {
        StringBuilder sb = new StringBuilder("");
        String crashContent = "";
        try {
            Iterator<String> iter = userInfo.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Each header key becomes one key=value line, so the header must already be built.
                sb.append(key + "=" + userInfo.getString(key) + "\n");
            }

            // These newlines follow the last key line's own newline and leave blank lines between
            // the header and the stack trace.
            sb.append("\n");
            sb.append("\n");
            sb.append("\n");
            sb.append(crashTimePrintStack);
            sb.append("\n");
            sb.append("\n");
            sb.append("Url Schema history full:" + "\n");
            // A null schema history is appended as the text "null".
            sb.append(catchData.getSchemas() + "\n");

            crashContent = sb.toString();

            // Because the text is stored in userInfo, calling this again on the same object would
            // list the old crashContent as a header line.
            setCrashContent(userInfo, crashContent);

        } catch (Exception e) {
            // On failure before the text is built, an empty string is returned and no crashContent
            // is stored.
            e.printStackTrace();
        }
        return crashContent;
    }

    /**
     * <p>设置crashContent</p>
     *
     * @param userInfo 添加 crashContent 的json
     * @param content  crashContent 为该参数的内容
     */
    public static void setCrashContent(JSONObject userInfo, String content) {
        try {
            // put replaces any earlier crashContent value.
            userInfo.put("crashContent", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入 uuid
     */
    public static void setUuid(JSONObject userInfo, String uuid) {
        try {
            userInfo.put("uuid", uuid);
        } catch (Exception e) {
            // A failure is only logged, so the report goes on without a uuid.
            NovaCodeLog.e(ReportDataFactory.class, e.getMessage());
        }
    }
}
