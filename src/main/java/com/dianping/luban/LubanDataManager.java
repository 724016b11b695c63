/*
 * Keeps a local store of named JSON configuration modules in sync with a server and notifies a
 * listener when a module's data changes. A background refresh reads settings from the luban module
 * and hands module lists to the fetcher worker, some of them after a boot delay; it is started at
 * construction and again when the app becomes invisible or forceRefresh is called. Fetched
 * payloads come back through the worker callback into handleResponse, which decrypts them and, by
 * opType, refetches, stores, removes or patches each module. Every handled module is then queued
 * in a batch buffer, and each flush posts an acknowledgement over HTTP on the executor.
 */
package com.dianping.luban;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ISharkPushReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import org.json.JSONObject;

import unnamed.BatchBuffer;
import unnamed.CryptoUtils;
import unnamed.KeyHolder;
import unnamed.LubanListener;
import unnamed.LubanModuleStore;
import unnamed.LubanUpdateThrottle;
import unnamed.Md5Utils2;
import unnamed.ModuleRegistry4;
import unnamed.MonitoredUrlConnections;
import unnamed.SwitchHub;

public class LubanDataManager {
    /**
     * Static and read by getBaseUrl on each ack, so changing it affects every instance from the
     * next ack on.
     */
    static boolean useTestServer = false;
    /**
     * Milliseconds of the last full refresh. Zero means not yet loaded, and refreshModules then
     * reads the persisted value. Volatile because refreshes run on executor threads.
     */
    private volatile long lastUpdateTime;
    private LubanUpdateWorker fetcher;
    private ExecutorService executor;

    // 模块数据变化时的回调
    private LubanListener changeListener;

    // 存储Module的列表
    private ModuleRegistry4 moduleStore;

    // 查询的时间间隔 默认一分钟
    private int queryInterval = 60;

    //开机延迟更新module的时间 默认10秒
    private int bootDelaySeconds = 10;
    //开机延迟更新的modules
    private Map<String, LubanModuleInfo> delayedModules = new ConcurrentHashMap<String, LubanModuleInfo>();

    /**
     * Pending boot-delay runnable posted on delayHandler; requestModule cancels it once it empties
     * delayedModules.
     */
    private Runnable bootDelayTask;
    private Handler delayHandler;
    private DiffMatchPatch patcher = new DiffMatchPatch();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private BatchBuffer<LubanModuleInfo> ackBatcher;
    private SharedPreferences updateTimePrefs;
    /**
     * Receives recordUpdateTime for each module in a response and throttledUpdate for each cache
     * hit in getModuleData; its interval comes from configRefreshInterval.
     */
    private LubanUpdateThrottle statsCollector;

    /**
     * Set from the usetls key of the luban module. When true, sendAck encrypts the body with the
     * cached key and decrypts a 200 response that carries tls-meta.
     */
    private boolean useTls;

