/*
 * Starts configured network prefetches for a page that is about to open, and keeps the results so
 * the page can read them later. putItem creates a per-route MSCDataPrefetchRouteModule in
 * routeModules and queues the work on a single-thread executor. That work loads the config package
 * (clearAll), parses prefetch.json from it (flush) and sends one request per URL configured for
 * the target page through DataPrefetchManager. Page binding (updateCount) and path checks
 * (putPair) may run before the route module exists, so their values wait in pendingPageIds and
 * shouldPrefetchByRoute until putItem consumes them. queryJson and removeItem find modules by page
 * id rather than by route id.
 */
package com.meituan.msc.modules.engine.dataprefetch;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.dio.easy.DioFile;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.common.utils.FileUtils2;
import com.meituan.msc.lib.interfaces.prefetch.PrefetchURLConfig;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.dataprefetch.msi.MSINetRequestParam;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.modules.msi.MSIManagerModule;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PrefetchRequestTracker;
import unnamed.LoadCallback;
import unnamed.PackageLoader;
import unnamed.LogUtil3;
import unnamed.ItemStore2;
import unnamed.PerfTrace;
import unnamed.AppInfo5;
import unnamed.ParamSource;
import unnamed.Logger11;
import unnamed.MetaServiceLoader;
import unnamed.UrlParams;
import unnamed.ParserContext;
import unnamed.PrefetchRequestListener;
import unnamed.BaseModule;
import unnamed.TimingRecord2;
import unnamed.PrefetchReporter;
import unnamed.PageKeys;
import unnamed.QueryParamResolver;

/**
 * Registered under the module name "DataPrefetch"; the ItemStore2 overrides are its entry points,
 * while the private methods run on scheduleExecutor.
 */
@ModuleName(name = "DataPrefetch")
public class DataPrefetchModule extends BaseModule implements ItemStore2 {
    private static final String TAG = "MSCDynamicDataPrefetch";

    /**
     * Parsed prefetch.json, assigned only by flush after every URL config's flags pass
     * parseBoolean; stays null when parsing fails.
     */
    public DataPrefetchConfig config = null;
    /**
     * Three states: null means no load was attempted yet, true means loaded and false means
     * failed; once set, flush never loads again.
     */
    public volatile Boolean configLoaded = null;
    /**
     * Route modules keyed by the route id as a decimal string, e.g. route 5 is stored under "5";
     * lookups must use String.valueOf, not the int.
     */
    public Map<String, MSCDataPrefetchRouteModule> routeModules = new ConcurrentHashMap<>();
    /**
     * Last target path per route id string, used by putItem to drop a repeated prefetch of the
     * same path.
     */
    public Map<String, String> widgetTargetPaths = new ConcurrentHashMap<>();
    /**
     * Built lazily in startDataPrefetchInner once MSIManagerModule is available.
     */
    public DataPrefetchManager prefetchManager;
    /**
     * Path-check results that arrived before putItem created the route module, keyed by route id;
     * putItem removes and passes them on.
     */
    public Map<Integer, Boolean> shouldPrefetchByRoute = new ConcurrentHashMap<>();
    /**
     * Page ids that updateCount delivered before the route module existed, keyed by route id;
     * consumed the same way as shouldPrefetchByRoute.
     */
    public Map<Integer, Integer> pendingPageIds = new ConcurrentHashMap<>();
    /**
     * Config package wrapper from the update manager; set by clearAll and read by flush for its
     * DDResource.
     */
    public PackageInfoWrapper packageInfo;
    /**
     * Created on first use by getPrefetchResultHandler.
     */
    public PrefetchReporter prefetchResultHandler;

    /**
     * One thread runs every queued prefetch, attach and path-check task in submission order, so a
     * task queued by updateCount after putItem sees the route module that putItem registered.
     */
    public ExecutorService scheduleExecutor = Jarvis.newSingleThreadExecutor("msc-dynamic-data-prefetch-schedule");


    public DataPrefetchModule() {
        super();
    }

    @Override
    public TimingRecord2 getItem(int routeId) {
        // Returns the route's base timing record, or null when no module is registered for that
        // route.
        MSCDataPrefetchRouteModule module = routeModules.get(String.valueOf(routeId));
        if (module != null) {
            return module.getTimingRecord();
        }
        return null;
    }

