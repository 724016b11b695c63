/*
 * Builds, per container page, the set of plugins declared for a bundle and runs their hooks in
 * configured order. build reads the container and bundle names from a URI, picks or merges a
 * PluginsConfig, and creates a manager that owns a ContainerPluginInfo and a PluginsAssemblyFlow.
 * ContainerPluginInfo turns config names into plugin instances through MetaServiceLoader on first
 * use. On its first hook call the flow turns them into PluginEntry objects. Each hook then folds
 * the entries whose plugin implements its interface through a Reducer. When a bundle arrives
 * later, onBundleDidFetch can reload a keepAlive manager's config and replay early lifecycle hooks
 * to overdue-call plugins only.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemonpluginframework.sdk.ContainerPluginEnvironment;
import com.meituan.doraemonpluginframework.sdk.bean.PluginsConfig;
import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;
import com.meituan.doraemonpluginframework.utils.Utils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContainerPluginManager {

    static {
        // Runs once, when the class is first initialized, before any manager can be built.
        Paladin.register(-8758897383711562815L);
    }

    /**
     * Copied from the bundle info in the constructor; handleBundleDidFetch2 compares it with the
     * fetched bundle name to decide whether host plugins are told about the fetch.
     */
    public String bundleName;

    /**
     * Null until fetchLaunchOptions runs; after that it holds whatever the ContainerInfoPlugin
     * fold produced, which may still be null when no such plugin exists.
     */
    public Map<String, String> launchOptions;

    public interface ContainerPluginManagerAware {
        void setContainerPluginManager(ContainerPluginManager containerPluginManager);
    }

    /**
     * True only for managers that build created without a dedicated per-bundle JSON config; only
     * such managers are reloaded and replayed by onBundleDidFetch.
     */
    public boolean keepAlive;

    /**
     * Set by onContainerDisappeared2 on keepAlive managers, so that a later bundle fetch also
     * replays the disappear hook to overdue-call plugins.
     */
    public boolean disappearPending;

    //region init

    public static ContainerPluginManager build(String uri) {
        PluginReporter.logWarning("ContainerPluginManager", "buildContainerPluginManager(): uri=" + uri);

        // Null or empty strings and opaque URIs such as "mailto:x" give no manager, so every
        // caller of build must handle a null result.
        if (TextUtils.isEmpty(uri) || !Uri.parse(uri).isHierarchical()) {
            return null;
        }

        // The container name is read first because the bundle name and the bundle info are both
        // looked up under it.
        String containerName = ContainerPluginEnvironment.getContainerName(uri);
        String bundleName = ContainerPluginEnvironment.getBundleName(containerName, uri);
        // Non-null only when the environment holds a JSON config for this exact bundle name.
        PluginsConfig pluginsConfig = loadPluginsConfig(bundleName);

        // A dedicated bundle config wins outright: it is used alone, no biz config is merged in,
        // and the manager is created with keepAlive false.
        if (pluginsConfig != null) {
            BundleInfo4 bundleInfo = ContainerPluginEnvironment.getBundleInfo(containerName, bundleName, uri);
            // Even with a config, a bundle the environment cannot describe yields no manager.
            return (bundleInfo != null) ? new ContainerPluginManager(containerName, uri, bundleInfo, pluginsConfig, false) : null;
        }

        // Fallback path: look the bundle up in the environment-wide bundle config map instead.
        Map<String, PluginsConfig> plugins = ContainerPluginEnvironment.getBundleConfigs();

        if (plugins != null && plugins.get(bundleName) != null) {
            pluginsConfig = plugins.get(bundleName);
        }

        Map<String, PluginsConfig> pluginsConfigMap = ContainerPluginEnvironment.getBizConfigs();
        // The bundle info is needed here both for the result and because its biz field selects the
        // biz-level config.
        BundleInfo4 bundleInfo = ContainerPluginEnvironment.getBundleInfo(containerName, bundleName, uri);
        // When both configs exist, the biz config is added into the bundle-map config. When only
        // the biz config exists, it is used as is. Example: bundle-map has {A}, biz has {B}, so
        // the manager sees A and B.
        if (bundleInfo != null && pluginsConfigMap != null && pluginsConfigMap.get(bundleInfo.biz) != null) {
            if (pluginsConfig != null) {
                pluginsConfig.addPluginsConfig(pluginsConfigMap.get(bundleInfo.biz));
            } else {
                pluginsConfig = pluginsConfigMap.get(bundleInfo.biz);
            }
        }

        // Needs both a config and bundle info. keepAlive is true because this manager was built
        // without a dedicated config, so one fetched later can be loaded into it.
        return (pluginsConfig != null && bundleInfo != null) ? new ContainerPluginManager(containerName, uri, bundleInfo, pluginsConfig, true) : null;
    }

    /**
     * Shared by build and onBundleDidFetch. It returns null for an empty bundle name or when the
     * environment has no JSON config for it, and otherwise converts the JSON into a PluginsConfig.
     */
    private static PluginsConfig loadPluginsConfig(String bundleName) {
        if (!TextUtils.isEmpty(bundleName)) {
            JSONObject configStr = ContainerPluginEnvironment.getBundleConfig(bundleName);
            if (configStr != null) {
                return PluginsConfig.convertToBundleConfig(configStr);
            }
        }
        return null;
    }

    /**
     * pluginsConfig and bundleInfo must be non-null, since both are dereferenced before any check.
     * The constructor throws a RuntimeException unless ContainerPluginEnvironment.init has already
     * provided an app info provider.
     */
    public ContainerPluginManager(String containerName, String originUri, BundleInfo4 bundleInfo, PluginsConfig pluginsConfig, boolean keepAlive) {
        PluginReporter.logWarning("ContainerPluginManager", "ContainerPluginManager(): containerName=" + containerName + "，originUri=" + originUri
                + ", bundleInfo=" + bundleInfo + ", configPluginSize=" + pluginsConfig.getConfigPluginSize());
        // Checked after the log line so that the failing arguments are still recorded before the
        // exception stops construction.
        if (!ContainerPluginEnvironment.hasAppInfoProvider()) {
            PluginReporter.logWarning("ContainerPluginManager",
                    "ContainerPluginManager(): " + "必须先调用ContainerPluginEnvironment.init方法初始化环境信息");
            throw new RuntimeException("必须先调用ContainerPluginEnvironment.init方法初始化环境信息");
        }
        this.bundleName = bundleInfo.bundleName;
        // Created before the flow, because the flow keeps this same ContainerPluginInfo and reads
        // its pending configs when it first runs a hook.
        this.pluginInfo = new ContainerPluginInfo(containerName, bundleInfo.bundleName, pluginsConfig);
        // The flow keeps the original URI and the bundle info so that each plugin's
        // ContainerParams can be built from them later.
        this.flow = new PluginsAssemblyFlow(containerName, originUri, bundleInfo, pluginInfo);
        this.keepAlive = keepAlive;
    }

    /**
     * Shared with the flow; onBundleDidFetch reloads plugins through this reference so that the
     * flow's next rebuild sees them.
     */
    public ContainerPluginInfo pluginInfo;
    /**
     * Private because hooks are reached only through the lifecycle and request methods of this
     * manager.
     */
    private PluginsAssemblyFlow flow;

    //endregion

    public static class ContainerPluginInfo {

        /**
         * Used, together with bundleName, to label the plugin load time report.
         */
        public String containerName;
        public String bundleName;
        /**
         * Config given at construction; loadPlugins registers its plugins directly, with no
         * replacement rules.
         */
        public PluginsConfig initialConfig;
        /**
         * Bundle config set by setPluginsConfig; reloadPlugins applies it on top of the initial
         * plugins using registerPlugin's rules, so it must be set before reloadPlugins is called.
         */
        public PluginsConfig bundlePluginsConfig;
        /**
         * Ordered list of configs that will become PluginEntry objects. Its order is the order in
         * which plugins receive every hook, and replacePluginConfig edits it when bundle plugins
         * are registered.
         */
        public List<PluginsConfig.PluginConfig> pendingConfigs;
        /**
         * Maps a config name to the single instance used for it; a name whose lookup found no
         * instance is simply absent.
         */
        public Map<String, IContainerPlugin> pluginsByName = new HashMap<>();
        /**
         * Becomes true only after a load that ran with MetaServiceLoader ready, so an early
         * attempt is retried on the next lookup.
         */
        public boolean loaded = false;

        public ContainerPluginInfo(String containerName, String bundleName, PluginsConfig config) {
            this.containerName = containerName;
            this.bundleName = bundleName;
            this.initialConfig = config;
            // Copied into a new ArrayList so that later additions and removals in pendingConfigs
            // do not change the list held by initialConfig.
            this.pendingConfigs = new ArrayList<>(this.initialConfig.getPluginConfigList());
        }

        /**
         * Static entry point used by the flow. It delegates to the instance so the flow does not
         * need access to the private builder.
         */
        public static List<PluginEntry> fetchPluginInfoList(ContainerPluginInfo pluginInfo,
                                                            Activity activity,
                                                            String containerName,
                                                            String originUri,
                                                            BundleInfo4 bundleInfo) {
            return pluginInfo.buildPluginInfoList(activity, containerName, originUri, bundleInfo);
        }

        /**
         * Always appends config at the end. With allowRemove it first drops the first pending
         * entry of the same name, so a replaced plugin moves to the end of the order. Example:
         * pending [A, B, C] with B replaced gives [A, C, B'].
         */
        private void replacePluginConfig(String pluginName, PluginsConfig.PluginConfig config, boolean allowRemove) {
            // A null list is recreated holding just this config, so there is nothing to search or
            // remove.
            if (pendingConfigs == null) {
                pendingConfigs = new ArrayList<>();
                pendingConfigs.add(config);
                return;
            }
            if (pendingConfigs.size() == 0) {
                pendingConfigs.add(config);
                return;
            }
            // Without allowRemove the config is appended even if an entry with the same name is
            // already pending.
            if (allowRemove) {
                int idx = -1;
                for (int i = 0; i < pendingConfigs.size(); ++i) {
                    if (pendingConfigs.get(i).getName().equals(pluginName)) {
                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    pendingConfigs.remove(idx);
                }
            }
            pendingConfigs.add(config);
        }

        /**
         * Decides whether a plugin from the fetched bundle config replaces or joins the initial
         * plugins. A lifecycle instance already registered under the name is always kept. A new
         * lifecycle plugin is taken only when its config is marked overdue call. A new
         * non-lifecycle plugin is taken whenever no lifecycle instance holds the name.
         */
        private void registerPlugin(PluginsConfig.PluginConfig pluginConfig, IContainerPlugin containerPlugin) {
            String pluginName = pluginConfig.getName();
            PluginReporter.logWarning("ContainerPluginInfo", "开始处理Bundle中的插件：" + pluginName + "，containerPlugin = " + containerPlugin);
            // The four lifecycle types are those whose hooks onBundleDidFetch replays, apart from
            // disappear; the replay methods reach only overdue-call entries, so a lifecycle plugin
            // without that flag would never be called after a late fetch.
            if (isLifecyclePlugin(containerPlugin)) {
                if (pluginsByName.containsKey(pluginName)) {
                    IContainerPlugin curPlugin = pluginsByName.get(pluginName);
                    // Keeping the existing lifecycle instance avoids taking a second plugin for
                    // hooks that have already run under this name.
                    if (isLifecyclePlugin(curPlugin)) {
                        PluginReporter.logWarning("ContainerPluginInfo", "同名文件，预置插件已调用，保留原插件：" + pluginName);
                        return;
                    } else {
                        // The existing non-lifecycle instance is replaced, and its pending config
                        // moved to the end, only if the bundle plugin will actually receive the
                        // replayed hooks.
                        if (pluginConfig.isOverdueCall()) {
                            pluginsByName.put(pluginName, containerPlugin);
                            replacePluginConfig(pluginName, pluginConfig, true);
                            PluginReporter.logWarning("ContainerPluginInfo", "同名文件，预置插件未调用，bundle插件需要过期调用，替换原插件：" + pluginName);
                        } else {
                            PluginReporter.logWarning("ContainerPluginInfo", "同名文件，预置插件未调用，bundle插件不需要过期调用，不做处理：" + pluginName);
                        }
                    }
                } else {
                    // A new name with a lifecycle plugin is added only when overdue call is set;
                    // otherwise it is neither registered nor pending.
                    if (pluginConfig.isOverdueCall()) {
                        pluginsByName.put(pluginName, containerPlugin);
                        replacePluginConfig(pluginName, pluginConfig, false);
                        PluginReporter.logWarning("ContainerPluginInfo", "非同名文件，bundle插件需要过期调用，添加插件：" + pluginName);
                    } else {
                        PluginReporter.logWarning("ContainerPluginInfo", "bundle插件不需要过期调用，不做处理：" + pluginName);
                    }
                }
            } else {
                if (pluginsByName.containsKey(pluginName)) {
                    IContainerPlugin curPlugin = pluginsByName.get(pluginName);
                    // Even a non-lifecycle bundle plugin may not displace a lifecycle instance
                    // that is already registered under the same name.
                    if (isLifecyclePlugin(curPlugin)) {
                        PluginReporter.logWarning("ContainerPluginInfo", "没有过期的声明周期方法，同名文件，预置插件已调用，保留原插件：" + pluginName);
                        return;
                    }
                    // Replacing a non-lifecycle instance needs no overdue check, because its hooks
                    // are not tied to the replay.
                    pluginsByName.put(pluginName, containerPlugin);
                    replacePluginConfig(pluginName, pluginConfig, true);
                } else {
                    // New non-lifecycle names are always added and appended to the pending order.
                    pluginsByName.put(pluginName, containerPlugin);
                    replacePluginConfig(pluginName, pluginConfig, false);
                }
            }
        }

        /**
         * A null instance, as returned for a name not yet in the map, counts as not lifecycle, so
         * the absent-name branches decide the outcome.
         */
        private boolean isLifecyclePlugin(IContainerPlugin curPlugin) {
            if (curPlugin == null) {
                return false;
            }
            return curPlugin instanceof ContainerAppearedPlugin
                    || curPlugin instanceof ContainerInitPlugin
                    || curPlugin instanceof PluginHandler
                    || curPlugin instanceof ContainerLifecycleListener;
        }

        /**
         * Triggers the first load lazily. If MetaServiceLoader is still not ready, nothing is
         * loaded and the result is null, so the caller skips this name.
         */
        private IContainerPlugin getPlugin(String pluginName) {
            if (!loaded) {
                loadPlugins();
            }
            return pluginsByName.get(pluginName);
        }

        /**
         * Walks pendingConfigs in order and pairs each name that resolves to an instance with
         * fresh ContainerParams built from that config's own parameters. It returns null when
         * there are no pending configs, and may return an empty list when no name resolves.
         */
        private List<PluginEntry> buildPluginInfoList(Activity activity, String containerName, String originUri, BundleInfo4 bundleInfo) {
            if (Utils2.isCollectionEmpty(pendingConfigs)) {
                return null;
            }
            List<PluginEntry> pluginInfoList = new ArrayList<>();
            for (PluginsConfig.PluginConfig pc : pendingConfigs) {
                String name = pc.getName();
                IContainerPlugin plugin = getPlugin(name);
                if (plugin != null) {
                    JSONObject pluginParams = pc.getParameters();
                    // The overdue-call flag is copied into the entry so that the filtered
                    // reductions can select on it without looking at the config again.
                    boolean overdueCall = pc.isOverdueCall();
                    ContainerParams params = ContainerParams.create(activity, containerName, originUri, pluginParams, bundleInfo);
                    pluginInfoList.add(new PluginEntry(name, params, plugin, overdueCall));
                }
            }
            PluginReporter.logWarning("ContainerPluginInfo", "getPluginInfoList(): pluginInfoList非空=" + !Utils2.isCollectionEmpty(pluginInfoList));
            return pluginInfoList;
        }

        /**
         * Loads the initial config once the service loader is ready. It returns without setting
         * loaded when the loader is not ready, so getPlugin and reloadPlugins can try again later.
         */
        @SuppressWarnings({"rawtypes"})
        private void loadPlugins() {
            boolean isServiceLoaderInited = MetaServiceLoader.isLoaded();
            PluginReporter.logWarning("ContainerPluginInfo", "loadPlugin(): isServiceLoaderInited=" + isServiceLoaderInited);
            if (!isServiceLoaderInited) {
                return;
            }
            long loadPluginsStartTime = SystemClock.elapsedRealtime();
            // allowReplace is false because these are the first registrations, and no earlier
            // instance exists to compare against.
            this.loadPluginsFromConfig(initialConfig, false);
            loaded = true;
            long costTime = SystemClock.elapsedRealtime() - loadPluginsStartTime;
            // Elapsed time uses SystemClock.elapsedRealtime, so changes to the wall clock cannot
            // skew the reported load duration.
            PluginReporter.reportPluginsLoadTime(this.containerName, this.bundleName, costTime);
        }

        /**
         * For each configured name it loads the instances from MetaServiceLoader and skips names
         * that produce none. It uses the first instance and either applies registerPlugin's rules
         * (allowReplace) or puts it directly. config must be non-null because its list is read at
         * once.
         */
        private void loadPluginsFromConfig(PluginsConfig config, boolean allowReplace) {
            List<PluginsConfig.PluginConfig> pluginConfigList = config.getPluginConfigList();
            if (Utils2.isCollectionEmpty(pluginConfigList)) {
                return;
            }
            for (PluginsConfig.PluginConfig pluginConfig : pluginConfigList) {
                String pluginName = pluginConfig.getName();
                List containerPluginList = MetaServiceLoader.loadInstances(IContainerPlugin.class, pluginName);
                PluginReporter.logWarning("ContainerPluginInfo", "loadPlugin(): pluginName=" + pluginName + ", containerPluginList=" + containerPluginList);

                if (Utils2.isCollectionEmpty(containerPluginList)) {
                    continue;
                }
                int size = containerPluginList.size();

                // Only the first instance is ever used; any further instances are only reported.
                IContainerPlugin containerPlugin = (IContainerPlugin) containerPluginList.get(0);
                boolean isDebug = ContainerPluginEnvironment.isDebug();

                if (size == 1) {
                    PluginReporter.logWarning("ContainerPluginInfo", "loadPlugin(): " + "加载插件" + pluginName + "成功, containerPluginList=" + containerPlugin);
                } else {
                    String logMessage = "加载插件" + pluginName + "返回多个插件, containerPluginList=" + containerPluginList;

                    PluginReporter.logWarning("ContainerPluginInfo", "loadPlugin(): " + logMessage);
                    // Debug builds fail fast on ambiguous names, while release builds log and
                    // continue with the first instance.
                    if (isDebug) {
                        throw new RuntimeException("一个名称只能对应一个插件, " + logMessage);
                    }
                }

                if (allowReplace) {
                    this.registerPlugin(pluginConfig, containerPlugin);
                } else {
                    // Outside debug builds a repeated name is not rejected; the put below makes
                    // the later config's instance win.
                    if (pluginsByName.containsKey(pluginName)) {
                        String logMessage = "name2PluginMap中已包含插件" + pluginName;
                        PluginReporter.logWarning("ContainerPluginInfo", "loadPlugin(): " + logMessage);
                        if (isDebug) {
                            throw new RuntimeException("loadPlugin: 一个名称只能对应一个插件, " + logMessage);
                        }
                    }
                    this.pluginsByName.put(pluginName, containerPlugin);
                }
            }
        }

        /**
         * Only stores the config; nothing is loaded until reloadPlugins runs.
         */
        public void setPluginsConfig(PluginsConfig pluginsConfig) {
            this.bundlePluginsConfig = pluginsConfig;
        }

        /**
         * Does nothing until MetaServiceLoader is ready. It loads the initial plugins first, so
         * that registerPlugin compares bundle plugins against them, then applies
         * bundlePluginsConfig with replacement rules.
         */
        public void reloadPlugins() {
            if (!MetaServiceLoader.isLoaded()) {
                return;
            }
            if (!loaded) {
                loadPlugins();
            }
            loadPluginsFromConfig(bundlePluginsConfig, true);
        }
    }

    /**
     * Runs hooks over the plugin entries. The entry list is built on first use and kept until
     * markUninitialized. Each hook selects entries by interface type and optional overdue flag,
     * then threads an accumulator through them in pending-config order.
     */
    private static class PluginsAssemblyFlow {
        public String containerName;
        public String originUri;
        public BundleInfo4 bundleInfo;
        /**
         * Set through setActivity2 and pushed into every plugin's params on each hook call, so a
         * later activity replaces the one the entries were built with.
         */
        public Activity activity;
        public ContainerPluginInfo pluginInfo;

        /**
         * Cached entries, which may be null. They are rebuilt only after markUninitialized, so
         * plugins registered later are invisible to hooks until then.
         */
        public List<PluginEntry> pluginInfos;
        public boolean initialized;

        public PluginsAssemblyFlow(String containerName, String originUri, BundleInfo4 bundleInfo, ContainerPluginInfo pluginInfo) {
            initialized = false;
            this.containerName = containerName;
            this.originUri = originUri;
            this.bundleInfo = bundleInfo;
            this.pluginInfo = pluginInfo;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Starts from null and calls every entry whose plugin implements pluginClass, whatever its
         * overdue flag.
         */
        private <IPLUGIN extends IContainerPlugin, DATA, IPARAMS extends PluginContext>
        DATA reduceNoData(Class<IPLUGIN> pluginClass, Reducer<IPLUGIN, DATA, IPARAMS> reducer) {
            return reduceWithData(pluginClass, reducer, null, false);
        }

        /**
         * Starts from null; with isFilter true only entries marked overdue call take part, which
         * is how the replay methods restrict themselves.
         */
        private <IPLUGIN extends IContainerPlugin, DATA, IPARAMS extends PluginContext>
        DATA reduceFiltered(Class<IPLUGIN> pluginClass, Reducer<IPLUGIN, DATA, IPARAMS> reducer, boolean isFilter) {
            return reduceWithData(pluginClass, reducer, null, isFilter);
        }

        /**
         * Core fold. It builds the entries on first call and collects matching plugins in order.
         * Then, for each one, it creates params from the current accumulator, sets the activity,
         * and replaces the accumulator with reduce2's result. It returns initData untouched when
         * nothing matches.
         */
        private <IPLUGIN extends IContainerPlugin, DATA, IPARAMS extends PluginContext>
        DATA reduceWithData(Class<IPLUGIN> pluginClass, Reducer<IPLUGIN, DATA, IPARAMS> reducer, DATA initData, boolean isFilter) {
            // The entry list is built once even when the result is null, for example if plugins
            // could not load yet. Until markUninitialized resets the flag, hooks then find no
            // plugins.
            if (!initialized) {
                this.pluginInfos = ContainerPluginInfo.fetchPluginInfoList(pluginInfo, activity, containerName, originUri, bundleInfo);
                initialized = true;
            }
            if (Utils2.isCollectionEmpty(pluginInfos)) {
                return initData;
            }
            long loadPluginsStartTime = SystemClock.elapsedRealtime();
            List<PluginEntry> filterPluginInfos = null;
            for (PluginEntry pluginInfo : pluginInfos) {
                // isInstance lets one plugin that implements several hook interfaces take part in
                // each of those hooks.
                if (pluginClass.isInstance(pluginInfo.getContainerPlugin())) {
                    if (filterPluginInfos == null) {
                        filterPluginInfos = new ArrayList<>();
                    }
                    if (isFilter) {
                        if (pluginInfo.isOverdueCall()) {
                            filterPluginInfos.add(pluginInfo);
                        }
                    } else {
                        filterPluginInfos.add(pluginInfo);
                    }
                }
            }
            if (!Utils2.isCollectionEmpty(filterPluginInfos)) {
                DATA reducedData = initData;
                // The method name is only a label for the log line and the timing reports; it does
                // not affect which method the reducer calls.
                String pluginMethodName = pluginClass.getMethods()[0].getName();
                String bundleBizName = bundleInfo.bundleName;
                for (PluginEntry pluginInfo : filterPluginInfos) {
                    long startTime = SystemClock.elapsedRealtime();
                    IPLUGIN plugin = pluginClass.cast(pluginInfo.getContainerPlugin());
                    String pluginName = pluginInfo.getName();
                    // Params are created per plugin from the running accumulator, so each plugin
                    // sees the result left by the one before it rather than the original input.
                    IPARAMS containerParams = reducer.createParams(reducedData, pluginInfo.getContainerParams());
                    containerParams.setActivity(activity);
                    // Example for response success with result R and plugins P1, P2: P1 gets R and
                    // returns R1, P2 gets R1 and returns R2, and R2 is returned.
                    reducedData = reducer.reduce2(reducedData, plugin, containerParams);
                    PluginReporter.logWarning("PluginsAssemblyFlow", "reduce(): pluginName=" + pluginName
                            + ", pluginMethodName=" + pluginMethodName
                            + ", accumulatorData=" + reducedData
                            + ", containerParams=" + containerParams);
                    // Each plugin's own call time is reported under its name and the hook's method
                    // name.
                    PluginReporter.reportMethodCallTime(this.containerName, bundleBizName, pluginName, pluginMethodName,
                            SystemClock.elapsedRealtime() - startTime);
                }
                long costTime = SystemClock.elapsedRealtime() - loadPluginsStartTime;
                // The total is measured from before filtering and is reported under the plugin
                // name "all".
                PluginReporter.reportMethodCallTime(this.containerName, bundleBizName, "all", pluginMethodName, costTime);
                return reducedData;
            } else {
                return initData;
            }
        }

        /**
         * Forces the next reduction to rebuild the entries from the current pendingConfigs, which
         * picks up plugins added by reloadPlugins.
         */
        public void markUninitialized() {
            initialized = false;
        }

        //region interface

        private interface Reducer<IPLUGIN extends IContainerPlugin, DATA, IPARAMS extends PluginContext> {
            /**
             * Receives the accumulator, the plugin cast to the hook type and the params that
             * createParams built, and returns the new accumulator.
             */
            DATA reduce2(DATA dataAccumulator, IPLUGIN plugin, IPARAMS pgParams);

            /**
             * Builds the params handed to one plugin from the running accumulator and that entry's
             * own container params.
             */
            IPARAMS createParams(DATA dataAccumulator, PluginContext containerParams);
        }

        /**
         * Base for hooks whose plugins need only the container context. It passes each entry's
         * context through unchanged.
         */
        private static abstract class ParamsReducerBase<IPLUGIN extends IContainerPlugin, DATA> implements Reducer<IPLUGIN, DATA, PluginContext> {

            @Override
            public PluginContext createParams(DATA dataAccumulator, PluginContext containerParams) {
                return containerParams;
            }
        }
        //endregion
    }

    //region life cycle

    public void onContainerPrepare2() {
        // Calls onRequest on every PluginHandler entry, whatever its overdue flag; the accumulator
        // stays null throughout.
        PluginReporter.logWarning("ContainerPluginManager", "onContainerPrepare()");
        flow.reduceNoData(PluginHandler.class, new PluginsAssemblyFlow.ParamsReducerBase<PluginHandler, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, PluginHandler plugin, PluginContext containerParams) {
                plugin.onRequest(containerParams);
                return dataAccumulator;
            }
        });
    }


    /**
     * Reaches only ContainerInitPlugin entries marked overdue call; onBundleDidFetch uses it to
     * replay init to plugins added after the initial hooks.
     */
    public void onContainerInitAll() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerInit()");
        flow.reduceFiltered(ContainerInitPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerInitPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerInitPlugin plugin, PluginContext containerParams) {
                plugin.onContainerInit(containerParams);
                return dataAccumulator;
            }
        }, true);
    }

    public void onContainerInit2() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerInit()");
        // Reaches every ContainerInitPlugin entry, in pending-config order.
        flow.reduceNoData(ContainerInitPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerInitPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerInitPlugin plugin, PluginContext containerParams) {
                plugin.onContainerInit(containerParams);
                return dataAccumulator;
            }
        });
    }

    /**
     * Overdue-call-only counterpart of onContainerPrepare2; it is the first hook in the replay
     * sequence after a late bundle fetch.
     */
    public void onContainerPrepareAll() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerPrepare()");
        flow.reduceFiltered(PluginHandler.class, new PluginsAssemblyFlow.ParamsReducerBase<PluginHandler, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, PluginHandler plugin, PluginContext containerParams) {
                plugin.onRequest(containerParams);
                return dataAccumulator;
            }
        }, true);
    }

    //endregion

    //region container live cycle

    public void onContainerAppearedAll() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerAppeared()");
        // Replays the appeared hook to overdue-call entries only, so plugins that were present at
        // the start are not called a second time.
        flow.reduceFiltered(ContainerAppearedPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerAppearedPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerAppearedPlugin plugin, PluginContext containerParams) {
                plugin.onContainerAppeared(containerParams);
                return dataAccumulator;
            }
        }, true);
    }

    public void onContainerAppeared2() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerAppeared()");
        // Reaches every ContainerAppearedPlugin entry.
        flow.reduceNoData(ContainerAppearedPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerAppearedPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerAppearedPlugin plugin, PluginContext containerParams) {
                plugin.onContainerAppeared(containerParams);
                return dataAccumulator;
            }
        });
    }

    public void onContainerDisappearedAll() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerDisappeared()");
        // Used by the replay only when the container had already disappeared before the bundle
        // arrived.
        flow.reduceFiltered(ContainerDisappearListener.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerDisappearListener, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerDisappearListener plugin, PluginContext containerParams) {
                plugin.onContainerDisappeared(containerParams);
                return dataAccumulator;
            }
        }, true);
    }

    public void onContainerDisappeared2() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerDisappeared()");
        // Reaches every ContainerDisappearListener entry.
        flow.reduceNoData(ContainerDisappearListener.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerDisappearListener, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerDisappearListener plugin, PluginContext containerParams) {
                plugin.onContainerDisappeared(containerParams);
                return dataAccumulator;
            }
        });
        // Only keepAlive managers remember the disappearance, since they are the only ones
        // onBundleDidFetch replays.
        if (keepAlive) {
            disappearPending = true;
        }
    }

    public void onContainerReleased2() {
        PluginReporter.logWarning("ContainerPluginManager", "onContainerReleased()");
        // Reaches every ContainerReleasedPlugin entry; nothing in this class resets the flow here.
        flow.reduceNoData(ContainerReleasedPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerReleasedPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerReleasedPlugin plugin, PluginContext containerParams) {
                plugin.onContainerReleased(containerParams);
                return dataAccumulator;
            }
        });
    }

    public void onRootViewShow2() {
        PluginReporter.logWarning("ContainerPluginManager", "onRootViewShow()");
        // Reaches every RootViewShowPlugin entry with its container context.
        flow.reduceNoData(RootViewShowPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<RootViewShowPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, RootViewShowPlugin plugin, PluginContext containerParams) {
                plugin.onRootViewShow(containerParams);
                return dataAccumulator;
            }
        });
    }

    public void onLoadingViewShowAll() {
        PluginReporter.logWarning("ContainerPluginManager", "onLoadingViewShow()");
        // The loading-view replay calls onContainerCreated on overdue-call
        // ContainerLifecycleListener entries.
        flow.reduceFiltered(ContainerLifecycleListener.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerLifecycleListener, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerLifecycleListener plugin, PluginContext containerParams) {
                plugin.onContainerCreated(containerParams);
                return dataAccumulator;
            }
        }, true);
    }

    public void onLoadingViewShow2() {
        PluginReporter.logWarning("ContainerPluginManager", "onLoadingViewShow()");
        // Shows the loading view by calling onContainerCreated on every ContainerLifecycleListener
        // entry.
        flow.reduceNoData(ContainerLifecycleListener.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerLifecycleListener, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerLifecycleListener plugin, PluginContext containerParams) {
                plugin.onContainerCreated(containerParams);
                return dataAccumulator;
            }
        });
    }

    public void onErrorViewShow2() {
        PluginReporter.logWarning("ContainerPluginManager", "onErrorViewShow()");
        // Error views are reported through onContainerEvent on every ContainerPluginListener
        // entry.
        flow.reduceNoData(ContainerPluginListener.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerPluginListener, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerPluginListener plugin, PluginContext containerParams) {
                plugin.onContainerEvent(containerParams);
                return dataAccumulator;
            }
        });
    }

    //endregion

    //region mapi callback

    public boolean onMapiRequestIntercept2(JSONObject header, JsonRequestCallback callback) {
        PluginReporter.logWarning("ContainerPluginManager", "onMAPIRequestIntercept()");
        // Short-circuits on the first plugin that returns true: later plugins are iterated and
        // timed but not invoked. Example: A returns false, B returns true, so C is skipped and the
        // result is true.
        Boolean reduced = flow.reduceFiltered(MapiInterceptPlugin.class,
                new PluginsAssemblyFlow.Reducer<MapiInterceptPlugin, Boolean, ContainerRequestParams>() {
                    @Override
                    public Boolean reduce2(Boolean aBoolean, MapiInterceptPlugin mapiInterceptPlugin, ContainerRequestParams containerRequestParams) {
                        // The accumulator is null for the first plugin, so it is always asked.
                        if (aBoolean != null && aBoolean) {
                            return true;
                        }
                        return mapiInterceptPlugin.onMAPIRequestIntercept(containerRequestParams);
                    }

                    @Override
                    public ContainerRequestParams createParams(Boolean aBoolean, PluginContext containerContext) {
                        // Every plugin gets a fresh ContainerRequestParams holding the same header
                        // and callback objects, so changes one plugin makes to them are visible to
                        // later plugins.
                        return new ContainerRequestParams(containerContext, header, callback);
                    }
                }, false);
        // Null means no MapiInterceptPlugin ran, which is reported as not intercepted.
        return reduced != null ? reduced : false;
    }

    public JSONObject onMapiResponseSuccess2(JSONObject data, JSONObject result) {
        PluginReporter.logWarning("ContainerPluginManager", "onMAPIResponseSuccess()");
        // Chains success handling: each MapiResponsePlugin receives the previous plugin's output,
        // and its return value, even null, becomes the next input. result is returned unchanged
        // when no plugin matches.
        return flow.reduceWithData(MapiResponsePlugin.class,
                new PluginsAssemblyFlow.Reducer<MapiResponsePlugin, JSONObject, ResponseSuccessParams>() {
                    @Override
                    public JSONObject reduce2(JSONObject jsonObject, MapiResponsePlugin mapiResponsePlugin, ResponseSuccessParams responseSuccessParams) {
                        return mapiResponsePlugin.onMAPIResponseSuccess(responseSuccessParams);
                    }

                    @Override
                    public ResponseSuccessParams createParams(JSONObject jsonObject, PluginContext containerParams) {
                        // data is the same for every plugin, while jsonObject is the running
                        // result.
                        return new ResponseSuccessParams(containerParams, data, jsonObject);
                    }
                }, result, false);
    }

    public CodeMessage onMapiResponseFail(JSONObject data, CodeMessage codeMessage) {
        PluginReporter.logWarning("ContainerPluginManager", "onMAPIResponseFail()");
        // Works like the success chain, but threads a CodeMessage; the caller's codeMessage comes
        // back unchanged when no MapiResponsePlugin matches.
        return flow.reduceWithData(MapiResponsePlugin.class,
                new PluginsAssemblyFlow.Reducer<MapiResponsePlugin, CodeMessage, ContainerFailResponse>() {
                    @Override
                    public CodeMessage reduce2(CodeMessage message, MapiResponsePlugin mapiResponsePlugin, ContainerFailResponse containerFailResponse) {
                        return mapiResponsePlugin.onMAPIResponseFail(containerFailResponse);
                    }

                    @Override
                    public ContainerFailResponse createParams(CodeMessage message, PluginContext containerParams) {
                        return new ContainerFailResponse(containerParams, data, message);
                    }
                }, codeMessage, false);
    }

    public boolean onRequestIntercept2(JSONObject header, JsonRequestCallback callback) {
        PluginReporter.logWarning("ContainerPluginManager", "onRequestIntercept()");
        // Works like onMapiRequestIntercept2, but for RequestInterceptPlugin: the first true stops
        // further plugin calls, and no plugins means false.
        Boolean reduced = flow.reduceFiltered(RequestInterceptPlugin.class,
                new PluginsAssemblyFlow.Reducer<RequestInterceptPlugin, Boolean, ContainerRequestParams>() {
                    @Override
                    public Boolean reduce2(Boolean aBoolean, RequestInterceptPlugin mapiInterceptPlugin, ContainerRequestParams containerRequestParams) {
                        if (aBoolean != null && aBoolean) {
                            return true;
                        }
                        return mapiInterceptPlugin.onRequestIntercept(containerRequestParams);
                    }

                    @Override
                    public ContainerRequestParams createParams(Boolean aBoolean, PluginContext containerContext) {
                        return new ContainerRequestParams(containerContext, header, callback);
                    }
                }, false);
        return reduced != null ? reduced : false;
    }

    public JSONObject onResponseSuccess2(JSONObject data, JSONObject result) {
        PluginReporter.logWarning("ContainerPluginManager", "onResponseSuccess()");
        // Success chain for ContainerResponsePlugin; each plugin's return value replaces the
        // running result passed to the next.
        return flow.reduceWithData(ContainerResponsePlugin.class,
                new PluginsAssemblyFlow.Reducer<ContainerResponsePlugin, JSONObject, ResponseSuccessParams>() {
                    @Override
                    public JSONObject reduce2(JSONObject jsonObject, ContainerResponsePlugin containerResponsePlugin, ResponseSuccessParams responseSuccessParams) {
                        return containerResponsePlugin.onResponseSuccess(responseSuccessParams);
                    }

                    @Override
                    public ResponseSuccessParams createParams(JSONObject jsonObject, PluginContext containerParams) {
                        return new ResponseSuccessParams(containerParams, data, jsonObject);
                    }
                }, result, false);
    }

    public CodeMessage onResponseFail2(JSONObject data, CodeMessage codeMessage) {
        PluginReporter.logWarning("ContainerPluginManager", "onResponseFail()");
        // Failure chain for ContainerResponsePlugin; the CodeMessage each plugin returns is what
        // the next plugin receives.
        return flow.reduceWithData(ContainerResponsePlugin.class,
                new PluginsAssemblyFlow.Reducer<ContainerResponsePlugin, CodeMessage, ContainerFailResponse>() {
                    @Override
                    public CodeMessage reduce2(CodeMessage message, ContainerResponsePlugin containerResponsePlugin, ContainerFailResponse containerFailResponse) {
                        return containerResponsePlugin.onResponseFail(containerFailResponse);
                    }

                    @Override
                    public ContainerFailResponse createParams(CodeMessage message, PluginContext containerParams) {
                        return new ContainerFailResponse(containerParams, data, message);
                    }
                }, codeMessage, false);
    }

    //endregion

    //region bundle live cycle

    public void onBundleDidFetch2() {
        PluginReporter.logWarning("ContainerPluginManager", "onBundleDidFetch()");
        // Gives every ContainerHostPlugin its container context through setHost; it is reached
        // through handleBundleDidFetch2 once the fetched bundle matches.
        flow.reduceNoData(ContainerHostPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerHostPlugin, Void>() {
            @Override
            public Void reduce2(Void dataAccumulator, ContainerHostPlugin plugin, PluginContext containerParams) {
                plugin.setHost(containerParams);
                return dataAccumulator;
            }
        });
    }

    public View createLoadingView2(View initDataAccumulator) {
        PluginReporter.logWarning("ContainerPluginManager", "createLoadingView()");
        // Each ContainerViewPlugin gets the view built so far and may return a different one; the
        // last return wins, and initDataAccumulator is returned when no such plugin exists.
        return flow.reduceWithData(ContainerViewPlugin.class, new PluginsAssemblyFlow.Reducer<ContainerViewPlugin, View, ContainerCustomViewParams>() {
            @Override
            public View reduce2(View view, ContainerViewPlugin containerViewPlugin, ContainerCustomViewParams containerCustomViewParams) {
                return containerViewPlugin.createView(containerCustomViewParams);
            }

            @Override
            public ContainerCustomViewParams createParams(View view, PluginContext containerParams) {
                return new ContainerCustomViewParams(containerParams, view);
            }
        }, initDataAccumulator, false);
    }

    public View createErrorView2(View initDataAccumulator) {
        PluginReporter.logWarning("ContainerPluginManager", "createErrorView()");
        // Same view chain as createLoadingView2, but through ErrorViewFactory.createErrorView.
        return flow.reduceWithData(ErrorViewFactory.class, new PluginsAssemblyFlow.Reducer<ErrorViewFactory, View, ContainerCustomViewParams>() {
            @Override
            public View reduce2(View view, ErrorViewFactory containerViewPlugin, ContainerCustomViewParams containerCustomViewParams) {
                return containerViewPlugin.createErrorView(containerCustomViewParams);
            }

            @Override
            public ContainerCustomViewParams createParams(View view, PluginContext containerParams) {
                return new ContainerCustomViewParams(containerParams, view);
            }
        }, initDataAccumulator, false);
    }

    //endregion

    //region bundle manager call

    public static void onBundleDidFetch(Intent intent, String bundleName, ContainerPluginManager manager) {
        // Everything is skipped unless the intent carries the framework's open flag; a null intent
        // counts as closed.
        boolean isContainerPluginOpen = (intent != null) && intent.getBooleanExtra("doraemon_plugin_framework_is_open", false);
        PluginReporter.logWarning("ContainerPluginManager", "handleBundleDidFetch(): isContainerPluginOpen=" + isContainerPluginOpen +
                ", bundleName=" + bundleName + ", " + "containerPluginManager非空=" + (manager != null));

        if (isContainerPluginOpen) {
            Uri uri = intent.getData();

            // Requires intent data and a bundle name; the name selects the dedicated config and
            // the host-plugin match below.
            if (uri != null && !TextUtils.isEmpty(bundleName)) {
                // Looks only for the fetched bundle's dedicated JSON config, not the merged
                // bundle-map or biz configs.
                PluginsConfig pluginsConfig = loadPluginsConfig(bundleName);
                // Only keepAlive managers, meaning those first built from merged configs, absorb
                // the newly available dedicated config.
                if (pluginsConfig != null && manager != null && manager.keepAlive) {
                    // Resetting the flow first makes the replayed hooks below rebuild their
                    // entries, so plugins registered by reloadPlugins are included.
                    manager.flow.markUninitialized();
                    manager.pluginInfo.setPluginsConfig(pluginsConfig);
                    manager.pluginInfo.reloadPlugins();
                    // Replays the startup sequence to overdue-call entries: prepare, init,
                    // appeared, then loading view created.
                    manager.onContainerPrepareAll();
                    manager.onContainerInitAll();
                    manager.onContainerAppearedAll();
                    manager.onLoadingViewShowAll();
                    if (manager.disappearPending) {
                        manager.onContainerDisappearedAll();
                    }
                }
                // Host notification runs for any manager, even one that was not reloaded, but only
                // acts when its bundle name matches.
                if (manager != null) {
                    manager.handleBundleDidFetch2(bundleName);
                }
                String containerName = ContainerPluginEnvironment.getContainerName(uri.toString());
                if (pluginsConfig != null) {
                    // Success is reported only when a dedicated config exists, flagged by whether
                    // a manager was present to receive it.
                    PluginReporter.reportFrameworkSuccessRate(containerName, bundleName, (manager != null));
                }
                PluginReporter.logWarning("ContainerPluginManager", "handleBundleDidFetch(): pluginsConfig非空=" + (pluginsConfig != null));
            }
        }
    }

    //endregion

    //region none live cycle

    public void setActivity2(Activity activity) {
        PluginReporter.logWarning("ContainerPluginManager", "setActivity(): activity=" + activity);
        // Plugins receive this activity on each later hook call, so set it before hooks that
        // depend on it.
        flow.setActivity(activity);
    }

    public void fetchLaunchOptions() {
        PluginReporter.logWarning("ContainerPluginManager", "getLaunchOptions()");
        // Combines the maps from every ContainerInfoPlugin through Utils2.mergeMaps, starting from
        // null, and stores the result even when it is null.
        Map<String, String> launchOptionsMap = flow.reduceNoData(ContainerInfoPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerInfoPlugin, Map<String, String>>() {
            @Override
            public Map<String, String> reduce2(Map<String, String> dataAccumulator, ContainerInfoPlugin plugin, PluginContext containerParams) {
                return Utils2.mergeMaps(dataAccumulator, plugin.collectInfo(containerParams));
            }
        });
        this.launchOptions = launchOptionsMap;
    }

    /**
     * Writes launchOptions into the given Bundle, or a new one when it is null, as string extras.
     * Example: bundle {a:"1"} with options {a:"2", b:"3"} gives {a:"2", b:"3"} and logs the
     * overwrite of a. With no options the input is returned as is.
     */
    public Bundle appendLaunchOptions2(Bundle initDataAccumulator) {
        PluginReporter.logWarning("ContainerPluginManager", "appendLaunchOptions(): bundle非空=" + (initDataAccumulator != null));
        if (!Utils2.isMapEmpty(launchOptions)) {
            Bundle launchOptionsBundle = (initDataAccumulator != null) ? initDataAccumulator : new Bundle();
            if (launchOptions != null && !launchOptions.isEmpty()) {
                for (String key : launchOptions.keySet()) {
                    String value = launchOptions.get(key);
                    if (launchOptionsBundle.containsKey(key)) {
                        String msg = "appendLaunchOptions: key(" + key + ")对应bundle中旧value(" + launchOptionsBundle.get(key) + ")会被新value(" + value + ")覆盖";
                        PluginReporter.logWarning("ContainerPluginManager", msg);
                    }
                    launchOptionsBundle.putString(key, value);
                }
            }
            PluginReporter.logWarning("ContainerPluginManager", "appendLaunchOptions(): launchOptionsMap=" + launchOptions + ", launchOptionsBundle=" + launchOptionsBundle);
            return launchOptionsBundle;
        }
        return initDataAccumulator;
    }

    private Map<String, String> getUriAppendParams() {
        PluginReporter.logWarning("ContainerPluginManager", "getUriAppendParamsMap()");
        // Combines the header maps from every ContainerHeaderPlugin through Utils2.mergeMaps,
        // starting from null.
        return flow.reduceNoData(ContainerHeaderPlugin.class, new PluginsAssemblyFlow.ParamsReducerBase<ContainerHeaderPlugin, Map<String, String>>() {
            @Override
            public Map<String, String> reduce2(Map<String, String> dataAccumulator, ContainerHeaderPlugin plugin, PluginContext containerParams) {
                return Utils2.mergeMaps(dataAccumulator, plugin.getHeaders(containerParams));
            }
        });
    }

    /**
     * The map passed in is modified in place and returned, and a null one is replaced by a new
     * ArrayMap. Plugin values overwrite existing keys through putAll.
     */
    public Map<String, String> appendUriParams(Map<String, String> params) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        Map<String, String> uriAppendParams = getUriAppendParams();
        if (!Utils2.isMapEmpty(uriAppendParams)) {
            params.putAll(uriAppendParams);
        }
        return params;
    }

    /**
     * Rewrites the intent's data URI with the plugin header params appended as query parameters.
     * It does nothing for a null intent or URI, and leaves the URI untouched when the plugins
     * supply no params.
     */
    public void handleContainerUriParams(Intent intent) {
        Uri newUri = null;
        Uri uri = intent != null ? intent.getData(): null;
        PluginReporter.logWarning("ContainerPluginManager", "handleContainerUriParamsPlugins(): uri=" + uri);
        if (uri == null) {
            return;
        }
        Map<String, String> uriAppendParams = getUriAppendParams();
        if (!Utils2.isMapEmpty(uriAppendParams)) {
            newUri = Utils2.appendQueryParameters(intent.getData(), uriAppendParams);
            intent.setData(newUri);
        }
        PluginReporter.logWarning("ContainerPluginManager", "handleContainerUriParamsPlugins(): uriAppendParamsMap=" + uriAppendParams + ", newUri=" + newUri);
    }

    public void handleBundleDidFetch2(String bundleName) {
        PluginReporter.logWarning("ContainerPluginManager", "handleBundleDidFetch(): bundleName=" + bundleName);
        // TextUtils.equals also treats two null names as equal, so a manager with a null
        // bundleName reacts to a null fetched name.
        if (TextUtils.equals(this.bundleName, bundleName)) {
            onBundleDidFetch2();
        }
    }
    //endregion
}