    public LubanDataManager(Context context) {
        //初始化存储器
        moduleStore = new LubanModuleStore(context);
        delayHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "luban_exec_service");
            }
        });

        // The worker delivers body and metadata bytes here. Any decryption or parsing failure is
        // logged and that response is dropped, so no ack is queued for it.
        fetcher = new LubanUpdateWorker(new LubanUpdateWorker.DataCallback() {

            @Override
            public void onData(byte[] tls, byte[] tlsm) {
                try {
                    handleResponse(tls, tlsm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logan.w("luban sdk decrypt data -> error: " + e, 12);
                }
            }
        });

        ackBatcher = new BatchBuffer<LubanModuleInfo>(30 * 1000, true, 20) {
            @Override
            public void onFlush(final List<LubanModuleInfo> list) {
                if (list == null || list.isEmpty()) return;
                // Acks do network I/O, so the flush hands them to the executor instead of sending
                // them inside the flush callback.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendAck(list);
                    }
                });
            }

            @Override
            public void onTick(long elapsed) {
            }
        };
        updateTimePrefs = context.getSharedPreferences("luban_update_time_cache", Context.MODE_PRIVATE);
        // The worker runs on its own thread started here. refreshInBackground then queues the
        // first refresh on the executor, and push registration comes last.
        new Thread(fetcher).start();
        statsCollector = new LubanUpdateThrottle();
        refreshInBackground();
        //注册shark push
        registerSharkPush();
    }

    /**
     * Runs on executor threads from a cached pool, so two refresh calls can overlap.
     */
    private void refreshModules() {
        boolean isSharkOpen = SwitchHub.instance().isEnabled("luban", true);
        // When the luban switch is off, the whole refresh is skipped, including the interval
        // bookkeeping.
        if (!isSharkOpen) return;
        if (lastUpdateTime == 0)
            lastUpdateTime = updateTimePrefs.getLong("lastUpdateAllTime", 0);
        boolean timeOverThirtySec = (System.currentTimeMillis() - lastUpdateTime) > queryInterval * 1000;
        // Returns only when the interval has not elapsed and the worker is not waiting. For
        // example, with queryInterval 30 and the last refresh 20,000 ms ago, it returns unless
        // isWaiting() is true.
        if (!timeOverThirtySec && !fetcher.isWaiting()) {
            return;
        }
        // The time is stored and persisted before any fetch, so even a fetch that fails delays the
        // next refresh by a full interval.
        lastUpdateTime = System.currentTimeMillis();
        updateTimePrefs.edit().putLong("lastUpdateAllTime", lastUpdateTime).apply();
        List<String> bootNow = null, bootDelay = null;
        // getModule queues a request for the luban module when it is not cached. On a first run
        // moduleData is therefore null, and stored modules are refreshed with the current field
        // values.
        JsonObject moduleData = getModule("luban", null);
        if (moduleData != null) {
            moduleData.toString();
            Gson gson = new Gson();
            bootNow = gson.fromJson(moduleData.getAsJsonArray("bootModules"), new TypeToken<List<String>>() {
            }.getType());
            bootDelay = gson.fromJson(moduleData.getAsJsonArray("bootDelayModules"), new TypeToken<List<String>>() {
            }.getType());
            bootDelaySeconds = moduleData.has("bootDelaySeconds") ? moduleData.get("bootDelaySeconds").getAsInt() : 1;
            // Both values have a floor. A missing bootDelaySeconds becomes 1 and then 10, and a
            // bootQueryInterval of 20 becomes 30 seconds.
            if (bootDelaySeconds < 10) bootDelaySeconds = 10;
            queryInterval = moduleData.has("bootQueryInterval") ? moduleData.get("bootQueryInterval").getAsInt() : 30;
            if (queryInterval < 30) queryInterval = 30;
            if (moduleData.has("configRefreshInterval")) {
                int sec = moduleData.get("configRefreshInterval").getAsInt();
                // Seconds from the config are converted to milliseconds, so 60 becomes 60,000.
                statsCollector.setInterval(sec * 1000);
            }
            if (moduleData.has("ackDelayMax") && moduleData.has("ackDelayTime")) {
                int time = moduleData.get("ackDelayTime").getAsInt();
                int max = moduleData.get("ackDelayMax").getAsInt();
                // ackDelayTime is passed as is, while ackDelayMax is converted from seconds to
                // milliseconds.
                ackBatcher.setInterval(time, max * 1000);
            }
            if (moduleData.has("lubanDelayTime")) {
                int luban = moduleData.get("lubanDelayTime").getAsInt();
                fetcher.setDelay(luban * 1000);
            }
            if (moduleData.has("usetls")) {
                useTls = moduleData.get("usetls").getAsBoolean();
            }
        }
        List<LubanModuleInfo> apiBootList = new ArrayList<LubanModuleInfo>();
        if (bootNow != null) {
            for (String moduleName : bootNow) {
                // Boot-now names get fresh entries that carry only the stored version fields, so a
                // name with no local copy is requested without a version.
                if (TextUtils.isEmpty(moduleName)) continue;
                LubanModuleInfo moduleInfo = new LubanModuleInfo();
                moduleInfo.moduleName = moduleName;
                // 加载本地module版本信息
                LubanModuleInfo localModuleInfo = moduleStore.get(moduleName);
                if (localModuleInfo != null) {
                    moduleInfo.dataVersion = localModuleInfo.dataVersion;
                    moduleInfo.timeStamp = localModuleInfo.timeStamp;
                    moduleInfo.moduleParam = localModuleInfo.moduleParam;
                    moduleInfo.utm = localModuleInfo.utm;
                }
                apiBootList.add(moduleInfo);
            }
        }

        // Example: stored modules a, b and c with bootModules [a] and bootDelayModules [c] give an
        // immediate list [a(fresh), b], and c is held in delayedModules.
        List<LubanModuleInfo> modules = moduleStore.getAll();
        if (modules.size() > 0) {
            // 不在开机启动列表中的module，先将data置空
            for (LubanModuleInfo module : modules) {
                //去除已经加载的bootModule
                if (bootNow != null && bootNow.contains(module.moduleName)) continue;
                // Data is cleared on the returned objects before they are sent to the worker or
                // deferred.
                module.data = null;
                //添加入延迟加载队列
                if (bootDelay != null && bootDelay.contains(module.moduleName)) {
                    delayedModules.put(module.moduleName, module);
                    continue;
                }
                apiBootList.add(module);
            }
        }
        if (apiBootList.size() > 0) {
            fetcher.updateAll(apiBootList);
        }

        // 延迟加载的模块
        if (!delayedModules.isEmpty()) {
            // When it fires, the runnable sends whatever is still in delayedModules, because
            // requestModule may have taken entries out in the meantime; e.g. a bootDelaySeconds of
            // 10 posts it 10,000 ms later.
            bootDelayTask = new Runnable() {
                @Override
                public void run() {
                    fetcher.updateAll(new ArrayList<LubanModuleInfo>(delayedModules.values()));
                    delayedModules.clear();
                    bootDelayTask = null;
                }
            };
            //启动延迟任务
            delayHandler.postDelayed(bootDelayTask, this.bootDelaySeconds * 1000);
        }
    }

    /**
     * Runs on the worker's callback thread; any exception propagates to onData.
     */
    private void handleResponse(byte[] tls, byte[] tlsm) throws Exception {
        //解码
        String data = CryptoUtils.decrypt(tls, tlsm);
        Logan.w("luban Response data " + data, 12);
        Gson gson = new Gson();
        // The decrypted text is read as a generic map and its m entry is re-serialized, so only
        // that array reaches the typed parser.
        Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        // parse batch
        Type type = new TypeToken<List<LubanModuleInfo>>() {
        }.getType();
        // The adapter expands each d1 string into a JSON object and adds an md5 of the raw string,
        // which later checks compare against stored data. The plain Gson it returns through has no
        // adapter, so it does not recurse.
        Gson gsonx = new GsonBuilder().registerTypeAdapter(type, new JsonDeserializer<List<LubanModuleInfo>>() {
            @Override
            public List<LubanModuleInfo> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.isJsonArray()) {
                    JsonArray modulelist = json.getAsJsonArray();
                    JsonParser jsonParser = new JsonParser();
                    for (int i = 0; i < modulelist.size(); i++) {
                        JsonObject module = modulelist.get(i).getAsJsonObject();
                        if (module.has("d1")) {
                            String rawjson = module.get("d1").getAsString();
                            module.add("d1", jsonParser.parse(rawjson).getAsJsonObject());
                            module.addProperty("md5", Md5Utils2.md5(rawjson));
                        }
                    }
                }
                return new Gson().fromJson(json, typeOfT);
            }
        }).create();
        // Without an m entry the parse yields null, and the loop below throws into onData's catch.
        List<LubanModuleInfo> list = gsonx.fromJson(gson.toJson(map.get("m")), type);
        for (LubanModuleInfo info : list) {
            // Entries that lack a name or version skip all handling but are still cleared and
            // acknowledged.
            if (info.moduleName != null && info.dataVersion != null) {
                if (info.moduleName.equals("abtest") && TextUtils.isEmpty(info.utm)) {
                    Logan.w("luban->receive abtest utm is null !!! body :: " + info.data, 12);
                }
                statsCollector.recordUpdateTime(info.moduleName);
                final int opType =
                        info.opType;
                Logan.w(info.moduleName + " optype:  " + opType + "  param: " + gson.toJson(info), 12);
                // opType 0 refetches unless the local copy has data, an md5 that matches that
                // data, and the same version.
                if (opType == 0) {
                    LubanModuleInfo localModuleInfo = moduleStore.get(info.moduleName);
                    if (localModuleInfo != null && localModuleInfo.md5 != null) {
                        //单更新操作时，存在info和localModuleInfo的dataversion和md5不一致的情况
                        if (localModuleInfo.data == null || !localModuleInfo.md5.equals(Md5Utils2.md5(localModuleInfo.data.toString())) || !info.dataVersion.equals(localModuleInfo.dataVersion)) {
                            moduleStore.remove(info.moduleName);
                            requestModule(info.moduleName, info.moduleParam);
                        }
                    } else {
                        moduleStore.remove(info.moduleName);
                        requestModule(info.moduleName, info.moduleParam);
                    }
                } else if (opType == 1) {
                    // opType 1 carries full data; an entry without data is marked -1 for the ack
                    // instead of being stored.
                    if (info.data != null) {
                        updateModule(info);
                    } else {
                        info.error = -1;
                    }
                } else if (opType == 2) {
                    // opType 2 drops the module from the store without notifying the listener.
                    moduleStore.remove(info.moduleName);
                } else if (opType == 5) {
                    // opType 5 refetches when there is no usable local copy. Otherwise it applies
                    // a text patch to the local data, or, when there is no patch, bumps the
                    // version if the server's oldMd5 matches the local hash.
                    LubanModuleInfo localModuleInfo = moduleStore.get(info.moduleName);
                    if (localModuleInfo == null || localModuleInfo.md5 == null || localModuleInfo.data == null) {
                        requestModule(info.moduleName, info.moduleParam);
                    } else if (!TextUtils.isEmpty(info.patch)) {
                        info.oldVersion = localModuleInfo.dataVersion;
                        try {
                            List<DiffMatchPatch.Patch> patches = patcher.patchFromText(info.patch);
                            if (patches.size() > 0) {
                                // patchApply returns an array whose first element is the patched
                                // text. The result is accepted only when its md5 equals
                                // info.oldMd5; otherwise the entry is marked -5.
                                Object[] patched = patcher.patchApply((LinkedList<DiffMatchPatch.Patch>) patches, localModuleInfo.data.toString());
                                JsonParser jsonParser = new JsonParser();
                                info.data = jsonParser.parse((String) patched[0]).getAsJsonObject();
                                String newMd5 = Md5Utils2.md5(info.data.toString());
                                if (info.oldMd5.equals(newMd5)) {
                                    info.md5 = newMd5;
                                    updateModule(info);
                                } else {
                                    info.error = -5;
                                }
                            } else {
                                // -3 marks patch text that yields no patches, and -4 marks any
                                // throwable while patching or parsing.
                                info.error = -3;
                            }
                        } catch (Throwable t) {
                            info.error = -4;
                        }
                    } else {
                        // Without a patch, the local data is kept and registered again under the
                        // new version when the hashes agree; otherwise -2 is recorded.
                        if (localModuleInfo.md5.equals(info.oldMd5)) {
                            localModuleInfo.oldVersion = localModuleInfo.dataVersion;
                            localModuleInfo.dataVersion = info.dataVersion;
                            updateModule(localModuleInfo);
                        } else {
                            info.error = -2;
                        }
                    }
                }
            }
            // Clearing these before queuing keeps data, patch and parameters out of the ack body,
            // since Gson omits null fields by default.
            info.data = null;
            info.patch = null;
            info.moduleParam = null;
        }
        // The buffer is scheduled on first use. Then the whole list, including entries with error
        // codes, is added.
        if (!ackBatcher.isScheduled()) {
            ackBatcher.schedule(false);
        }
        ackBatcher.add(list, true);
    }

    /**
     * Listener calls must land on the main thread. A call already on it runs inline rather than
     * being posted.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void updateModule(LubanModuleInfo info) {
        if (info.data == null || info.data.isJsonNull())
            return;
        // 更新module的持久化存储
        LubanModuleInfo localModuleInfo = moduleStore.get(info.moduleName);
        // The store is updated even when data is unchanged, so newer versions and timestamps are
        // kept; only the listener call depends on a change.
        moduleStore.register(info.moduleName, info);
        final JsonObject newData = info.data;
        final String moduleName = info.moduleName;
        // A change means different data or different parameters. For example, equal JSON under a
        // new dataVersion is stored but not reported.
        if (localModuleInfo != null && localModuleInfo.data != null && localModuleInfo.data.equals(newData) &&
                LubanModuleInfo.mapIsEquals(info.moduleParam, localModuleInfo.moduleParam)) {
            // data not changed
            return;
        }
        if (changeListener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    changeListener.onChange(moduleName, newData);
                }
            });
        }
    }

    /**
     * Runs on an executor thread with one flushed batch.
     */
    private void sendAck(List<LubanModuleInfo> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("a", String.valueOf(LubanService.appId));
        map.put("a1", LubanService.appVersion);
        map.put("s", "2.2.10");
        map.put("p", "1");
        map.put("u", LubanService.unionidCallback.unionid());
        map.put("m", list);
        InputStream is = null;
        ByteArrayOutputStream os = null;
        HttpURLConnection conn = null;
        try {
            for (LubanModuleInfo info : list) {
                if (info.moduleName.equals("abtest") && TextUtils.isEmpty(info.utm)) {
                    Logan.w("luban->ack abtest utm is null !!! body :: " + info.data, 12);
                }
            }
            conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(LubanService.urlFactory.createUrl(getBaseUrl() + "/luban/ackluban.bin").openConnection());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            String postBody = new Gson().toJson(map);
            byte[] postData = null;
            if (useTls) {
                // If encryption returns null, the plain JSON body is sent instead, because the
                // write below checks both conditions.
                postData = KeyHolder.getCachedKey().encrypt(postBody.getBytes(), conn);
            }
            OutputStream cos = conn.getOutputStream();
            Logan.w("postbody for ack models : " + postBody, 12);
            if (useTls && postData != null) {
                cos.write(postData);
            } else {
                cos.write(postBody.getBytes());
            }
            cos.close();
            // A non-200 code is logged here. For error codes, getInputStream then throws an
            // IOException, which is logged as a failed ack; the batch is not queued again.
            int code = conn.getResponseCode();
            if (code == 200) {
                Logan.w("luban-> ack finish.", 12);
            } else {
                Logan.w("luban-> ack failed. code=" + code, 12);
            }
            is = conn.getInputStream();
            byte[] buf = unnamed.ByteArrayPool.getInstance().acquire();
            byte[] rawData;
            if (is != null) {
                os = new ByteArrayOutputStream();
                int count;
                while ((count = (is.read(buf))) != -1) {
                    os.write(buf, 0, count);
                }
                rawData = os.toByteArray();
                byte[] deCryptData = rawData;
                // The response is decrypted only for TLS requests that got 200 and a non-empty
                // tls-meta header; otherwise the raw bytes are logged.
                if (useTls && code == 200) {
                    String cipher = conn.getHeaderField("tls-meta");
                    if (!TextUtils.isEmpty(cipher)) {
                        deCryptData = KeyHolder.getCachedKey().decrypt(rawData, cipher);
                    }
                }
                Logan.w("luban-> ack result " + new String(deCryptData), 12);
            }

        } catch (IOException e) {
            Logan.w("luban-> ack failed. err:" + e, 12);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void forceRefresh() {
        // refreshModules reloads lastUpdateTime from preferences when it is zero, so this reset
        // alone does not bypass the interval. The refresh still passes the check whenever
        // fetcher.isWaiting() reports true.
        lastUpdateTime = 0;
        fetcher.waiting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                refreshModules();
            }
        });
    }

    /**
     * Returns cached data only when the stored parameters equal the requested ones. Otherwise it
     * returns null at once; with needRequest a fetch is queued, and any data reaches the caller
     * later only through the change listener.
     */
    public JsonObject getModuleData(String moduleName, Map<String, String> moduleParam, boolean needRequest) {
        LubanModuleInfo info = moduleStore.get(moduleName);
        // fast track for found
        if (info != null && LubanModuleInfo.mapIsEquals(info.moduleParam, moduleParam)) {
            statsCollector.throttledUpdate(moduleName, moduleParam);
            return info.data;
        }

        if (needRequest) {
            requestModule(moduleName, moduleParam);
        }
        return null;
    }

    /**
     * A module waiting for the boot delay with matching parameters is taken out and sent now. If
     * it was the last one, the delayed task is cancelled.
     */
    public void requestModule(String moduleName, Map<String, String> moduleParam) {
        boolean hasCachedVersion = false;
        LubanModuleInfo info = null;
        LubanModuleInfo delayedInfo = delayedModules.get(moduleName);
        if (delayedInfo != null && LubanModuleInfo.mapIsEquals(moduleParam, delayedInfo.moduleParam)) {
            delayedModules.remove(moduleName);
            if (delayedModules.isEmpty() && bootDelayTask != null) {
                delayHandler.removeCallbacks(bootDelayTask);
            }
            info = delayedInfo;
        }
        if (info == null) {
            info = new LubanModuleInfo();
            info.moduleName = moduleName;
            LubanModuleInfo sInfo = moduleStore.get(moduleName);
            if (sInfo != null && LubanModuleInfo.mapIsEquals(moduleParam, sInfo.moduleParam)) {
                info.dataVersion = sInfo.dataVersion;
                info.timeStamp = sInfo.timeStamp;
                info.utm = sInfo.utm;
                hasCachedVersion = true;
            }
            info.moduleParam = moduleParam;
        }
        // Modules whose stored version matches go through the worker's delayed path. New or
        // re-parameterized ones, and those taken from the delayed set, use update directly.
        if (hasCachedVersion) {
            fetcher.delayUpdate(info);
        } else {
            fetcher.update(info);
        }
    }

    private String getBaseUrl() {
        if (useTestServer) {
            return "https://api.staging.example";
        }
        return "https://api.production.example";
    }

    public JsonObject getModule(String moduleName, Map<String, String> moduleParam) {
        return getModuleData(moduleName, moduleParam, true);
    }

    public List<LubanModuleInfo> getAllModules() {
        return moduleStore.getAll();
    }

    /**
     * Only becoming invisible triggers a refresh, and the interval check in refreshModules still
     * applies.
     */
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            refreshInBackground();
        }
    }

    public void setChangeListener(LubanListener listener) {
        changeListener = listener;
    }

    private void registerSharkPush() {
        // Each push carries a module name, a time and a type t.
        NVLinker.registerSharkPushCallback("luban_data_change", new ISharkPushReceiver() {
            @Override
            public void onReceive(String cmd, byte[] data) {
                try {
                    String dataStr = new String(data, "UTF-8");
                    Logan.w("luban-> receive sharkpush from cmd luban_data_change:" + dataStr, 12);
                    JSONObject consumerData = new JSONObject(dataStr);
                    String moduleName = consumerData.optString("moduleName", "");
                    String time = consumerData.optString("time", "");
                    int t = consumerData.optInt("t", 0);
                    LubanModuleInfo info = moduleStore.get(moduleName);
                    // Pushes older than the stored timeStamp are ignored. With a stored module, an
                    // empty or non-numeric time makes Long.valueOf throw, and the catch below
                    // drops the push.
                    if (info != null && Long.valueOf(info.timeStamp) > Long.valueOf(time)) {
                        return;
                    }
                    // t 1 requests the module even when nothing is stored. t 0 refreshes only
                    // modules that are already stored, reusing their parameters; any other value
                    // does nothing.
                    if (t == 1) {
                        requestModule(moduleName, info != null ? info.moduleParam : null);
                        return;
                    } else if (t == 0 && info != null) {
                        requestModule(moduleName, info.moduleParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String cmd, int errorType, String errorMsg) {

            }
        });
    }

    /**
     * Every refresh goes through the executor, so network and storage work stays off the caller's
     * thread.
     */
    private void refreshInBackground() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                refreshModules();
            }
        });
    }
}
