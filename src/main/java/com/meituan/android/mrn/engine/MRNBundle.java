/*
 * Describes one installed script bundle: its identity (name, version, product type), the metadata
 * parsed from meta.json, its dependencies and fonts, its per-bundle config maps, and where its
 * files live, either under a Dio path or in a zip. fromDioFile reads meta.json, the JS file and an
 * optional containerConfigs.json, fills a new instance, and then runs getBundleWithConfig, which
 * passes the commonParams file lists to storeConfig to build bundleConfigMap and requestConfigMap.
 * Child-file accessors resolve paths against mDioFilePath, and the JS accessors use the executable
 * file name reported by MRNBundleCompanion. install caches fonts and queues code cache work,
 * getJSBundleLoader picks a loader with or without a code cache, and uninstall removes files,
 * caches and records. The static sDioFileCacheManger must be set by initDioFileCacheManager before
 * getCacheFile can return a file.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JSBundleLoader;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.bytecode.ByteCodeManager;
import com.meituan.android.mrn.codecache.CodeCacheManager;
import com.meituan.android.mrn.codecache.JSCodeCacheCreator;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.horn.MRNBundleManageHornConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.mrn.config.horn.MRNRequestCommonParamConfig;
import com.meituan.android.mrn.container.MRNContainerConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.monitor.MRNResReporter;
import com.meituan.android.mrn.update.BundleSourceType;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.FontsUtils;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StorageConstants;
import unnamed.DioFileCacheManager;
import unnamed.PathUtils4;

/**
 * Equality covers name, productType and version, with null matching null. hashCode uses only name
 * and version, so two bundles that differ only in productType share a hash but are not equal.
 */
@Keep
public class MRNBundle implements Serializable {

    /**
     * Most methods first ask PatchProxy whether a replacement is registered against this field
     * under the method's numeric id. If one is, the dispatched result is returned and the body
     * that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the preferred script name. fromDioFile falls back to index.qbc when it is absent,
     * and getJSBundleLoader passes this name for every bundle whose product type is not QuickJS.
     */
    public static final String BUNDLE_JS = "index.js";
    public static final String BUNDLE_META = "meta.json";
    /**
     * This file is optional. When it is present, its JSON becomes mrnContainerConfig.
     */
    public static final String BUNDLE_CONTAINER_CONFIGS = "containerConfigs.json";

    /**
     * One cache manager is shared by all bundles. It stays null until initDioFileCacheManager
     * runs, and until then getCacheFile returns null for every path.
     */
    public static DioFileCacheManager sDioFileCacheManger = null;

    static {
        a.c(6406221935708560369L);
    }

    /**
     * These are the values of bundleType read from meta.json. storeConfig also treats a bundleType
     * of -1 as the debug case.
     */
    public static final int TYPE_LIB = 0;
    public static final int TYPE_ENTRY = 1;
    public MRNContainerConfig mrnContainerConfig;
    /**
     * Taken from the meta "timestamp" key. It is 0 when the key is absent, because optLong
     * defaults to 0.
     */
    public long timestamp;
    /**
     * Set only by fromZipFile. A non-empty value makes isZipBundle true, and uninstall then
     * deletes this zip instead of the Dio cache entry.
     */
    public String mZipFilePath;
    /**
     * The absolute path given to fromDioFile. It is the base for every child-file lookup, and
     * getBundlePath returns it. It stays null for records built by fromZipFile.
     */
    public String mDioFilePath;
    /**
     * Set only by fromZipFile.
     */
    public String mDioMd5;

    /**
     * The raw meta.json text, kept exactly as read.
     */
    public String metaInfo;

    public String cliVersion;
    /**
     * Taken from hashSum["index.js"] in meta. It stays null when hashSum is missing and becomes an
     * empty string when hashSum lacks that key, since optString falls back to "".
     */
    public String md5;

    /**
     * Read from the meta key "RNVersion", which is spelled differently from the field.
     */
    public String rnVersion;

    public int bundleType;  // 0 基础子包 1 入口子包
    /**
     * Milliseconds spent reading commonParams configs in getBundleWithConfig. It stays 0 when meta
     * has no commonParams.
     */
    public long configParseTime;
    /**
     * Maps a font key to a path inside the bundle, taken from the meta "fonts" object. It is null
     * when meta has none, which makes cacheFontFiles and registerFonts return at once.
     */
    public Map<String, String> mFonts;

    /**
     * Read from "isStandardBundle" and false when absent.
     */
    public boolean isStandard;

    /**
     * Passed to the delete report in uninstall. This class never assigns it.
     */
    public String mDeleteSource;