    /**
     * Runs on scheduleExecutor: binds a page id to the route's module, or parks it for putItem
     * when the module does not exist yet.
     */
    private void attachPage(int routeId, int numberId) {
        Logger11.info(TAG, " attachToPage pageId: " + numberId + " routeId:" + routeId);
        MSCDataPrefetchRouteModule module = routeModules.get(String.valueOf(routeId));
        if (module != null) {
            // If any registered module already carries this page id, including this one, the
            // route's module is dropped instead of being bound a second time.
            if (hasRouteModule(numberId)) {
                routeModules.remove(String.valueOf(routeId));
            } else {
                module.setPageId(numberId);
            }
        } else {
            // Picked up by putItem through pendingPageIds.remove(routeId) when it builds the
            // module.
            pendingPageIds.put(routeId, numberId);
        }
    }

    /**
     * Linear scan over all route modules comparing page ids; the map is small, one entry per route
     * in flight.
     */
    private boolean hasRouteModule(int numberId) {
        for (MSCDataPrefetchRouteModule module : routeModules.values()) {
            if (module != null && module.getPageId() == numberId) {
                return true;
            }
        }
        return false;
    }

    private void onPathCheckFinish(int routeId, String value, String key) {
        // TextUtils.equals treats two nulls as equal, so two null strings count as a match and
        // allow prefetching.
        boolean shouldPrefetch = TextUtils.equals(value, key);
        MSCDataPrefetchRouteModule module = routeModules.get(String.valueOf(routeId));
        Logger11.info(TAG, " onPathCheckFinish routeId: " + routeId + " shouldPrefetch:" + shouldPrefetch + " dataPrefetchIsNull:" + (module == null));
        if (module != null) {
            module.setShouldPrefetch(shouldPrefetch);
            if (!shouldPrefetch) {
                // A failed check removes the module, so queryJson and getItem no longer find this
                // route's data.
                routeModules.remove(String.valueOf(routeId));
            }
        } else {
            // Parked for putItem, which passes it to the module constructor.
            shouldPrefetchByRoute.put(routeId, shouldPrefetch);
        }
    }

