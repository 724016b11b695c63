/*
 * Chooses, loads and tracks engine implementations for each project id, and falls back to other
 * engine types when one fails to initialize. Public entry points such as checkEngine and
 * isEngineReady first resolve a type: an explicit non-negative type is used as given, and
 * otherwise a configured type is checked by loading its class. They then get a cached instance,
 * created by reflection, from getEngineInstance, and ask the EngineCallbacks singleton whether
 * that instance is ready or to initialize it. Each outcome updates state shared by all projects:
 * the last working type per project and the list of failed types per project. Every callback
 * waiting in mInitialCallbacks is then notified. Every method first asks PatchProxy whether the
 * call should be dispatched elsewhere, and if so returns that result instead of running its own
 * body.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses must supply the type-to-class maps, the ordered type list, the configured-type lookup
 * and the scene type; initData, engineInitialFailed and engineInitialSucceed are optional hooks
 * with empty bodies.
 */
public abstract class EngineSelector {
    /*
    engineMap 存储engineInstance的map
    mInitialCallbacks 存储checkEngine时候的callback列表
    infoReports 存储信息上报的map
    loadFailedEngineType 存储每个projectId加载失败的engine列表
    projectCurrentEngineList 存储projectId最后成功使用的engine
    PRELOAD_KEY 预加载关键字
     */
    public static final String PRELOAD_KEY = "PreloadKey";
    public static final String TAG = "EngineSelector";
    /**
     * Checked at the start of every method; when PatchProxy.isSupport accepts it, accessDispatch
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by engine class name, not by type, so types that map to the same class share one
     * instance; it is a ConcurrentHashMap, while the three maps below are plain HashMaps.
     */
    public Map<String, Engine> engineMap;
    /**
     * Holds at most one pending callback per project, so a newer check for the same project
     * replaces the older callback.
     */
    public Map<Integer, EngineCallbacks.InitialCallback> mInitialCallbacks;
    public Map<String, String> infoReports;
    /**
     * Nothing in this class removes entries, so a type that failed once for a project is never
     * offered again as a backup for that project.
     */
    public Map<Integer, List<Integer>> loadFailedEngineType;
    /**
     * Read by getCurrentEngineType, getMainClassName and isEngineReady; written when an engine is
     * found ready or finishes initializing.
     */
    public Map<Integer, Integer> projectCurrentEngineList;
    /**
     * Copied from EngineTypes in the constructor and used by the TX-only readiness checks.
     */
    public int ENGINE_TX;
    public int ENGINE_KS;

    /**
     * These scene identifiers are not final, so any code can reassign them.
     */
    public static String SCENE_PUSHER = "0";
    public static String SCENE_PLAYER = "1";
    public static String SCENE_RTC = "2";

