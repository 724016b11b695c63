/*
 * Exposes bundle debugging operations to JavaScript as a React Native native module: listing,
 * looking up, locking, deleting and installing bundles, scanning a bundle's source for registered
 * component names, and reading or writing per-bundle debug server host settings. The bridge
 * methods report through their Promise, resolving with a plain value or with a map built by
 * convertBundleToWritableMap, and rejecting with an error code or the caught exception. Installs
 * come from two sources: a map describing a remote bundle, normalised by convertToResponseBundle
 * and handed to BundleInstaller, or a content URI read by installBundleFromZipFile. Work is
 * delegated to shared singleton managers, and the module keeps no mutable state of its own.
 */
package com.meituan.android.mrn.debug.module;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.codecache.CodeCacheManager;
import com.meituan.android.mrn.codecache.CodeCacheStorageInfo;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.debug.BundleDebugServerHostManager;
import com.meituan.android.mrn.debug.DebugBundleInstallConfig;
import com.meituan.android.mrn.debug.MRNDebugBundleManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.BundleInstaller;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.IOUtil;
import com.meituan.android.mrn.utils.ZipUtil;
import com.meituan.android.paladin.b;
import com.meituan.dio.f;
import com.meituan.dio.h;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MRNBundleManagerModule extends ReactContextBaseJavaModule {
    static {
        b.a(-1219069455958828498L);
    }

    /**
     * Returned by getName, so JavaScript reaches this module under this name.
     */
    public static final String MODULE_NAME = "MRNBundleManagerModule";

    // Captures the component name passed to AppRegistry.registerComponent(...)
    public static final Pattern componentPattern =
            Pattern.compile("AppRegistry\\.registerComponent\\((['\"`])(.*?)\\1");

    public MRNBundleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Flattens a bundle into the bridge map returned to JavaScript, and a null bundle gives null.
     * Dependencies become an array of {name, version} maps in the order of bundle.dependencies.
     */
    public static WritableMap convertBundleToWritableMap(MRNBundle bundle) {
        if (bundle == null) {
            return null;
        }

        WritableMap bundleMap = Arguments.createMap();
        bundleMap.putString("name", bundle.name);
        bundleMap.putString("entry", bundle.entry);
        bundleMap.putString("biz", bundle.biz);
        bundleMap.putString("version", bundle.version);
        bundleMap.putBoolean("manualStopLoading", bundle.manualStopLoading);
        bundleMap.putString("bundleType", getBundleTypeString(bundle.bundleType));
        bundleMap.putBoolean("isLocked", bundle.isLocked());
        bundleMap.putString("timestamp", String.valueOf(bundle.timestamp));
        bundleMap.putString("bundleFile", String.valueOf(bundle.getBundlePath()));
        // Fixed to "dio" for every bundle.
        bundleMap.putString("bundleFormatType", "dio");
        // The flag under this non-ASCII key comes straight from CodeCacheManager.existCodeCache,
        // while the codeCache entry below can still be null when no storage info is recorded.
        bundleMap.putBoolean("存在CodeCache文件", CodeCacheManager.getInstance().existCodeCache(bundle));
        bundleMap.putMap("codeCache", getCodeCacheInfo(bundle));

        WritableArray dependencies = Arguments.createArray();
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
            WritableMap dependencyMap = Arguments.createMap();
            dependencyMap.putString("name", dependency.name);
            dependencyMap.putString("version", dependency.version);

            dependencies.pushMap(dependencyMap);
        }

        bundleMap.putArray("dependencies", dependencies);
        return bundleMap;
    }

    /**
     * Looks up code cache storage info by the bundle's complete name and returns null when there
     * is none or its bundle name is empty, so callers get either a full map or null.
     */
    public static WritableMap getCodeCacheInfo(MRNBundle bundle) {
        WritableMap result = Arguments.createMap();
        CodeCacheStorageInfo info =
                CodeCacheManager.getInstance().getStorageInfoStore().get(bundle.getCompleteName());
        if (info == null || TextUtils.isEmpty(info.getBundleName())) {
            return null;
        }
        // WritableMap has no long setter, so the size is cast to int before it is stored.
        result.putInt("storageSize", (int) info.getStorageSize());
        // The path comes from getCodeCacheFile for the same complete name used for the info
        // lookup.
        result.putString("filePath",
                CodeCacheManager.getInstance().getCodeCacheFile(bundle.getCompleteName()).toString());
        return result;
    }

    /**
     * Defers the lock until the bundle manager's base initialisation is done, so the promise
     * settles later, on whatever thread runs the Runnable. The inner catch covers the lock itself,
     * and the outer one covers failures while scheduling.
     */
    @ReactMethod
    public void lockSpecifiedBundle(String name, String version, boolean needLock, Promise promise) {
        try {
            MRNBundleManager.sharedInstance().executeWhenBaseInitialized(new Runnable() {
                @Override
                public void run() {
                    try {
                        MRNDebugBundleManager.sharedInstance().lockSpecifiedBundle(name, version, needLock);
                        promise.resolve(true);
                    } catch (Exception e) {
                        promise.reject(e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void deleteBundle(String name, String version, Promise promise) {
        // Both arguments are required. An unknown name and version pair rejects with NOT_FOUND
        // instead of being treated as already deleted.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            promise.reject("WRONG_ARGUMENT", "name 或者 version 参数为空");
            return;
        }

        try {
            MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            if (bundle == null) {
                promise.reject("NOT_FOUND", "未找到指定包");
                return;
            }

            MRNDebugBundleManager.sharedInstance().deleteBundleForDebug(bundle, true);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds one map per known bundle and skips null entries, so the array never holds a null.
     */
    @ReactMethod
    public void getAllLocalBundles(Promise promise) {
        try {
            List<MRNBundle> allBundles = MRNBundleManager.sharedInstance().getAllBundles();
            WritableArray rs = Arguments.createArray();
            for (MRNBundle bundle : allBundles) {
                if (bundle == null) {
                    continue;
                }
                rs.pushMap(convertBundleToWritableMap(bundle));
            }
            promise.resolve(rs);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves true once MRNStorageManager.cleanAllGarbage returns; what gets removed is decided
     * there.
     */
    @ReactMethod
    public void clearAllBundles(Promise promise) {
        try {
            MRNStorageManager.sharedInstance().cleanAllGarbage();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * An empty version selects the name-only getBundle lookup, and otherwise the exact name and
     * version. A missing bundle resolves null instead of rejecting.
     */
    @ReactMethod
    public void getRegisteredComponents(String name, String version, Promise promise) {
        MRNBundle bundle = null;
        if (TextUtils.isEmpty(version)) {
            bundle = MRNBundleManager.sharedInstance().getBundle(name);
        } else {
            bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
        }

        if (bundle == null) {
            promise.resolve(null);
            return;
        }

        WritableArray resolve = Arguments.createArray();

        // Declared outside the try so the finally block can close it even when reading fails.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(bundle.getJSFileInputStream(), "utf-8"));
            String line;
            // Scanning goes line by line, so a registration is found only when the opening
            // parenthesis and the quoted name sit on one line.
            while ((line = reader.readLine()) != null) {
                // The regex remembers the opening quote, requires the same quote to close, and
                // takes the shortest text between them. For AppRegistry.registerComponent('home',
                // () => App), group 2 is home. Several matches on one line are all pushed, and
                // repeats across lines are kept.
                Matcher matcher = componentPattern.matcher(line);
                while (matcher.find()) {
                    resolve.pushString(matcher.group(2));
                }
            }

            promise.resolve(resolve);
        } catch (IOException e) {
            promise.reject(e);
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(reader);
        }
    }

    /**
     * Uses the same lookup rule as getRegisteredComponents: an empty version uses the name-only
     * lookup, and a bundle that is not found resolves null.
     */
    @ReactMethod
    public void getBundle(String name, String version, Promise promise) {
        MRNBundle bundle = null;
        try {
            if (TextUtils.isEmpty(version)) {
                bundle = MRNBundleManager.sharedInstance().getBundle(name);
            } else {
                bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            }

            if (bundle == null) {
                promise.resolve(null);
                return;
            }

            promise.resolve(convertBundleToWritableMap(bundle));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPresetBundleInfo(Promise promise) {
        try {
            // An IOException here rejects with NOT_FOUND and a fixed message, and the original
            // exception does not reach the promise.
            List<String> bundles = MRNBundleManager.sharedInstance().getPresetBundleInfo();
            WritableArray resolve = Arguments.createArray();
            for (String info : bundles) {
                resolve.pushString(info);
            }
            promise.resolve(resolve);
        } catch (IOException e) {
            e.printStackTrace();
            promise.reject("NOT_FOUND", "mrnbundle is missing");
        }
    }

    /**
     * Parses the string as a URI and installs from it. A null result from installBundleFromZipFile
     * rejects with FAIL, and any Throwable, errors included, rejects with the cause.
     */
    @ReactMethod
    public void installBundleFromSdCard(String uriString, Promise promise) {
        if (TextUtils.isEmpty(uriString)) {
            promise.reject("FAIL", "URI为空");
            return;
        }

        MRNBundle result = null;
        try {
            Uri realUri = Uri.parse(uriString);
            result = installBundleFromZipFile(realUri, getReactApplicationContext());

            if (result != null) {
                promise.resolve(convertBundleToWritableMap(result));
            } else {
                promise.reject("FAIL", "安装失败");
            }
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBundleServerHostInfo(String bundleName, Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
            return;
        }

        try {
            // The stored enabled flag and host for this bundle name are copied into a two-key map.
            BundleDebugServerHostManager.BundleServerHostInfo bundleServerHostInfo =
                    BundleDebugServerHostManager.INSTANCE.getBundleServerHostInfo(bundleName);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putBoolean("enabled", bundleServerHostInfo.enabled);
            writableMap.putString("serverHost", bundleServerHostInfo.serverHost);

            promise.resolve(writableMap);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Both the name and the map must be present before anything is stored. Absent keys fall back
     * to defaults: no "enabled" means false, and no "serverHost" means null.
     */
    @ReactMethod
    public void setBundleServerHostInfo(String bundleName, ReadableMap bundleServerHostInfo,
                                        Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
            return;
        }

        if (bundleServerHostInfo == null) {
            promise.reject("FAIL", "bundleServerHostInfo is null");
            return;
        }

        try {
            BundleDebugServerHostManager.BundleServerHostInfo realInfo =
                    new BundleDebugServerHostManager.BundleServerHostInfo();
            // The && short-circuits, so getBoolean is never called for a missing key.
            realInfo.enabled =
                    bundleServerHostInfo.hasKey("enabled") && bundleServerHostInfo.getBoolean("enabled");
            realInfo.serverHost =
                    bundleServerHostInfo.hasKey("serverHost") ? bundleServerHostInfo.getString("serverHost")
                            : null;
            BundleDebugServerHostManager.INSTANCE.setBundleServerHostInfo(bundleName, realInfo);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The result maps each bundle name to its {enabled, serverHost}. A null map from the manager
     * yields an empty object instead of a rejection.
     */
    @ReactMethod
    public void getAllBundleServerHostInfo(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            Map<String, BundleDebugServerHostManager.BundleServerHostInfo> infoMap =
                    BundleDebugServerHostManager.INSTANCE.getAllBundleServerHostInfo();
            if (infoMap != null) {
                for (Map.Entry<String, BundleDebugServerHostManager.BundleServerHostInfo> entry : infoMap.entrySet()) {
                    BundleDebugServerHostManager.BundleServerHostInfo value = entry.getValue();
                    WritableMap serverInfo = Arguments.createMap();
                    serverInfo.putBoolean("enabled", value.enabled);
                    serverInfo.putString("serverHost", value.serverHost);
                    result.putMap(entry.getKey(), serverInfo);
                }
            }

            promise.resolve(result);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Renames a raw bundle description into the response shape: bundleName becomes name, dioUrl
     * becomes url, dioMD5 becomes md5 and dioZipMD5 becomes zipMd5, while version is kept. If any
     * of those five keys is missing, the result is an empty map, which installDioBundle then
     * rejects because name is null.
     */
    private static WritableMap convertToResponseBundle(ReadableMap rawBundle) {
        WritableMap map = Arguments.createMap();

        if (rawBundle == null || !rawBundle.hasKey("bundleName") || !rawBundle.hasKey("version")
                || !rawBundle.hasKey("dioUrl") || !rawBundle.hasKey("dioMD5")
                || !rawBundle.hasKey("dioZipMD5")) {
            return map;
        }

        map.putString("name", rawBundle.getString("bundleName"));
        map.putString("version", rawBundle.getString("version"));
        map.putString("url", rawBundle.getString("dioUrl"));
        map.putString("md5", rawBundle.getString("dioMD5"));
        map.putString("zipMd5", rawBundle.getString("dioZipMD5"));

        // Meta entries are converted recursively with the same rules, so an incomplete entry
        // becomes an empty map in the array instead of being dropped.
        if (rawBundle.hasKey("meta")) {
            WritableArray metaBundleMaps = Arguments.createArray();
            ReadableArray rawMetaBundles = rawBundle.getArray("meta");
            for (int i = 0; i < rawMetaBundles.size(); ++i) {
                ReadableMap rawMetaBundle = rawMetaBundles.getMap(i);
                metaBundleMaps.pushMap(convertToResponseBundle(rawMetaBundle));
            }
            map.putArray("meta", metaBundleMaps);
        }

        return map;
    }

    /**
     * A "zipMd5" key marks input that is already in response shape, and it is passed through.
     * Anything else is first renamed by convertToResponseBundle.
     */
    @ReactMethod
    public void installBundle(ReadableMap realBundle, Promise promise) {
        if (realBundle.hasKey("zipMd5")) {
            installDioBundle(realBundle, promise);
        } else {
            ReadableMap responseBundle = convertToResponseBundle(realBundle);
            installDioBundle(responseBundle, promise);
        }
    }

    /**
     * Round-trips the map through a JSONObject string so ConversionUtil can deserialize it into a
     * ResponseBundle. Name and version are required before installing.
     */
    public void installDioBundle(ReadableMap bundle, Promise promise) {
        JSONObject jsonObject = new JSONObject(ConversionUtil.toMap(bundle));
        final ResponseBundle responseBundle =
                ConversionUtil.fromJsonString(jsonObject.toString(), ResponseBundle.class);

        if (responseBundle == null || responseBundle.name == null || responseBundle.version == null) {
            promise.reject("FAIL", "Argument is illegal");
            return;
        }

        try {
            // A fresh installer with the debug install config is made per call, so no installer
            // state is shared between requests.
            BundleInstaller singleInstaller = new BundleInstaller(AppContextGetter.getContext(),
                    new DebugBundleInstallConfig());
            singleInstaller.installBundleWithMetaBundles(responseBundle, true, new BundleInstallListener() {
                @Override
                public void onBundleInstallStart(@NonNull BundleInstallStartEvent event) {

                }

                @Override
                public void onBundleInstallSuccess(@NonNull BundleInstallSuccessEvent event) {
                    // The resolved value is re-read from MRNBundleManager by name and version, so
                    // it reflects the registered bundle; if that lookup returns null, the promise
                    // resolves null.
                    promise.resolve(convertBundleToWritableMap(MRNBundleManager.sharedInstance()
                            .getBundle(responseBundle.name, responseBundle.version)));
                }

                @Override
                public void onBundleInstallFail(@NonNull BundleInstallFailEvent event) {
                    // The installer's error is passed to the promise as it is.
                    promise.reject(event.error);
                }
            });
        } catch (Throwable e) {
            // Catches failures thrown synchronously while starting the install; later failures
            // arrive through onBundleInstallFail.
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Lists the entries directly inside the mark-to-remove directory by file name and absolute
     * path, without reading their contents.
     */
    @ReactMethod
    public void getMarkToRemoveBundles(Promise promise) {
        try {
            File markToRemoveBundleDirectory =
                    MRNStorageManager.sharedInstance().getMarkToRemoveBundleDirectory();
            File[] markToRemoveBundle = markToRemoveBundleDirectory.listFiles();
            WritableArray resultArray = Arguments.createArray();
            for (File file : markToRemoveBundle) {
                WritableMap item = Arguments.createMap();
                item.putString("name", file.getName());
                item.putString("path", file.getAbsolutePath());
                resultArray.pushMap(item);
            }

            promise.resolve(resultArray);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when either argument is null, when the content takes the zip path and its root
     * name is empty, or when that root name does not end in .dio. The URI is opened afresh for
     * each read instead of reusing one stream.
     */
    public MRNBundle installBundleFromZipFile(final Uri uri, final Context mContext)
            throws IOException, JSONException {
        InputStream inputStream = null;
        MRNBundle result = null;
        if (uri == null || mContext == null) {
            return result;
        }

        inputStream = mContext.getContentResolver().openInputStream(uri);
        // The boolean from f.a on the first stream chooses between installing the content directly
        // and unpacking it as a zip first.
        boolean useDioFormat = f.a(inputStream, true);

        if (useDioFormat) {
            // generateInputStream reopens the URI on every call, so the installer can read the
            // content as many times as it needs.
            result = MRNBundleManager.sharedInstance().installDioBundle(new h() {
                @Override
                public InputStream generateInputStream() throws IOException {
                    return mContext.getContentResolver().openInputStream(uri);
                }
            });
        } else {
            // ZipUtil reads the root entry name from its own fresh stream, and only a root ending
            // in .dio goes on to install.
            String bundleID = ZipUtil.getRootFileName(mContext.getContentResolver().openInputStream(uri));
            if (TextUtils.isEmpty(bundleID)) {
                return result;
            }

            if (bundleID.endsWith(".dio")) {
                // Example: a root entry x.dio gives cacheDir/x.dio, and the archive is unpacked
                // into cacheDir, so the extracted entry lands at exactly that path.
                File dioFile = new File(MRNCIPStorageCenter.getCacheDir(mContext), bundleID);
                try {
                    inputStream = mContext.getContentResolver().openInputStream(uri);
                    ZipUtil.unzip(inputStream, dioFile.getParentFile());
                } finally {
                    // Closes the unzip stream whether or not unzip throws.
                    IOUtil.closeQuietly(inputStream);
                }

                // From here the extracted file, not the original URI, is the source handed to the
                // installer.
                final Uri dioFileUri = Uri.fromFile(dioFile);
                result = MRNBundleManager.sharedInstance().installDioBundle(new h() {
                    @Override
                    public InputStream generateInputStream() throws IOException {
                        return mContext.getContentResolver().openInputStream(dioFileUri);
                    }
                });
            }
        }

        return result;
    }

    /**
     * Maps the numeric type to the label used in the bridge map: 1 gives "entry", 0 gives "lib",
     * and any other code gives an empty string.
     */
    private static String getBundleTypeString(int bundleType) {
        if (bundleType == 1) {
            return "entry";
        }

        if (bundleType == 0) {
            return "lib";
        }

        return "";
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
