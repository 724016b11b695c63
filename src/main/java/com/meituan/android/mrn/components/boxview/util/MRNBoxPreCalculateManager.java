/*
 * Precomputes the render result of a component's DSL JSON on a script engine and caches it per
 * bundle, component and optional domCacheKey, with the bundle version kept alongside. preCalculate
 * resolves the bundle, component and page URI from params or the current scene, builds a config
 * and hands the DSL to an engine; the callback saves the result as a JSON file and writes the
 * version under the matching CIPStorageCenter key. hasCache checks only that stored version, while
 * getCache reads the file and checks the version inside it. clearCache and cleanupLRUCache delete
 * files and keys on background tasks, and cleanup keeps at most a configured number of cache
 * files.
 */
package com.meituan.android.mrn.components.boxview.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.components.MRNSnapshotView;
import com.meituan.android.mrn.components.boxview.MRNBoxInstanceManager;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.components.boxview.domnode.NativeDomeNodeV8;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.BundleUtils;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.mrn.utils.thread.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StorageConstants;

/**
 * MRNBox预计算管理器
 * 负责DSL预计算、结果缓存、版本管理等功能
 */
public class MRNBoxPreCalculateManager {
    
    public static final String TAG = "MRNBoxPreCalculate";


    /**
     * Storage channel shared by the version entries in CIPStorageCenter and by the cache files, so
     * both are looked up under the same name.
     */
    public static final String CHANNEL = "mrn_box";
    /**
     * Field in each cache file holding the bundle version the result was computed with; getCache
     * compares it against the caller's version.
     */
    public static final String CURRENT_VERSION_KEY = "current_version";
    /**
     * Optional params entry that separates several cached results for one bundle and component;
     * when absent the key segment is the empty string.
     */
    public static final String DOM_CACHE_KEY = "domCacheKey";

    /**
     * File names start with this prefix and end with DOM_CACHE_FILE, which lets cleanupLRUCache
     * pick out cache files and turn a file name back into its storage key.
     */
    public static final String DOM_CACHE_PREFIX = "mrnbox_dom_cache_";
    public static final String DOM_CACHE_FILE = ".json";

    // 单例
    private static class Holder {
        /**
         * The holder class is only initialized on the first getInstance call, and JVM class
         * initialization makes that creation happen once across threads.
         */
        private static final MRNBoxPreCalculateManager INSTANCE = new MRNBoxPreCalculateManager();
    }

    private MRNBoxPreCalculateManager() {}

    public static MRNBoxPreCalculateManager getInstance() {
        return MRNBoxPreCalculateManager.Holder.INSTANCE;
    }

    /**
     * 执行预计算任务
     * 
     * @param context   Android Context
     * @param dslJson   DSL结构的JSON数据
     * @param params    包含bundleName、componentName、pageUrl等信息的参数
     */
    public void preCalculate(Context context, String dslJson, ReadableMap params) {
        // Both checks come first because every later step needs the context and a parseable DSL
        // string.
        if (TextUtils.isEmpty(dslJson) || context == null) {
            FLog.i(TAG, "renderData or reactContext is empty");
            return;
        }

        // 解析出bundleName、componentName、pageUrl
        MRNBundleInfo bundleInfo = extractMRNBundleInfo(context, params);
        // A null here means the bundle, component or page URI could not be resolved, or the
        // scene's activity is already destroyed; nothing is computed or cached.
        if (bundleInfo == null) {
            return;
        }

        // 创建MRNBoxConfig
        MRNBoxConfig config = getMRNBoxConfig(bundleInfo);
        if (config == null) {
            return;
        }

        // Defaults to the empty string so the cache key still has a fixed shape, e.g. a key ending
        // in "#" for a component with no domCacheKey.
        String domCacheKey = "";
        if(params != null && params.hasKey(DOM_CACHE_KEY)){
            domCacheKey = params.getString(DOM_CACHE_KEY);
        }
        // 执行DSL预计算并缓存结果
        executePreCalculate(context, bundleInfo, config, dslJson,domCacheKey);

        // 检查缓存数量是否超过上限，如果超过则清理最旧的数据
        cleanupLRUCache(context);
    }

