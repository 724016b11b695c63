/*
 * Holds the player engine's remote switches in one lazily created singleton. init() reads cached
 * Horn strings and seeds the latency, play, audio, aemon player and stream controllers with them.
 * The constructor registers change callbacks that re-parse fresh strings into fields and forward
 * them to those controllers. Apart from the VOD and log keys, a callback with enable false changes
 * nothing here. Some boolean switches are parsed as soon as an update arrives; the cronet monitor,
 * cronet arena and switch-aegon switches are re-parsed from the stored play-control string each
 * time their getter runs. The VOD and RTC configs are parsed with Gson and, when memory holds
 * none, loaded on demand from the Horn cache, a CIP storage backup or ReporterConfig.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.bean.MTRtcConfig;
import com.sankuai.meituan.mtlive.core.horn.AemonPlayController;
import com.sankuai.meituan.mtlive.core.horn.AudioController;
import com.sankuai.meituan.mtlive.core.horn.LatencyController;
import com.sankuai.meituan.mtlive.core.horn.PlayController;
import com.sankuai.meituan.mtlive.core.horn.StreamController;

import org.json.JSONObject;

/**
 * Reached through getInstance(). Its fields are public and are written by the Horn callbacks and
 * the lazy getters without a lock; parseVodConfig is the only synchronized member.
 */
public class EngineHornSelector {

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile EngineHornSelector instance;
    /**
     * Hot-patch redirect checked at the top of each method except getFallbackInt. When
     * PatchProxy.isSupport reports a replacement for the method's id, the dispatched result is
     * returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One Gson instance is reused for every VOD and RTC parse.
     */
    public Gson gson = new Gson();
    public boolean enableAegonMextrixCollector = false;
    public boolean enableCronetArena = false;
    public boolean enableCronetMonitor = false;
    public boolean enableDemuxOpt = false;
    public boolean enableFixMemoryLeak = false;
    public boolean enableHlsFirstTsOpt = false;
    public boolean enableHlsLoopOpt = false;
    public Boolean enableHlsOptAICloud = false;
    /**
     * Starts true, which matches the default passed to optBoolean in parseHlsOptDiscardTs, so a
     * config without the key keeps discard enabled.
     */
    public boolean enableHlsOptDiscardTs = true;
    public boolean enableHlsOptReportEos = false;
    public boolean enableLiveInfo = false;
    public boolean enablePreConnect = false;
    public boolean enableResourceLoadLevel = false;
    /**
     * Set by init(). It is only read in getVodConfig's log line.
     */
    public boolean initialized = false;
    /**
     * The declaration leaves this null, but the constructor sets it to true.
     * parsePullStreamControl overwrites it only when the key is present and convertible to a
     * boolean.
     */
    public Boolean pullStreamControl;
    public Boolean spsChangedReport = false;
    //cronet是否使用
    public String cronetConfig;
    /**
     * Starts true, and parseSwitchAegon also defaults to true, so play-control JSON lacking
     * enable_switch_aegon keeps this on.
     */
    public Boolean switchAegon = true;
    /**
     * Filled only from the Horn cache in init(), with null turned into an empty string. No
     * callback updates it.
     */
    public String  pullHttpSwitchConfig;
    //latency_optimization
    public String  latencyGopCacheConfig;
    /**
     * Parsed VOD config. It stays null until a VOD callback or getVodConfig parses one, and it is
     * reset to null when the VOD key is disabled.
     */
    public VodHornConfig vodHornConfig;
    /**
     * Only replaced by a successful parse. Disabling the RTC key does not clear it.
     */
    public MTRtcConfig rtcConfig;
    public boolean reservedFlagQ = true;
    public boolean reservedFlagR = true;
    /**
     * Raw string from the cache in init(). Later callbacks forward new values to
     * AemonPlayController without updating this field; audioConfig and streamControlConfig behave
     * the same way.
     */
    public String aemonPlayerConfig;
    public String audioConfig;
    public boolean reservedFlagB = true;
    public String streamControlConfig;
    public boolean reservedFlagE = false;
    public boolean reservedFlagD = true;
    public boolean enableAudioSampleRateChanged = false;
    public boolean reservedFlagL = false;

    static {
        com.meituan.android.paladin.a.c(6593028793167888327L);
    }

