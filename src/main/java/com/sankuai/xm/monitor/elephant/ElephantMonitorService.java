/*
 * Collects device and app details into one shared environment record and turns monitoring events
 * into report beans handed to the report manager with a storage priority. The app calls create
 * once to build the singleton; the constructor fills the environment record, starts a ROM lookup,
 * and sets up the report manager and handler. After that, getInstance returns it for the logging
 * calls. Every public logging path passes through a global on/off flag, then the private logEvent.
 * That method converts the event, drops it if it is null or its value is too large, and stamps the
 * priority before reporting. The environment record and the on/off flag are static, so their
 * setters work even before create.
 */
package com.sankuai.xm.monitor.elephant;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.login.logrep.LogReportException;
import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.monitor.report.EleReportHandler;
import com.sankuai.xm.monitor.report.ReportManager;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class ElephantMonitorService {
    /**
     * 1、对外接口
     * 2、初始化一些全局变量，如mContext
     */

    public static final String PROD = "prod";
    public static final String ST = "st";
    public static final String DEV = "dev";

    /**
     * Network-priority selector for the public three-argument logEvent: PRIORITY_MOBILE maps to
     * storage priority 19, and any other value maps to 27.
     */
    public static final int PRIORITY_MOBILE = 0;
    public static final int PRIORITY_WIFI = 1;

    private static ElephantMonitorService mInstance;
    private Context mContext;
    private ReportManager mReportManager;
    private EleReportHandler mReportHandler;

    private String mCurrentSessionId;
    /**
     * Static and false by default, so events are recorded until openOrCloseMonitor(false) sets it
     * to true.
     */
    private static boolean mMonitorClosed = false;
    /**
     * Static and created eagerly, so the static setters below can fill it before any instance
     * exists; each instance shares this one record.
     */
    private static ElephantEnvInfo mEnvInfo = new ElephantEnvInfo();

    public ElephantMonitorService(Context context, short appId, String sdkVersion, String env) {
        mContext = context;
        mEnvInfo.setAppId(appId);
        mEnvInfo.setAppName(PhoneHelper.getAppName(mContext, mContext.getPackageName()));
        mEnvInfo.setDeviceId(PhoneHelper.getDXDeviceId(mContext, appId));
        mEnvInfo.setDeviceModel(PhoneHelper.getDeviceModel());
        mEnvInfo.setManufacturer(Build.MANUFACTURER);
        mEnvInfo.setSdkVersion(handleSdkVersion(sdkVersion));
        mEnvInfo.setReportEnv(env);
        // Reads a cached ROM name and version, or starts a background thread, so the ROM fields
        // may still be empty when the constructor returns.
        initRoomVerionAndName();
        mReportManager = ReportManager.getInstance();
        // The report manager is a process-wide singleton; this init gives it the context before
        // any event is reported through it.
        mReportManager.init(context);
        mReportHandler = new EleReportHandler();
        MLog.i("ElephantMonitorService", "ElephantMonitorService new");
    }

    /**
     * Only the first call builds the instance; later calls are ignored, including any different
     * appId, sdkVersion or env they pass.
     */
    public synchronized static void create(Context context, short appId, String sdkVersion, String env) {
        if (mInstance == null) {
            mInstance = new ElephantMonitorService(context, appId, sdkVersion, env);
        }
    }

    public synchronized static ElephantMonitorService getInstance() throws LogReportException {
        if (mInstance == null) {
            // Code 3 marks that create has not yet run; callers must call create before any
            // instance method.
            throw new LogReportException(3, "ElephantMonitorService do not created");
        }
        return mInstance;
    }

    public static void setAppVersion(String versionName) {
        // Only the exact string "3.6.59" is passed through handleSdkVersion; every other value,
        // including null or empty, is stored unchanged.
        if (!TextUtils.isEmpty(versionName) && versionName.equals("3.6.59")) {
            versionName = handleSdkVersion(versionName);
        }
        mEnvInfo.setAppVersion(versionName);
    }

    public static void setAppName(String appName) {
        mEnvInfo.setAppName(appName);
    }

    public static void setBuildVersion(String versionCode) {
        mEnvInfo.setBuildVersion(versionCode);
    }

    public static void setAppChannelId(String channelId) {
        mEnvInfo.setChId(channelId);
    }

    public static void openOrCloseMonitor(boolean isOpenOrClose) {
        // Stores the inverse: passing true reopens monitoring and false makes every logging method
        // return early.
        mMonitorClosed = !isOpenOrClose;
    }

    private static String handleSdkVersion(String sdkversion){
        try {
            String[] idx = sdkversion.split("\\.");
            if (idx.length != 3) {
                sdkversion = idx[0] + "." + idx[1] + "." + idx[2];
            }
        } catch (Exception e) {
            return sdkversion;
        }
        return sdkversion;
    }

    public void setUid(long uid) {
        // Writes only when the uid differs from the stored one.
        if (mEnvInfo.getUid() != uid) {
            mEnvInfo.setUid(uid);
        }
    }

    public void clearLogCache() {
    }

    public String getCurrentSessionId() {
        // Lazily creates a random UUID that is reused until replaced; setting null or empty
        // through setCurrentSessionId makes the next call generate a fresh one.
        if (TextUtils.isEmpty(mCurrentSessionId)) {
            mCurrentSessionId = UUID.randomUUID().toString();
        }
        return mCurrentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        mCurrentSessionId = currentSessionId;
    }

    public synchronized void logEvent(String event, Map<String, Object> attributes) {
        // Passes 19 as the network priority; since 19 is not PRIORITY_MOBILE (0), the
        // three-argument overload routes this call to storage priority 27.
        logEvent(19, event, attributes);
    }

    public synchronized void logEvent(int priority, String event, Map<String, Object> attributes) {
        if (mMonitorClosed) {
            MLog.i("ElephantMonitorService", "logEvent is closed");
            return;
        }
        // Only 0 takes storage priority 19; any other int, including PRIORITY_WIFI, takes 27.
        if (priority == ElephantMonitorService.PRIORITY_MOBILE) { //移动网络优先级
            logEvent(event, attributes, 19);
        } else { //WiFi网络优先级
            logEvent(event, attributes, 27);
        }
    }

    /** Same as logEvent, with the name of the thread that logs it added as "thread". */
    public void logEventWithThread(String event, Map<String, Object> attributes) {
        // Copies into a new map so the caller's map is not modified; a null map yields one with
        // only the thread entry, which overwrites any existing "thread" key.
        Map<String, Object> values = new java.util.HashMap<>();
        if (attributes != null) {
            values.putAll(attributes);
        }
        values.put("thread", Thread.currentThread().getName());
        logEvent(event, values);
    }

    public synchronized void logTrafficEvent(String event, Map<String, Object> attributes) {
        if (mMonitorClosed) {
            return;
        }
        logEvent(event, attributes, 28);
    }

    public synchronized void logRealTimeEvent(String event, Map<String, Object> attributes) {
        if (mMonitorClosed) {
            return;
        }
        // Priorities 8 and 3 in the methods here are below 11, so the private logEvent logs them
        // under the real-time or error tag instead of the plain one.
        logEvent(event, attributes, 8);
    }

    public synchronized void logErrorEvent(String event, Map<String, Object> attributes) {
        if (mMonitorClosed) {
            return;
        }
        logEvent(event, attributes, 3);
    }

    /**
     * Shared sink for every public logging method. Callers check the on/off flag before calling
     * it; this method itself only requires a non-null report handler.
     */
    private synchronized void logEvent(String event, Map<String, Object> attributes, int dbPriority) {
        if (mReportHandler != null) {
            ReportBean reportBean = mReportHandler.convertToReportBean(event, attributes);
            // Drops events whose converted value exceeds 10240 characters; a 10241-character value
            // is logged as too large and never reported.
            if (reportBean != null && !TextUtils.isEmpty(reportBean.value) && reportBean.value.length() > 10240) {
                MLog.i("ElephantMonitorService", "LogReport.logEvent, value is to large" + reportBean.value.length());
                return;
            }
            if (reportBean == null) {
                MLog.i("ElephantMonitorService", "LogReport.logEvent, reportBean is null");
                return;
            } else {
                // Priority 3 is logged as an error event and other values below 11, here 8, as
                // real-time. Higher priorities use the plain tag, except that "net_traffic" events
                // are not echoed to the log at all.
                if (dbPriority < 11) {
                    if (dbPriority == 3) {
                        MLog.i("ElephantMonitorService", "LogReport.logErrorEvent, event = " + reportBean.value);
                    } else {
                        MLog.i("ElephantMonitorService", "LogReport.logRealTimeEvent, event = " + reportBean.value);
                    }
                } else {
                    if (!"net_traffic".equals(event)) {
                        MLog.i("ElephantMonitorService", "LogReport.logEvent, event = " + reportBean.value);
                    }
                }
                // The priority must be set on the bean before report so the report manager can
                // store it with the event.
                reportBean.priority = dbPriority;
                ReportManager.getInstance().report(reportBean);
            }
        }
    }

    public synchronized void release() {
        // Only releases the report manager; the singleton stays in place, so getInstance still
        // returns this object afterward.
        mReportManager.release();
    }

    public ElephantEnvInfo getEnvInfo() {
        return mEnvInfo;
    }

    public String getOperator() {
        return PhoneHelper.getOperators(mContext);
    }

    public int getNetType() {
        // Returns -1 when no context is held, instead of asking NetMonitor.
        if (mContext != null) {
            return NetMonitor.detectNetwork(mContext);
        }
        return -1;
    }

    private void initRoomVerionAndName() {
        long mTimestamp = ElephantSharedPreference.getInstance().getLong("s_room_time", 0);
        // Uses the cached ROM values only if they were saved within the last 86,400,000 ms (24
        // hours) and a timestamp exists; a stored 0 means never cached.
        if ((System.currentTimeMillis() - mTimestamp) <= 60 * 60 * 24 * 1000 && mTimestamp != 0) {
            mEnvInfo.setRomName(ElephantSharedPreference.getInstance().getString("s_room_name", ""));
            mEnvInfo.setRoomVersion(ElephantSharedPreference.getInstance().getString("s_room_version", ""));
            return;
        }
        // Reading build.prop and possibly running getprop is file and process I/O, so it runs on
        // its own thread and sets mEnvInfo later.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                String name = "", version = "";
                try {
                    Properties prop = new Properties();
                    FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                            "build.prop"));
                    try {
                        prop.load(in);
                    } finally {
                        in.close();
                    }
                    // When the brand is "google", nothing is set and nothing is cached, so the
                    // next construction reads build.prop again.
                    if (!"google".equalsIgnoreCase(prop.getProperty("ro.product.brand"))) {
                        name = prop.getProperty("ro.product.brand");
                        if ("xiaomi".equalsIgnoreCase(name)) {
                            name = "MIUI " + prop.getProperty("ro.miui.ui.version.name");
                            version = prop.getProperty("ro.miui.ui.version.code");
                        } else if ("meizu".equalsIgnoreCase(name)) {
                            version = prop.getProperty("ro.build.display.id");
                            if (!TextUtils.isEmpty(version)) {
                                int index = version.indexOf(" ");
                                // Splits the display id at the first space, so "Flyme 6.1.0A"
                                // gives name "Flyme" and version "6.1.0A". With no space, or a
                                // trailing one, the name falls back to "Flyme" and the version
                                // keeps the whole id.
                                if (index > -1 && index + 1 < version.length()) {
                                    name = version.substring(0, index);
                                    version = version.substring(index + 1, version.length());
                                } else {
                                    name = "Flyme";
                                }
                            } else {
                                name = "Flyme";
                            }
                        } else if ("huawei".equalsIgnoreCase(name)) {
                            if (prop.containsKey("ro.build.version.emui")) {
                                String emui = prop.getProperty("ro.build.version.emui");
                                if (!TextUtils.isEmpty(emui)) {
                                    // Splits at the first underscore, so "EmotionUI_5.0" gives
                                    // name "EmotionUI" and version "5.0". Without a usable
                                    // underscore, it falls back to "Huawei" with the build display
                                    // id.
                                    int index = emui.indexOf("_");
                                    if (index > -1 && index + 1 < emui.length()) {
                                        name = emui.substring(0, index);
                                        version = emui.substring(index + 1, emui.length());
                                    } else {
                                        name = "Huawei";
                                        version = prop.getProperty("ro.build.display.id");
                                    }
                                } else {
                                    name = "Huawei";
                                    version = prop.getProperty("ro.build.display.id");
                                }
                            } else {
                                // When build.prop lacks the key, the same parse is tried on the
                                // value from getprop, which can return null and lead to the
                                // "Huawei" fallback.
                                String emui = ElephantMonitorService.getSystemProperty("ro.build.version.emui");
                                if (!TextUtils.isEmpty(emui)) {
                                    int index = emui.indexOf("_");
                                    if (index > -1 && index + 1 < emui.length()) {
                                        name = emui.substring(0, index);
                                        version = emui.substring(index + 1, emui.length());
                                    } else {
                                        name = "Huawei";
                                        version = prop.getProperty("ro.build.display.id");
                                    }
                                } else {
                                    name = "Huawei";
                                    version = prop.getProperty("ro.build.display.id");
                                }
                            }
                        } else {
                            // For other brands, the name stays the raw brand value and the version
                            // is the build display id.
                            version = prop.getProperty("ro.build.display.id");
                        }
                        mEnvInfo.setRomName(name);
                        mEnvInfo.setRoomVersion(version);
                        // Caches the result with the current time so constructions within the next
                        // 24 hours skip the file read.
                        ElephantSharedPreference.getInstance().edit().putString("s_room_name", name).putString("s_room_version", version).putLong("s_room_time", System.currentTimeMillis()).apply();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop command and reads only the first line of its output; the result is
            // null if the command prints nothing.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 512);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An IOException from exec or reading returns null instead of throwing.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