    /**
     * 检查缓存是否存在
     */
    public boolean hasCache(Context context, String bundleName, String componentName,String bundleVersion,String domCacheKey,String minVersion) {
        // bundleVersion must be non-empty because isValidVersion calls equals on it when no
        // minimum version is given.
        if (context == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName) || TextUtils.isEmpty(bundleVersion)) {
            FLog.d(TAG, "hasCache: invalid parameters");
            return false;
        }

        CIPStorageCenter ipStorageCenter = CIPStorageCenter.instance(context, CHANNEL);
        if (ipStorageCenter == null) {
            FLog.i(TAG, "CIPStorageCenter instance is null");
            return false;
        }

        String cacheKey = getCacheKey(bundleName, componentName,domCacheKey);
        // Reads only the version string saveCacheResult stored, not the file, so this answer rests
        // on that key.
        String version = ipStorageCenter.getString(cacheKey,"");
        // A missing entry reads as "", so when no minVersion is given a non-empty bundleVersion
        // fails the check and false is returned.
        if(!isValidVersion(bundleVersion,version,minVersion)){
            //版本不一致  去除这个版本
            if (ipStorageCenter.isExist(cacheKey)){
                // Only a key that exists triggers clearCache, which then deletes the file and key
                // on a background task; this method returns false without waiting.
                clearCache(context,bundleName, componentName,domCacheKey);
            }
            return false;
        }

