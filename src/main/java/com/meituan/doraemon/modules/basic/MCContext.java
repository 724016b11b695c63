/*
 * Adds three things on top of the wrapped IModuleContext: host lifecycle fan-out, per-mini-app and
 * per-user storage naming, and API permission requests. Cache channel names and sandbox
 * directories are built on demand from the mini app id and user id that getMiniAppEvn() returns,
 * with the FILTER_FILE_NAME characters stripped out; when a needed id is null, the name or path is
 * null. On the UI thread, onHostCreate registers this context with MCContextManager, starts an
 * event receiver that relays events to JS, notifies the listeners and then creates the temp
 * directory on a worker thread. onHostDestroy notifies the listeners and then undoes those steps.
 * The permission manager is created lazily by the first permission request and torn down in
 * onHostDestroy.
 */
package com.meituan.doraemon.modules.basic;


import com.meituan.doraemon.api.basic.IContainerLifecycleEventListener;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.container.event.MCEmitEvent;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.permission.APIPermissionsManager;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.MCPermissionManager;
import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.doraemon.storage.file.MCFileOperate;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Wraps another IModuleContext and forwards every IModuleContext call to it. On top of that it fans host
 * lifecycle events out to registered listeners, and it derives per-mini-app, per-user cache names
 * and sandbox paths from the mini app id and user id.
 */
public class MCContext implements IContainerLifecycleEventListener, IModuleContext {
    /**
     * Passed to each PatchProxy check in this class's own methods. The anonymous Runnables and the
     * event handler below each declare their own field of the same name, which shadows this one
     * inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This regex character class matches whitespace, backslash, slash, colon, asterisk, question
     * mark, double quote, angle brackets and pipe. Ids are stripped of these before they become
     * names or path segments, so an id cannot add a directory separator. For example, "app:1/x"
     * becomes "app1x".
     */
    public static final String FILTER_FILE_NAME = "[\\s\\\\/:\\*\\?\\\"<>\\|]";
    public static final String FILE_SCHEME = "file://";
    /**
     * Prefix of the sandbox paths under the user directory. filePathTranslateToSandBoxPath
     * produces it, and builderFilePath strips it off again.
     */
    public static final String SANDBOX_FILE_SCHEME = "mcfile://";
    /**
     * Prefix of the sandbox paths under the temp directory, handled the same way as
     * SANDBOX_FILE_SCHEME.
     */
    public static final String SANDBOX_TEMP_FILE_SCHEME = "mctempfile://";
    /**
     * Used both as the root folder name under the file and cache roots and as the first part of
     * every cache channel name.
     */
    public static final String DORAEMON = "doraemon";
    public static final String USER_FILE_PATH = "user";
    /**
     * The user subfolder lives under the file root, while the temp and cache subfolders live under
     * the cache root. Each one sits at <root>/<app>/<user>/<name>.
     */
    public static final String TEMP_FILE_PATH = "temp";
    public static final String CACHE_FILE_PATH = "cache";
    /**
     * Gives the JS storage and the permission storage separate channels for the same app and user.
     */
    private static final String JS_CACHE_NAME_PREFIX = "js";
    private static final String PERMISSION_CACHE_NAME_PREFIX = "permission";

    /**
     * Delegate that receives all of the forwarded IModuleContext calls.
     */
    private IModuleContext mcContext;
    /**
     * Copy-on-write means each lifecycle loop walks a snapshot, so a listener can add or remove
     * listeners while being notified without breaking the iteration. Adding the same listener
     * twice has no effect.
     */
    private CopyOnWriteArraySet<IContainerLifecycleEventListener> mLifecycleEventListeners;
    /**
     * Non-null only between onHostCreate and onHostDestroy. It relays received events to JS.
     */
    private MCEmitEvent mcEmitEvent;
    /**
     * Created lazily on the UI thread by the first requestAPIPermissons call, and released in
     * onHostDestroy.
     */
    private APIPermissionsManager apiPermissionsManager;

    public MCContext(@NonNull IModuleContext mcContext) {
        // Each method begins with this PatchProxy check. When isSupport returns true, the call is
        // handed to accessDispatch and the body below does not run; methods that return a value
        // cast and return the dispatch result instead.
        if (PatchProxy.isSupport(new Object[]{mcContext}, this,
                changeQuickRedirect, false, "27714ee4a64def7373b6b1298ebf2a01",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this,
                    changeQuickRedirect, false, "27714ee4a64def7373b6b1298ebf2a01");
            return;
        }
        // The listener set must exist before any add, remove or lifecycle call, because those
        // methods use it without a null check.
        this.mLifecycleEventListeners = new CopyOnWriteArraySet<>();
        this.mcContext = mcContext;
    }

