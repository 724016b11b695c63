/*
 * Wraps a host IMCContext: activity, context, mini-app environment, argument factory and JS event
 * emission are delegated to it, and this class adds per-app and per-user sandbox paths, cache
 * channel names, lifecycle fan-out and permission requests. Sandbox paths are built as root,
 * sanitized appId, sanitized userId, subfolder, then a relative name, and are checked by canonical
 * path so a result outside that base becomes null. onHostCreate registers this context for its
 * activity, builds the event emitter, notifies listeners and creates the temp folder.
 * onHostDestroy undoes those steps and tears down the permission manager that requestAPIPermissons
 * creates lazily on the UI thread.
 */
package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.api.event.MCEmitEvent;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.APIPermissionsManager;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.MCPermissionManager;
import com.meituan.doraemon.api.storage.cache.IShareStorage;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.storage.cache.MCShareCacheManager;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.FileUtils;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class MCContext implements IMCContext, IContainerLifecycleEventListener {
    public static final String USER_FILE_PATH = "user";
    public static final String CACHE_FILE_PATH = "cache";
    public static final String TEMP_FILE_PATH = "temp";
    public static final String JS_CACHE_NAME_PREFIX = "js";
    public static final String PERMISSION_CACHE_NAME_PREFIX = "permission";
    public static final String DORAEMON = "doraemon";
    public static final String SANDBOX_FILE_SCHEME = "mcfile://";
    public static final String SANDBOX_TEMP_FILE_SCHEME = "mctempfile://";
    public static final String FILE_SCHEME = "file://";
    /**
     * Regex character class matching whitespace, backslash, slash, colon, asterisk, question mark,
     * double quote, angle brackets and pipe; replaceAll with "" removes them, so an appId of "a/b
     * c" becomes "abc" and cannot add extra folder levels.
     */
    public static final String FILTER_FILE_NAME = "[\\s\\\\/:\\*\\?\\\"<>\\|]";

    /**
     * Copy-on-write set: each lifecycle loop iterates a snapshot, so a listener added or removed
     * during a callback does not break iteration, and adding the same listener twice keeps one
     * entry.
     */
    public CopyOnWriteArraySet<IContainerLifecycleEventListener> mLifecycleEventListeners;
    public MCEmitEvent mcEmitEvent;
    public IMCContext mcContext;
    /**
     * Null until the first requestAPIPermissons run; reset to null in onHostDestroy so a later
     * request builds a new one.
     */
    public APIPermissionsManager apiPermissionsManager;

    public MCContext(@NonNull IMCContext mcContext) {
        mLifecycleEventListeners = new CopyOnWriteArraySet<>();
        this.mcContext = mcContext;
    }

    public static String absoluteFilePathMaybeAddFileScheme(String filePath) {
        if (filePath != null && filePath.startsWith("/")) {
            return FILE_SCHEME + filePath;
        }
        return filePath;
    }

    private String builderFilePath(@NonNull String rootPath, String appId, String userId, String functionName,
                                   String relativePath) {
        StringBuilder stringBuilder = new StringBuilder(rootPath);
        if (appId != null) {
            stringBuilder.append(File.separator);
            stringBuilder.append(appId.replaceAll(FILTER_FILE_NAME, ""));
        }

        if (userId != null) {
            stringBuilder.append(File.separator);
            stringBuilder.append(userId.replaceAll(FILTER_FILE_NAME, ""));
        }

        if (functionName != null) {
            stringBuilder.append(File.separator);
            stringBuilder.append(functionName);
        }

        if (relativePath != null) {
            // Captured before the relative part is appended; it is the folder the final result
            // must stay inside.
            String basePath = stringBuilder.toString();
            if (relativePath.startsWith(SANDBOX_FILE_SCHEME)) {
                stringBuilder.append(File.separator);
                stringBuilder.append(relativePath.substring(SANDBOX_FILE_SCHEME.length()));
            } else if (relativePath.startsWith(SANDBOX_TEMP_FILE_SCHEME)) {
                stringBuilder.append(File.separator);
                stringBuilder.append(relativePath.substring(SANDBOX_TEMP_FILE_SCHEME.length()));
            } else {
                String parentPath = stringBuilder.toString();
                if (relativePath.startsWith(parentPath)) {
                    relativePath = relativePath.substring(parentPath.length());
                }
                // A separator is added only when the remainder lacks one, so a trimmed "/x" and a
                // plain "x" both yield ".../x".
                if (!relativePath.startsWith(File.separator)) {
                    stringBuilder.append(File.separator);
                }
                stringBuilder.append(relativePath);
            }
            String result = stringBuilder.toString();
            // A relative path such as "../../other/x" resolves outside the base, so the caller
            // gets null instead of a path.
            if (!isInsideFolder(basePath, result)) {
                return null;
            }
            return result;
        }
        return stringBuilder.toString();
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator on the
     * prefix keeps "/r/a/u/tempX" from counting as inside "/r/a/u/temp"; the base itself counts as
     * inside. An IOException answers false.
     */
    private static boolean isInsideFolder(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds "doraemon[_domain]_app_user", e.g. domain "js", app "a", user "u" gives
     * "doraemon_js_a_u"; returns null when either id is missing.
     */
    private String getCacheChannelName(String customDomain) {
        String appId = getMiniAppEvn().getMiniAppId();
        String userId = getMiniAppEvn().getUserId();

        if (appId == null || userId == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(MCContext.DORAEMON);

        if (customDomain != null) {
            stringBuilder.append("_");
            stringBuilder.append(customDomain);
        }

        stringBuilder.append("_");
        stringBuilder.append(appId.replaceAll(FILTER_FILE_NAME, ""));
        stringBuilder.append("_");
        stringBuilder.append(userId.replaceAll(FILTER_FILE_NAME, ""));
        return stringBuilder.toString();
    }

    /**
     * Mini-app level folder under the persistent root, with no user or subfolder segment.
     */
    private String getMiniAppFilePath() {
        String appId = getMiniAppEvn().getMiniAppId();
        if (appId == null) {
            return null;
        }
        return builderFilePath(getRootFilePath(), appId, null, null, null);
    }

    /**
     * Clears the JS cache channel and the permission cache channel, then deletes the user's temp,
     * cache and user folders; it answers true whatever the delete result was.
     */
    public boolean clearStorageResource() {
        getCacheManager().clearStorage();
        MCCacheManager.instance(getPermissionCacheName()).clearStorage();
        deleteUserSandbox();
        return true;
    }

    /**
     * The path is resolved on the calling thread, but deletion runs later through MCThreadUtil, so
     * true is returned before anything is removed.
     */
    public boolean clearUserSandboxTempFile() {
        final String path = getTempFilePath(null);
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MCFileOperate.delete(path);
            }
        });
        return true;
    }

    /**
     * Same pattern as the clear: recursive mkdir is queued and true is returned at once.
     */
    public boolean createUserSandboxTempFile() {
        final String path = getTempFilePath(null);
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MCFileOperate.mkdir(path, true);
            }
        });
        return true;
    }

    public boolean deleteUserSandbox() {
        // "&=" does not short-circuit, so all three deletes are always tried; the result is true
        // only when each one reported success.
        boolean success = MCFileOperate.delete(getTempFilePath(null));
        success &= MCFileOperate.delete(getCacheFilePath(null));
        success &= MCFileOperate.delete(getUserFilePath(null));
        return success;
    }

    public String filePathTranslateToAbsoluteFilePath(String filePath) {
        if (filePath == null) {
            return null;
        }

        if (filePath.startsWith(SANDBOX_TEMP_FILE_SCHEME)) {
            filePath = getTempFilePath(filePath);
        } else if (filePath.startsWith(SANDBOX_FILE_SCHEME)) {
            filePath = getUserFilePath(filePath);
        } else if (filePath.startsWith(FILE_SCHEME)) {
            filePath = filePath.substring(FILE_SCHEME.length());
        }
        return filePath;
    }

    public String filePathTranslateToSandBoxPath(String filePath) {
        if (filePath != null) {
            if (filePath.startsWith(FILE_SCHEME)) {
                filePath = filePath.substring(FILE_SCHEME.length());
            }

            String tempFilePath = getTempFilePath(null);
            String userFilePath = getUserFilePath(null);

            // isEmpty also covers the null that the path getters return when appId or userId is
            // missing.
            if (!TextUtils.isEmpty(tempFilePath) && filePath.startsWith(tempFilePath)) {
                filePath = filePath.substring(tempFilePath.length());
                if (filePath.startsWith(File.separator)) {
                    filePath = filePath.substring(1);
                }
            } else if (!TextUtils.isEmpty(userFilePath) && filePath.startsWith(userFilePath)) {
                filePath = filePath.substring(userFilePath.length());
                if (filePath.startsWith(File.separator)) {
                    filePath = filePath.substring(1);
                }
            }
        }
        return filePath;
    }

    /**
     * Lives under the cache root in a "cache" subfolder; the name goes to builderFilePath as
     * given, so only the prefixes that method strips are removed.
     */
    public String getCacheFilePath(String userDefineFileName) {
        String appId = getMiniAppEvn().getMiniAppId();
        String userId = getMiniAppEvn().getUserId();

        if (appId == null || userId == null) {
            return null;
        }

        return builderFilePath(getRootCacheFilePath(), appId, userId, CACHE_FILE_PATH,
                userDefineFileName);
    }

    /**
     * Built by plain concatenation under the internal files folder, with no user segment and no
     * containment check.
     */
    public String getMiniAppInternalFilePath() {
        String appId = getMiniAppEvn().getMiniAppId();
        if (appId == null) {
            return null;
        }
        return getInternalRootFilePath() + File.separator + appId.replaceAll(FILTER_FILE_NAME, "");
    }

    public String getTempFilePath(String userDefineFileName) {
        if (userDefineFileName != null) {
            if (userDefineFileName.startsWith(MCContext.SANDBOX_TEMP_FILE_SCHEME)) {
                userDefineFileName = userDefineFileName.substring(MCContext.SANDBOX_TEMP_FILE_SCHEME.length());
            } else if (userDefineFileName.startsWith(MCContext.FILE_SCHEME)) {
                userDefineFileName = userDefineFileName.substring(MCContext.FILE_SCHEME.length());
            }
        }

        String appId = getMiniAppEvn().getMiniAppId();
        String userId = getMiniAppEvn().getUserId();

        if (appId == null || userId == null) {
            return null;
        }

        return builderFilePath(getRootCacheFilePath(), appId, userId, TEMP_FILE_PATH,
                userDefineFileName);
    }

    public String getUserFilePath(String userDefineFileName) {
        if (userDefineFileName != null) {
            if (userDefineFileName.startsWith(MCContext.SANDBOX_FILE_SCHEME)) {
                userDefineFileName = userDefineFileName.substring(MCContext.SANDBOX_FILE_SCHEME.length());
            } else if (userDefineFileName.startsWith(MCContext.FILE_SCHEME)) {
                userDefineFileName = userDefineFileName.substring(MCContext.FILE_SCHEME.length());
            }
        }

        String appId = getMiniAppEvn().getMiniAppId();
        String userId = getMiniAppEvn().getUserId();

        if (appId == null || userId == null) {
            return null;
        }

        return builderFilePath(getRootFilePath(), appId, userId, USER_FILE_PATH, userDefineFileName);
    }

    @Override
    @UiThread
    public void onHostCreate() {
        // Registration comes before listeners run, and onHostDestroy removes it only after they
        // have run.
        MCContextManager.instance().put(getActivity(), this);
        // The emitter is built once and reused by later create calls. Each event's params map is
        // turned into a JSONObject inside a fresh argument map, which stays empty when params is
        // null, and is forwarded through emitEventMessageToJS.
        if (mcEmitEvent == null) {
            MiniAppEnviroment miniappEvn = getMiniAppEvn();
            mcEmitEvent = new MCEmitEvent(miniappEvn.getBiz(), miniappEvn.getMiniAppId(),
                    new IMCEventHandle() {
                        @Override
                        public void process(String event, Map<String, Object> paramsMap) {
                            IModuleMethodArgumentMap map =
                                    getModuleArgumentFactory().createMethodArgumentMapInstance();
                            if (paramsMap != null) {
                                map.append(new JSONObject(paramsMap));
                            }
                            emitEventMessageToJS(event, map);
                        }
                    });
            mcEmitEvent.registerReceiver();
        }
        // Each listener runs in its own try block so a RuntimeException from one does not skip the
        // rest; only a fixed Throwable naming the phase is logged, not the caught exception.
        for (IContainerLifecycleEventListener listener : mLifecycleEventListeners) {
            try {
                listener.onHostCreate();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostCreate"));
            }
        }

        // Temp folder creation is queued after the listeners have been told.
        createUserSandboxTempFile();
    }

    @Override
    @UiThread
    public void onHostDestroy() {
        // Listeners are notified before the emitter and permission manager are torn down, so both
        // still exist during their callbacks.
        for (IContainerLifecycleEventListener listener : mLifecycleEventListeners) {
            try {
                listener.onHostDestroy();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostDestroy"));
            }
        }

        clearUserSandboxTempFile();
        if (mcEmitEvent != null) {
            mcEmitEvent.unregisterReceiver();
            mcEmitEvent = null;
        }
        // The manager is unregistered from the activity before it is destroyed and nulled.
        if (apiPermissionsManager != null) {
            MCPermissionManager.instance().unregister(getActivity());
            apiPermissionsManager.onDestory();
            apiPermissionsManager = null;
        }
        MCContextManager.instance().remove(getActivity());
    }

    @Override
    @UiThread
    public void onHostPause() {
        // Same isolation as onHostCreate: a failing listener is logged and the loop continues.
        for (IContainerLifecycleEventListener listener : mLifecycleEventListeners) {
            try {
                listener.onHostPause();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostPause"));
            }
        }
    }

    @Override
    @UiThread
    public void onHostResume() {
        // Same per-listener try block as the other lifecycle methods.
        for (IContainerLifecycleEventListener listener : mLifecycleEventListeners) {
            try {
                listener.onHostResume();
            } catch (RuntimeException e) {
                MCLog.codeLog("MCContext", new Throwable("onHostResume"));
            }
        }
    }

    /**
     * Persistent "doraemon" folder from FileUtils; user files and the mini-app folder are built on
     * it.
     */
    private String getRootFilePath() {
        return FileUtils.getFolderPath(getContext(), DORAEMON);
    }

    private String getInternalRootFilePath() {
        return MCFileCenter.getInstance().getFilesDir(MCContext.DORAEMON).getAbsolutePath();
    }

    /**
     * Cache "doraemon" folder; temp and cache paths are built on it.
     */
    private String getRootCacheFilePath() {
        return FileUtils.getCacheFolderPath(getContext(), DORAEMON);
    }

    /**
     * Null is ignored; listeners are called in every lifecycle method that follows.
     */
    public void addLifecycleEventListener(IContainerLifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.add(listener);
        }
    }

    /**
     * Only MkDirReturnType.SUCCESS counts; every other mkdir result answers false.
     */
    public boolean createMiniAPPSandbox() {
        return MCFileOperate.mkdir(getMiniAppFilePath(), true) == MCFileOperate.MkDirReturnType.SUCCESS;
    }

    public boolean createUserSandbox() {
        return MCFileOperate.mkdir(getUserFilePath(null), true) == MCFileOperate.MkDirReturnType.SUCCESS;
    }

    public boolean deleteMiniAPPSandbox() {
        return MCFileOperate.delete(getMiniAppFilePath());
    }

    @Override
    public boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap params) {
        return mcContext.emitEventMessageToJS(eventName, params);
    }

    @Override
    public Activity getActivity() {
        return mcContext.getActivity();
    }

    /**
     * Storage channel scoped to the current app and user under the "js" domain.
     */
    public MCCacheManager getCacheManager() {
        return MCCacheManager.instance(getCacheChannelName(JS_CACHE_NAME_PREFIX));
    }

    @Override
    public Context getContext() {
        return mcContext.getContext();
    }

    @Override
    public MiniAppEnviroment getMiniAppEvn() {
        return mcContext.getMiniAppEvn();
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        return mcContext.getModuleArgumentFactory();
    }

    public String getPermissionCacheName() {
        return getCacheChannelName(PERMISSION_CACHE_NAME_PREFIX);
    }

    /**
     * Unlike getCacheManager, the shared store is fetched with no app or user name.
     */
    public IShareStorage getShareManager() {
        return MCShareCacheManager.instance();
    }

    public void removeLifecycleEventListener(IContainerLifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.remove(listener);
        }
    }

    /**
     * Returns at once; all work is posted to the UI thread, where the manager is created on first
     * use and registered with MCPermissionManager only once per activity. When the activity is
     * null no registration happens, but the request still goes ahead and the callback is left to
     * the manager.
     */
    public void requestAPIPermissons(final String methodName, final String[] permissions, final String businessId,
                                     @NonNull final IPermissionCallback callback) {
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apiPermissionsManager == null) {
                    apiPermissionsManager = new APIPermissionsManager(MCContext.this);
                }
                Activity activity = getActivity();
                if (activity != null && !MCPermissionManager.instance().alreadyRegister(activity)) {
                    MCPermissionManager.instance().register(activity, apiPermissionsManager);
                }
                apiPermissionsManager.requestAPIPermissons(activity, methodName, permissions, businessId, callback);
            }
        });
    }
}