    @Override
    public void putItem(final String targetPath, final int numberId, final long pageId, final boolean isWidget) {
        // Begins the "dynamicPrefetch" trace; it is ended on each early return here and again in
        // every request's success or failure callback.
        PerfTrace.getInstance().begin("dynamicPrefetch").record().put("targetPath", targetPath).put("isWidget", isWidget);
        LogUtil3.logError("startDataPrefetch");
        // The global switch is checked before anything is recorded, so a disabled prefetch leaves
        // no route module or dedup entry behind.
        if (!MSCHornDynamicPrefetchConfig.isPrefetchEnabled()) {
            Logger11.info(TAG, " DynamicPrefetch disable targetPath: " + targetPath);
            PerfTrace.getInstance().end("dynamicPrefetch").record();
            return;
        }
        // skip a repeated prefetch of the same path for the same route
        if (isWidget || MSCHornRollbackConfig.isPrefetchDedupEnabled()) {
            // Example: putItem("pages/a", 5, …) twice stores "pages/a" under "5" and the second
            // call returns here; a later "pages/b" for route 5 replaces the entry and goes ahead.
            String routeIdStr = String.valueOf(numberId);
            if (widgetTargetPaths.containsKey(routeIdStr) && TextUtils.equals(widgetTargetPaths.get(routeIdStr), targetPath)) {
                Logger11.info(TAG, " DynamicPrefetch finish. Widget has startDataPrefetch targetPath: " + targetPath);
                PerfTrace.getInstance().end("dynamicPrefetch").record();
                return;
            }
            widgetTargetPaths.put(routeIdStr, targetPath);
        }

        // Removing from the parked maps hands over any page id or path-check result that arrived
        // early; either may be null if nothing was parked.
        MSCDataPrefetchRouteModule module = new MSCDataPrefetchRouteModule(getRuntime(), pageId, pendingPageIds.remove(numberId), shouldPrefetchByRoute.remove(numberId));
        // pauseTime marks when the prefetch was queued; resumeTime is set when the executor picks
        // it up.
        module.getTimingRecord().pauseTime = System.currentTimeMillis();
        // Replaces any earlier module for the same route, so only the newest prefetch for a route
        // is visible.
        routeModules.put(String.valueOf(numberId), module);
        // Any exception from the async work is swallowed here, so a failed prefetch does not stop
        // later queued tasks.
        scheduleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil3.logError("startDataPrefetch in Thread");
                    startPrefetchAsync(DataPrefetchModule.this, targetPath, numberId);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public synchronized void flush() {
        // Only the first call after a package is available does any work; a failed load also
        // returns here on later calls, because configLoaded is false rather than null.
        if (configLoaded != null) {
            return;
        }

        LogUtil3.logDebug("loadDataPrefetchConfigFromDio_" + getRuntime().getAppId());
        // Returning without setting configLoaded lets a later call try again once clearAll has
        // supplied a package.
        if (packageInfo == null || packageInfo.getDDResource() == null) {
            return;
        }

        try {
            LogUtil3.logDebug("DataPrefetchGetFromFile");
            DDResource prefetchPackage = packageInfo.getDDResource();
            // The config is read from prefetch.json at the root of the downloaded package's local
            // path.
            DioFile dioFile = new DioFile(prefetchPackage.getLocalPath(), "prefetch.json");
            byte[] dioContentBytes = FileUtils2.readBytes(dioFile);
            // Decodes with the platform default charset.
            String dioContentString = new String(dioContentBytes);
            LogUtil3.logInfo("DataPrefetchGetFromFile");

            Logger11.info(TAG, "Config: " + dioContentString);
            LogUtil3.logDebug("DataPrefetchStartParserJson");
            // A null result is still stored below and marked as loaded, and then every later
            // prefetch ends with no matching path.
            DataPrefetchConfig dataPrefetchConfig = DataPrefetchManager.parseJson(dioContentString, DataPrefetchConfig.class);
            // check value is valid
            // 校验 shark enable 是否是boolean 类型
            // 校验 security siua / sign 是否是boolean 类型
            if (dataPrefetchConfig != null) {
                if (dataPrefetchConfig.pageConfigs != null && dataPrefetchConfig.pageConfigs.size() > 0) {
                    Iterator<String> pagePathIt = dataPrefetchConfig.pageConfigs.keySet().iterator();
                    while (pagePathIt.hasNext()) {
                        String pagePath = pagePathIt.next();
                        Map<String, PrefetchURLConfig> urlConfigs = dataPrefetchConfig.pageConfigs.get(pagePath);
                        if (urlConfigs != null && urlConfigs.size() > 0) {
                            Iterator<String> urlIt = urlConfigs.keySet().iterator();
                            while (urlIt.hasNext()) {
                                String urlKey = urlIt.next();
                                PrefetchURLConfig urlConfig = urlConfigs.get(urlKey);
                                if (urlConfig != null) {
                                    // Each raw JSON flag becomes a Boolean; e.g. a string "true"
                                    // in place of the boolean true throws IOException, which
                                    // rejects the whole config through the catch below.
                                    urlConfig.enableShark = parseBoolean(urlConfig.configEnableShark);
                                    urlConfig.enableSecuritySiua = parseBoolean(urlConfig.configEnableSecuritySiua);
                                    urlConfig.enableSecuritySign = parseBoolean(urlConfig.configEnableSecuritySign);
                                }
                            }
                        }
                    }
                }
            }

            // config is assigned only after all flags converted, so a partly checked config is
            // never visible.
            config = dataPrefetchConfig;
            configLoaded = true;
            LogUtil3.logInfo("loadDataPrefetchConfigFromDio_" + getRuntime().getAppId());
            LogUtil3.logInfo("DataPrefetchStartParserJson");
            // Reports status 1 with code 1000 for a successful config load.
            getPrefetchResultHandler().reportConfigResult(1, 1000, null);
        } catch (Exception e) {
            Logger11.error(TAG, "LoadConfig fail: " + e.getMessage());
            // Marks the load as failed for good; config keeps its previous value and no later
            // flush retries.
            configLoaded = false;
            getPrefetchResultHandler().reportConfigResult(0, 1020, e.getMessage());
        }
    }

    /**
     * Maps a missing flag to null and a JSON boolean to its value; any other primitive, such as a
     * number or string, throws IOException.
     */
    private Boolean parseBoolean(JsonPrimitive jsonPrimitive) throws IOException {
        if (jsonPrimitive == null) {
            return null;
        } else {
            if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean();
            } else {
                throw new IOException("is not Boolean type. Value: " + jsonPrimitive.getAsString());
            }
        }
    }

