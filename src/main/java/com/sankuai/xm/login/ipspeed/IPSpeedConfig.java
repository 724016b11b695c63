/*
 * Keeps the IP speed-test settings for one environment and stores speed results and last-network
 * details through ConfigFileWrapper. The settings start at built-in defaults. init or
 * setEnvironment records the environment and queues loadConfigData on a pool thread, which reads a
 * JSON string from MatrixConfigWrapper and copies the entry whose "env" matches into the fields.
 * The settings fields are read and written inside synchronized(this), but mEnvType is not. Speed
 * results are kept as one JSON array per environment and network type: saveIPSpeedConfig updates
 * or appends an entry, and getSpeedList turns the array for the current network back into an
 * Address-to-speed map.
 */
package com.sankuai.xm.login.ipspeed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extendwrapper.ConfigFileWrapper;
import com.sankuai.xm.extendwrapper.MatrixConfigWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;
import com.sankuai.xm.extendwrapper.ThreadPoolWrapper;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.LoginConst;
import com.sankuai.xm.login.manager.lvs.Address;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理速度配置工具
 */
public class IPSpeedConfig {
    /**
     * Default for mTestFrequency, 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. It is
     * also used when a config item has no "test_frequency".
     */
    private static final long TEST_FREQUENCY = 30 * 60 * 1000L;
    /**
     * Default for mConfigFlushTime, 12 hours in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000. It
     * is also used when "config_flush_time" is absent.
     */
    private static final long CONFIG_FLUSH_TIME = 12 * 60 * 60 * 1000L;
    /**
     * Default grade weight (100), also used when a config item has no "grade_weight".
     */
    private static final int GRADE_WEIGHT = 100;
    /**
     * Default speed weight (0), also used when a config item has no "speed_weight".
     */
    private static final int SPEED_WEIGHT = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread seeing a
     * non-null value also sees a fully built object.
     */
    private static volatile IPSpeedConfig sInstance = null;
    /**
     * Written without the lock by init and setEnvironment. It picks which config entry applies and
     * which stored result array is read or written.
     */
    private EnvType mEnvType;     // 配置使用的环境
    /**
     * The raw config string last applied. loadConfigData compares against it to skip reparsing
     * unchanged content. initConfig clears it so the next load is forced to parse again.
     */
    private String mConfigVersion;
    private boolean mOpen;              // 打开IP速度测试
    /**
     * An empty set means every app id is tested; see isAppTestOpen.
     */
    private Set<Short> mOpenApps;       // 打开IP测试的业务appid
    private boolean mOpenNetSwitch;     // 打开切网测试
    private long mTestFrequency;        // IP测试的频率
    private long mConfigFlushTime;      // 配置刷新时间
    private int mGradeWeight;           // 权重
    private int mSpeedWeight;