    /**
     * Fields declared further down have no initializers, so the constructor gives them their
     * defaults. The dependency list and config maps are never null on a fresh instance.
     */
    public MRNBundle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1518265)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1518265);
            return;
        }

        // Three is only the starting capacity. fromDioFile appends as many dependencies as meta
        // lists.
        dependencies = new ArrayList<>(3);

        bundleSourceType = BundleSourceType.DOWNLOAD_DEFAULT;

        tags = "default";
        // These maps start empty rather than null, so readers see no config when commonParams is
        // absent or storeConfig is never reached.
        bundleConfigMap = new HashMap<>();
        requestConfigMap = new HashMap<>();
    }

    /**
     * Warms the shared Dio cache for each font path so that registerFonts can later get a local
     * File. The File returned here is discarded. If the cache manager is not initialized, nothing
     * is cached.
     */
    private void cacheFontFiles() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6649344)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6649344);
            return;
        }

        if (mFonts == null) {
            return;
        }

        for (Map.Entry<String, String> font : mFonts.entrySet()) {

            if (font.getValue() == null) {
                continue;
            }

            String fontPath = font.getValue();

            // The path is normalized the same way as in registerFonts, so both methods resolve the
            // same cache entry.
            String filePath = FontsUtils.normalizeFontPath(fontPath);

            getCacheFile(filePath);
        }
    }

    /**
     * This is the older code cache path. It works only when AppProvider asks for it for this
     * bundle name and code.cache does not yet exist in the attachment directory. It hands index.js
     * to JSCodeCacheCreator with a callback that does nothing on success and only logs on failure.
     */
    @Deprecated
    private void createCodeCacheWhenInstall1() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7670742)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7670742);
            return;
        }

        if (!AppProvider.instance().needToCreateCodeCacheWhenBundleInstall(name)) {
            return;
        }

        final File codeCacheFile = getJSCodeCacheFile();
        // An existing file is never rebuilt here. getJSBundleLoader uses that same file as its
        // first cache choice.
        if (codeCacheFile == null || codeCacheFile.exists()) {
            return;
        }

        JSCodeCacheCreator.Callback callback = new JSCodeCacheCreator.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(Throwable e) {
                LoganUtil.i("MRNBundle@createCodeCache", String.format("Fail to create code cache, %s_%s, CodeCacheFile: %s, error: %s", name, version, codeCacheFile, e));
            }
        };

        JSCodeCacheCreator.createCodeCacheFromDioFile(mDioFilePath, BUNDLE_JS, getJSFilePath(), codeCacheFile.toString(), callback);
    }

    /**
     * This is the newer path. It queues a creation task on CodeCacheManager, but only when the
     * manager reports a code cache entry for this bundle name. Otherwise it does nothing.
     */
    private void createCodeCacheWhenInstall() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5198958)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5198958);
            return;
        }

        if (!CodeCacheManager.getInstance().existCodeCacheByBundleName(name)) {
            return;
        }

        CodeCacheManager.getInstance().addCreateCodeCacheTask(this);
    }

    /**
     * Builds a bundle from a directory or archive that holds meta.json and a JS file. It returns
     * null when either file is missing, when meta.json is empty or unreadable, or when parsing
     * throws. Errors are reported through BabelUtil instead of being thrown. refreshAccessTime
     * chooses whether the reads update the file access time.
     */
    public static MRNBundle fromDioFile(File file, boolean refreshAccessTime) {
        if (PatchProxy.isSupport(new Object[]{file, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 8818068)) {
            return (MRNBundle) PatchProxy.accessDispatch(new Object[]{file, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 8818068);
        }

        String metaJson = null;
        String containerConfigsJson = null;
        DioFile jsFile = null;

        try {
            DioFile meta = new DioFile(file, MRNBundle.BUNDLE_META);
            // index.js is tried first and index.qbc second. The isFile check below rejects the
            // bundle when neither exists.
            jsFile = new DioFile(file, MRNBundle.BUNDLE_JS);

            if (!jsFile.exists()) {
                MRNLightEngineConfigUtils.log("MRNBundle", "fromDioFile", "jsFile not exists");
                jsFile = new DioFile(file, "index.qbc");
            }

            DioFile containerConfigsFile = new DioFile(file, BUNDLE_CONTAINER_CONFIGS);
            if (!meta.isFile() || !jsFile.isFile()) {
                LoganUtil.i("[MRNBundle@fromDioFile]", "fromDioFile file or jsFile is null");
                return null;
            }
            // A read failure lands in the catch, leaving metaJson null, so the method ends with
            // the final null return.
            metaJson = readDioAllText(meta, refreshAccessTime);
            // A missing container config file is allowed and simply leaves containerConfigsJson
            // null.
            if (containerConfigsFile.isFile()) {
                containerConfigsJson = readDioAllText(containerConfigsFile, refreshAccessTime);
            }
        } catch (Throwable e) {
            BabelUtil.babel("mrn_fromDioFile_write_error", e);
        }

        // These conditions are checked again outside the try, because an exception may have left
        // metaJson null before the earlier checks finished.
        if (metaJson != null && jsFile != null && jsFile.isFile()) {
            if (TextUtils.isEmpty(metaJson)) {
                LoganUtil.i("[MRNBundle@fromDioFile]", "fromDioFile metaJson is empty");
                return null;
            }
            try {
                MRNBundle bundle = new MRNBundle();
                JSONObject jsonObject = ConversionUtil.parseJsonString(metaJson);
                bundle.metaInfo = metaJson;
                bundle.name = jsonObject.optString("name");
                bundle.biz = jsonObject.optString("biz");
                // The entry is the third underscore-separated part of the name. For example,
                // "rn_group_home_extra" splits into four parts and gives entry "home". A name with
                // fewer than three parts leaves entry null.
                if (bundle.name.split("_").length >= 3) {
                    bundle.entry = bundle.name.split("_")[2];
                }
                bundle.version = jsonObject.optString("version");

                // optInt defaults to 0, so a missing bundleType is read as TYPE_LIB.
                bundle.bundleType = jsonObject.optInt("bundleType");
                bundle.cliVersion = jsonObject.optString("cliVersion");
                bundle.rnVersion = jsonObject.optString("RNVersion");
                bundle.productType = jsonObject.optString("productType");
                bundle.isStandard = jsonObject.optBoolean("isStandardBundle", false);
                if (containerConfigsJson != null) {
                    try {
                        // A Gson parse failure is only logged. mrnContainerConfig stays null and
                        // the bundle is still returned.
                        bundle.mrnContainerConfig = ConversionUtil.getGson().fromJson(containerConfigsJson, MRNContainerConfig.class);
                    } catch (Exception e) {
                        FLog.e("[MRNBundle@mrnContainerConfig]", "fromJson error: invalid param");
                    }
                }

                String hashSum = null;
                try {
                    // hashSum is read inside its own try, so a failure here is reported and leaves
                    // md5 unset without dropping the bundle.
                    JSONObject optJSONObject = jsonObject.optJSONObject("hashSum");
                    if (optJSONObject != null) {
                        hashSum = optJSONObject.optString("index.js");
                        bundle.md5 = hashSum;
                    }
                } catch (Throwable throwable) {
                    BabelUtil.babel("getIndexMd5", throwable);
                }
                bundle.timestamp = jsonObject.optLong("timestamp");
                bundle.manualStopLoading = jsonObject.optBoolean("manualStopLoading");
                // This base path is set before config parsing, so later child-file accessors
                // resolve against this bundle's location.
                bundle.mDioFilePath = file.getAbsolutePath();

                // Array items that are not objects are skipped. Each dependency is also formatted
                // as name_version, for example "lib_2.1", for the relation report.
                JSONArray dependenciesArray = jsonObject.optJSONArray("dependencies");
                if (dependenciesArray != null) {
                    List<String> dependentBundles = new ArrayList<>();
                    for (int i = 0; i < dependenciesArray.length(); i++) {
                        JSONObject dependency = dependenciesArray.optJSONObject(i);
                        if (dependency != null) {
                            MRNBundleDependency mrnBundleDependency = new MRNBundleDependency();
                            mrnBundleDependency.name = dependency.optString("name");
                            mrnBundleDependency.version = dependency.optString("version");
                            bundle.dependencies.add(mrnBundleDependency);
                            dependentBundles.add(mrnBundleDependency.name + "_" + mrnBundleDependency.version);
                        }
                    }

                    // The report is sent only when the switch is on and at least one dependency
                    // was parsed. It goes out as a single real-time log with bundle identity and
                    // the dependency list.
                    if (MRNBundleManageHornConfig.INSTANCE.enableReportBundleRelation() && dependentBundles.size() > 0) {
                        Map<String, Object> tags = MRNDashboard.getMetricsBaseOption();
                        tags.put("bundleType", bundle.bundleType);
                        tags.put("bundleName", bundle.name);
                        tags.put("bundleVersion", bundle.version);
                        tags.put("dependencies", dependentBundles);
                        Log babelLog = new Log.Builder("")
                                .tag("MRNBundleDependencies")
                                .optional(tags)
                                .reportChannel("prism-report-mrn")
                                .lv4LocalStatus(true)
                                .build();
                        Babel.logRT(babelLog);
                    }
                }

                // When meta has no "fonts" object, readFontConfig returns at once and mFonts stays
                // null.
                JSONObject optJSONObject = jsonObject.optJSONObject("fonts");
                bundle.readFontConfig(optJSONObject);

                // The same object is both the receiver and the argument. getBundleWithConfig fills
                // its config maps and returns it.
                MRNBundle mrnBundle = bundle.getBundleWithConfig(jsonObject, bundle, file, refreshAccessTime);
                // The parsed meta is registered with the companion. uninstall removes it again.
                MRNBundleCompanion.addBundleMetaJson(mrnBundle, jsonObject);
                return mrnBundle;
            } catch (Throwable e) {
                BabelUtil.babel("mrn_fromFile_bundle_error", e);
            }
        }
        // Reached when metaJson is null, the JS file is no longer a regular file, or parsing
        // threw.
        LoganUtil.i("[MRNBundle@fromDioFile]", "fromFile null");
        return null;
    }

    /**
     * Creates a lightweight record for a zipped bundle that carries only identity and zip data. No
     * files are read, so metadata fields keep their constructor defaults and mDioFilePath stays
     * null.
     */
    public static MRNBundle fromZipFile(String name, String version, String mZipFilePath, String mDioMd5) {
        if (PatchProxy.isSupport(new Object[]{name, version, mZipFilePath, mDioMd5}, null, changeQuickRedirect, 4888078)) {
            return (MRNBundle) PatchProxy.accessDispatch(new Object[]{name, version, mZipFilePath, mDioMd5}, null, changeQuickRedirect, 4888078);
        }
        MRNBundle bundle = new MRNBundle();
        bundle.name = name;
        bundle.version = version;
        bundle.mZipFilePath = mZipFilePath;
        bundle.mDioMd5 = mDioMd5;
        return bundle;
    }

    /**
     * Synchronized and idempotent. The first call creates the shared cache manager under the
     * directory obtained from CIPStorageCenter, and later calls return early without replacing it.
     */
    public static synchronized void initDioFileCacheManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14777915)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14777915);
            return;
        }
        if (sDioFileCacheManger != null) {
            return;
        }
        File baseDir = CIPStorageCenter.requestFilePath(context, "mrn_default", "dio_cache", StorageConstants.CACHE_DIR_NAME);
        sDioFileCacheManger = new DioFileCacheManager(baseDir);
    }

    /**
     * refreshAccessTime only chooses between the two FileUtil readers.
     */
    private static String readDioAllText(DioFile file, boolean refreshAccessTime) {
        if (PatchProxy.isSupport(new Object[]{file, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 12602167)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 12602167);
        }
        if (refreshAccessTime) {
            return FileUtil.readAllText(file);
        } else {
            return FileUtil.readAllTextNotRefreshAccessTime(file);
        }
    }

    /**
     * Replaces mFonts with a new map holding every key of the fonts object, rather than merging
     * into an existing map. optString never returns null, so values added here are non-null
     * strings.
     */
    private void readFontConfig(JSONObject iconConfig) {

        if (PatchProxy.isSupport(new Object[]{iconConfig}, this, changeQuickRedirect, 2815317)) {
            PatchProxy.accessDispatch(new Object[]{iconConfig}, this, changeQuickRedirect, 2815317);
            return;
        }

        if (iconConfig == null) {
            return;
        }

        mFonts = new HashMap<>();

        Iterator<String> keys = iconConfig.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = iconConfig.optString(key);
            mFonts.put(key, value);
        }
    }

    /**
     * Two bundles are equal when name, productType and version all match, comparing with equals
     * and treating null as equal to null.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 11801743)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 11801743);
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MRNBundle bundle = (MRNBundle) o;

        if (name != null ? !name.equals(bundle.name) : bundle.name != null) {
            return false;
        }

        if (productType != null ? !productType.equals(bundle.productType) : bundle.productType != null) {
            return false;
        }
        return version != null ? version.equals(bundle.version) : bundle.version == null;
    }

    /**
     * Reads two arrays of config file names from meta.commonParams. The "bundle" array goes to
     * storeConfig with flag 0, which fills bundleConfigMap. The "request" array goes with flag 1,
     * which fills requestConfigMap. An empty or missing array leaves its map unchanged. Any
     * exception is logged, and the bundle is still returned with whatever was stored before the
     * failure.
     */
    public MRNBundle getBundleWithConfig(JSONObject jsonObject, MRNBundle bundle, File bundleFile, boolean refreshAccessTime) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, bundle, bundleFile, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12777370)) {
            return (MRNBundle) PatchProxy.accessDispatch(new Object[]{jsonObject, bundle, bundleFile, new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12777370);
        }
        // 解析commonParams
        JSONObject commonParams = jsonObject.optJSONObject("commonParams");
        try {
            if (commonParams != null) {
                long startTS = System.currentTimeMillis();
                JSONArray bundleConfig = commonParams.optJSONArray("bundle");
                if (bundleConfig != null && bundleConfig.length() >= 1) {
                    bundle.storeConfig(bundleConfig, bundleFile, bundle.name, 0, refreshAccessTime);
                }
                JSONArray request = commonParams.optJSONArray("request");
                if (request != null && request.length() >= 1) {
                    // For a bundle named "foo", this key is "requestfoo".
                    String key = "request" + bundle.name;
                    bundle.storeConfig(request, bundleFile, key, 1, refreshAccessTime);
                }
                // Measured only when commonParams exists, and it covers both storeConfig calls.
                bundle.configParseTime = System.currentTimeMillis() - startTS;
            }
        } catch (Exception e) {
            FLog.e("MRNBundle", "配置解析失败");
        }
        return bundle;
    }

    /**
     * Resolves a child path of this bundle to a local File through the shared cache manager. It
     * returns null until initDioFileCacheManager has run.
     */
    public File getCacheFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 10642948)) {
            return (File) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 10642948);
        }
        if (sDioFileCacheManger != null) {
            DioFile dioFile = new DioFile(mDioFilePath, filePath);
            return sDioFileCacheManger.getCacheFile(dioFile);
        } else {
            return null;
        }
    }


    /**
     * 获取某个子文件的数据 The byte array data of the target file.
     *
     * @param filePath 子文件的相对路径
     * @return 子文件的数据
     */
    public byte[] getChildFileData(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 9934644)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 9934644);
        }
        // A read failure is printed and turned into null, so callers must check for null.
        try {
            return getDioFile(filePath).getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取某个子文件的流 The input stream of the target file.
     *
     * @param filePath 子文件的相对路径
     * @return 子文件的流
     */
    public InputStream getChildFileInputStream(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 5431747)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 5431747);
        }
        // As with getChildFileData, an IOException gives null instead of a stream.
        try {
            return getDioFile(filePath).getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取某个子文件的大小 The size of the target file.
     *
     * @param filePath 子文件的相对路径
     * @return 子文件的大小
     */
    public long getChildFileSize(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 13151129)) {
            return (long) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 13151129);
        }
        // An empty or null path gives -1 without touching the archive.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        return getDioFile(filePath).length();
    }

    /**
     * Joins name and version with an underscore. For example, name "foo" and version "1.2.0" give
     * "foo_1.2.0".
     */
    public String getCompleteName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14814142)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14814142);
        }
        return getCompleteName(this.name, this.version);
    }

    /**
     * For each config file name, loads its JSON and keeps its "rules" object. It may filter that
     * object by OS, then adds the referenced script as jsContent and the flag as level. It maps
     * the file name to the resulting JSON string. A missing file, missing rules, an OS mismatch or
     * a JSON error skips only that entry. The finished map replaces bundleConfigMap for flag 0 or
     * requestConfigMap for flag 1; any other flag builds a map and discards it.
     */
    private void storeConfig(JSONArray configNames, File bundleFile, String storeKey, int flag, boolean refreshAccessTime) {
        if (PatchProxy.isSupport(new Object[]{configNames, bundleFile, storeKey, new Integer(flag), new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7899346)) {
            PatchProxy.accessDispatch(new Object[]{configNames, bundleFile, storeKey, new Integer(flag), new Byte(refreshAccessTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7899346);
            return;
        }
        Map<String, String> configMap = new HashMap<>();

        // Debug mode needs both a bundleType of -1 and the debug environment. Contents then come
        // from the debug server instead of the bundle files.
        boolean isDebugMode = this.bundleType == -1 && Environments.getDebug();

        for (int i = 0; i < configNames.length(); i++) {
            try {
                String fileName = configNames.getString(i);
                String configInfo = "";
                DioFile storeFile;

                // Each lookup tries the plain name first and then the same name under /assets/.
                // For example, "a.json" is tried before "/assets/a.json".
                if (isDebugMode) {
                    configInfo = MRNDebugManagerFactory.create().getDebugServerProperties(fileName);
                    if (TextUtils.isEmpty(configInfo)) {
                        String dbgFileName = "/assets/" + fileName;
                        configInfo = MRNDebugManagerFactory.create().getDebugServerProperties(dbgFileName);
                        if (TextUtils.isEmpty(configInfo)) {
                            FLog.e("[MRNBundle@storeConfig]", fileName + " is null");
                            continue;
                        }
                    }
                } else {

                    // Outside debug mode, files are resolved against the bundleFile argument, with
                    // the same fallback to /assets/.
                    storeFile = new DioFile(bundleFile, fileName);
                    if (!storeFile.isFile()) {
                        String dbgFileName = "/assets/" + fileName;
                        storeFile = new DioFile(bundleFile, dbgFileName);
                        if (!storeFile.isFile()) {
                            FLog.e("[MRNBundle@storeConfig]", fileName + " is null");
                            continue;
                        }
                    }

                    configInfo = readDioAllText(storeFile, refreshAccessTime);
                }
                JSONObject configJson = ConversionUtil.parseJsonString(configInfo);
                JSONObject rules = configJson.optJSONObject("rules");
                // A config without a rules object adds nothing to the map.
                if (rules != null) {
                    // 解决模拟器请求sdk，bundle使用单独的os rules的问题。
                    if (MRNRequestCommonParamConfig.INSTANCE.enableOS()) {
                        Object os = rules.opt("os");
                        if (os != null) {
                            boolean isContain = false;
                            if (os instanceof JSONArray) {
                                JSONArray osArray = (JSONArray) os;
                                for (int j = 0; j < osArray.length(); j++) {
                                    String item = osArray.getString(j);
                                    if ("android".equalsIgnoreCase(item)) {
                                        isContain = true;
                                        break;
                                    }
                                }
                            }
                            if (!isContain) {
                                continue;
                            }
                        }
                    }

                    // 移除上一层级存在的mappedChannel
                    if (MRNRequestCommonParamConfig.INSTANCE.enableMappingMRNChannel() && flag != 1) {
                        rules.remove("mappedChannels");
                    }


                    // The script named by jsFileName is found with the same two-step lookup as the
                    // config file. If it cannot be found, the whole entry is skipped.
                    String jsFileKey = rules.optString("jsFileName");
                    String jsContent = "";
                    DioFile file;

                    if (isDebugMode) {
                        jsContent = MRNDebugManagerFactory.create().getDebugServerProperties(jsFileKey);
                        if (TextUtils.isEmpty(jsContent)) {
                            String dbgFileName = "/assets/" + jsFileKey;
                            jsContent = MRNDebugManagerFactory.create().getDebugServerProperties(dbgFileName);
                            if (TextUtils.isEmpty(jsContent)) {
                                FLog.e("[MRNBundle@storeConfig]", jsFileKey + " is null");
                                continue;
                            }
                        }
                    } else {
                        file = new DioFile(bundleFile, jsFileKey);
                        if (!file.isFile()) {
                            String dbgFileName = "/assets/" + jsFileKey;
                            file = new DioFile(bundleFile, dbgFileName);
                            if (!file.isFile()) {
                                FLog.e("[MRNBundle@storeConfig]", jsFileKey + " is null");
                                continue;
                            }
                        }
                        jsContent = readDioAllText(file, refreshAccessTime);
                    }

                    // jsContent and level are written into the rules object itself. The stored
                    // string therefore carries the script text and whether it came from the bundle
                    // level (0) or the request level (1).
                    rules.put("jsContent", jsContent);
                    rules.put("level", flag);
                    // Entries are keyed by config file name, so a duplicate name later in the
                    // array overwrites the earlier entry.
                    configMap.put(fileName, rules.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The map is assigned whole, so entries from an earlier call are dropped rather than
        // merged.
        if (flag == 0) {
            this.bundleConfigMap = configMap;
        } else if (flag == 1) {
            this.requestConfigMap = configMap;
        }
    }

    /**
     * Uses only name and version. This stays consistent with equals, because equal bundles always
     * share both values.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9240271)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9240271);
        }
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    public void install() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1769118)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1769118);
            return;
        }

        // A plain install is treated as a non-widget install, so both code cache steps run.
        install(false);
    }

    /**
     * Returns false for an empty path, and true only when the path inside the bundle is a regular
     * file.
     */
    public boolean isChildFileExistent(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 5292385)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 5292385);
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return getDioFile(filePath).isFile();
    }

    public boolean isJSFileExistent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1014377)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1014377);
        }
        // The executable file name comes from the companion. When it is empty, the check fails
        // without resolving any path.
        if (TextUtils.isEmpty(MRNBundleCompanion.getBundleExeFile(this))) {
            return false;
        }
        return getDioFile(MRNBundleCompanion.getBundleExeFile(this)).isFile();
    }

    /**
     * In an online build without debug, bundles are never locked. Otherwise the debug manager
     * decides by name and version.
     */
    public boolean isLocked() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 867404)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 867404);
        }
        if (!Environments.getDebug() && Environments.getApkOnline()) {
            return false;
        }
        return MRNDebugManagerFactory.create().isBundleLocked(this.name, this.version);
    }

    /**
     * Registers each font that is not already registered under this bundle name and font key. The
     * File comes from getCacheFile, so it is null when the shared cache manager was never
     * initialized.
     */
    public void registerFonts() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7082580)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7082580);
            return;
        }

        if (mFonts == null) {
            return;
        }

        for (Map.Entry<String, String> font : mFonts.entrySet()) {

            if (font.getValue() == null) {
                continue;
            }

            boolean isRegistered = FontsUtils.isFontRegistered(name, font.getKey());

            if (isRegistered) {
                continue;
            }

            String fontPath = font.getValue();

            fontPath = FontsUtils.normalizeFontPath(fontPath);

            File fontFile = getCacheFile(fontPath);

            FontsUtils.registerFont(name, font.getKey(), fontFile);
        }
    }

    /**
     * location is computed through getJSFilePath, so it reflects the current executable file name
     * and base path.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 899585)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 899585);
        }
        return "MRNBundle{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", location='" + getJSFilePath() + '\'' +
                '}';
    }

    /**
     * Tears the bundle down in order: it logs and reports the deletion with mDeleteSource and
     * deletes the bundle files. It then removes the zip or the Dio cache entry, the update record
     * (errors ignored), the attachment directory, which holds code.cache, and the code cache,
     * bytecode and meta records. It always returns true.
     */
    public boolean uninstall() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12639282)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12639282);
        }

        MRNLightEngineConfigUtils.log("MRNBundle", "uninstall", "bundle卸载" + " bundle：" + getCompleteName() + "@" + "productType " + MRNBundleCompanion.getProductType(this) + "@" + "子包 " + bundleType);

        MRNResReporter.getInstance().reportMRNPackageDelete(this, mDeleteSource);
        MRNBundleManager.deleteBundleFile(getBundlePath());

        // A zip bundle owns its zip file. Other bundles drop the shared cache entries for
        // mDioFilePath instead.
        if (isZipBundle()) {
            File zipFile = new File(mZipFilePath);
            if (zipFile.exists()) {
                FileUtil.forceDelete(zipFile);
            }
        } else {
            sDioFileCacheManger.deleteCache(new File(mDioFilePath));
        }

        try {
            MRNUpdater.getShareInstance().removeBundleUpdateInfo(name, version);
        } catch (Throwable ignored) {
        }

        FileUtil.deleteFile2(getBundleAttachmentDirectory());

        CodeCacheManager.getInstance().removeCodeCache(name, version, 3);
        MRNBundleCompanion.removeBundleMetaJson(this);

        // 绑定的 bytecode 删除
        ByteCodeManager.getInstance().removeByteCode(MRNInstance.EngineType.QUICKJS, this.name, this.version, 3);
        // 业务卸载的时候删除meta信息
        MRNBundleCompanion.removeBundleMetaJson(this);

        return true;
    }

    public boolean isByteCodeFileExistent(MRNInstance.EngineType engineType) {
        return false;
    }

    /**
     * Joins name and version with "_" without any null check, so a null name gives "null_"
     * followed by the version.
     */
    public static String getCompleteName(String name, String version) {
        if (PatchProxy.isSupport(new Object[]{name, version}, null, changeQuickRedirect, 7360054)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, version}, null, changeQuickRedirect, 7360054);
        }
        return name + "_" + version;
    }

    /**
     * One name and version pair from the meta "dependencies" array. Equality and hash use both
     * fields, so dependency lists can be compared or deduplicated by them.
     */
    @Keep
    public static class MRNBundleDependency implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String name;
        public String version;


        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 12723341)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 12723341);
            }
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MRNBundleDependency that = (MRNBundleDependency) o;

            if (name != null ? !name.equals(that.name) : that.name != null) {
                return false;
            }
            return version != null ? version.equals(that.version) : that.version == null;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13548144)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13548144);
            }
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (version != null ? version.hashCode() : 0);
            return result;
        }

        /**
         * Uses the same name_version format as the outer getCompleteName. For example, "lib" and
         * "2.1" give "lib_2.1".
         */
        public String getCompleteName() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3664541)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3664541);
            }
            return name + "_" + version;
        }
    }

    /**
     * Read from meta "name". It is an empty string when meta lacks the key, and it feeds entry,
     * the config request key and every name-based lookup.
     */
    public String name;
    public String biz;
    public String entry;

    /**
     * Stays "default" unless set elsewhere.
     */
    public String tags;

    public String version;

    /**
     * Maps a config file name to its rules JSON, which includes jsContent and level 0.
     */
    public Map<String, String> bundleConfigMap;
    /**
     * Maps a config file name to its rules JSON, which includes jsContent and level 1.
     */
    public Map<String, String> requestConfigMap;

    /**
     * 当前bundle所依赖的bundle列表
     */
    public List<MRNBundleDependency> dependencies;

    /**
     * bundle当前的产品类型
     */
    public transient String productType;

    public boolean isUsed;

    /**
     * 是否支援手动停止加载
     */
    public boolean manualStopLoading;

    /**
     * 用来区别更新机制 如：在线更新资源/外部注入资源
     */
    public BundleSourceType bundleSourceType;

    /**
     * 资源是否不可用
     */
    public boolean isInvalid;

    public boolean isAssetInner;

    /**
     * Chooses a loader in priority order. A bundle whose product type is QuickJS loads its
     * executable file directly. Under a QuickJS engine, other bundles load index.js with no cache.
     * Otherwise the older code.cache file is used when it exists and AppProvider wants it for this
     * name, then a CodeCacheManager cache when the manager allows it. Failing both, plain index.js
     * is loaded. onError is passed to every loader.
     */
    public JSBundleLoader getJSBundleLoader(MRNInstance.EngineType engineType, Runnable onError) {
        if (PatchProxy.isSupport(new Object[]{engineType, onError}, this, changeQuickRedirect, 4625383)) {
            return (JSBundleLoader) PatchProxy.accessDispatch(new Object[]{engineType, onError}, this, changeQuickRedirect, 4625383);
        }
        String productType = MRNBundleCompanion.getProductType(this);
        if (TextUtils.equals(productType, MRNInstance.EngineType.QUICKJS.getProductType())) {
            FLog.i("MRNLightEngine[MRNBundle@getJSBundleLoader]", "engineType: " + engineType.toString() + ", bytecode: " + this.getJSFilePath());
            return MRNJSBundleLoader.createDioFileLoader(this.mDioFilePath, MRNBundleCompanion.getBundleExeFile(this), this.getJSFilePath(), false, onError);
        }
        if (MRNInstance.EngineType.isEqual(engineType, MRNInstance.EngineType.QUICKJS)) {
            return MRNJSBundleLoader.createDioFileLoader(this.mDioFilePath, BUNDLE_JS, this.getJSFilePath(), false, onError);
        }
        File codeCacheFile = getJSCodeCacheFile();
        // This uses the same file and AppProvider check as createCodeCacheWhenInstall1, so a cache
        // built there is read here.
        if (codeCacheFile != null && codeCacheFile.exists() && AppProvider.instance().needToCreateCodeCacheWhenBundleInstall(name)) {
            FLog.i("MRNLightEngine[MRNBundle@getJSBundleLoader]", "exists codecache 1 : " + codeCacheFile.getAbsolutePath());
            return MRNJSBundleLoader.createDioFileLoader(this.mDioFilePath, BUNDLE_JS, this.getJSFilePath(), codeCacheFile.toString(),
                    new MRNLoadJSCodeCacheCallback(this), 1, false, onError);
        }
        String completeName = getCompleteName();
        File mrnCodeCacheFile = CodeCacheManager.getInstance().getCodeCacheFile(completeName);
        // canLoadCodeCache receives this bundle along with the file, so the decision can depend on
        // both.
        if (CodeCacheManager.getInstance().canLoadCodeCache(this, mrnCodeCacheFile)) {
            FLog.i("MRNLightEngine[MRNBundle@getJSBundleLoader]", "exists codecache 2 : " + mrnCodeCacheFile.getAbsolutePath());
            return MRNJSBundleLoader.createDioFileLoader(this.mDioFilePath, BUNDLE_JS, this.getJSFilePath(), mrnCodeCacheFile.toString(),
                    new MRNLoadJSCodeCacheCallback(this), 2, false, onError);
        }
        FLog.i("MRNLightEngine[MRNBundle@getJSBundleLoader]", "no codecache : " + this.getJSFilePath());
        return MRNJSBundleLoader.createDioFileLoader(this.mDioFilePath, BUNDLE_JS, this.getJSFilePath(), false, onError);
    }

    /**
     * A bundle counts as zipped exactly when mZipFilePath is non-empty. Records from fromDioFile
     * never set it.
     */
    public boolean isZipBundle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10457874)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10457874);
        }
        return !TextUtils.isEmpty(mZipFilePath);
    }

    /**
     * Null for records built only by fromZipFile.
     */
    public String getBundlePath() {
        return mDioFilePath;
    }

    public String getChildFilePath(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 8408777)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 8408777);
        }
        // Every child path, including the JS path, is formed by joining the base path with the
        // relative name.
        return PathUtils4.concatPath(getBundlePath(), filePath);
    }

    /**
     * The parameter shadows the bundle's name field. Here it is a path relative to mDioFilePath.
     */
    public DioFile getDioFile(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 7337510)) {
            return (DioFile) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 7337510);
        }
        return new DioFile(mDioFilePath, name);
    }

    public byte[] getJSFileData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7233014)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7233014);
        }
        // The JS accessors here and below all pass MRNBundleCompanion.getBundleExeFile, so they
        // follow the executable file it reports, which is not necessarily index.js.
        return getChildFileData(MRNBundleCompanion.getBundleExeFile(this));
    }

    public InputStream getJSFileInputStream() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11640715)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11640715);
        }
        return getChildFileInputStream(MRNBundleCompanion.getBundleExeFile(this));
    }

    public String getJSFilePath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8412323)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8412323);
        }
        return getChildFilePath(MRNBundleCompanion.getBundleExeFile(this));
    }

    public long getJSFileSize() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8464635)) {
            return (long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8464635);
        }
        // When the companion reports an empty file name, the size is -1.
        return getChildFileSize(MRNBundleCompanion.getBundleExeFile(this));
    }

    /**
     * Fonts are cached on every install, and a widget install stops there without touching code
     * caches. Otherwise the older code cache path runs before the CodeCacheManager path.
     */
    public void install(boolean isWidget) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isWidget ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14549950)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isWidget ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14549950);
            return;
        }

        cacheFontFiles();

        if (isWidget) {
            return;
        }

        createCodeCacheWhenInstall1();

        createCodeCacheWhenInstall();
    }

    public File getBundleAttachmentDirectory() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8088991)) {
            return (File) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8088991);
        }
        // Builds a separate directory for each name and version. uninstall deletes it whole, which
        // also removes code.cache.
        return MRNStorageManager.createInstance(AppContextGetter.getContext()).getBundleAttachmentDirectory(
                name, version);
    }

    /**
     * @return jsCodeCache的存放路径
     */
    @Deprecated
    public File getJSCodeCacheFile() {
        // The older code cache location is code.cache inside the attachment directory, returned as
        // an absolute path.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15481335)) {
            return (File) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15481335);
        }
        return new File(getBundleAttachmentDirectory(), "code.cache").getAbsoluteFile();
    }

}