    @Override
    public synchronized void clearAll() {
        // Returns at once when the stored package wrapper already reports a DDResource, so the
        // package is only fetched while it is not yet available.
        if (packageInfo != null && packageInfo.getDDResource() != null) {
            return;
        }

        final String APP_PERFETCH_KEY = "";
        UpdateManager2 updateManager = getRuntime().getUpdateManager();
        if (updateManager == null) {
            return;
        }
        // The field is assigned before loading starts, and flush later reads its DDResource from
        // this same wrapper.
        packageInfo = updateManager.getPrefetchConfigPackage();
        if (packageInfo == null) {
            return;
        }

        // The latch turns the asynchronous package load into a blocking call on the executor
        // thread.
        final CountDownLatch latch = new CountDownLatch(1);
        LogUtil3.logDebug("getConfigPackage_" + getRuntime().getAppId());
        PackageLoader.getInstance().loadPackage(null,
                packageInfo, false,
                APP_PERFETCH_KEY,
                "launch",
                getRuntime().getLoadContext(),
                new LoadCallback<PackageInfoWrapper>() {
                    @Override
                    public void onFailure(String error, AppLoadException appLoadException) {
                        Logger11.info(TAG, "LoadPackage fail, " + error);
                        // Counting down before reporting lets the waiting thread carry on even if
                        // reporting throws.
                        latch.countDown();
                        getPrefetchResultHandler().reportConfigResult(0, 1010, error);
                    }

                    @Override
                    public void onSuccess(@NonNull PackageInfoWrapper packageInfo) {
                        Logger11.info(TAG, "LoadPackage success");
                        latch.countDown();
                        LogUtil3.logInfo("getConfigPackage_" + getRuntime().getAppId());
                    }
                });

        // wait for the config package, at most 120 seconds
        try {
            // On timeout await simply returns and startDataPrefetchInner goes on to flush.
            latch.await(120, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger11.info(TAG, "LoadPackage fail, timeout " + e.getMessage());
            // Runs only when the waiting thread is interrupted, and reports code 1030.
            getPrefetchResultHandler().reportConfigResult(0, 1030, e.getMessage());
        }
    }

    /**
     * Static bridge used by the queued Runnable to reach the instance method.
     */
    private static void startPrefetchAsync(DataPrefetchModule _this, String targetPath, int numberId) {
        _this.startDataPrefetchInner(targetPath, numberId);
    }

    private void startDataPrefetchInner(final String targetPath, final int numberId) {
        Logger11.info(TAG, "startDataPrefetchInner " + targetPath + " routeId " + numberId);
        final String tag = "request_prefetch";
        MSCDataPrefetchRouteModule module;
        module = routeModules.get(String.valueOf(numberId));
        // PAGE_DESTROY is set by removeItem, so a prefetch still queued for a page that has since
        // closed does no work.
        if (module == null || module.getState() == MSCDataPrefetchRouteModule.PrefetchRequestState.PAGE_DESTROY) {
            // no route module, or its page is already destroyed
            return;
        }
        // Created once and reused; while MSIManagerModule is missing, each prefetch ends as FINISH
        // without sending requests.
        if (prefetchManager == null) {
            MSIManagerModule msiManager = getRuntime().getModule(MSIManagerModule.class);
            if (msiManager != null) {
                prefetchManager = new DataPrefetchManager(msiManager);
            }
        }
        if (prefetchManager == null) {
            module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FINISH);
            return;
        }
        try {
            PerfTrace.getInstance().begin("dynamicPrefetchConfigPkgFetch").record().put("targetPath", targetPath);
            final TimingRecord2 timingRecord2 = module.getTimingRecord();
            // States advance FETCH_CONFIG_PACKAGE, LOAD_PREFETCH_CONFIG, SEND_REQUESTS,
            // WAIT_REQUEST_RES, and end in FINISH, which an early return or the last response
            // sets.
            module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FETCH_CONFIG_PACKAGE);
            timingRecord2.resumeTime = System.currentTimeMillis();
            // May block this single thread for up to 120 seconds while the package downloads,
            // delaying every task queued behind it.
            clearAll();
            PerfTrace.getInstance().end("dynamicPrefetchConfigPkgFetch").record();
            module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.LOAD_PREFETCH_CONFIG);
            // stopTime marks the end of the package fetch, before the config is parsed.
            timingRecord2.stopTime = System.currentTimeMillis();
            flush();
            // Config keys are page paths without extension, so the target path is normalised
            // before lookup.
            String targetPagePath = PageKeys.getPathWithoutExtension(targetPath);

