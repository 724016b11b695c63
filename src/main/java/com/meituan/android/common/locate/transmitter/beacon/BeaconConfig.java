/*
 * Holds the beacon transmitter's process-wide settings in one lazily created shared instance.
 * init(Context) sets the context, the process names and the main-process flag, and loadConfig
 * copies credentials and the check interval out of a TransmitterConfig map. The getters then hand
 * these values to other code; BluetoothUtils, for example, reads getToken() to build its adapters.
 * Fields are public and unsynchronized, so anything read before init or loadConfig is null, false
 * or its default.
 */
package com.meituan.android.common.locate.transmitter.beacon;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.transmitter.LogInterface;
import com.meituan.android.common.locate.transmitter.StateCallBack;
import com.meituan.android.common.locate.transmitter.TransmitterConfig;
import com.meituan.android.paladin.Paladin;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Map;

public class BeaconConfig {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile BeaconConfig instance;
    public String currentProcessName;
    public String simpleProcessName;

    /**
     * Default of 300000, kept until loadConfig parses a valid value.
     */
    public long checkInterval = 300000L;
    public String packageName;
    public String userId;
    public String uuid;
    public String authKey;
    public String token;
    public Context context;
    public boolean mainProcess;
    public LogInterface logger;
    public StateCallBack stateCallBack;
    public boolean enabled = true;

    static {
        Paladin.record(-4232021211488384396L);
    }

    public BeaconConfig() {
    }

    /**
     * The lock is taken only while the instance is still null. The second check inside it stops
     * two racing threads from each creating an instance.
     */
    public static BeaconConfig getInstance() {
        if (instance == null) {
            synchronized (BeaconConfig.class) {
                if (instance == null) {
                    instance = new BeaconConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context so the singleton keeps no short-lived context alive, and
        // falls back to the given one when that is unavailable.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        this.currentProcessName = ProcessUtils.getCurrentProcessName(context);
        // A null process name becomes "", so the replace below and the equality test always have a
        // string to work on.
        if (this.currentProcessName == null) {
            this.currentProcessName = "";
        }
        // Removes every colon, e.g. "com.app:push" becomes "com.apppush".
        this.simpleProcessName = this.currentProcessName.replace(":", "");
        // True only when the process name equals the package name, as the main process's name
        // does; a secondary process named "com.app:push" gives false.
        mainProcess = TextUtils.equals(context.getPackageName(), currentProcessName);
        packageName = context.getPackageName();
    }

    public void setLogger(LogInterface logger) {
        this.logger = logger;
    }

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * Each call overwrites authKey, userId, uuid and token, leaving null for any key missing from
     * the map. checkInterval changes only when its value parses as a long: "60000" sets 60000,
     * while "abc" or a missing key keeps the previous value.
     */
    public void loadConfig(TransmitterConfig config) {
        Map<String, String> map = config.getConfig();
        authKey = map.get(TransmitterConfig.AUTH_KEY);
        String interval = map.get(TransmitterConfig.CHECK_INTERVAL);
        if (interval != null) {
            try {
                checkInterval = Long.parseLong(interval);
            } catch (Exception e) {
            }
        }
        userId = map.get(TransmitterConfig.USER_ID);
        uuid = map.get(TransmitterConfig.UUID);
        token = map.get(TransmitterConfig.TOKEN);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    public LogInterface getLogger() {
        return logger;
    }

    public StateCallBack getStateCallBack() {
        return stateCallBack;
    }
}