    /**
     * Double-checked locking. The unsynchronized check avoids taking the class lock once the
     * instance exists. The second check inside the lock stops two racing threads from each
     * building an instance and registering the Horn callbacks twice.
     */
    public static EngineHornSelector getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9917790)) {
            return (EngineHornSelector) PatchProxy.accessDispatch(args, null, redirect, 9917790);
        }
        if (instance == null) {
            synchronized (EngineHornSelector.class) {
                if (instance == null) {
                    instance = new EngineHornSelector();
                }
            }
        }
        return instance;
    }

    /**
     * Resets every field to its starting value. pullStreamControl becomes true here, although its
     * declaration leaves it null.
     */
    public EngineHornSelector(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1741771)) {
            PatchProxy.accessDispatch(args, this, redirect, 1741771);
            return;
        }
        latencyGopCacheConfig = null;
        pullHttpSwitchConfig = null;
        pullStreamControl = true;
        cronetConfig = null;
        audioConfig = null;
        enableAegonMextrixCollector = false;
        enableLiveInfo = false;
        enableCronetMonitor = false;
        reservedFlagL = false;
        spsChangedReport = false;
        enableDemuxOpt = false;
        aemonPlayerConfig = null;
        streamControlConfig = null;
        reservedFlagQ = true;
        reservedFlagR = true;
        enableHlsFirstTsOpt = false;
        enablePreConnect = false;
        enableResourceLoadLevel = false;
        enableFixMemoryLeak = false;
        enableAudioSampleRateChanged = false;
        enableHlsOptAICloud = false;
        enableHlsOptDiscardTs = true;
        enableHlsOptReportEos = false;
        enableHlsLoopOpt = false;

        reservedFlagB = true;
        reservedFlagD = true;
        reservedFlagE = false;
        enableCronetArena = false;
        initialized = false;
        // Registration comes last, so every field already holds its starting value before any
        // callback is wired up.
        registerHornListeners();
    }


    /**
     * 初始化内存缓存
     */
    public void init(){
        // Call this after getInstance(). It fills the string fields from the Horn cache and seeds
        // each controller with the cached string. For keys with no empty-string fallback, that
        // string may be null.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2527311)) {
            PatchProxy.accessDispatch(args, this, redirect, 2527311);
            return;
        }
        initialized = true;
        ErrorReporter3.init();
        ModuleRegistry.getInstance();

        TraceHelper.initTraceFlag();
        //latency_optimization
        latencyGopCacheConfig = Horn.accessCache("MTLive_Latency_GOP_Cache_Config_V2");
        // Only this key and the pull-HTTP key fall back to an empty string when the cache holds
        // nothing. The later keys pass null straight to their controllers.
        if(latencyGopCacheConfig == null){
            latencyGopCacheConfig = "";
        }
        // LatencyController receives only this cached value. Changes to the key reach it only when
        // init() runs again.
        LatencyController.createInstance(latencyGopCacheConfig);
        LiveLog2.debugPrint(LOG_TAG, "latency_optimization, init: cache MTLive_Latency_GOP_Cache_Config: " + latencyGopCacheConfig);

        pullHttpSwitchConfig = Horn.accessCache("MTLive_Pull_HTTP_Swtich");
        if(pullHttpSwitchConfig == null){
            pullHttpSwitchConfig = "";
        }
        // The literal key here equals PLAY_CONTROL_HORN_KEY, and it must stay equal so the cached
        // value and live updates describe the same config. The cronetConfig seeded here is what
        // the cronet monitor, arena and switch-aegon getters re-parse until onPlayControlUpdate
        // replaces it.
        cronetConfig = Horn.accessCache("MTLIVE_PLAY_CONTROL");
        PlayController.createInstance(cronetConfig);
        LiveLog2.debugPrint(LOG_TAG, "cronetConfig, init: cache enableSwitchAegonConfig: " + cronetConfig);
        audioConfig = Horn.accessCache("MTLive_Player_Audio_Config");
        AudioController.createInstance(audioConfig);

        LiveLog2.debugPrint(LOG_TAG, "[audio-report], audioConfig: " + audioConfig);
        aemonPlayerConfig = Horn.accessCache("MTLive_Aemon_Player_Config");
        AemonPlayController.createInstance(aemonPlayerConfig);
        streamControlConfig = Horn.accessCache("MTLive_Player_Stream_Control_Config");
        StreamController.createInstance(streamControlConfig);

        // Registered here rather than in the constructor, so the local-IP predicate is only
        // installed after PlayController has been created above.
        registerLocalIpReportCheck();

        LiveLog2.debugPrint(LOG_TAG, "cronetConfig, init: cache aemonPlayerConfig: " + aemonPlayerConfig);
    }



    public static final String LOG_TAG = "EngineHornSelector";

    private static final String LOG_CONFIG_HORN_KEY = "MTLive_Log_Config";

    private static final String VOD_HORN_KEY = "MTVodPlayer_SDK_Config";//直播回放配置

    private static final String RTC_HORN_KEY = "MTLive_RTC_Config";
    private static final String PLAY_CONTROL_HORN_KEY = "MTLIVE_PLAY_CONTROL";
    private static final String PLAYER_STREAM_HORN_KEY = "MTLive_Player_Stream_Control_Config";

    //audio 上报
    private static final String AUDIO_CONFIG_HORN_KEY = "MTLive_Player_Audio_Config";
    /**
     * The exact, case-sensitive string that shouldReportLocalIp compares against. Any other
     * non-empty config gives false.
     */
    public static final String REPORT_LOCAL_IP_MSG = "need_report_local_ip";

    /**
     * Public, unlike the other keys. init() reads the same key through a literal.
     */
    public static final String AEMON_PLAYER_CONFIG_HORN_KEY = "MTLive_Aemon_Player_Config";



    /**
     * 注册 Horn 配置监听
     */
    private void registerHornListeners() {
        // When AppContextHolder2 reports debug, each of the seven keys is first put into Horn
        // debug mode. Then one callback per key is registered with ReporterConfig.sendRecord. The
        // latency and pull-HTTP keys read in init() get no callback.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5258984)) {
            PatchProxy.accessDispatch(args, this, redirect, 5258984);
            return;
        }
        if (AppContextHolder2.getInstance().isDebug()) {
            Horn.debug(AppContextHolder2.getInstance().getContext(), VOD_HORN_KEY, true);
            Horn.debug(AppContextHolder2.getInstance().getContext(), LOG_CONFIG_HORN_KEY, true);

            Horn.debug(AppContextHolder2.getInstance().getContext(), PLAYER_STREAM_HORN_KEY, true);
            Horn.debug(AppContextHolder2.getInstance().getContext(), RTC_HORN_KEY, true);
            Horn.debug(AppContextHolder2.getInstance().getContext(), PLAY_CONTROL_HORN_KEY, true);

            Horn.debug(AppContextHolder2.getInstance().getContext(), AUDIO_CONFIG_HORN_KEY, true);
            Horn.debug(AppContextHolder2.getInstance().getContext(), AEMON_PLAYER_CONFIG_HORN_KEY, true);
        }

        // self is the same object as this. The log and audio callbacks call static handlers and
        // use neither.
        EngineHornSelector self = this;

        // VOD updates also back up the raw string to CIP storage before parsing it.
        ReporterConfig.sendRecord(VOD_HORN_KEY, (enable, config) ->
                self.onVodConfigChanged(enable, config));

        ReporterConfig.sendRecord(LOG_CONFIG_HORN_KEY, (enable, config) -> {
            onLogConfigChanged(enable, config);
        });

        ReporterConfig.sendRecord(RTC_HORN_KEY, (enable, config) -> {
            self.onRtcConfigChanged(enable, config);
        });

        ReporterConfig.sendRecord(PLAYER_STREAM_HORN_KEY, (enable, config) -> {
            /* 解析pull流控制策略开关*/
            self.onStreamControlChanged(enable, config);
        });
        ReporterConfig.sendRecord(PLAY_CONTROL_HORN_KEY, (enable, config) -> {
            self.onPlayControlUpdate(enable, config);
        });



        ReporterConfig.sendRecord(AUDIO_CONFIG_HORN_KEY, (enable, config) -> {
            onAudioConfigChanged(enable, config);
        });

        ReporterConfig.sendRecord(AEMON_PLAYER_CONFIG_HORN_KEY, (enable, config) -> {
            self.onAemonPlayerUpdate(enable, config);
        });
    }

    private void registerLocalIpReportCheck(){
        // Registers shouldReportLocalIp as a predicate with ReporterConfig; the lambda returns its
        // answer unchanged.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7713635)) {
            PatchProxy.accessDispatch(args, this, redirect, 7713635);
            return;
        }

        ReporterConfig.registerReporter((config) -> {

            return shouldReportLocalIp(config);
        });
    }

    private static boolean shouldReportLocalIp(String config){
        // Returns true only when config is exactly need_report_local_ip and PlayController says
        // reporting is needed. Null, empty or any other string gives false; for example,
        // NEED_REPORT_LOCAL_IP fails because equals is case-sensitive.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5126266)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 5126266);
        }
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        //上报本地ip
        if(REPORT_LOCAL_IP_MSG.equals(config)){
            return PlayController.getInstance().needReportLocalIp();
        }


        return false;
    }


    private static void onLogConfigChanged(boolean enable, String config) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch. Every handler taking
        // enable does the same.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6891379)) {
            PatchProxy.accessDispatch(args, null, redirect, 6891379);
            return;
        }
        // Unlike the other handlers, this one forwards enable as well, so LogReportConfig2 decides
        // what a disabled key means. getAegonIntSetting and isAegonEnabled read the result back.
        LogReportConfig2.getInstance().parseConfig(enable,config);
    }





    private void onVodConfigChanged(boolean enable, String config) {
        // When enabled, the raw string is written to the mtplayer_horn CIP store before parsing,
        // so getVodConfig can fall back to it when the Horn cache is empty. When disabled, only
        // the parsed object is cleared and the stored backup stays, so the next getVodConfig
        // reloads from the Horn cache or that backup.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6998343)) {
            PatchProxy.accessDispatch(args, this, redirect, 6998343);
            return;
        }
        if (enable) {
            try {

                /* 将配置备份到 CIP Storage*/
                CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(AppContextHolder2.getInstance().getContext(), "mtplayer_horn");
                if (cipStorageCenter != null) {
                    cipStorageCenter.setString(VOD_HORN_KEY, config);
                }
            } catch (Exception e) {
               /* 静默处理，不影响主流程*/
            }
            // The return value is ignored because parseVodConfig stores the result itself.
            parseVodConfig(config);
        } else {
            vodHornConfig = null;
        }
    }

    private synchronized VodHornConfig parseVodConfig(String config) {
        // The VOD callback and getVodConfig both write vodHornConfig through this method. The
        // field is assigned only when fromJson returns. On a JSON error the method returns null
        // but leaves the previous vodHornConfig in place, while a null string makes Gson return
        // null and so clears the field.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11529132)) {
            return (VodHornConfig) PatchProxy.accessDispatch(args, this, redirect, 11529132);
        }
        try {
            return vodHornConfig = gson.fromJson(config, VodHornConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void onRtcConfigChanged(boolean enable, String config) {
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9708861)) {
            PatchProxy.accessDispatch(args, this, redirect, 9708861);
            return;
        }
        // Only enabled updates are parsed. A disabled key leaves the last rtcConfig in place.
        if (enable) {
            parseRtcConfig(config);
        }
    }

    private void parseRtcConfig(String config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8065688)) {
            PatchProxy.accessDispatch(args, this, redirect, 8065688);
            return;
        }
        // Empty input, and a JSON error below, both keep the previous rtcConfig, so isReportQos
        // and isOpenForegroundService keep answering from it.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            this.rtcConfig = gson.fromJson(config, MTRtcConfig.class);
        } catch (Exception e) {
            /* 静默忽略*/
            String.valueOf(e);
        }
    }

    public VodHornConfig getVodConfig() {
        // Lookup order is the parsed object in memory, then the Horn cache, then the CIP backup
        // written by onVodConfigChanged. The backup is read only when the Horn cache gives null or
        // empty. Whatever string results is parsed and cached, so later calls return straight from
        // memory, and a failed parse returns null.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2210816)) {
            return (VodHornConfig) PatchProxy.accessDispatch(args, this, redirect, 2210816);
        }
        LiveLog2.debugPrint(LOG_TAG, "VodHornCache:" + initialized + "  " + vodHornConfig);

        // Read once into a local, so a disabled VOD callback nulling the field between the check
        // and the return cannot change what this call returns.
        VodHornConfig vodHornConfig1 = vodHornConfig;
        if (vodHornConfig1 == null) {
            String configStr = Horn.accessCache(VOD_HORN_KEY);
            try {
                if (TextUtils.isEmpty(configStr)) {
                    CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(AppContextHolder2.getInstance().getContext(), "mtplayer_horn");
                    if (cipStorageCenter != null) {
                        configStr = cipStorageCenter.getString(VOD_HORN_KEY, "");
                    }
                }
            } catch (Exception e) {
                /* 静默忽略异常，此处为兜底逻辑*/
            }
            vodHornConfig1 = parseVodConfig(configStr);
        }
        return vodHornConfig1;
    }



    private static void onAudioConfigChanged(boolean enable, String config){
        // Nothing here parses the audio string. Enabled updates go straight to AudioController,
        // and audioConfig keeps the value read in init().
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11708975)) {
            PatchProxy.accessDispatch(args, null, redirect, 11708975);
            return;
        }
        if (enable) {
            AudioController.getInstance().realtimeUpdateHornConfig(config);
        }
    }

    private void parseAudioSampleRateChanged(String config) {
        // All flag parsers follow this pattern. Null or empty input leaves the flag alone, and
        // malformed JSON is logged and also leaves it. Valid JSON sets the flag from its key,
        // using the optBoolean default when the key is absent, so {} turns this flag false even if
        // it was true.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4052350)) {
            PatchProxy.accessDispatch(args, this, redirect, 4052350);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableAudioSampleRateChanged = jsonObject.optBoolean("enable_audiosampleratechanged_android", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseFixMemoryLeak(String config) {
        // optBoolean also accepts the strings "true" and "false" in any case, so
        // {"enable_fix_memory_leak_android":"TRUE"} enables the flag.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8138353)) {
            PatchProxy.accessDispatch(args, this, redirect, 8138353);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableFixMemoryLeak = jsonObject.optBoolean("enable_fix_memory_leak_android", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void onAemonPlayerUpdate(boolean enable, String config){
        // All ten flags are read from the same JSON string, and each parser builds its own
        // JSONObject. A malformed string therefore leaves all ten unchanged and is logged ten
        // times. The flags are updated before AemonPlayController sees the new string.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6246715)) {
            PatchProxy.accessDispatch(args, this, redirect, 6246715);
            return;
        }

        if(enable){
            parseDemuxOpt(config);
            parseHlsFirstTsOpt(config);
            parseHlsOptAICloud(config);
            parseHlsOptDiscardTs(config);
            parseHlsOptReportEos(config);
            parsePreConnect(config);
            parseHlsLoopOpt(config);
            parseResourceLoadLevel(config);
            parseFixMemoryLeak(config);
            parseAudioSampleRateChanged(config);
            AemonPlayController.getInstance().realtimeUpdateHornConfig(config);
        }
    }

    private void parseDemuxOpt(String config) {
        // Reads enableDemuxOptAndroid. For example, {"enableDemuxOptAndroid":true} sets the flag,
        // while {} resets it to false.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3498890)) {
            PatchProxy.accessDispatch(args, this, redirect, 3498890);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableDemuxOpt = jsonObject.optBoolean("enableDemuxOptAndroid", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseHlsOptAICloud(String config) {
        // The primitive from optBoolean is autoboxed into the Boolean field, so after any
        // successful parse the field is non-null.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9875286)) {
            PatchProxy.accessDispatch(args, this, redirect, 9875286);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableHlsOptAICloud = jsonObject.optBoolean("enableHlsOptAICloud", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseHlsOptDiscardTs(String config) {
        // The only aemon flag whose absent-key default is true. That matches its field initializer
        // and constructor value, so {} keeps discard on.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4325515)) {
            PatchProxy.accessDispatch(args, this, redirect, 4325515);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableHlsOptDiscardTs = jsonObject.optBoolean("enableHlsOptDiscardTs", true);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseHlsOptReportEos(String config) {
        // The field keeps its earlier value when the string fails to parse; a parsed string
        // without enableHlsOptReportEos sets it false.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6568485)) {
            PatchProxy.accessDispatch(args, this, redirect, 6568485);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableHlsOptReportEos = jsonObject.optBoolean("enableHlsOptReportEos", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseHlsFirstTsOpt(String config) {
        // The key carries an Android suffix, enableHlsFirstTsOptAndroid, while the AICloud,
        // DiscardTs and ReportEos keys do not. Config JSON must match each spelling exactly.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16774042)) {
            PatchProxy.accessDispatch(args, this, redirect, 16774042);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableHlsFirstTsOpt = jsonObject.optBoolean("enableHlsFirstTsOptAndroid", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseHlsLoopOpt(String config) {
        // The key uses an underscore before Android: enableHlsLoopOpt_Android.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9716691)) {
            PatchProxy.accessDispatch(args, this, redirect, 9716691);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableHlsLoopOpt = jsonObject.optBoolean("enableHlsLoopOpt_Android", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parsePreConnect(String config) {
        // The key is snake_case, enable_pre_connect_android, unlike the camelCase HLS keys.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10756284)) {
            PatchProxy.accessDispatch(args, this, redirect, 10756284);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enablePreConnect = jsonObject.optBoolean("enable_pre_connect_android", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseResourceLoadLevel(String config) {
        // Reads enable_resource_load_level_android. An absent key gives false.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14383478)) {
            PatchProxy.accessDispatch(args, this, redirect, 14383478);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableResourceLoadLevel = jsonObject.optBoolean("enable_resource_load_level_android", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseCronetArena(String config) {
        // An absent enable_cronet_arena key gives false.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 231539)) {
            PatchProxy.accessDispatch(args, this, redirect, 231539);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            // Only reached through isCronetArenaEnabled, which passes the latest play-control string.
            this.enableCronetArena = jsonObject.optBoolean("enable_cronet_arena", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }


    private void onPlayControlUpdate(boolean enable, String config){
        // cronetConfig is replaced first so the lazily parsed getters pick up this string on their
        // next call. The switch-aegon, collector, live-info and SPS flags are parsed right away.
        // PlayController receives the string last, after the fields here are updated.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15920746)) {
            PatchProxy.accessDispatch(args, this, redirect, 15920746);
            return;
        }
        if (enable) {
            cronetConfig = config;
            parseSwitchAegon(config);
            parseAegonCollectorSwitch(config);
            parseLiveInfo(config);
            parseSpsChangedReport(config);
            PlayController.getInstance().realtimeUpdateHornConfig(config);
        }
    }

    private void parseSwitchAegon(String config) {
        // Called both on each play-control update and from isSwitchAegonEnabled, so both paths
        // write the same field.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13427449)) {
            PatchProxy.accessDispatch(args, this, redirect, 13427449);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            //默认开启
            this.switchAegon = jsonObject.optBoolean("enable_switch_aegon", true);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parseAegonCollectorSwitch(String config) {
        // An absent key yields true although the field starts false. The first successful
        // play-control parse turns the collector on unless the key says false; for example, {}
        // gives true.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2838002)) {
            PatchProxy.accessDispatch(args, this, redirect, 2838002);
            return;
        }
        if(TextUtils.isEmpty(config)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            //默认开启
            this.enableAegonMextrixCollector = jsonObject.optBoolean("enableAegonMextrixCollector", true);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }

    }

    private void parseLiveInfo(String config) {
        // An absent enable_live_info key gives false.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 641156)) {
            PatchProxy.accessDispatch(args, this, redirect, 641156);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableLiveInfo = jsonObject.optBoolean("enable_live_info", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }

    }

    private void parseCronetMonitor(String config) {
        // Called only from isCronetMonitorEnabled. onPlayControlUpdate does not parse this flag.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15780872)) {
            PatchProxy.accessDispatch(args, this, redirect, 15780872);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.enableCronetMonitor = jsonObject.optBoolean("enable_cronet_monitor", false);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }

    }




    //streamControl
    private void onStreamControlChanged(boolean enable, String config) {
        // The pull-stream switch is updated before StreamController receives the string.
        // streamControlConfig keeps the init() value.
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1815408)) {
            PatchProxy.accessDispatch(args, this, redirect, 1815408);
            return;
        }
        if (enable) {
            parsePullStreamControl(config);
            StreamController.getInstance().realtimeUpdateHornConfig(config);
        }
    }

    private void parseSpsChangedReport(String config) {
        // An absent key yields true while the field starts false. Note the hyphens in the key,
        // sps-changed-report.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2098631)) {
            PatchProxy.accessDispatch(args, this, redirect, 2098631);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            //默认开启
            this.spsChangedReport = jsonObject.optBoolean("sps-changed-report", true);
        } catch (Exception e) {
            LiveLog2.debugPrint(LOG_TAG, String.valueOf(e));
        }
    }

    private void parsePullStreamControl(String config) {
        // Uses getBoolean rather than optBoolean, so a missing or non-boolean key throws and the
        // previous value stays. For example, {} leaves pullStreamControl at its constructor value
        // true, while {"enable_pull_stream_control":false} turns it off.
        Object[] args = {config};
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5303484)) {
            PatchProxy.accessDispatch(args, this, redirect, 5303484);
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject config2 = new JSONObject(config);
            this.pullStreamControl = config2.getBoolean("enable_pull_stream_control");
        } catch (Exception e) {
            //静默忽略
            String.valueOf(e);
        }

    }

    /**
     * Returns HornDefaults.fallbackInt whatever the four arguments are; none of them is read.
     */
    public int getFallbackInt(String hornTag, String hornKey, String expKey, int defaultVal) {
        return HornDefaults.fallbackInt;
    }

    public int getAegonIntSetting() {
        // Delegates to LogReportConfig2's report log level, which onLogConfigChanged keeps
        // updated.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7473255)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7473255);
        }
        return LogReportConfig2.getInstance().getReportLogLevel();
    }


    public Boolean isCronetMonitorEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8613841)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8613841);
        }
        // cronetConfig is assigned in init() and by onPlayControlUpdate, so each call re-parses the
        // latest play-control string. Before init(), or when the cache was empty, the last stored value
        // is returned (false initially).
        if(cronetConfig != null){
            parseCronetMonitor(cronetConfig);
        }

        // Boxed from the primitive field, so the returned Boolean is never null.
        return enableCronetMonitor;

    }

    public boolean isReportQos() {
        // If no earlier parse has filled rtcConfig, the string from
        // ReporterConfig.processUrl(RTC_HORN_KEY) is parsed and kept for later calls. When that
        // yields nothing usable, or a call throws, the fallback below applies.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8277326)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8277326);
        }
        try {
            if (rtcConfig == null) {
                parseRtcConfig(ReporterConfig.processUrl(RTC_HORN_KEY));
            }
            if (rtcConfig != null) {
                return rtcConfig.isReportQos;
            }
        } catch (Exception e) {
        }
        //默认返回true
        return true;
    }

    public boolean isOpenForegroundService() {
        // Uses the same lazy RTC load as isReportQos, but falls back to false, so a missing or
        // unparsable RTC config leaves the foreground service off.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12418371)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 12418371);
        }
        try {
            if (rtcConfig == null) {
                parseRtcConfig(ReporterConfig.processUrl(RTC_HORN_KEY));
            }
            if (rtcConfig != null) {
                return rtcConfig.isOpenForegroundService;
            }
        } catch (Exception e) {
            //默认返回false
        }
        //默认返回false
        return false;
    }


    public boolean isCronetArenaEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15990487)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15990487);
        }
        if(cronetConfig != null){
            // Same as isCronetMonitorEnabled: re-parsed from the latest string on every call,
            // false when nothing is cached.
            parseCronetArena(cronetConfig);
        }
        // Returns a primitive boolean, while isCronetMonitorEnabled returns a boxed Boolean.
        return enableCronetArena;
    }


    public Boolean isSwitchAegonEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5511560)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 5511560);
        }
        // Re-parsing on every call uses the latest play-control string, from init() or
        // onPlayControlUpdate. A missing key yields true.
        if(cronetConfig != null){
            parseSwitchAegon(cronetConfig);
        }

        // Before any play-control string is stored, this returns the initial true.
        return switchAegon;
    }


    public boolean isAegonEnabled() {
        // The answer comes wholly from LogReportConfig2.isKsLogEnabled, which the
        // MTLive_Log_Config callback feeds.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EngineHornSelector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2730405)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2730405);
        }
        return LogReportConfig2.getInstance().isKsLogEnabled();
    }

}
