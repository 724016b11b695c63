/*
 * Builds a one-shot JSON snapshot of the runtime environment for an MRN debug log, covering device
 * build fields, app provider values, network state, MRN flags, bundles, engines, Horn settings,
 * storage contents, city names and library BuildConfig fields. collect() calls each private getter
 * in turn, turns maps into JSONObject through convertMap and lists into JSONArray, then passes the
 * text to g.a with getLogFile(). Activity start and stop callbacks append entries to
 * mActivityLifeCycleInfo, which collect() later emits as PageRouter.
 * onRegisterActivityLifecycleCallbacks must therefore run before those callbacks, because it
 * creates that list. Reflection helpers turn public fields and zero-argument methods into
 * name-to-value maps.
 */
package com.meituan.android.mrn.debug.logcollect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.e;
import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.CityProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.debug.module.MRNEngineModule;
import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.aop.c;
import com.sankuai.common.utils.g;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector extends OneTimeCollector {

    public static final String NAME = "runtime-env";

    /**
     * Evaluates to "runtime-env.log".
     */
    public static final String FILE_NAME = NAME + ".log";

    /**
     * Package names probed by getDependencies; each is suffixed with ".BuildConfig" and loaded by
     * name, so an entry whose class is absent yields a null element rather than an error.
     */
    public static String[] sDependentLibraries = {"com.meituan.android.common.analyse", "com.meituan.android.mrn", "com.sankuai.meituan.android.knb", "com.meituan.android.common.horn", "com.meituan.android.cipstorage", "com.meituan.android.common.babel", "com.meituan.android.common.unionid"};
    /**
     * CIPStorageCenter channel names whose full contents getStorageInfo dumps, one map entry per
     * channel keyed by the channel name.
     */
    public static String[] sStorageChannels = {"mrn_default", "rn_default", "mrn_update", "jsbridge_storage"};
    /**
     * Ordered start/stop records, one JSONObject per callback, serialized as PageRouter; stays
     * null until onRegisterActivityLifecycleCallbacks assigns it.
     */
    public List<JSONObject> mActivityLifeCycleInfo;
    /**
     * Engine id looked up by getActiveEngineInfo to fill ActiveEngineInfo.
     */
    public String mEngineId;

    static {
        b.a(8027053002568238088L);
    }

    public DeviceInfoCollector(Context context, @Nonnull File dir, String engineId) {
        super(context, dir);
        mEngineId = engineId;
    }

    @Override
    public String[] getPermissions() {
        // Declares the phone-state permission that getDeviceInfo checks again at runtime before
        // reading the serial on O through P.
        return new String[]{"android.permission.READ_PHONE_STATE"};
    }

    @Override
    @SuppressLint("MissingPermission")
    public void collect() {
        JSONObject logJson = new JSONObject();

        // One try covers every section, so an exception stops the remaining keys from being added,
        // but the keys already set are kept. putOpt skips a null value, so a getter returning
        // null, such as getAppInfo with no provider, leaves its key out.
        try {
            logJson.putOpt("DeviceInfo", convertMap(getDeviceInfo()));      //设备信息
            logJson.putOpt("AppInfo", convertMap(getAppInfo()));        //app本地信息
            logJson.putOpt("NetInfo", convertMap(getNetInfo()));      //网络状态
            logJson.putOpt("PageRouter", new JSONArray(mActivityLifeCycleInfo));      //路由栈信息
            logJson.putOpt("MRNEnv", convertMap(getMRNEnvInfo()));     //平台主要私有API,变量
            logJson.putOpt("BundleList", new JSONArray(getBundleList()));      //bundle 列表信息
            logJson.putOpt("EngineList", new JSONArray(getEngineList()));      //engine列表信息
            logJson.putOpt("Horn", convertMap(getHornInfo()));       //horn变量：engine创建延迟、更新频率
            logJson.putOpt("ActiveEngineInfo", convertMap(getActiveEngineInfo()));      //当前engine信息
            logJson.putOpt("Storage", convertMap(getStorageInfo()));      //数据存储信息
            logJson.putOpt("CityInfo", convertMap(getCityInfo()));      //城市信息
            logJson.putOpt("Dependencies", new JSONArray(getDependencies()));     //主工程依赖的mrn相关的库版本信息
        } catch (Throwable th) {
            onError(th);
        }

        // Sits outside the try, so logJson is passed on even when a section failed, holding
        // whatever was gathered up to that point.
        g.a(getLogFile(), logJson.toString(), true);
    }

    private Map<String, Object> getDeviceInfo() {
        // With a null instance only static fields can be read; Build's public constants are
        // static, so each becomes a key named after the field.
        Map<String, Object> deviceInfo = getAllFieldsValue(Build.class, null);
        deviceInfo.put("RadioVersion", Build.getRadioVersion());
        deviceInfo.put("VERSION", getAllFieldsValue(Build.VERSION.class, null));

        //android Q 限制了获取设备序列号SERIAL
        try {
            // On Q and later the "Serial" key holds the ANDROID_ID setting value. On O through P
            // it holds c.a() only when READ_PHONE_STATE is granted. Below O no "Serial" key is
            // added at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceInfo.put("Serial", Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getContext() != null && (e.b(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    deviceInfo.put("Serial", c.a());
                }
            }
        } catch (Throwable th) {
            onError(th);
        }
        return deviceInfo;
    }

    private Map<String, Object> getAppInfo() {
        IAppProvider appProvider = AppProvider.instance();
        // No provider means no AppInfo section, because putOpt drops the null.
        if (appProvider == null) {
            return null;
        }
        // With simplify on, a zero-argument method such as getVersionName is stored as
        // "VersionName", while a name without the "get" prefix, such as isDebug, is kept as is.
        Map<String, Object> methodsInfo = getAllMethodsResult(IAppProvider.class, appProvider, true);
        methodsInfo.put("AppProviderClass", appProvider.getClass().getCanonicalName());
        methodsInfo.put("package", getContext() != null ? getContext().getPackageName() : "");
        return methodsInfo;
    }

    private Map<String, Object> getNetInfo() {
        Map<String, Object> netInfo = new HashMap<>();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(getContext());
        // Strips the first "NETWORK_" from the printed type, so a value printed as NETWORK_WIFI is
        // stored as "WIFI".
        netInfo.put("NetworkType", type.toString().replaceFirst("NETWORK_", ""));
        netInfo.put("IP", NetworkUtils.getIPAddress(true));
        netInfo.put("NetworkOperatorName", NetworkUtils.getNetworkOperatorName(getContext()));
        // The SSID is only queried when the connection type is Wi-Fi; other types get no SSID key.
        if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            netInfo.put("SSID", NetworkUtils.getWifiApSSID(getContext()));
        }
        return netInfo;
    }

    private Map<String, Object> getMRNEnvInfo() {
        Map<String, Object> mrnEnvInfo = new HashMap<>();
        mrnEnvInfo.put("DEBUG", Environments.getDebug());
        mrnEnvInfo.put("APP_DEBUG", Environments.getFlagDebuggable());
        mrnEnvInfo.put("APP_ONLINE", Environments.getApkOnline());
        mrnEnvInfo.put("updateEnvironment", MRNBundleEnvironment.getCurrentMrnEnvironment(getContext()));
        return mrnEnvInfo;
    }

    private List<Object> getBundleList() {
        // Filled only from inside resolve, so the returned list holds just what was resolved
        // before getAllLocalBundles returned. Every reject overload is empty, so a rejection
        // leaves the list empty.
        List<Object> bundleList = new LinkedList<>();
        MRNBundleManagerModule module = new MRNBundleManagerModule(new ReactApplicationContext(getContext()));
        module.getAllLocalBundles(new Promise() {
            @Override
            public void resolve(@Nullable Object value) {
                if (value != null) {
                    // The resolved value is cast to ReadableArray; any other type would throw a
                    // ClassCastException out of resolve.
                    List<Object> list = ConversionUtil.toList((ReadableArray) value);
                    if (list != null) {
                        bundleList.addAll(list);
                    }
                }
            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(String code, Throwable throwable) {

            }

            @Override
            public void reject(Throwable throwable) {

            }

            @Override
            public void reject(String code) {

            }

            @Override
            public void reject(String code, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {

            }
        });
        return bundleList;
    }

    private List<Object> getEngineList() {
        // Works like getBundleList: only a resolve that happens before getRunningEngines returns
        // adds items, and rejections leave the list empty.
        List<Object> engineList = new LinkedList<>();
        MRNEngineModule module = new MRNEngineModule(new ReactApplicationContext(getContext()));
        module.getRunningEngines(new Promise() {
            @Override
            public void resolve(@Nullable Object value) {
                if (value != null) {
                    List<Object> list = ConversionUtil.toList((ReadableArray) value);
                    if (list != null) {
                        engineList.addAll(list);
                    }
                }
            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(String code, Throwable throwable) {

            }

            @Override
            public void reject(Throwable throwable) {

            }

            @Override
            public void reject(String code) {

            }

            @Override
            public void reject(String code, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {

            }
        });
        return engineList;
    }

    private Map<String, Object> getActiveEngineInfo() {
        // Populated by putAll inside resolve. An engine that cannot be found, or a rejection,
        // leaves an empty map, which still appears as an empty ActiveEngineInfo object.
        Map<String, Object> engineInfo = new HashMap<>();
        MRNEngineModule module = new MRNEngineModule(new ReactApplicationContext(getContext()));
        module.getEngineInfoById(mEngineId, new Promise() {
            @Override
            public void resolve(@Nullable Object value) {
                if (value != null) {
                    Map<String, Object> map = ConversionUtil.toMap((ReadableMap) value);
                    if (map != null) {
                        engineInfo.putAll(map);
                    }
                }
            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(String code, Throwable throwable) {

            }

            @Override
            public void reject(Throwable throwable) {

            }

            @Override
            public void reject(String code) {

            }

            @Override
            public void reject(String code, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(Throwable throwable, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable) {

            }

            @Override
            public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {

            }
        });

        return engineInfo;
    }

    private Map<String, Object> getHornInfo() {
        Map<String, Object> hornInfo = new HashMap<>();
        // Reads two values from the shared MRNFeatureHornConfig.INSTANCE at collection time, so
        // the log shows the values in effect then.
        hornInfo.put("evaUpdateTimeInterval", MRNFeatureHornConfig.INSTANCE.getEvaUpdateTimeInterval());
        hornInfo.put("createPrepareBridgeDelay", MRNFeatureHornConfig.INSTANCE.getCreatePrepareBridgeDelay());
        return hornInfo;
    }

    private Map<String, Object> getStorageInfo() {
        Map<String, Object> storageInfo = new HashMap<>();
        // One key per channel. A channel whose read fails maps to null, and the loop still goes on
        // to the next channel.
        for (String channel : sStorageChannels) {
            storageInfo.put(channel, getCIPSInfo(channel));
        }
        try {
            // Reads StorageUtil's private static memory cache by reflection, hence get(null).
            // Access is switched back off right after the read so the field's accessibility is
            // restored.
            Field field = StorageUtil.class.getDeclaredField("mMemoryCache");
            field.setAccessible(true);
            HashMap<String, String> memory = (HashMap<String, String>) field.get(null);
            field.setAccessible(false);
            storageInfo.put("knb_memory", convertMap(memory));
        } catch (NoSuchFieldException e) {
            onError(e);
        } catch (IllegalAccessException e) {
            onError(e);
        }
        return storageInfo;
    }

    private JSONObject getCIPSInfo(String channel) {
        // Null and "" both return null without touching storage.
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        try {
            // Dumps every key and value held by the channel. Any failure, including the storage
            // call throwing, is passed to onError and yields null.
            return convertMap(CIPStorageCenter.instance(getContext(), channel).getAll());
        } catch (Throwable th) {
            onError(th);
        }
        return null;
    }

    private Map<String, Object> getCityInfo() {
        Map<String, Object> cityInfo = new HashMap<>();
        ICityControl cityProvider = CityProvider.instance(getContext());

        // Each city ID is resolved to CityData; an unknown ID gives null, which is stored as a
        // null name rather than dropping the key.
        CityData locationCity = cityProvider.getCity(cityProvider.getLocationCityID());
        cityInfo.put("locationCity", locationCity != null ? locationCity.name : null);

        CityData selectedCity = cityProvider.getCity(cityProvider.getSelectedCityID());
        cityInfo.put("selectedCity", selectedCity != null ? selectedCity.name : null);
        return cityInfo;
    }

    private List<Object> getDependencies() {
        List<Object> dependencies = new LinkedList<>();
        for (String dependency : sDependentLibraries) {
            Map<String, Object> libraryInfo = getLibraryInfo(dependency);
            // Each library adds exactly one element, so the array keeps the same order and length
            // as sDependentLibraries. A library whose BuildConfig is missing contributes a null.
            dependencies.add(convertMap(libraryInfo));
        }
        return dependencies;
    }

    private Map<String, Object> getLibraryInfo(String libName) {
        String classPackage = libName;
        try {
            // For "com.meituan.android.mrn" this loads "com.meituan.android.mrn.BuildConfig" and
            // returns its public static fields as a map.
            Class buildConfig = Class.forName(classPackage + ".BuildConfig");
            return getAllFieldsValue(buildConfig, null);
        } catch (ClassNotFoundException e) {
            onError(e);
        }
        return null;
    }

    private JSONObject getBaseInfoFromActivity(Activity activity, String action) {
        JSONObject info = new JSONObject();
        // A null activity still produces an entry: the caller adds this empty object to the
        // lifecycle list.
        if (activity == null)
            return info;
        try {
            info.putOpt("name", activity.getClass().getCanonicalName());
            info.putOpt("action", action);

            Intent intent = activity.getIntent();
            if (intent != null) {
                // The intent's data Uri is stored as is, and may be null when the activity was
                // started without data.
                info.putOpt("uri", intent.getData());
            }

            // The MRN route is reached through delegate, then MRNURL, then Uri, with a null check
            // at each step; a null anywhere just omits mrnUri.
            if (activity instanceof MRNBaseActivity) {
                MRNBaseActivity mrnActivity = (MRNBaseActivity) activity;
                MRNSceneCompatDelegate delegate = mrnActivity.getMRNDelegate();
                if (delegate != null) {
                    MRNURL mrnurl = delegate.getMRNURL();
                    if (mrnurl != null) {
                        Uri mrnUri = mrnurl.getUri();
                        if (mrnUri != null) {
                            info.putOpt("mrnUri", mrnUri.toString());
                        }
                    }
                }
            }

            // Scene details are added independently of the MRNBaseActivity branch, so an activity
            // implementing both gets both sets of keys.
            if (activity instanceof IMRNScene) {
                IMRNScene scene = (IMRNScene) activity;
                info.put("mrnBundleName", scene.getJSBundleName());
                info.put("mrnComponentName", scene.getMainComponentName());
                Bundle bundle = scene.getLaunchOptions();
                // Launch options are converted from the Android Bundle only when present.
                if (bundle != null) info.put("mrnLaunchOptions", ConversionUtil.fromBundle(bundle));
            }
        } catch (JSONException e) {
            onError(e);
        }
        return info;
    }

    private static JSONObject convertMap(Map map) {
        // Passes null through, which lets putOpt skip the key and lets list callers record a null
        // element.
        return map == null ? null : new JSONObject(map);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        JSONObject jsonObject = getBaseInfoFromActivity(activity, "start");
        // Appends in callback order; relies on onRegisterActivityLifecycleCallbacks having created
        // the list first.
        mActivityLifeCycleInfo.add(jsonObject);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        JSONObject jsonObject = getBaseInfoFromActivity(activity, "stop");
        mActivityLifeCycleInfo.add(jsonObject);
    }

    @Override
    public void onRegisterActivityLifecycleCallbacks() {
        // Replaces any earlier list, so records gathered before a re-registration are discarded.
        mActivityLifeCycleInfo = new LinkedList<>();
    }

    @Override
    public boolean needMonitorActivityLifecycle() {
        return true;
    }

    /**
     * A null class gives null. Each public field, including inherited ones, is read from obj, or
     * statically when obj is null, and stored under its simple name. A field that cannot be read
     * is printed and skipped.
     */
    private static Map<String, Object> getAllFieldsValue(Class clazz, Object obj) {
        if (clazz == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            try {
                Object value = field.get(obj);
                result.put(field.getName(), value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static Map<String, Object> getAllMethodsResult(Class clazz, Object obj) {
        // Delegates with simplify off, so method names are kept unchanged as keys.
        return getAllMethodsResult(clazz, obj, false);
    }

    private static Map<String, Object> getAllMethodsResult(Class clazz, Object obj, boolean simplify) {
        if (clazz == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        // getMethods returns public methods including inherited ones, so for an interface every
        // zero-argument method it declares or inherits is invoked on obj.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            try {
                // 无参数
                if (method.getParameterTypes().length <= 0) {
                    // A method that throws arrives as InvocationTargetException and is printed and
                    // skipped, so one failing getter never stops the others.
                    Object value = method.invoke(obj);
                    String methodName = method.getName();
                    if (simplify) {
                        if (methodName.startsWith("get")) {
                            // Removes exactly three characters: "getChannel" becomes "Channel". If
                            // two methods map to the same key, the one handled later by the loop
                            // overwrites the earlier value.
                            methodName = methodName.substring(3);
                        }
                    }
                    result.put(methodName, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