    @Override
    public MiniAppEviroment getMiniAppEvn() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "1488d20f476b52e36eb7b121098b288d",
                4611686018427387904L)) {
            return (MiniAppEviroment) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "1488d20f476b52e36eb7b121098b288d");
        }
        // The path and cache-name methods call this on every use instead of storing the ids, so
        // each result uses whatever the delegate returns at that moment.
        return mcContext.getMiniAppEvn();
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "24d3cf6713016a1e7dbaf7f7ea76e422",
                4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "24d3cf6713016a1e7dbaf7f7ea76e422");
        }
        return mcContext.getContext();
    }

    @Override
    public Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "79f68fe18d94eaf595b5212c4040d45b",
                4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "79f68fe18d94eaf595b5212c4040d45b");
        }
        return mcContext.getActivity();
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "d8a09e8b4616bc85eaa3d26b41c86f64",
                4611686018427387904L)) {
            return (IModuleMethodArgumentFactory) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "d8a09e8b4616bc85eaa3d26b41c86f64");
        }
        return mcContext.getModuleArgumentFactory();
    }

    @Override
    public boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap eventArgumentMap) {
        if (PatchProxy.isSupport(new Object[]{eventName, eventArgumentMap}, this,
                changeQuickRedirect, false, "8c557c3e687cc1f5bc17cb44535b1be2",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{eventName, eventArgumentMap}, this,
                    changeQuickRedirect, false, "8c557c3e687cc1f5bc17cb44535b1be2");
        }
        // The event relay set up in onHostCreate sends its events through this method.
        return mcContext.emitEventMessageToJS(eventName, eventArgumentMap);
    }

    public void addLifecycleEventListener(IContainerLifecycleEventListener eventListener) {
        if (PatchProxy.isSupport(new Object[]{eventListener}, this,
                changeQuickRedirect, false, "7719201ba631766b41a33298bbf652fc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventListener}, this,
                    changeQuickRedirect, false, "7719201ba631766b41a33298bbf652fc");
            return;
        }
        // A null listener is ignored instead of being stored. This keeps the lifecycle loops free
        // of null checks.
        if (eventListener != null) {
            this.mLifecycleEventListeners.add(eventListener);
        }
    }

    public void removeLifecycleEventListener(IContainerLifecycleEventListener eventListener) {
        if (PatchProxy.isSupport(new Object[]{eventListener}, this,
                changeQuickRedirect, false, "3b2076903e10cf50f63ec4dbe4d6c087",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventListener}, this,
                    changeQuickRedirect, false, "3b2076903e10cf50f63ec4dbe4d6c087");
            return;
        }
        if (eventListener != null) {
            this.mLifecycleEventListeners.remove(eventListener);
        }
    }

    public MCCacheManager getCacheManager() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "6126fef9ec638152e78d035d22b3ae7f",
                4611686018427387904L)) {
            return (MCCacheManager) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "6126fef9ec638152e78d035d22b3ae7f");
        }
        // The channel is named "doraemon_js_<app>_<user>". If either id is null, the name passed
        // to MCCacheManager is null.
        return MCCacheManager.instance(getCacheChannelName(JS_CACHE_NAME_PREFIX));
    }

    public String getPermissionCacheName() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "5df8eedca0a3f44560990c4a3d89595e",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "5df8eedca0a3f44560990c4a3d89595e");
        }
        // Same scheme as the JS cache, but with the "permission" prefix, which gives
        // "doraemon_permission_<app>_<user>".
        return getCacheChannelName(PERMISSION_CACHE_NAME_PREFIX);
    }

    private String getCacheChannelName(String channelPrefix) {
        if (PatchProxy.isSupport(new Object[]{channelPrefix}, this,
                changeQuickRedirect, false, "0801afdb38d1283617f057cab6ba8b53",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channelPrefix}, this,
                    changeQuickRedirect, false, "0801afdb38d1283617f057cab6ba8b53");
        }
        // Worked example: prefix "js", app id "app:1" and user id "u 7" give
        // "doraemon_js_app1_u7". If either id is null, the method returns null.
        final String miniAppId = getMiniAppEvn().getMiniAppId();
        final String userId = getMiniAppEvn().getUserId();
        String cacheName = null;
        if (miniAppId != null && userId != null) {
            StringBuilder stringBuilder = new StringBuilder(DORAEMON);
            // With a null prefix the name is "doraemon_<app>_<user>", with no extra underscore.
            if (channelPrefix != null) {
                stringBuilder.append("_").append(channelPrefix);
            }
            cacheName = stringBuilder.append("_").append(miniAppId.replaceAll(FILTER_FILE_NAME, "")).append("_").append(userId.replaceAll(FILTER_FILE_NAME, "")).toString();
        }
        return cacheName;
    }

    public boolean clearStorageResource() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "17059d4bdcd46260a1cb529b35548c98",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "17059d4bdcd46260a1cb529b35548c98");
        }
        // Clears both storage channels and then deletes the temp, cache and user directories on
        // the calling thread. The method returns true whatever deleteUserSandbox reports.
        getCacheManager().clearStorage();
        MCCacheManager.instance(getPermissionCacheName()).clearStorage();
        deleteUserSandbox();

        return true;
    }

    /**
     * 删除沙盒文件
     */
    public boolean clearUserSandboxTempFile() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "28128516744ceff875eccb3c3c6eca8f",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "28128516744ceff875eccb3c3c6eca8f");
        }
        // The path is computed on the calling thread while the ids are read. Only the deletion
        // runs on the worker, so this method returns true before the directory is gone. The path
        // is null when either id is null.
        final String path = getTempFilePath(null);
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, "115f3087000b9857f6af33cac855425e",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "115f3087000b9857f6af33cac855425e");
                    return;
                }
                // Runs off the UI thread, because deleting a directory tree can take time.
                MCFileOperate.delete(path);
            }
        });
        return true;
    }

    /**
     * 创建沙盒文件
     */
    public boolean createUserSandboxTempFile() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "0fb52ad093e2345764e05be9cce5afd4",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "0fb52ad093e2345764e05be9cce5afd4");
        }
        // Called at the end of onHostCreate. The caller never sees the mkdir result, and the
        // directory may not exist yet when this method returns.
        final String path = getTempFilePath(null);
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, "335ceba6f18f76f1f599026e6ed0ab79",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "335ceba6f18f76f1f599026e6ed0ab79");
                    return;
                }
                MCFileOperate.mkdir(path, true);
            }
        });
        return true;
    }

    /**
     * 建立一个MiniApp的沙盒空间。
     */
    public boolean createMiniAPPSandbox() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "6161c0ece01ac2df90f1c847c7354059",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "6161c0ece01ac2df90f1c847c7354059");
        }
        final String path = getMiniAppFilePath();
        return MCFileOperate.mkdir(path, true);
    }

    public boolean createUserSandbox() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "9211af292356904b1f27f108f33bc346",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "9211af292356904b1f27f108f33bc346");
        }
        final String path = getUserFilePath(null);
        return MCFileOperate.mkdir(path, true);
    }

    public boolean deleteMiniAPPSandbox() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "e5f3498d3b9e59cff058c2db4434206c",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "e5f3498d3b9e59cff058c2db4434206c");
        }
        // Removes the user directories under the file root for every user of this app. The temp
        // and cache directories live under the cache root and are not touched here.
        final String path = getMiniAppFilePath();
        return MCFileOperate.delete(path);
    }

    public boolean deleteUserSandbox() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "7cd9f0fa61636f94993d1cea46668fd2",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "7cd9f0fa61636f94993d1cea46668fd2");
        }
        // All three deletes are attempted, because &= does not short-circuit. The result is true
        // only if each one reports success.
        final String tempPath = getTempFilePath(null);
        boolean flag = MCFileOperate.delete(tempPath);
        final String cachePath = getCacheFilePath(null);
        flag &= MCFileOperate.delete(cachePath);
        final String userPath = getUserFilePath(null);
        flag &= MCFileOperate.delete(userPath);
        return flag;
    }

    /**
     * 获取doraemon文件根路径,该路径为文件默认放置路径
     */
    private String getRootFilePath() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "c92f521c32f47baa55811379573d6db0",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "c92f521c32f47baa55811379573d6db0");
        }
        return FileUtils.getFolderPath(getContext(), DORAEMON);
    }

    /**
     * 获取doraemon缓存根路径
     */
    private String getRootCacheFilePath() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "fc9dae5dd5bf2519356a2ebb17293081",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "fc9dae5dd5bf2519356a2ebb17293081");
        }
        return FileUtils.getCacheFolderPath(getContext(), DORAEMON);
    }

    private String getInternalRootFilePath() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "b47e846a207f8a0f323340ecbcdc9ba4",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "b47e846a207f8a0f323340ecbcdc9ba4");
        }
        // Points at the app-private files directory returned by Context.getFilesDir(), not at the
        // root that FileUtils chooses for getRootFilePath.
        return getContext().getFilesDir() + File.separator + DORAEMON;
    }

    private String getMiniAppFilePath() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "dbabcde6d6d5a148371d0e9e4cefca28",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "dbabcde6d6d5a148371d0e9e4cefca28");
        }
        final String miniAppId = getMiniAppEvn().getMiniAppId();
        if (miniAppId == null) {
            return null;
        }
        // No filePath is passed, so no containment check runs and the directory path is returned
        // as built.
        return builderFilePath(getRootFilePath(), miniAppId, null, null, null);
    }

    public String getMiniAppInternalFilePath() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "d7063bfe7ce14aa7269e34cfd671a3fc",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "d7063bfe7ce14aa7269e34cfd671a3fc");
        }
        String miniAppId = getMiniAppEvn().getMiniAppId();
        if (miniAppId == null) {
            return null;
        }
        // Built by concatenation instead of builderFilePath, but the same character filter is
        // applied to the id.
        return getInternalRootFilePath() + File.separator + miniAppId.replaceAll(FILTER_FILE_NAME, "");
    }

    /**
     * 获取miniApp用户相关文件空间path
     * 如果传改参数为null,则获取user目录,否则相对user目录的相对路径
     */
    public String getUserFilePath(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this,
                changeQuickRedirect, false, "081d590b0b1f7a7e2947d5e8d3b0c04a",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, this,
                    changeQuickRedirect, false, "081d590b0b1f7a7e2947d5e8d3b0c04a");
        }
        final String miniAppId = getMiniAppEvn().getMiniAppId();
        final String userId = getMiniAppEvn().getUserId();
        if (miniAppId != null && userId != null) {
            return builderFilePath(getRootFilePath(), miniAppId, userId, USER_FILE_PATH, filePath);
        } else {
            return null;
        }
    }

    public String getTempFilePath(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this,
                changeQuickRedirect, false, "e73a62de55d7736bd0ddb19a1bb4eb9c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, this,
                    changeQuickRedirect, false, "e73a62de55d7736bd0ddb19a1bb4eb9c");
        }
        final String miniAppId = getMiniAppEvn().getMiniAppId();
        final String userId = getMiniAppEvn().getUserId();
        if (miniAppId != null && userId != null) {
            // The temp directory sits under the cache root, not the file root used by
            // getUserFilePath.
            return builderFilePath(getRootCacheFilePath(), miniAppId, userId, TEMP_FILE_PATH, filePath);
        } else {
            return null;
        }
    }

    public String getCacheFilePath(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this,
                changeQuickRedirect, false, "137bb617dfc185705a8019414d8819af",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, this,
                    changeQuickRedirect, false, "137bb617dfc185705a8019414d8819af");
        }
        final String miniAppId = getMiniAppEvn().getMiniAppId();
        final String userId = getMiniAppEvn().getUserId();
        if (miniAppId != null && userId != null) {
            return builderFilePath(getRootCacheFilePath(), miniAppId, userId, CACHE_FILE_PATH, filePath);
        } else {
            return null;
        }
    }

    public String filePathTranslateToSandBoxPath(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this,
                changeQuickRedirect, false, "604a142c61ab61a32301561f37b9724c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, this,
                    changeQuickRedirect, false, "604a142c61ab61a32301561f37b9724c");
        }
        // Turns an absolute path back into a sandbox path. The user directory is checked before
        // the temp directory. The result is null for a null input, for a path under neither
        // directory, or when the ids are missing.
        String result = null;
        if (filePath != null) {
            String subPath;
            final String userPath = getUserFilePath(null);
            final String tempPath = getTempFilePath(null);
            if (userPath != null && filePath.startsWith(userPath)) {
                subPath = filePath.substring(userPath.length());
                result = SANDBOX_FILE_SCHEME + (subPath.startsWith(File.separator) ? subPath.substring(1) : subPath);
            } else if (tempPath != null && filePath.startsWith(tempPath)) {
                subPath = filePath.substring(tempPath.length());
                result = SANDBOX_TEMP_FILE_SCHEME + (subPath.startsWith(File.separator) ? subPath.substring(1) : subPath);
            }
        }
        return result;
    }

    /**
     * Joins rootPath/appID/userID/fID[/filePath] and skips any null segment. appID and userID are
     * filtered with FILTER_FILE_NAME; fID is appended as given.
     */
    private String builderFilePath(@NonNull String rootPath, String appID, String userID, String fID, String filePath) {
        if (PatchProxy.isSupport(new Object[]{rootPath, appID, userID, fID, filePath}, this,
                changeQuickRedirect, false, "2f8afb494d5e7be7facb807cea76710c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rootPath, appID, userID, fID, filePath}, this,
                    changeQuickRedirect, false, "2f8afb494d5e7be7facb807cea76710c");
        }
        StringBuilder stringBuilder = new StringBuilder(rootPath);
        if (appID != null) {
            stringBuilder.append(File.separator).append(appID.replaceAll(FILTER_FILE_NAME, ""));
        }

        if (userID != null) {
            stringBuilder.append(File.separator).append(userID.replaceAll(FILTER_FILE_NAME, ""));
        }

        if (fID != null) {
            stringBuilder.append(File.separator).append(fID);
        }

        if (filePath != null) {
            // The directory built so far is saved before filePath is appended, so the containment
            // check below compares against this directory.
            final String basePath = stringBuilder.toString();
            stringBuilder.append(File.separator);
            // Either sandbox scheme is stripped whatever fID is. A path without a scheme is
            // appended unchanged.
            if (filePath.startsWith(SANDBOX_FILE_SCHEME)) {
                stringBuilder.append(filePath.substring(SANDBOX_FILE_SCHEME.length()));
            } else if (filePath.startsWith(SANDBOX_TEMP_FILE_SCHEME)) {
                stringBuilder.append(filePath.substring(SANDBOX_TEMP_FILE_SCHEME.length()));
            } else {
                stringBuilder.append(filePath);
            }
            final String fullPath = stringBuilder.toString();
            // Paths that escape the base directory give null. For example, base "/r/app1/u7/user"
            // with filePath "../../other" resolves to "/r/app1/other", which lies outside the
            // base, so the method returns null.
            return isInsideDirectory(basePath, fullPath) ? fullPath : null;
        }
        return stringBuilder.toString();
    }

    /**
     * getCanonicalPath resolves "." and ".." segments and symbolic links before the comparison.
     * The base itself counts as inside, so a filePath of "" or "." returns the base directory.
     */
    private static boolean isInsideDirectory(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A separator is added after the base before the prefix test, so "/r/user2" is not
            // taken to be inside "/r/user".
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be made canonical, the method reports outside, and
            // builderFilePath then returns null.
            return false;
        }
    }

    public void requestAPIPermissons(final String methodName, final String[] requestPermissions, final @NonNull IPermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{methodName, requestPermissions, permissionCallback}, this,
                changeQuickRedirect, false, "1928febdd5f2792403e7ff4d2dd9378a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodName, requestPermissions, permissionCallback}, this,
                    changeQuickRedirect, false, "1928febdd5f2792403e7ff4d2dd9378a");
            return;
        }
        // The request is posted to the UI thread and this method returns at once. The result
        // reaches the caller only through permissionCallback, through APIPermissionsManager.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, "ba393b36b2ecda68c6ef44b54a941c30",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "ba393b36b2ecda68c6ef44b54a941c30");
                    return;
                }
                // Only the UI thread creates the manager, which is then registered with
                // MCPermissionManager against the current activity before its first request. Later
                // requests reuse it until onHostDestroy clears it.
                if (apiPermissionsManager == null) {
                    apiPermissionsManager = new APIPermissionsManager(MCContext.this);
                    MCPermissionManager.instance().register(getActivity(), apiPermissionsManager);
                }
                apiPermissionsManager.requestAPIPermissons(getActivity(), methodName, requestPermissions, permissionCallback);
            }
        });
    }

    @Override
    @UiThread
    public void onHostCreate() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "9047b3a8be617f39a2a8f6a9b40f51e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "9047b3a8be617f39a2a8f6a9b40f51e7");
            return;
        }
        // The context is registered under its activity first, so that lookups through
        // MCContextManager work during the listener callbacks that follow.
        MCContextManager.instance().put(getActivity(), this);

        // This guard stops a repeated onHostCreate from registering a second receiver. The mini
        // app id is read once, when the receiver is created.
        if (mcEmitEvent == null) {
            mcEmitEvent = new MCEmitEvent(getMiniAppEvn().getMiniAppId(), new IMCEventHandle() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void process(String eventName, Map<String, Object> evnetArgs) {
                    if (PatchProxy.isSupport(new Object[]{eventName, evnetArgs}, this,
                            changeQuickRedirect, false, "a6c32d295db720c3236a16d699c8a39c",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{eventName, evnetArgs}, this,
                                changeQuickRedirect, false, "a6c32d295db720c3236a16d699c8a39c");
                        return;
                    }
                    // Each received event becomes a fresh argument map. A non-null argument map is
                    // copied in through a JSONObject, and a null one gives an empty map. The event
                    // is then sent to JS under the same name.
                    IModuleMethodArgumentMap paramsMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    if (evnetArgs != null) {
                        paramsMap.append(new JSONObject(evnetArgs));
                    }
                    emitEventMessageToJS(eventName, paramsMap);
                }
            });
            mcEmitEvent.registerReceiver();
        }
        for (Iterator iter = mLifecycleEventListeners.iterator(); iter.hasNext(); ) {
            IContainerLifecycleEventListener listener = (IContainerLifecycleEventListener) iter.next();
            //处理列表中其他component的事件时可能出现异常，不能阻塞
            try {
                listener.onHostCreate();
            } catch (RuntimeException e) {
                // The log records a new Throwable that names the callback, not the caught
                // exception, and the loop then moves on to the next listener.
                MCLog.codeLog("MCContext", new Throwable("onHostCreate"));
            }
        }
        // The temp directory is created asynchronously, after the listeners have run. A listener's
        // onHostCreate therefore cannot count on it existing.
        createUserSandboxTempFile();
    }

    @Override
    @UiThread
    public void onHostResume() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "c3a6f2d9ded4b1cfa3825eb4db4b607b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "c3a6f2d9ded4b1cfa3825eb4db4b607b");
            return;
        }
        // A listener that is added during this loop is not called until the next lifecycle event,
        // because the iteration walks a snapshot.
        for (Iterator iter = mLifecycleEventListeners.iterator(); iter.hasNext(); ) {
            IContainerLifecycleEventListener listener = (IContainerLifecycleEventListener) iter.next();
            //处理列表中其他component的事件时可能出现异常，不能阻塞
            try {
                listener.onHostResume();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostResume"));
            }
        }
    }

    @Override
    @UiThread
    public void onHostPause() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "9ab41417034230265fa360e6d9ab96b0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "9ab41417034230265fa360e6d9ab96b0");
            return;
        }
        for (Iterator iter = mLifecycleEventListeners.iterator(); iter.hasNext(); ) {
            IContainerLifecycleEventListener listener = (IContainerLifecycleEventListener) iter.next();
            //处理列表中其他component的事件时可能出现异常，不能阻塞
            try {
                listener.onHostPause();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostPause"));
            }
        }
    }

    @Override
    @UiThread
    public void onHostDestroy() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "21f647fc8136caa17457d5cde2b16e65",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "21f647fc8136caa17457d5cde2b16e65");
            return;
        }
        // The listeners are notified before any teardown, so they can still reach the event relay,
        // the permission manager and the MCContextManager entry.
        for (Iterator iter = mLifecycleEventListeners.iterator(); iter.hasNext(); ) {
            IContainerLifecycleEventListener listener = (IContainerLifecycleEventListener) iter.next();
            //处理列表中其他component的事件时可能出现异常，不能阻塞
            try {
                listener.onHostDestroy();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostDestroy"));
            }
        }

        // The temp directory is deleted on a worker thread, so the deletion may still be running
        // after this method returns.
        clearUserSandboxTempFile();

        // The field is set to null after unregistering, so a later onHostCreate builds a new
        // receiver.
        if (mcEmitEvent != null) {
            mcEmitEvent.unregisterReceiver();
            mcEmitEvent = null;
        }

        // The manager is unregistered from MCPermissionManager under the same activity it was
        // registered with, and then destroyed. Setting the field to null makes the next permission
        // request create a new one.
        if (apiPermissionsManager != null) {
            MCPermissionManager.instance().unregister(getActivity());
            apiPermissionsManager.onDestory();
            apiPermissionsManager = null;
        }

        // Removed last, under the getActivity() key that onHostCreate used for put. The activity
        // must still be available at this point for the entry to be found.
        MCContextManager.instance().remove(getActivity());
    }

}