    public EngineSelector() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12685735)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12685735);
            return;
        }
        this.ENGINE_TX = EngineTypes.TX;
        this.ENGINE_KS = EngineTypes.KS;
        this.engineMap = new ConcurrentHashMap<>();
        this.mInitialCallbacks = new ConcurrentHashMap<>();
        this.infoReports = new HashMap<>();
        this.loadFailedEngineType = new HashMap<>();
        this.projectCurrentEngineList = new HashMap<>();
        // Runs after all the maps exist, so the hook can use them; because it is called from the
        // constructor, it runs before a subclass's own field initializers.
        initData();
    }

    /**
     * Empty hook for subclasses; the constructor shows when it runs.
     */
    public void initData() {
    }

    /**
     * Maps each engine type to the fully qualified class that getEngineInstance instantiates and
     * isEngineExist probes.
     */
    public abstract Map<Integer, String> getEngineClassMap();

    /**
     * Maps each engine type to the main class name that getMainClassName returns.
     */
    public abstract Map<Integer, String> getEngineMainClassList();

    /**
     * Supplies a type when callers pass a negative default; checkAndGetEngineType then validates
     * the result.
     */
    public abstract int getEngineTypeByHorn(int projectId, int defaultType);

    /**
     * Ordered candidates; getBackupEngineType takes the first one that has not failed, so list
     * order is fallback priority.
     */
    public abstract List<Integer> getEngineTypeList();

    /**
     * Returns the live map, not a copy; after preCheckEngineReady it holds the preloaded type list
     * under PRELOAD_KEY.
     */
    public Map<String, String> getInfoReports() {
        return this.infoReports;
    }

    public abstract String getSceneType();

    /**
     * Hook called on each failed initialization attempt, before a backup type is chosen.
     */
    public void engineInitialFailed(int projectId, int engineType) {
    }

    /**
     * Hook called after a successful initialization, once the project's current engine has been
     * recorded and before waiting callbacks are notified.
     */
    public void engineInitialSucceed(int projectId, int engineType) {
    }

    /**
     * Keeps defaultType if its class loads; otherwise walks the class map in iteration order and
     * returns the first other type whose class loads, or -1. Example: with map {1, 2, 3},
     * defaultType 2 unloadable and only 3 loadable, the result is 3; if none loads, it is -1.
     */
    private int checkAndGetEngineType(int defaultType) {
        Object[] objArr = {Integer.valueOf(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16497027)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16497027)).intValue();
        } else if (isEngineExist(defaultType)) {
            return defaultType;
        } else {
            int i = -1;
            Iterator<Map.Entry<Integer, String>> it = getEngineClassMap().entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Integer key = it.next().getKey();
                // defaultType is skipped because it already failed the probe above.
                if (key != null && key.intValue() != defaultType && isEngineExist(key.intValue())) {
                    i = key.intValue();
                    break;
                }
            }
            return i;
        }
    }

    /**
     * Probes with Class.forName only and creates no instance; a type absent from the map gives a
     * null name, which makes forName throw, so the method returns false.
     */
    private boolean isEngineExist(int engineType) {
        Object[] objArr = {Integer.valueOf(engineType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8378023)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8378023)).booleanValue();
        }
        Map<Integer, String> engineClassMap = getEngineClassMap();
        if (engineClassMap != null) {
            String str = engineClassMap.get(Integer.valueOf(engineType));
            try {
                // Example: a class that is not on the classpath throws ClassNotFoundException, is
                // reported as isEngineExist-error, and the method returns false.
                Class.forName(str);
                EventReporter3.report(getEngineEventValue(0, engineType, str, "isEngineExist"));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                EventReporter3.report(getEngineEventValue(0, engineType, str, "isEngineExist-error"));
                return false;
            }
        }
        return false;
    }

    /**
     * Initializes the engine of one type and, on failure, retries recursively with backup types
     * until one succeeds or none are left. Each failure adds its type to the project's failed
     * list, and getBackupEngineType excludes listed types, so the chain ends within as many
     * attempts as getEngineTypeList has entries.
     */
    private void checkEngineInternal(final int projectId, final int defaultType, final EngineCallbacks.InitialCallback callback) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(defaultType), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5836359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5836359);
            return;
        }
        try {
            // A null callback clears any earlier callback for this project so that a stale one is
            // not notified; ConcurrentHashMap rejects null values, hence the split. Recursive
            // retries pass the same callback again and re-register it.
            if (callback == null) {
                this.mInitialCallbacks.remove(Integer.valueOf(projectId));
            } else {
                this.mInitialCallbacks.put(Integer.valueOf(projectId), callback);
            }
        } catch (Exception unused) {
        }
        // Null when the type is -1, has no class name, or its class cannot be instantiated; that
        // case becomes an immediate failure below.
        Engine engine = getEngineInstance(defaultType);
        final String simpleName = engine != null ? engine.getClass().getSimpleName() : "";
        Map<String, String> engineEventValue = getEngineEventValue(projectId, defaultType, simpleName, "checkEngineInternal");
        engineEventValue.put("state", "start");
        engineEventValue.put("engineType", "" + defaultType);
        engineEventValue.put("projectCurrentEngineList", "" + this.projectCurrentEngineList);
        // Thread CPU time, not wall time; both callbacks subtract it to fill the cost field.
        final long startTime = SystemClock.currentThreadTimeMillis();
        if (!EngineCallbacks.getInstance().isReady(engine)) {
            EngineCallbacks.InitialCallback initialCallback = new EngineCallbacks.InitialCallback() {

                @Override
                public void onInitialFailed() {
                    long cost = SystemClock.currentThreadTimeMillis() - startTime;
                    Map<String, String> eventValue = getEngineEventValue(projectId, defaultType, simpleName, "checkEngineInternal");
                    eventValue.put("state", "failed");
                    eventValue.put("cost", "" + cost);
                    EventReporter3.report(eventValue);
                    // The list belongs to the project and is never cleared here, so failures
                    // accumulate across checks.
                    List<Integer> list = loadFailedEngineType.get(Integer.valueOf(projectId));
                    if (list == null) {
                        list = new ArrayList<>();
                        loadFailedEngineType.put(Integer.valueOf(projectId), list);
                    }
                    if (!list.contains(Integer.valueOf(defaultType))) {
                        list.add(Integer.valueOf(defaultType));
                    }
                    engineInitialFailed(projectId, defaultType);
                    // Example: with type list [1, 2] and type 1 failing, the list becomes [1], the
                    // backup is 2 and a new attempt starts. If 2 also fails, the list becomes [1,
                    // 2], the backup is -1, and all waiting callbacks are told of the failure.
                    int backupEngineType = getBackupEngineType(list);
                    if (backupEngineType != -1) {
                        checkEngineInternal(projectId, backupEngineType, callback);
                    } else {
                        // Notifies every registered callback, for all projects, not only this one.
                        notifyOnInitialFailed();
                    }
                }

                @Override
                public void onInitialSucceed() {
                    long cost = SystemClock.currentThreadTimeMillis() - startTime;
                    Map<String, String> eventValue = getEngineEventValue(projectId, defaultType, simpleName, "checkEngineInternal");
                    eventValue.put("state", "succeed");
                    eventValue.put("cost", String.valueOf(cost));
                    EventReporter3.report(eventValue);
                    // Recorded before the hook and the notifications so that both can read the new
                    // current type.
                    projectCurrentEngineList.put(Integer.valueOf(projectId), Integer.valueOf(defaultType));
                    engineInitialSucceed(projectId, defaultType);
                    // Like the failure path, this calls and removes every registered callback,
                    // including those of other projects.
                    notifyOnInitialSucceed();
                }
            };
            if (engine == null) {
                engineEventValue.put("result", "engine == null");
                engineEventValue.put("isReady", "false");
                EventReporter3.report(engineEventValue);
                // Runs the same failure path synchronously, so a missing instance still falls
                // through to the backup types.
                initialCallback.onInitialFailed();
            } else {
                // The outcome arrives through initialCallback; whether that happens on this thread
                // or later depends on EngineCallbacks.
                EngineCallbacks.getInstance().initEngine(engine, initialCallback);
            }
        } else {
            // The engine is already ready: the caller's callback is invoked directly and its
            // registration is dropped, so the notify methods will not call it a second time.
            this.projectCurrentEngineList.put(Integer.valueOf(projectId), Integer.valueOf(defaultType));
            engineEventValue.put("result", "engine != null");
            engineEventValue.put("isReady", "true");
            EventReporter3.report(engineEventValue);
            this.mInitialCallbacks.remove(Integer.valueOf(projectId));
            if (callback != null) {
                callback.onInitialSucceed();
            }
        }
    }

    /**
     * Synchronized so that two threads cannot both create an instance for the same class. Returns
     * the instance cached under the class name, or creates one through getClassInstance. A failed
     * creation is not cached, so the next call tries again.
     */
    private synchronized Engine getEngineInstance(int engineType) {
        Object[] objArr = {Integer.valueOf(engineType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14349539)) {
            return (Engine) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14349539);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("engineType", "" + engineType);
        hashMap.put("method", "getEngineInstance");
        Engine engine = null;
        // -1 is the no-type value returned by checkAndGetEngineType and getBackupEngineType.
        if (engineType == -1) {
            EventReporter3.report(hashMap);
            return null;
        }
        String str = getEngineClassMap().get(Integer.valueOf(engineType));
        hashMap.put("engineClassName", str);
        if (TextUtils.isEmpty(str)) {
            EventReporter3.report(hashMap);
            return null;
        } else if (this.engineMap.containsKey(str) && this.engineMap.get(str) != null) {
            hashMap.put("cached", "true");
            EventReporter3.reportRound(hashMap, engineType);
            return this.engineMap.get(str);
        } else {
            Object classInstance = getClassInstance(str);
            if (classInstance != null) {
                this.engineMap.put(str, (Engine) classInstance);
            }
            hashMap.put("engineInstance", classInstance != null ? "exist" : "gone");
            EventReporter3.reportRound(hashMap, engineType);
            if (classInstance != null) {
                engine = (Engine) classInstance;
            }
            return engine;
        }
    }

    /**
     * Base event map shared by all reports: project id, engine type and method name, all as
     * strings.
     */
    private Map<String, String> getCommonEventValue(int projectId, int engineType, String method) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(engineType), method};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1114836)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1114836);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("projectID", "" + projectId);
        hashMap.put("engineType", "" + engineType);
        hashMap.put("method", "" + method);
        return hashMap;
    }

    private Map<String, String> getEngineEventValue(int projectId, int engineType, String engineClassName, String method) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(engineType), engineClassName, method};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7117987)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7117987);
        }
        Map<String, String> commonEventValue = getCommonEventValue(projectId, engineType, method);
        commonEventValue.put("engineName", engineClassName);
        return commonEventValue;
    }

    /**
     * A non-negative default is used as given, without checking that its class loads. A negative
     * one, such as the -1 passed by the shorter overloads, defers to the subclass's configured
     * type, which is then validated. Example: checkEngine(5, cb) passes -1, so
     * getEngineTypeByHorn(5, -1) decides; if its answer cannot be loaded, another loadable type or
     * -1 is used.
     */
    private int getEngineType(int projectId, int defaultType) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11752864)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11752864)).intValue();
        }
        Map<String, String> commonEventValue = getCommonEventValue(projectId, defaultType, "getEngineType");
        commonEventValue.put("defaultType", "" + defaultType);
        if (defaultType >= 0) {
            EventReporter3.reportRound(commonEventValue, defaultType);
            return defaultType;
        }
        return checkAndGetEngineType(getEngineTypeByHorn(projectId, defaultType));
    }

    /**
     * Null while the project has no failures; getBackupEngineType treats null as nothing having
     * failed.
     */
    private List<Integer> getFailedEngineTypeList(int projectId) {
        Object[] objArr = {Integer.valueOf(projectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15228784)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15228784);
        }
        return this.loadFailedEngineType.get(Integer.valueOf(projectId));
    }

    /**
     * Flattens the exception's stack into one line per frame and sends it, with the class and
     * method name, through ErrorReporter3 as a PLAY event of unknown source, whatever the scene.
     */
    private void logException(Context context, String className, String methodName, Exception e) {
        Object[] objArr = {context, className, methodName, e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2622637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2622637);
            return;
        }
        int index = 0;
        StackTraceElement[] stackTrace = e.getStackTrace();
        StringBuilder sb = new StringBuilder();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement[] stackTrace2 = e.getStackTrace();
            int length = stackTrace2.length;
            while (index < length) {
                StackTraceElement stackTraceElement = stackTrace2[index];
                sb.append(stackTraceElement.toString());
                sb.append("\n");
                index++;
            }
        }
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.stackTrace = sb.toString();
        errorInfo.methodName = methodName;
        LiveMetricsEvent liveMetricsEvent = new LiveMetricsEvent();
        liveMetricsEvent.type = LiveConstant.MTLiveType.PLAY;
        liveMetricsEvent.source = LiveConstant.MetricSource.UNKNOW;
        errorInfo.className = className;
        ErrorReporter3.report(context, liveMetricsEvent, errorInfo, null);
    }

    /**
     * Calls and removes every registered callback; the ConcurrentHashMap iterator allows removal
     * during the walk. The try surrounds the whole loop, so an exception from one callback stops
     * the walk and leaves the remaining callbacks registered.
     */
    private void notifyOnInitialFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9855474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9855474);
            return;
        }
        try {
            Iterator<Map.Entry<Integer, EngineCallbacks.InitialCallback>> it = this.mInitialCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, EngineCallbacks.InitialCallback> entry = it.next();
                EngineCallbacks.InitialCallback value = entry.getValue();
                if (value != null) {
                    new StringBuilder().append("notifyOnInitialFailed: ").append(entry.getKey());
                    value.onInitialFailed();
                }
                it.remove();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Success counterpart of notifyOnInitialFailed, with the same all-projects scope and the same
     * early stop when a callback throws.
     */
    private void notifyOnInitialSucceed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16672128)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16672128);
            return;
        }
        try {
            Iterator<Map.Entry<Integer, EngineCallbacks.InitialCallback>> it = this.mInitialCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, EngineCallbacks.InitialCallback> entry = it.next();
                EngineCallbacks.InitialCallback value = entry.getValue();
                if (value != null) {
                    new StringBuilder().append("onInitialSucceed: ").append(entry.getKey());
                    value.onInitialSucceed();
                }
                it.remove();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Helper that subclasses can use for their configured type: it looks up an int in HornConfig
     * keyed by app id, project id and scene type, and passes defaultType as the fallback.
     */
    public int getEngineTypeByHorn(int projectId, String sceneType, int defaultType) {
        Object[] objArr = {Integer.valueOf(projectId), sceneType, Integer.valueOf(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2599171)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2599171)).intValue();
        }
        String str = EngineCallbacks.getInstance().getAppId() + "";
        return HornConfig.getInstance().getFallbackInt(str, projectId + "", sceneType, defaultType);
    }

    /**
     * Looks up the failed list stored under the given value as a project id, then picks the first
     * listed type that is not in it.
     */
    public int getBackupEngineType(int defaultType) {
        Object[] objArr = {Integer.valueOf(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1366061)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1366061)).intValue();
        }
        return getBackupEngineType(getFailedEngineTypeList(defaultType));
    }

    /**
     * With a null list, the first listed type is chosen; otherwise it is the first listed type not
     * in failedEngines, or -1 when all have failed. Example: types [1, 2, 3] with failed [1, 3]
     * give 2; failed [3, 1, 2] gives -1.
     */
    public int getBackupEngineType(List<Integer> failedEngines) {
        Object[] objArr = {failedEngines};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        int backupEngineType = -1;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4365227)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4365227)).intValue();
        }
        List<Integer> engineTypeList = getEngineTypeList();
        // A null or empty type list means no fallback exists.
        if (engineTypeList == null || getEngineTypeList().size() == 0) {
            return -1;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (failedEngines != null) {
            StringBuilder sb = new StringBuilder();
            for (Integer append : failedEngines) {
                sb.append(append);
                sb.append(",");
            }
            hashMap.put("usedList", sb.toString());
            Iterator<Integer> it = getEngineTypeList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int intValue = it.next().intValue();
                if (!failedEngines.contains(Integer.valueOf(intValue))) {
                    backupEngineType = intValue;
                    break;
                }
            }
        } else {
            // Nothing has failed yet, so the highest-priority type is chosen.
            backupEngineType = getEngineTypeList().get(0).intValue();
        }
        hashMap.put("backupEngineType", backupEngineType + "");
        hashMap.put("method", "getBackupEngineType");
        EventReporter3.report(hashMap);
        return backupEngineType;
    }

    /**
     * Shorter form: passes -1, so the engine type comes from the subclass's configuration.
     */
    public void checkEngine(int projectId, EngineCallbacks.InitialCallback callback) {
        Object[] objArr = {Integer.valueOf(projectId), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10398493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10398493);
            return;
        }
        Map<String, String> commonEventValue = getCommonEventValue(projectId, -1, "checkEngine");
        commonEventValue.put("projectCurrentEngineList", "" + this.projectCurrentEngineList);
        EventReporter3.report(commonEventValue);
        checkEngine(projectId, -1, callback);
    }

    /**
     * Resolves the type with getEngineType and then starts initialization; the callback receives
     * success or failure after any fallbacks have run.
     */
    public void checkEngine(int projectId, int defaultType, EngineCallbacks.InitialCallback callback) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(defaultType), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9907887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9907887);
            return;
        }
        EventReporter3.report(getCommonEventValue(projectId, defaultType, "checkEngine"));
        checkEngineInternal(projectId, getEngineType(projectId, defaultType), callback);
    }

    /**
     * Resolves and checks the engine as the three-argument checkEngine does, and also reports the
     * current per-project engine map.
     */
    @Deprecated
    public void checkEngine(int i, int defaultType, boolean forceKS, EngineCallbacks.InitialCallback initialCallback) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(defaultType), Byte.valueOf(forceKS ? (byte) 1 : (byte) 0), initialCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7884784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7884784);
            return;
        }
        Map<String, String> commonEventValue = getCommonEventValue(i, defaultType, "checkEngine");
        commonEventValue.put("projectCurrentEngineList", "" + this.projectCurrentEngineList);
        EventReporter3.report(commonEventValue);
        checkEngineInternal(i, getEngineType(i, defaultType), initialCallback);
    }

    /**
     * -1 means no engine has yet been recorded for the project, either by a ready check or by a
     * successful initialization.
     */
    public int getCurrentEngineType(int projectId) {
        int i;
        Object[] objArr = {Integer.valueOf(projectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12661601)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12661601)).intValue();
        }
        Integer num = this.projectCurrentEngineList.get(Integer.valueOf(projectId));
        if (num == null) {
            i = -1;
        } else {
            i = num.intValue();
        }
        Map<String, String> commonEventValue = getCommonEventValue(projectId, i, "getCurrentEngineType");
        commonEventValue.put("projectCurrentEngineList", "" + this.projectCurrentEngineList);
        if (num == null) {
            num = -1;
        }
        // Reported and returned as -1 when nothing is recorded.
        EventReporter3.reportRound(commonEventValue, num.intValue());
        return num.intValue();
    }

    /**
     * Passes -1, so the configured type is checked.
     */
    public boolean isEngineReady(int projectId) {
        Object[] objArr = {Integer.valueOf(projectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10295154)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10295154)).booleanValue();
        }
        return isEngineReady(projectId, -1);
    }

    /**
     * Resolves the type, gets the instance and asks EngineCallbacks whether it is ready; a ready
     * result is recorded as the project's current engine.
     */
    public boolean isEngineReady(int projectId, int defaultType) {
        Object[] objArr = {Integer.valueOf(projectId), Integer.valueOf(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11346279)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11346279)).booleanValue();
        }
        // The trace section closes at the end; the early PatchProxy return happens before it
        // opens, so begin and end stay paired.
        TraceUtils.beginTrace("isEngineReady");
        long currentTimeMillis = System.currentTimeMillis();
        int engineType = getEngineType(projectId, defaultType);
        Engine engineInstance = getEngineInstance(engineType);
        boolean isReady = EngineCallbacks.getInstance().isReady(engineInstance);
        Map<String, String> commonEventValue = getCommonEventValue(projectId, -1, "isEngineReady-return");
        commonEventValue.put("projectCurrentEngineList", String.valueOf(this.projectCurrentEngineList));
        commonEventValue.put("isReady-result", String.valueOf(isReady));
        EventReporter3.reportRound(commonEventValue, engineType);
        if (isReady) {
            this.projectCurrentEngineList.put(Integer.valueOf(projectId), Integer.valueOf(engineType));
        } else {
            // When the resolved engine is not ready, the result is still true if the project
            // already has a recorded engine, so a project that once got a working engine keeps
            // reporting true.
            isReady = this.projectCurrentEngineList.containsKey(Integer.valueOf(projectId));
        }
        String str = "null";
        String simpleName = engineInstance == null ? str : engineInstance.getClass().getSimpleName();
        Map<String, String> engineEventValue = getEngineEventValue(projectId, engineType, simpleName, "isEngineReady");
        engineEventValue.put("isReady", String.valueOf(isReady));
        commonEventValue.put("projectCurrentEngineList", String.valueOf(this.projectCurrentEngineList));
        EventReporter3.reportRound(engineEventValue, engineType);
        // Wall-clock time, unlike the thread time used in checkEngineInternal; the difference is
        // passed to recordCost.
        EngineCallbacks.getInstance().recordCost(System.currentTimeMillis() - currentTimeMillis);
        TraceUtils.endTrace();
        return isReady;
    }

    /**
     * With the flag set, only the TX engine is checked and the per-project map is not touched;
     * otherwise the call delegates to isEngineReady(i, i2).
     */
    @Deprecated
    public boolean isEngineReady(int i, int i2, boolean z) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8246570)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8246570)).booleanValue();
        }
        if (z) {
            Engine engineInstance = getEngineInstance(this.ENGINE_TX);
            if (engineInstance == null) {
                return false;
            }
            return EngineCallbacks.getInstance().isReady(engineInstance);
        }
        return isEngineReady(i, i2);
    }

    /**
     * Creates and caches the TX engine if needed, so even a readiness query can create the engine
     * object.
     */
    public boolean isTxEngineReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16666919)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16666919)).booleanValue();
        }
        Engine engineInstance = getEngineInstance(this.ENGINE_TX);
        if (engineInstance == null) {
            return false;
        }
        return EngineCallbacks.getInstance().isReady(engineInstance);
    }

    /**
     * Null when the subclass has no main class list, no engine is recorded for the project, or the
     * list has no entry for that type.
     */
    public String getMainClassName(int projectId) {
        Object[] objArr = {Integer.valueOf(projectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12449400)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12449400);
        }
        if (getEngineMainClassList() == null) {
            return null;
        }
        int currentEngineType = getCurrentEngineType(projectId);
        if (currentEngineType != -1) {
            return getEngineMainClassList().get(Integer.valueOf(currentEngineType));
        }
        return null;
    }

    /**
     * Checks readiness only for the engine whose type equals projectId, and only for the KS and TX
     * types, then records the full type list in infoReports. Example: a projectId equal to
     * EngineTypes.TX, with TX in the list, gets the TX instance and one isReady call; any other
     * projectId instantiates nothing but still records the list.
     */
    public void preCheckEngineReady(Context context, int projectId) {
        Object[] objArr = {context, Integer.valueOf(projectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7625905)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7625905);
        } else if (context == null) {
            Logan.w(TAG + "context is null", 0);
            CrashReporter2.report(new Throwable("context is null"));
        } else {
            List<Integer> engineTypeList = getEngineTypeList();
            if (CollectionUtils4.isEmptyList(engineTypeList)) {
                CrashReporter2.report(new Throwable("engineList is null"));
                Logan.w(TAG + "engineList is null", 0);
                return;
            }
            try {
                for (Integer num : engineTypeList) {
                    // projectId is compared directly with the KS and TX type constants here.
                    if ((EngineTypes.KS == num.intValue() && EngineTypes.KS == projectId) || (EngineTypes.TX == num.intValue() && EngineTypes.TX == projectId)) {
                        Engine engineInstance = getEngineInstance(num.intValue());
                        if (engineInstance != null) {
                            // The return value is discarded here.
                            EngineCallbacks.getInstance().isReady(engineInstance);
                        }
                    }
                }
            } catch (Throwable th2) {
                CrashReporter2.report(th2);
                Logan.w(TAG + th2, 0);
            }
            // Runs even after an exception is caught above, since the catch does not return.
            setPreloadResult(context, engineTypeList);
        }
    }

    /**
     * Succeeds at once if TX is already ready; otherwise creates a fresh instance of every non-KS
     * engine class, initializes each one, and reports one combined outcome to engineCallback.
     * These instances bypass engineMap, so they are separate from the ones getEngineInstance hands
     * out.
     */
    public void preloadForLiveTxSo(Context context, final EngineCallback engineCallback) {
        Object[] objArr = {context, engineCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5197876)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5197876);
            return;
        }
        try {
            if (isTxEngineReady()) {
                if (engineCallback != null) {
                    engineCallback.onSucceed();
                }
                return;
            }
            final Map<String, String> hashMap = new HashMap<>();
            Map<Integer, String> hashMap2 = new HashMap<>();
            // Works on a copy, so removing KS does not change the subclass's map.
            hashMap2.putAll(getEngineClassMap());
            // containsKey autoboxes the int, matching the map's Integer keys.
            if (hashMap2.containsKey(EngineTypes.KS)) {
                hashMap2.remove(Integer.valueOf(EngineTypes.KS));
            }
            if (hashMap2.isEmpty()) {
                hashMap.put("preloadForLive", "no available engine");
                EventReporter3.report(hashMap);
                if (engineCallback != null) {
                    engineCallback.onFailed();
                }
                return;
            }
            Iterator<Map.Entry<Integer, String>> it = hashMap2.entrySet().iterator();
            Map<Integer, Engine> hashMap3 = new HashMap<>();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = it.next();
                Integer num = entry.getKey();
                // Failed creations are skipped, so size can be smaller than the number of class
                // names.
                Object classInstance = getClassInstance(entry.getValue());
                if (classInstance != null) {
                    hashMap3.put(num, (Engine) classInstance);
                }
            }
            // Final count of instances; each listener compares the number of reported outcomes
            // with it to detect the last one.
            final int size = hashMap3.size();
            if (size <= 0) {
                hashMap.put("preloadForLive", "no exsited engine");
                EventReporter3.report(hashMap);
                if (engineCallback != null) {
                    engineCallback.onFailed();
                }
                return;
            }
            final List<Engine> failedEngineList = new ArrayList<>();
            final List<Engine> succeedEngineList = new ArrayList<>();
            for (Map.Entry<Integer, Engine> entry2 : hashMap3.entrySet()) {
                final Integer num2 = entry2.getKey();
                final Engine engine = entry2.getValue();
                engine.init(context, null);
                new StringBuilder().append("begin checkEngine : ").append(num2);
                engine.setInitListener(new Engine.EngineInitListener() {

                    @Override
                    public void onInitialFailed() {
                        try {
                            // Records the counts as they stood before this outcome is added.
                            hashMap.put("validEngineSize:" + size,
                                    "succeedEngineList:" + succeedEngineList.size() + ",failedEngineList:" + failedEngineList.size());
                            hashMap.put("engineType:" + String.valueOf(num2), "onInitialFailed");
                            failedEngineList.add(engine);
                            new StringBuilder().append("onInitialFailed : ").append(num2);
                            // Example with size 2: the first outcome fails (1 + 0 < 2, nothing is
                            // sent); the second succeeds (1 + 1 == 2), so onSucceed fires. Only
                            // when both fail does onFailed fire.
                            if (failedEngineList.size() + succeedEngineList.size() == size) {
                                EventReporter3.report(hashMap);
                                new StringBuilder().append("onInitialFailed succeedEngineList:").append(succeedEngineList.size())
                                        .append(",failedEngineList:").append(failedEngineList.size());
                                // Reached only on the last outcome: onFailed fires only when every
                                // engine failed; otherwise at least one succeeded.
                                if (failedEngineList.size() == size) {
                                    if (engineCallback != null) {
                                        engineCallback.onFailed();
                                    }
                                } else {
                                    if (engineCallback != null) {
                                        engineCallback.onSucceed();
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            CrashReporter2.report(th);
                        }
                    }

                    @Override
                    public void onInitialSucceed() {
                        try {
                            hashMap.put("validEngineSize:" + size,
                                    "succeedEngineList:" + succeedEngineList.size() + ",failedEngineList:" + failedEngineList.size());
                            hashMap.put("engineType:" + String.valueOf(num2), "onInitialSucceed");
                            succeedEngineList.add(engine);
                            new StringBuilder().append("onInitialSucceed : ").append(num2);
                            // If the last outcome is a success, at least one engine works, so
                            // success is reported without checking the failed count.
                            if (failedEngineList.size() + succeedEngineList.size() == size) {
                                EventReporter3.report(hashMap);
                                new StringBuilder().append("onInitialSucceed succeedEngineList:").append(succeedEngineList.size())
                                        .append(",failedEngineList:").append(failedEngineList.size());
                                if (engineCallback != null) {
                                    engineCallback.onSucceed();
                                }
                            }
                        } catch (Throwable th) {
                            CrashReporter2.report(th);
                        }
                    }
                });
            }
        } catch (Throwable th) {
            // Exceptions are logged and reported; engineCallback is not invoked on this path.
            Logan.w(TAG + "preloadForLive", 0);
            CrashReporter2.report(th);
        }
    }

    /**
     * Creates an instance through a public constructor taking a Context; any reflective failure,
     * including an exception thrown by the constructor, yields null and an error report.
     */
    public Object getInstanceWithContext(Context context, String str) {
        Object obj;
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14218774)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14218774);
        }
        try {
            obj = Class.forName(str).getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
            logException(context, EngineSelector.class.getSimpleName(), "getInstanceWithContext", e);
        }
        return obj;
    }

    /**
     * Uses a constructor taking a Context and an int, which receives the project id; failures
     * yield null, as in getInstanceWithContext.
     */
    public Object getMainInstanceWithContextAndProjectID(Context context, int projectID, String className) {
        Object obj;
        Object[] objArr = {context, Integer.valueOf(projectID), className};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2232763)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2232763);
        }
        try {
            obj = Class.forName(className).getConstructor(new Class[]{Context.class, Integer.TYPE}).newInstance(new Object[]{context, Integer.valueOf(projectID)});
        } catch (Exception e) {
            obj = null;
            logException(context, EngineSelector.class.getSimpleName(), "getMainInstanceWithContextAndProjectID", e);
        }
        return obj;
    }

    /**
     * No-argument creation with Class.newInstance; a null name or any caught exception gives null,
     * which callers treat as the engine being unavailable.
     */
    public Object getClassInstance(String className) {
        Object obj;
        Object[] objArr = {className};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13287237)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13287237);
        }
        if (className != null) {
            try {
                obj = Class.forName(className).newInstance();
            } catch (Exception e) {
                obj = null;
                e.printStackTrace();
                new StringBuilder().append("createLivePushConfig: ").append(e);
            }
        } else {
            obj = null;
        }
        return obj;
    }

    /**
     * Joins the types with commas and stores the text under PRELOAD_KEY. Example: [1, 2] builds
     * 1,2, and dropping the trailing comma gives 1,2; a single type 3 gives 3.
     */
    private void setPreloadResult(Context context, List<Integer> list) {
        Object[] objArr = {context, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15398904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15398904);
        } else if (context == null || CollectionUtils4.isEmptyList(list) || this.infoReports == null) {
            String str = "context:" + context + "enginelist" + list + "infoReports" + this.infoReports;
            Logan.w(TAG + str, 0);
            CrashReporter2.report(new Throwable(str));
        } else {
            StringBuilder sb = new StringBuilder();
            for (Integer next : list) {
                sb.append(next);
                sb.append(",");
            }
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            this.infoReports.put(PRELOAD_KEY, sb.toString());
            Logan.w(TAG + "setPreloadResult:sucess", 1);
        }
    }

    /**
     * Outcome of preloadForLiveTxSo: onSucceed when TX is already ready or at least one engine
     * initialized, onFailed when no engine could be created or all of them failed.
     */
    public interface EngineCallback {
        void onFailed();

        void onSucceed();
    }
}