            // A page absent from the config is finished without requests and without a failure
            // report.
            if (config == null || config.pageConfigs == null || !config.pageConfigs.containsKey(targetPagePath)) {
                Logger11.info(TAG, " no match path " + targetPagePath);
                module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FINISH);
                return;
            }
            module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.SEND_REQUESTS);
            Map<String, PrefetchURLConfig> urlConfigs = config.pageConfigs.get(targetPagePath);
            if (urlConfigs == null || urlConfigs.size() <= 0) {
                module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FINISH);
                return;
            }

            // Value sources are built once per prefetch and shared by all of this page's requests.
            List<ParamSource> valueParsers = createValueParsers(targetPath,
                    config.sharedConfigs != null ? config.sharedConfigs.location : null,
                    config.valueParsers);

            final int listSize = urlConfigs.size();
            // Counts outstanding responses; e.g. with 3 URLs it starts at 3 and the third
            // response, success or failure, brings it to 0 and sets FINISH.
            final AtomicInteger reqCount = new AtomicInteger(listSize);
            for (final Map.Entry<String, PrefetchURLConfig> entry : urlConfigs.entrySet()) {
                LogUtil3.logDebug(tag + "::" + entry.getKey());
                final PrefetchRequestTracker requestTracker = new PrefetchRequestTracker(entry.getKey());

                // Each request gets its own timing record derived from the route's record and
                // named after its URL key.
                final TimingRecord2 requestTimer = new TimingRecord2(timingRecord2);
                requestTimer.name = entry.getKey();
                module.addTimingRecord(requestTimer);
                module.addRequestTracker(requestTracker);

                // Success and failure callbacks report per request; the final shareKey comes from
                // onKeyResolved, so it is null if that callback never ran.
                prefetchManager.sendRequest(entry.getKey(),
                        entry.getValue(),
                        config.sharedConfigs,
                        valueParsers,
                        new PrefetchRequestListener() {
                            @Override
                            public void onRequestBuilt(MSINetRequestParam request) {
                                // loadTime: the request parameters are built.
                                requestTimer.loadTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                LogUtil3.logInfo(tag + "::" + entry.getKey());
                                Logger11.info(TAG, " success");

                                // renderTime: the response arrived, set the same way on failure.
                                requestTimer.renderTime = System.currentTimeMillis();
                                module.handleResponse(requestTracker, jsonObject);

                                // decrementAndGet is atomic, so callbacks arriving on different
                                // threads still set FINISH only once.
                                if (reqCount.decrementAndGet() == 0) {
                                    module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FINISH);
                                }
                                onRequestSuccess(DataPrefetchModule.this, targetPath, requestTracker.shareKey, entry.getKey(), requestTimer);

                                // Ends the "dynamicPrefetch" trace begun in putItem, once per
                                // finished request.
                                PerfTrace.getInstance().end("dynamicPrefetch").record();
                            }

                            @Override
                            public void onKeyResolved(String value, String key) {
                                // Stored on the tracker and used as the shareKey in the success or
                                // failure report.
                                requestTracker.setShareKey(key);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                LogUtil3.logInfo(tag + "::" + entry.getKey());
                                Logger11.info(TAG, " fail: " + error);

                                requestTimer.renderTime = System.currentTimeMillis();
                                module.handleFailure(requestTracker, code, error);

                                if (reqCount.decrementAndGet() == 0) {
                                    module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.FINISH);
                                }
                                onRequestFail(DataPrefetchModule.this, targetPath, requestTracker.shareKey, entry.getKey(), code, error);
                                PerfTrace.getInstance().end("dynamicPrefetch").record();
                            }

                            @Override
                            public void onPrepare() {
                                // initTime: the request starts preparing, the first of the
                                // per-request timestamps.
                                requestTimer.initTime = System.currentTimeMillis();
                            }
                        });
            }
            // Marks that all requests have been handed to the manager and responses are awaited.
            module.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.WAIT_REQUEST_RES);
        } catch (Exception e) {
            Logger11.info(TAG, " Exception " + e.getMessage());
            // Any failure during setup is reported with code 1020 and no share or request key; the
            // module's state is left as it was.
            reportFailure(targetPath, null, null, 1020, e.getMessage());
        }
    }

    /**
     * Static bridges so the anonymous listener reports through this module instance.
     */
    private static void onRequestFail(DataPrefetchModule _this, String targetPath, String shareKey, String key, int code, String error) {
        _this.reportFailure(targetPath, shareKey, key, code, error);
    }

    private static void onRequestSuccess(DataPrefetchModule _this, String targetPath, String shareKey, String key, TimingRecord2 timingRecord) {
        _this.reportRequestResult(targetPath, shareKey, key, timingRecord);
    }

    /**
     * Builds the value sources for request parameters: named parsers from the config come first,
     * then the three built-in sources in fixed order.
     */
    private List<ParamSource> createValueParsers(String absoluteTargetUrl,
                                                 DataPrefetchConfig.LocationConfig locationConfig,
                                                 List<String> parserNames) {
        List<ParamSource> sourceList = new ArrayList<>();
        ParserContext context = null;
        if (parserNames != null && parserNames.size() > 0) {
            for (String parserName : parserNames) {
                // Example: parser name "city" looks up implementations registered under
                // "msc_value_parser_city"; only the first one found is used.
                List<ParamSource> parsers = MetaServiceLoader.load(
                        ParamSource.class,
                        String.format("msc_value_parser_%s", parserName)
                );
                if (parsers != null && parsers.size() > 0) {
                    ParamSource parserItem = parsers.get(0);
                    if (parserItem != null) {
                        // One context is created lazily and shared by every named parser, and only
                        // when at least one parser was found.
                        if (context == null) {
                            context = createEmptyListener(absoluteTargetUrl);
                        }
                        parserItem.setContext(context);
                    }
                    sourceList.add(parserItem);
                }
            }
        }

        // Built-in sources read app info and the runtime source, location per the shared location
        // config, and the target URL's query.
        AppInfo5 appInfo = getRuntime().getUpdateManager().getAppInfo();
        sourceList.add(new UrlParams(appInfo, absoluteTargetUrl, getRuntime().getRuntimeSource()));
        sourceList.add(new LocationDataPrefetcher(locationConfig, getRuntime()));
        sourceList.add(new QueryParamResolver(absoluteTargetUrl));
        return sourceList;
    }

    /**
     * Returns a context with no overrides; the URL argument is not used.
     */
    private ParserContext createEmptyListener(String absoluteTargetUrl) {
        return new ParserContext() { };
    }

    private void reportRequestResult(String targetUrl, String shareKey, String statRequestKey, TimingRecord2 timingRecord) {
        PrefetchReporter resultHandler = getPrefetchResultHandler();
        if (resultHandler != null) {
            // Reports status 1 with code 1000, then the request's timing record.
            resultHandler.reportResult(1, targetUrl, shareKey, statRequestKey, 1000, null);
            resultHandler.reportTiming(targetUrl, shareKey, statRequestKey, timingRecord);
        }
    }

    /**
     * Reports status 0 with the given code; allConf carries the request key, or null for setup
     * failures.
     */
    private void reportFailure(String targetUrl, String shareKey, String allConf, int errorCode, String error) {
        PrefetchReporter resultHandler = getPrefetchResultHandler();
        resultHandler.reportResult(0, targetUrl, shareKey, allConf, errorCode, error);
    }

    @NonNull
    private PrefetchReporter getPrefetchResultHandler() {
        if (prefetchResultHandler == null) {
            prefetchResultHandler = PrefetchReporter.of(getRuntime());
        }
        return prefetchResultHandler;
    }

    @Override
    public JSONArray queryJson(String routeIdStr, String[] ids) {
        // The argument is parsed with Integer.valueOf, so a non-numeric string throws
        // NumberFormatException, and it is matched against page ids, not route ids.
        int numberId = Integer.valueOf(routeIdStr);

        MSCDataPrefetchRouteModule module = null;
        // Takes the first module whose page id matches.
        if (routeModules.size() > 0) {
            for (String key : routeModules.keySet()) {
                MSCDataPrefetchRouteModule element = routeModules.get(key);
                if (element != null && element.getPageId() == numberId) {
                    module = element;
                    break;
                }
            }
        }

        if (module != null) {
            if (ids == null || ids.length <= 0) {
                // Null ids ask for all results, while an empty array returns an empty array.
                return (ids == null) ? module.getAllResults() : new JSONArray();
            } else {
                // Example: ids ["a","b"] with only "a" prefetched returns a one-element array;
                // missing ids are skipped rather than stored as null.
                JSONArray result = new JSONArray();
                for (String id : ids) {
                    JSONObject obj = module.getResult(id);
                    if (obj != null) {
                        result.put(obj);
                    }
                }
                return result;
            }
        }
        // Null means no module is bound to that page, which is distinct from an empty result.
        return null;
    }

    @Override
    public void removeItem(int numberId) {
        if (routeModules.size() <= 0) {
            return;
        }
        Set<String> keys = routeModules.keySet();
        for (String key : keys) {
            MSCDataPrefetchRouteModule item = routeModules.get(key);
            if (item != null && item.getPageId() == numberId) {
                // Setting PAGE_DESTROY before removal makes a prefetch still queued for this route
                // return early.
                item.setState(MSCDataPrefetchRouteModule.PrefetchRequestState.PAGE_DESTROY);
                // Removing during iteration is allowed on ConcurrentHashMap key sets; the loop
                // stops at the first match.
                routeModules.remove(key);
                return;
            }
        }
    }

    @Override
    public void updateCount(int routeId, int numberId) {
        if (!MSCHornDynamicPrefetchConfig.isPrefetchEnabled()) {
            Logger11.info(TAG, "attachToPage DynamicPrefetch disable");
            return;
        }
        // Queued behind any earlier putItem task so attachPage can find the module that task
        // registered.
        scheduleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                attachPageAsync(DataPrefetchModule.this, routeId, numberId);
            }
        });
    }

    private static void attachPageAsync(DataPrefetchModule _this, int routeId, int numberId) {
        _this.attachPage(routeId, numberId);
    }

    @Override
    public void putPair(final int numberId, final String key, final String value) {
        // Needs both the global switch and the runtime's own dataPrefetchEnabled flag.
        if (!MSCHornDynamicPrefetchConfig.isPrefetchEnabled() || !getRuntime().dataPrefetchEnabled) {
            return;
        }
        scheduleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    onPathCheckAsync(DataPrefetchModule.this, numberId, key, value);
                } catch (Exception e) {

                }
            }
        });
    }

    private static void onPathCheckAsync(DataPrefetchModule _this, int routeId, String key, String value) {
        // The two strings are only compared for equality, so their order does not change the
        // result.
        _this.onPathCheckFinish(routeId, key, value);
    }

    @Override
    public Map<String, TimingRecord2> getItemsByType(int numberId) {
        // Returns the per-request timing records of the route's module, or null when none is
        // registered.
        MSCDataPrefetchRouteModule module = routeModules.get(String.valueOf(numberId));
        if (module != null) {
            return module.getTimingRecords();
        }
        return null;
    }

    /**
     * shutdown() lets tasks that are already queued run to completion. The executor is shut
     * whenever the module is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isShutdown check keeps a repeated destroy from calling shutdown again.
        if (scheduleExecutor != null && !scheduleExecutor.isShutdown()) {
            scheduleExecutor.shutdown();
        }
    }
}