    /**
     * If PatchProxy reports a redirect for this call, the call is dispatched there and the body is
     * skipped. Otherwise every setting starts at its default and the environment starts as
     * ENV_RELEASE.
     */
    public IPSpeedConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1d50f933b7e62907d5cc830a2a64e2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1d50f933b7e62907d5cc830a2a64e2b");
            return;
        }
        mEnvType = EnvType.ENV_RELEASE;
        mConfigVersion = "";
        mOpen = true;
        mOpenApps = new HashSet<>();
        mOpenNetSwitch = true;
        mTestFrequency = TEST_FREQUENCY;
        mConfigFlushTime = CONFIG_FLUSH_TIME;
        mGradeWeight = GRADE_WEIGHT;
        mSpeedWeight = SPEED_WEIGHT;
    }

    /**
     * Double-checked lazy creation under the class lock; the volatile field makes the unlocked
     * first check valid.
     */
    public static IPSpeedConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e676d56049ef5ab5f2d397934f3049ea", 4611686018427387904L)) {
            return (IPSpeedConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e676d56049ef5ab5f2d397934f3049ea");
        }
        if (sInstance == null) {
            synchronized (IPSpeedConfig.class) {
                if (sInstance == null) {
                    sInstance = new IPSpeedConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Puts every loaded setting back to its default but keeps mEnvType. A new mOpenApps set
     * replaces the old one rather than being cleared. Emptying mConfigVersion makes the next
     * loadConfigData parse the config even if the string has not changed.
     */
    private void initConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78c301262da9de2a73791d1a087da989", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78c301262da9de2a73791d1a087da989");
            return;
        }
        synchronized (this) {
            mConfigVersion = "";
            mOpen = true;
            mOpenApps = new HashSet<>();
            mOpenNetSwitch = true;
            mTestFrequency = TEST_FREQUENCY;
            mConfigFlushTime = CONFIG_FLUSH_TIME;
            mGradeWeight = GRADE_WEIGHT;
            mSpeedWeight = SPEED_WEIGHT;
        }
    }

    /**
     * Only records the environment and queues a load; the current settings stay in place until the
     * load finishes. If the config string equals the one already applied, the load returns early
     * and nothing changes, even for a different environment.
     */
    public void init(EnvType envType) {
        if (PatchProxy.isSupport(new Object[]{envType}, this, changeQuickRedirect, false, "206415261140fb6f1c1dd3858d746da8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{envType}, this, changeQuickRedirect, false, "206415261140fb6f1c1dd3858d746da8");
            return;
        }
        mEnvType = envType;

        loadConfigDataInThread();
    }

    /**
     * Unlike init, this resets the settings first. Clearing mConfigVersion means the queued load
     * reparses the same string for the new environment instead of returning early with the old
     * environment's values.
     */
    public void setEnvironment(EnvType envType) {
        if (PatchProxy.isSupport(new Object[]{envType}, this, changeQuickRedirect, false, "90831c424cc601df47e97841338040d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{envType}, this, changeQuickRedirect, false, "90831c424cc601df47e97841338040d1");
            return;
        }
        mEnvType = envType;

        initConfig();

        loadConfigDataInThread();
    }

    /**
     * The work runs on a ThreadPoolWrapper queue, so the new settings are not visible yet when
     * this returns.
     */
    private void loadConfigDataInThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02dd82aec7d6d13bfb3a631d9bb0eb0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02dd82aec7d6d13bfb3a631d9bb0eb0b");
        } else {
            runInThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa978484b2c74ab2741bc54b4a3eb79", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa978484b2c74ab2741bc54b4a3eb79");
                    } else {
                        loadConfigData();
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread. For example, with mEnvType ENV_TEST and the value
     * {"config":[{"env":"test","isopen":0,"appid":[1,2]}]}, mOpen becomes false and mOpenApps
     * becomes {1,2}. The other settings take their defaults because their keys are absent. Items
     * for other environments are ignored. If several items match, the last one wins. If none
     * match, the previous values stay but the string is still recorded as applied.
     */
    public void loadConfigData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "addf1f857fab11031d60dcdd1a637d65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "addf1f857fab11031d60dcdd1a637d65");
            return;
        }
        try {
            synchronized (this) {
                String configValue = MatrixConfigWrapper.getInstance().getConfigStringValue(LoginConst.MatrixConifg.IP_SPEED_TEST);
                // An unchanged config string, including null compared against null, leaves the
                // settings untouched. Returning here also releases the monitor.
                if (TextUtils.equals(configValue, mConfigVersion)) {
                    return;
                }

                // A missing or empty config returns everything to defaults. Recording the empty
                // string below then makes repeated empty reads return early.
                if (TextUtils.isEmpty(configValue)) {
                    initConfig();
                } else {
                    JSONObject jsonObject = new JSONObject(configValue);
                    JSONArray configArray = jsonObject.optJSONArray("config");
                    if (configArray != null && configArray.length() > 0) {
                        for (int i = 0; i < configArray.length(); i++) {
                            JSONObject configItemObject = configArray.getJSONObject(i);
                            // A missing or unknown "env" string maps to ENV_RELEASE, so such items
                            // apply in the release environment.
                            if (getEvnTypeByConfig(configItemObject.optString("env")) == mEnvType) {
                                mOpen = configItemObject.optInt("isopen", 1) == 1;

                                // Clearing first stops app ids from an earlier config from
                                // carrying over. If "appid" is absent or empty, the set stays
                                // empty, which means all apps are tested.
                                mOpenApps.clear();
                                HashSet<Short> apdIds = new HashSet<>();
                                JSONArray appId = configItemObject.optJSONArray("appid");
                                if (appId != null && appId.length() > 0) {
                                    for (int j = 0; j < appId.length(); j++) {
                                        // The narrowing cast keeps only the low 16 bits, so 65537
                                        // becomes 1 and 40000 becomes -25536.
                                        apdIds.add((short) appId.getInt(j));
                                    }
                                }
                                mOpenApps.addAll(apdIds);

                                mOpenNetSwitch = configItemObject.optInt("switch_net_test", 1) == 1;
                                mTestFrequency = configItemObject.optLong("test_frequency", TEST_FREQUENCY);
                                mConfigFlushTime = configItemObject.optLong("config_flush_time", CONFIG_FLUSH_TIME);
                                mGradeWeight = configItemObject.optInt("grade_weight", GRADE_WEIGHT);
                                mSpeedWeight = configItemObject.optInt("speed_weight", SPEED_WEIGHT);
                            }
                        }
                    }
                }

                // Reached after either a reset or a parse. If parsing throws, this line is
                // skipped, so the next call retries the same string. Fields already assigned
                // before the failure keep their new values.
                mConfigVersion = configValue;
            }
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedConfig::loadConfigData");
        }
    }

    /**
     * Only "dev", "test" and "staging" map to other environments. Every other value, including
     * null or empty, gives ENV_RELEASE.
     */
    private EnvType getEvnTypeByConfig(String env) {
        if (PatchProxy.isSupport(new Object[]{env}, this, changeQuickRedirect, false, "d789f42dabdd39988b30c90e2ea2212e", 4611686018427387904L)) {
            return (EnvType) PatchProxy.accessDispatch(new Object[]{env}, this, changeQuickRedirect, false, "d789f42dabdd39988b30c90e2ea2212e");
        }
        if (TextUtils.equals(env, "dev")) {
            return EnvType.ENV_DEVELOP;
        } else if (TextUtils.equals(env, "test")) {
            return EnvType.ENV_TEST;
        } else if (TextUtils.equals(env, "staging")) {
            return EnvType.ENV_STAGING;
        }

        return EnvType.ENV_RELEASE;
    }

    /**
     * Hands the runnable to the ThreadPoolWrapper queue selected by the given id, rather than
     * running it on the caller's thread.
     */
    private void runInThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "68683f33b601affeb51f2a80430dad81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "68683f33b601affeb51f2a80430dad81");
        } else {
            ThreadPoolWrapper.getInstance().runOnQueueThread(32, runnable);
        }
    }

    /**
     * The network type from the platform helper. getSpeedList returns no stored results when this
     * is 0.
     */
    public int getCurrentNet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be6e90627782fd4969ed2190e3f34ca1", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be6e90627782fd4969ed2190e3f34ca1");
        }
        return PlatformHelperWrapper.getInstance().detectNetwork();
    }

    /**
     * The local IP as reported by the platform helper. It can be passed to saveLastNetInfoConfig
     * and compared later with getLastIP.
     */
    public String getCurrentIP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63d1e8269770b50486f5b706852053e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63d1e8269770b50486f5b706852053e8");
        }
        return PlatformHelperWrapper.getInstance().getLocalIP();
    }

    public long getTestFrequency() {
        synchronized (this) {
            return mTestFrequency;
        }
    }

    public boolean isTestOpen() {
        synchronized (this) {
            return mOpen;
        }
    }

    /**
     * With mOpenApps empty, every appid gives true. With {1,2}, appid 1 gives true and appid 3
     * gives false. The short is boxed, so it matches the Short values stored by loadConfigData.
     */
    public boolean isAppTestOpen(short appid) {
        if (PatchProxy.isSupport(new Object[]{new Short(appid)}, this, changeQuickRedirect, false, "cda568f29656dcf8795ed01cce71d78a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Short(appid)}, this, changeQuickRedirect, false, "cda568f29656dcf8795ed01cce71d78a");
        }
        synchronized (this) {
            if (CollectionUtils.isEmpty(mOpenApps)) {
                return true;
            }

            return mOpenApps.contains(appid);
        }
    }

    /**
     * Returns the loaded or default flush interval, not a timestamp; the timestamp comes from
     * getLastConfigFlushTime.
     */
    public long getConfigFlushTime() {
        synchronized (this) {
            return mConfigFlushTime;
        }

    }

    public boolean isOpenNetSwitchTest() {
        synchronized (this) {
            return mOpenNetSwitch;
        }
    }

    public int getGradeWeight() {
        synchronized (this) {
            return mGradeWeight;
        }
    }

    public int getSpeedWeight() {
        synchronized (this) {
            return mSpeedWeight;
        }
    }

    /**
     * Gives 0 when no flush time has ever been saved.
     */
    public long getLastConfigFlushTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "689fecd8328290b763fc9a0e3bc3ba50", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "689fecd8328290b763fc9a0e3bc3ba50");
        }
        return ConfigFileWrapper.getInstance()
                .getLong("xm_sdk_ip_speed_flush_time", 0L);
    }

    /**
     * Stores the value under the key that getLastConfigFlushTime reads back.
     */
    public void saveLastConfigFlushTime(long flushTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(flushTime)}, this, changeQuickRedirect, false, "2a59431310527c380eec3bdfe60680ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(flushTime)}, this, changeQuickRedirect, false, "2a59431310527c380eec3bdfe60680ed");
        } else {
            ConfigFileWrapper.getInstance()
                    .put("xm_sdk_ip_speed_flush_time", flushTime);
        }
    }

    /**
     * Gives -1 when no network has been saved. That is distinct from 0, which getSpeedList treats
     * as no usable network.
     */
    public int getLastNet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d41db778d163bde64bd7a4c9c3d26234", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d41db778d163bde64bd7a4c9c3d26234");
        }
        return ConfigFileWrapper.getInstance()
                .getInt("xm_sdk_ip_speed_last_net", -1);
    }

    /**
     * Gives an empty string when no IP has been saved.
     */
    public String getLastIP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50c4761719b6d0839c3a51eafeb0364d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50c4761719b6d0839c3a51eafeb0364d");
        }
        return ConfigFileWrapper.getInstance()
                .getString("xm_sdk_ip_speed_last_ip", "");
    }

    /**
     * Both values are written as separate puts, so getLastIP and getLastNet read them back
     * independently.
     */
    public void saveLastNetInfoConfig(String ip, int net) {
        if (PatchProxy.isSupport(new Object[]{ip, new Integer(net)}, this, changeQuickRedirect, false, "7ffc1d7d649417d41f6776cb62f43a0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ip, new Integer(net)}, this, changeQuickRedirect, false, "7ffc1d7d649417d41f6776cb62f43a0b");
            return;
        }
        ConfigFileWrapper.getInstance().put("xm_sdk_ip_speed_last_ip", ip);
        ConfigFileWrapper.getInstance().put("xm_sdk_ip_speed_last_net", net);
    }

    /**
     * One key per environment and network pair. For example, net 1 gives
     * "xm_sdk_ip_speed_test_result_" followed by the EnvType's string form and then "_1".
     */
    private String getIPSpeedConfigKey(EnvType envType, int net) {
        if (PatchProxy.isSupport(new Object[]{envType, new Integer(net)}, this, changeQuickRedirect, false, "7e20896def7a00de9a8a2a82fc17db11", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{envType, new Integer(net)}, this, changeQuickRedirect, false, "7e20896def7a00de9a8a2a82fc17db11");
        }
        return "xm_sdk_ip_speed_test_result_" + envType
                + "_" + net;
    }

    /**
     * A key that was never written gives "[]", which parses to an empty array. A value that fails
     * to parse is logged and also gives an empty array. Callers therefore always get an array they
     * can loop over or append to.
     */
    private JSONArray getIPSpeedConfigValue(EnvType envType, int net) {
        if (PatchProxy.isSupport(new Object[]{envType, new Integer(net)}, this, changeQuickRedirect, false, "1be547d03e1747055fe59a1e0b3c4820", 4611686018427387904L)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{envType, new Integer(net)}, this, changeQuickRedirect, false, "1be547d03e1747055fe59a1e0b3c4820");
        }
        try {
            String json = ConfigFileWrapper.getInstance().getString(getIPSpeedConfigKey(envType, net)
                    , "[]");
            return new JSONArray(json);
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedConfig::getIPSpeedConfigValue");
        }
        return new JSONArray();
    }

    /**
     * Returns the first entry that Address.isIPEqual accepts, or null if none matches. It also
     * returns null if reading an element throws; a non-object element throws and ends the search.
     */
    private JSONObject findIPSpeedConfig(JSONArray configs, Address address) {
        if (PatchProxy.isSupport(new Object[]{configs, address}, this, changeQuickRedirect, false, "a2186c2a674e8120507cb670d961f34e", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{configs, address}, this, changeQuickRedirect, false, "a2186c2a674e8120507cb670d961f34e");
        }
        try {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject jsonObject = configs.getJSONObject(i);
                if (address.isIPEqual(jsonObject)) {
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedConfig::getIPSpeedConfigIPInfo");
        }
        return null;
    }

    /**
     * A read-modify-write of the whole array stored for mEnvType and net. A null address is
     * ignored.
     */
    public void saveIPSpeedConfig(Address address, long speed, int net, long time) {
        if (PatchProxy.isSupport(new Object[]{address, new Long(speed), new Integer(net), new Long(time)}, this, changeQuickRedirect, false, "0d6c029fbf2a683fa9c2d58622133895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, new Long(speed), new Integer(net), new Long(time)}, this, changeQuickRedirect, false, "0d6c029fbf2a683fa9c2d58622133895");
            return;
        }
        if (address == null) {
            return;
        }

        try {
            //get and save config
            JSONArray allConfigs = getIPSpeedConfigValue(mEnvType, net);
            JSONObject jsonObject = findIPSpeedConfig(allConfigs, address);
            // The found entry is the same object held in allConfigs, so filling it below updates
            // the array in place. A new entry is appended before it is filled for the same reason.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                allConfigs.put(jsonObject);
            }

            // The address fields are written first, then "env", "speed", "net" and
            // "last_test_time" are put on top, replacing any older values for those keys.
            address.serialize(jsonObject);
            jsonObject.put("env", mEnvType);
            jsonObject.put("speed", speed);
            jsonObject.put("net", net);
            jsonObject.put("last_test_time", time);

            // The whole array is written back under the same key it was read from, replacing the
            // stored value.
            ConfigFileWrapper.getInstance().put(getIPSpeedConfigKey(mEnvType, net), allConfigs.toString());
            CoreLog.i("IPSpeedConfig::saveIPSpeedConfig env=" + mEnvType
                    + " net=" + net
                    + " address=" + address.toString()
                    + " speed=" + speed);
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedConfig::saveIPSpeedConfig");
        }
    }

    /**
     * The timestamp of the last test run, or 0 if none has been saved.
     */
    public long getLastTestFrequency() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44a062ffbbeede460ec7411fc8d0a8c7", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44a062ffbbeede460ec7411fc8d0a8c7");
        }
        return ConfigFileWrapper.getInstance()
                .getLong("xm_sdk_ip_speed_last_frequency", 0L);
    }

    /**
     * Stores the value that getLastTestFrequency reads back.
     */
    public void saveLastTestFrequency(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "7f37469564a867beb4d158722717c66d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "7f37469564a867beb4d158722717c66d");
        } else {
            ConfigFileWrapper.getInstance()
                    .put("xm_sdk_ip_speed_last_frequency", time);
        }
    }

    /**
     * Reads the stored array for mEnvType and the current network. Each entry is turned into an
     * Address, and its "speed" becomes the map value, 0 if absent. When two entries produce equal
     * Address keys, the first one read is kept. Any exception ends the loop and returns the
     * entries collected so far.
     */
    public HashMap<Address, Long> getSpeedList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45021c39a3e3099153a8eb34dee89c62", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45021c39a3e3099153a8eb34dee89c62");
        }
        HashMap<Address, Long> ipAndSpeedMap = new HashMap<>();
        try {
            int net = getCurrentNet();
            JSONArray allConfigs = getIPSpeedConfigValue(mEnvType, net);
            CoreLog.i("IPSpeedConfig::getSpeedList env=" + mEnvType
                    + " net=" + net);
            // The array has already been read and logged, but network 0 always yields an empty
            // map.
            if (net == 0) {
                return ipAndSpeedMap;
            }

            for (int i = 0; i < allConfigs.length(); i++) {
                JSONObject jsonObject = allConfigs.getJSONObject(i);
                Address address = Address.obtain();
                address.deserialize(jsonObject);

                if (!ipAndSpeedMap.containsKey(address)) {
                    ipAndSpeedMap.put(address, jsonObject.optLong("speed"));
                }
            }

            printSpeedMapLog(ipAndSpeedMap);
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedConfig::getSpeedList");
        }

        return ipAndSpeedMap;
    }

    private void printSpeedMapLog(HashMap<Address, Long> speedMap) {
        if (PatchProxy.isSupport(new Object[]{speedMap}, this, changeQuickRedirect, false, "f6cc6b71d6a1677c68bb39337b8e1ad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{speedMap}, this, changeQuickRedirect, false, "f6cc6b71d6a1677c68bb39337b8e1ad6");
            return;
        }
        // Logs the count, then one line per address and speed, then an end marker. A null map logs
        // nothing.
        if (speedMap == null) {
            return;
        }

        CoreLog.i("IPSpeedConfig::printSpeedMapLog begin count:%d",
                speedMap.size());
        for (Map.Entry<Address, Long> entry : speedMap.entrySet()) {
            CoreLog.i("IPSpeedConfig::printSpeedMapLog address:%s value:%d",
                    entry.getKey(), entry.getValue());
        }
        CoreLog.i("IPSpeedConfig::printSpeedMapLog end");
    }
}