        return true;
    }

    /**
     * 获取缓存的jsBundleResult
     */
    public String getCache(Context context, String bundleName, String componentName, String bundleVersion,String domCacheKey,String minVersion) {
        if (context == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName) || TextUtils.isEmpty(bundleVersion)) {
            FLog.d(TAG, "getCache: invalid parameters");
            return null;
        }

        // The file path comes from the same cache key, so the arguments must match those used when
        // the result was saved.
        File file = getCacheFile(context,bundleName, componentName,domCacheKey);
        // 检查文件是否存在
        if (file == null || !file.exists()) {
            return null;
        }
        String jsonStr = readFileContent(file);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // 解析缓存的JSON数据
            JSONObject cacheJson = new JSONObject(jsonStr);
            // The version is taken from the file itself, so a stale file fails here even when a
            // storage entry exists.
            String cachedVersion = cacheJson.optString(CURRENT_VERSION_KEY, "");
            if(!isValidVersion(bundleVersion,cachedVersion,minVersion)){
                return null;
            }
            // 返回jsBundleResult
            return cacheJson.optString("jsBundleResult", null);
        } catch (Exception e) {
            FLog.e(TAG, "Failed to parse cache data", e);
            return null;
        }
    }


    public void clearCache(Context context, String bundleName, String componentName, String domCacheKey) {
        if (context == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName) ) {
            FLog.d(TAG, "clearCache: invalid parameters");
            return;
        }

        // The work runs on a background task, so the file and key may still be present right after
        // this method returns.
        ThreadUtils.submit( () -> {
            Boolean result = clearCacheFile( context,bundleName, componentName, domCacheKey);
            // The storage key is removed only when the file was deleted or was already gone, so a
            // file that could not be deleted keeps its version entry.
            if (!result){
                return;
            }
            CIPStorageCenter ipStorageCenter = CIPStorageCenter.instance(context, CHANNEL);
            if (ipStorageCenter != null) {
                String cacheKey = getCacheKey(bundleName, componentName,domCacheKey);
                ipStorageCenter.remove(cacheKey);
            }
        });
    }
    private boolean clearCacheFile(Context context,String bundleName, String componentName,String domCacheKey){
        if(context == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName)){
            return false;
        }
        File file = getCacheFile(context,bundleName, componentName,domCacheKey);
        if(file == null){
            return false;
        }
        boolean result = true;
        // A missing file counts as success, so clearCache still removes the storage key in that
        // case.
        if(file.exists()){
            result =  file.delete();
        }
        return result;
    }

    private MRNBundleInfo extractMRNBundleInfo(Context context, ReadableMap params) {
        String bundleName = "";
        String componentName = "";
        Uri uri = null;

        // 尝试从params中获取信息
        if (params != null) {
            // Each value from params defaults to "" when absent, which the emptiness checks below
            // treat as missing.
            bundleName = params.hasKey("bundleName") ? params.getString("bundleName") : "";
            componentName = params.hasKey("componentName") ? params.getString("componentName") : "";
            String pageUrl = params.hasKey("pageUrl") ? params.getString("pageUrl") : "";
            if (!TextUtils.isEmpty(pageUrl)) {
                uri = Uri.parse(pageUrl);
            }
        }

        // 如果params中没有bundleName且是ReactContext，尝试从scene中获取
        if ((TextUtils.isEmpty(bundleName)) && context instanceof ReactContext) {
            ReactContext mReactContext = (ReactContext) context;
            IMRNScene mrnScene = MRNSceneUtils.getCurrentMRNScene(mReactContext);

            componentName = mrnScene != null ? mrnScene.getMainComponentName() : "";
            bundleName = mrnScene != null ? mrnScene.getJSBundleName() : "";

            // A scene that is a destroyed activity stops the whole precalculation rather than
            // computing for a page that is gone.
            if(mrnScene instanceof Activity && ((Activity) mrnScene).isDestroyed()){
                FLog.d(TAG,"activity is destroyed");
                return null;
            }
            MRNSceneCompatDelegate mrnSceneCompatDelegate = MRNSceneUtils.getMRNSceneCompatDelegate(mrnScene);
            MRNURL mrnURL = mrnSceneCompatDelegate != null ? mrnSceneCompatDelegate.getMRNURL() : null;
            uri = mrnURL != null ? mrnURL.getUri() : null;
        }

        // All three values are required: the URI is passed into the environment parameters of the
        // DSL, and the names form the cache key.
        if(TextUtils.isEmpty(componentName) || TextUtils.isEmpty(bundleName) || uri == null){
            FLog.i(TAG,"componentName or bundleName or pageUri is empty");
            return null;
        }

        FLog.d(TAG,"bundleName="+bundleName+"; componentName="+componentName+"; pageUrl="+uri);

        // 直接通过bundleName获取bundle
        MRNBundle bundle =  MRNBundleManager.createInstance(context).getBundle(bundleName);

        if (bundle == null) {
            FLog.i(TAG,"bundle is null");
            return null;
        }

        return new MRNBundleInfo(bundle,componentName,uri);
    }

    private MRNBoxConfig getMRNBoxConfig(MRNBundleInfo bundleInfo) {
        MRNBoxConfig config = null;
        if (bundleInfo == null || bundleInfo.bundle == null) {
            FLog.i(TAG,"bundleInfo or bundle is null");
            return null;
        }
        // Any config returned is used as is; a null result is logged below and ends preCalculate.
        config =MRNBoxConfig
                .getOrBuildConfig(
                        false,
                        bundleInfo.componentName,
                        bundleInfo.bundle,
                        null );

        if(config == null){
            FLog.i(TAG,"MRNBoxConfig is null");
            return null;
        }
        return config;
    }

    private void executePreCalculate(Context context, MRNBundleInfo bundleInfo, MRNBoxConfig config, String dslJson,String domCacheKey) {
        try {
            // Parsing here means malformed DSL throws JSONException, which is logged and ends the
            // step before any engine is requested.
            JSONObject jsonObject = new JSONObject(dslJson);
            // 添加通用环境参数
            MRNSnapshotView.addCommonEnvParams(context,  jsonObject, config,"cache",bundleInfo.uri);

            MRNBoxInstanceManager
                    .getInstance()
                    .getEngine(MRNBoxHornConfig.INSTANCE.enableReuseEngine(),(Application) context.getApplicationContext(), engine -> {
                        // 执行 DSL 解析并保存缓存
                        String jsBundleResult = executeDSLParsing(engine.getReactContext(), bundleInfo, config, jsonObject.toString());
                        // An empty or null result is never saved, so a failed parse leaves any
                        // earlier cache untouched.
                        if(!TextUtils.isEmpty(jsBundleResult)){
                            saveCacheResult(context, bundleInfo, jsBundleResult,domCacheKey);
                        }

                    });
        } catch (JSONException e) {
            FLog.e(TAG, "Failed to add common env params", e);
        }
    }

    private void saveCacheResult(Context context, MRNBundleInfo bundleInfo, String jsBundleResult,String domCacheKey) {
        if (bundleInfo == null || bundleInfo.bundle == null || TextUtils.isEmpty(jsBundleResult)) {
            FLog.i(TAG, "Invalid parameters for save cache result");
            return;
        }

        // The bundle's own name and version are used rather than the params, so the key matches
        // what extractMRNBundleInfo resolved.
        MRNBundle bundle = bundleInfo.bundle;
        String bundleName = bundle.name;
        String componentName = bundleInfo.componentName;
        String version = bundle.version;

        File cacheFile = getCacheFile(context,bundleName, componentName,domCacheKey);
        if (cacheFile == null) {
            FLog.i(TAG, "Failed to get cache file");
            return;
        }

        try {
            // 构建缓存数据JSON
            JSONObject resultJson = new JSONObject();
            resultJson.put(CURRENT_VERSION_KEY, version);
            resultJson.put("jsBundleResult", jsBundleResult);
            // cacheTime is written to the file only; cleanup orders files by their modification
            // time instead.
            resultJson.put("cacheTime", System.currentTimeMillis()); // 记录缓存时间

            // 写入文件
            boolean success = writeFileContent(cacheFile, resultJson.toString());
            if (!success) {
                FLog.i(TAG, "Failed to write cache file");
                return;
            }

            // 同时保存当前版本信息到CIPStorageCenter以供快速检查
            CIPStorageCenter ipStorageCenter = CIPStorageCenter.instance(context, CHANNEL);
            String cacheKey = getCacheKey(bundleName, componentName,domCacheKey);
            if (ipStorageCenter != null) {
                // hasCache later compares against this value, e.g. version "2.1.0" stored here
                // makes hasCache(…, "2.1.0", key, "") return true.
                ipStorageCenter.setString(cacheKey, version);
            }

            FLog.i(TAG, "saveCacheResult success:" + cacheKey);
        } catch (Exception e) {
            FLog.e(TAG, "Failed to save jsBundle result to file", e);
        }
    }

    private String executeDSLParsing(ReactContext reactContext, MRNBundleInfo bundleInfo, MRNBoxConfig config, String dslJson) {
        if (bundleInfo == null || bundleInfo.bundle == null || config == null || TextUtils.isEmpty(dslJson)) {
            FLog.i(TAG, "Invalid parameters for DSL parsing");
            return null;
        }

        // 执行DSL预计算
        Object jsBundleResult = NativeDomeNodeV8.getJSBundleResult(reactContext, config, dslJson);
        if (jsBundleResult != null) {
            return jsBundleResult.toString();
        } else {
            FLog.i(TAG, "jsBundleResult is null");
            return null;
        }
    }

    // 缓存key格式：前缀#bundleName#componentName#domCacheKey
    private String getCacheKey(String bundleName, String componentName,String domCacheKey) {
        // Returning "" for missing names makes getCacheFile unusable for such input, but
        // getCacheFile already rejects it before calling here.
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName)) {
            FLog.i(TAG, "getCacheKey: invalid parameters");
            return "";
        }
        // Example: bundle "b", component "C", domCacheKey "k" gives "mrnbox_dom_cache_#b#C#k"; a
        // null domCacheKey is concatenated as the text "null".
        return DOM_CACHE_PREFIX + "#" + bundleName + "#" + componentName+"#" + domCacheKey;
    }

    private File getCacheFile(Context context,String bundleName, String componentName,String domCacheKey) {
        if (context == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName)) {
            FLog.i(TAG, "getCacheFile: invalid parameters");
            return null;
        }
        // The file name is the cache key plus ".json", the pairing cleanupLRUCache relies on to
        // remove the storage key for a deleted file.
        File file = CIPStorageCenter.requestFilePath(context,CHANNEL,getCacheKey(bundleName,componentName,domCacheKey)+DOM_CACHE_FILE,StorageConstants.FILE_CONFIG);
        return file;
    }

    /**
     * 验证版本有效性
     *
     * @param currentVersion 当前包版本
     * @param cacheVersion 缓存版本
     * @param minSupportVersion 最小支持版本（如果为空，则必须严格相等）
     * @return 如果缓存版本有效返回true，否则返回false
     */
    private boolean isValidVersion(String currentVersion, String cacheVersion, String minSupportVersion) {
        // With a minimum version the current bundle version is ignored and only the cached version
        // is checked, so results computed by older bundles can still be served.
        if (TextUtils.isEmpty(minSupportVersion)) {
            // 如果没有指定最小支持版本，则必须严格相等
            return currentVersion.equals(cacheVersion);
        }

        // 如果指定了最小支持版本，则比较缓存版本是否大于等于最小支持版本
        return BundleUtils.compareBundleVersion(cacheVersion, minSupportVersion) >= 0;
    }
    
    /**
     * MRNBundle信息封装类
     */
    private static class MRNBundleInfo {
        /**
         * Carries the resolved bundle, component and page URI from extraction to config building,
         * environment parameters and saving.
         */
        public MRNBundle bundle;
        public String componentName;
        public Uri uri;

        public MRNBundleInfo(MRNBundle bundle, String componentName, Uri uri) {
            this.bundle = bundle;
            this.componentName = componentName;
            this.uri = uri;
        }
    }

    /**
     * LRU 缓存清理机制
     * 当缓存数量超过上限时，删除最旧的缓存数据
     */
    public void cleanupLRUCache(Context context) {
        Context appContext;
        if (context == null) {
            appContext = null;
        } else {
            // Only the application context is captured by the background task.
            appContext = context.getApplicationContext();
        }
        if (appContext == null) {
            return;
        }
        ThreadUtils.submit(() -> {
            try {
                // 检查缓存文件夹
                File domCacheDir = CIPStorageCenter.requestFilePath(appContext,CHANNEL,"",StorageConstants.FILE_CONFIG);
                if (domCacheDir != null && domCacheDir.exists() && domCacheDir.isDirectory()) {
                    // 获取所有缓存文件
                    File[] cacheFiles = domCacheDir.listFiles();
                    if (cacheFiles == null) {
                        return;
                    }

                    // 过滤出 .json 文件
                    List<File> jsonFiles = new ArrayList<>();
                    for (File file : cacheFiles) {
                        // Only regular files with both the prefix and the .json suffix count
                        // toward the limit; other files in the folder are neither counted nor
                        // deleted.
                        if (file.isFile() && file.getName().startsWith(DOM_CACHE_PREFIX) && file.getName().endsWith(DOM_CACHE_FILE)) {
                            jsonFiles.add(file);
                        }
                    }
                    int numOfMRNBoxDomCacheMaxFiles = MRNBoxHornConfig.INSTANCE.getNumOfMRNBoxDomCacheMaxFiles();
                    // 如果小于等于数量阈值，不需要清理
                    if (jsonFiles.size() <= numOfMRNBoxDomCacheMaxFiles) {
                        return;
                    }

                    FLog.i(TAG, "Cache files exceeded limit: " + jsonFiles.size() + " > " + numOfMRNBoxDomCacheMaxFiles + ", start cleanup");

                    String mrnDirectory = "mrn" + File.separator + "mrn-box" + File.separator;;

                    // The mrn/mrn-box folder under the same channel is cleared only when the limit
                    // is exceeded, and only its direct files.
                    File jsDirectory = CIPStorageCenter.requestFilePath(appContext,CHANNEL,mrnDirectory,StorageConstants.FILE_CONFIG);

                    if (jsDirectory != null && jsDirectory.exists() && jsDirectory.isDirectory()) {
                        deleteDirectory(jsDirectory);
                    }

                    // 按修改时间排序，删除最旧的文件
                    Collections.sort(jsonFiles,  (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));

                    CIPStorageCenter ipStorageCenter = CIPStorageCenter.instance(context, CHANNEL);
                    // 删除超出上限数量的最旧文件
                    int filesToDelete = jsonFiles.size() - numOfMRNBoxDomCacheMaxFiles;
                    for (int i = 0; i < filesToDelete; i++) {
                        File fileToDelete = jsonFiles.get(i);
                        boolean deleted = fileToDelete.delete();
                        if (deleted) {
                            // 同时清理 CIPStorageCenter 中的对应缓存
                            String fileName = fileToDelete.getName();
                            if (fileName.endsWith(DOM_CACHE_FILE)) {
                                // Stripping ".json" from the file name gives the exact key
                                // getCacheKey built, e.g. "mrnbox_dom_cache_#b#C#k.json" becomes
                                // "mrnbox_dom_cache_#b#C#k".
                                String cacheKey = fileName.substring(0, fileName.length() - DOM_CACHE_FILE.length());
                                if (ipStorageCenter != null) {
                                    // The key is removed only after its file was deleted, so a
                                    // file that survives keeps its version entry.
                                    ipStorageCenter.remove(cacheKey);
                                }
                            }
                        }
                    }

                    FLog.i(TAG, "LRU cleanup completed, deleted " + filesToDelete + " files");
                }
            } catch (Exception e) {
                FLog.e(TAG, "Failed to cleanup LRU cache", e);
            }
        });
    }

    /**
     * 删除目录下的文件
     */
    private void deleteDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }

        // Only the folder's direct entries are listed; subfolders and their contents stay in
        // place.
        File[] files = directory.listFiles();
        if (files != null) {
            int deletedCount = 0;
            for(File file: files){
                // 只删除文件，不删除子目录
                if (file.isFile()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        deletedCount++;
                        FLog.d(TAG, "Deleted old cache file: " + file.getName());
                    }
                }
            }

            if (deletedCount > 0) {
                FLog.i(TAG, "Deleted " + deletedCount + " old cache files from directory: " + directory.getName());
            }
        }
    }

    /**
     * 读取文件内容
     */
    private String readFileContent(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            long fileLength = file.length();
            // An empty file has length 0 and returns null, which getCache treats like a missing
            // file.
            if (fileLength > 0 && fileLength <= Integer.MAX_VALUE) {
                byte[] data = new byte[(int) fileLength];
                // A single read call fills the buffer; a short read is only logged and the buffer
                // is decoded as is.
                int bytesRead = fis.read(data);
                if (bytesRead != fileLength) {
                    FLog.i(TAG, "readFileContent: incomplete read, expected: " + fileLength + ", actual: " + bytesRead);
                }
                return new String(data, "UTF-8");
            }
        } catch (IOException e) {
            FLog.e(TAG, "Failed to read file content", e);
        }

        return null;
    }

    /**
     * 写入文件内容
     */
    private boolean writeFileContent(File file, String content) {
        // Empty content is rejected, so saveCacheResult never writes an empty cache file.
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            // 确保父目录存在
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                // Parent folders are created on first write; if creation fails, nothing is written
                // and false is returned.
                boolean mkdirsSuccess = parentDir.mkdirs();
                if (!mkdirsSuccess) {
                    FLog.i(TAG, "Failed to create parent directories: " + parentDir.getAbsolutePath());
                    return false;
                }
            }

            // FileOutputStream truncates an existing file, so each save replaces the previous
            // result for the same key.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(content.getBytes("UTF-8"));
                return true;
            }
        } catch (IOException e) {
            FLog.e(TAG, "Failed to write file content", e);
            return false;
        }
    }
}
