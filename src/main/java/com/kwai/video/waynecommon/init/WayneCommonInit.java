/*
 * Sets up the network stack, the Hodor cache layer and the player's native config, once per
 * WayneCommonInit instance. init stores the application context and then runs initCronet.
 * initCronet takes the cronet JSON (the text passed to setCronetConfigJson, or the built-in
 * default) and turns it into NativeConfigParams through parseConfig. It hands the result to
 * CronetInitHelper and reports the resulting CronetState to ConfigManager2, then initializes Hodor
 * and the player. initCronetAsync initializes Hodor first and moves the network step onto a worker
 * thread. The config text and type sit in static fields set before init, and the instance's
 * initialized flag makes repeat calls return at once.
 */
package com.kwai.video.waynecommon.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.player.config.PlayerConfigHub;
import com.kwai.player.config.PlayerInitConfig;
import com.kwai.player.timing.TimingRecorder;
import com.kwai.video.hodor.AwesomeCacheSoLoader;
import com.kwai.video.hodor.Hodor;
import com.kwai.video.hodor.HodorConfig;
import com.kwai.video.player.KlogObserver;
import com.kwai.video.player.KsMediaPlayerInitConfig;
import com.kwai.video.player.PlayerGlobalParams;
import com.kwai.video.player.SoLoader;
import com.kwai.video.waynecommon.WayneLog;
import com.kwai.video.waynecommon.config.ConfigManager2;
import com.kwai.video.waynecommon.config.StrategyConfig;
import com.kwai.video.waynecommon.settings.WayneSettings;
import com.meituan.cronet.nativec.NativeConfigParams;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Instances come from Builder.build, which creates one instance and returns it on every later
 * call; each instance holds the builder's library loader, log params, player config and strategy.
 */
public class WayneCommonInit {

  /**
   * Static and set only by initContext; isDebuggable reads it and returns false while it is still
   * null.
   */
  public static Context appContext;

  /**
   * Static, so it is shared by every instance; in this class it is only logged and returned by
   * getCronetType.
   */
  private static String cronetType = "";
  /**
   * Static. Empty or null means the built-in default is used, and both init paths write the
   * default back here when they use it.
   */
  private static String cronetConfigJson = "";
  /**
   * Used when no config text was set, and again when parseConfig returns null because dnsConfig,
   * resolveConfig or hosts is missing.
   */
  private static String defaultCronetConfigJson = "" +
      "{\n" +
      "   \"httpDNS\": true,\n" +
      "   \"DNSRacing\": true,\n" +
      "   \"dnsConfig\": {\n" +
      "       \"resolveConfig\": {\n" +
      "           \"hosts\": {\n" +
      "               \"video.example\": {\n" +
      "                   \"vendor\": \"local\",\n" +
      "                   \"priority\": 2,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"files.example\": {\n" +
      "                   \"vendor\": \"local\",\n" +
      "                   \"priority\": 3,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"video-b.example\": {\n" +
      "                   \"vendor\": \"bd\",\n" +
      "                   \"priority\": 3,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"video-a.example\": {\n" +
      "                   \"vendor\": \"al\",\n" +
      "                   \"priority\": 1,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"stream-h.example\": {\n" +
      "                   \"vendor\": \"hw\",\n" +
      "                   \"priority\": 3,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"stream-t.example\": {\n" +
      "                   \"vendor\": \"tx\",\n" +
      "                   \"priority\": 3,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"cloud-video.example\": {\n" +
      "                   \"vendor\": \"local\",\n" +
      "                   \"priority\": 4,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"live-h.example\": {\n" +
      "                   \"vendor\": \"hw\",\n" +
      "                   \"priority\": 1,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"live-t.example\": {\n" +
      "                   \"vendor\": \"tx\",\n" +
      "                   \"priority\": 1,\n" +
      "                   \"useLocal\": true\n" +
      "               },\n" +
      "               \"live-a.example\": {\n" +
      "                   \"vendor\": \"al\",\n" +
      "                   \"priority\": 2,\n" +
      "                   \"useLocal\": true\n" +
      "               }\n" +
      "           },\n" +
      "           \"httpDnsStartDelay\": 5000,\n" +
      "           \"localDnsStartDelay\": 4500,\n" +
      "           \"preconnectStartDelay\": 4000,\n" +
      "           \"httpTtl\": 270000,\n" +
      "           \"localTtl\": 45000,\n" +
      "           \"dnsProbeTTL\": 400,\n" +
      "           \"dnsFreeProbeTTL\": 300,\n" +
      "           \"dnsRacingEnable\": true,\n" +
      "           \"dnsMaxProbeTimes\": 3,\n" +
      "           \"dnsMinIpReliableCount\": 3,\n" +
      "           \"dnsMinProbeReliableNum\": 3\n" +
      "       }\n" +
      "   },\n" +
      "   \"cronetType\": \"mtcronet\",\n" +
      "   \"connectConfig\": {\n" +
      "       \"complexConnectTimes\": 10,\n" +
      "       \"complexConnectEnabled\": true,\n" +
      "       \"dnsTaskTimeoutMilSesond\": 6000,\n" +
      "       \"complexConnectTimeoutMilSecond\": 26000,\n" +
      "       \"complexParallelFirstConnectCount\": 1,\n" +
      "       \"transportConnectTimeoutMilSecond\": 30000,\n" +
      "       \"complexParallelConnectTimeInterval\": 1000,\n" +
      "       \"complexParallelFirstConnectTimeInterval\": 50\n" +
      "   },\n" +
      "   \"preconnectConfig\": {\n" +
      "       \"hosts\": {\n" +
      "           \"http://live-h.example\": {\n" +
      "               \"needAlive\": true,\n" +
      "               \"preconnectTimes\": 2\n" +
      "           },\n" +
      "           \"http://live-t.example\": {\n" +
      "               \"needAlive\": true,\n" +
      "               \"preconnectTimes\": 2\n" +
      "           }\n" +
      "       },\n" +
      "       \"aliveTtl\": 60000\n" +
      "   },\n" +
      "   \"preconnectEnable\": true,\n" +
      "   \"speedTestEnabled\": false,\n" +
      "   \"androidCronetType\": \"cronet\"\n" +
      "}";

  /**
   * Maps a host's vendor code to a resolver CDN type; a vendor not listed here makes get return
   * null, and that null is passed on for the host.
   */
  private static Map<String, NativeConfigParams.DNSResolverCDNType> cdnTypeMap;

  static {
    cdnTypeMap = new HashMap<>();
    cdnTypeMap.put("tx", NativeConfigParams.DNSResolverCDNType.TX);
    cdnTypeMap.put("bd", NativeConfigParams.DNSResolverCDNType.BD);
    cdnTypeMap.put("js", NativeConfigParams.DNSResolverCDNType.JS);
    cdnTypeMap.put("al", NativeConfigParams.DNSResolverCDNType.AL);
    cdnTypeMap.put("ks", NativeConfigParams.DNSResolverCDNType.KS);
    cdnTypeMap.put("hw", NativeConfigParams.DNSResolverCDNType.HW);
    cdnTypeMap.put("local", NativeConfigParams.DNSResolverCDNType.LOCAL);
  }

  /**
   * Each init path returns at once when this is true and sets it to true at its end.
   */
  public AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Read each time a native library is loaded, not when the loaders are installed; when it is
   * null, loading falls back to System.loadLibrary.
   */
  private volatile WayneCommonInit.LibraryLoader listener;
  private KlogObserver.KlogParam klogParam;
  private com.kwai.video.hodor.KlogObserver.KlogParam hodorKlogParam;
  private PlayerInitConfig playerConfig;
  private StrategyConfig strategy;

  /**
   * Copies the builder's values once, so setter calls made on the builder after build do not reach
   * this instance.
   */
  protected WayneCommonInit(Builder builder) {
    this.listener = builder.listener;
    this.klogParam = builder.klogParam;
    this.hodorKlogParam = builder.hodorKlogParam;
    this.playerConfig = builder.playerConfig;
    this.strategy = builder.strategy;
  }

  /**
   * Runs synchronously: network init, then Hodor, then the log param, the debug auth key and the
   * player config. Any exception from the network step is caught, and the Hodor and player steps
   * still run.
   */
  public void initCronet(final Context context, final WayneSettings settings) {
    if (initialized.get()) {
      return;
    }
    // The aegonStart and aegonEnd timestamps bracket only the network step.
    TimingRecorder.getInstance().record("aegonStart", SystemClock.elapsedRealtime());
    try {
      WayneLog.debug("WayneCommonInit", "2. cronetConfig, initMTCronet, cronetType: " + cronetType
          + ", mcronetConfigJson: " + cronetConfigJson);
      // TextUtils.isEmpty is true for both null and "", so a null config also falls back to the
      // default text.
      if (TextUtils.isEmpty(cronetConfigJson)) {
        cronetConfigJson = defaultCronetConfigJson;
      }
      // Malformed custom JSON makes the JSONObject constructor throw. The catch below handles it,
      // so in that case no network init happens at all; the default text is not tried.
      initCronetFromJson(new JSONObject(cronetConfigJson), context, settings);
    } catch (Exception e) {
      e.printStackTrace();
      WayneLog.warn("WayneCommonInit", "init cronet exception");
    }
    TimingRecorder.getInstance().record("aegonEnd", SystemClock.elapsedRealtime());

    // In this path Hodor is initialized after network init; initCronetAsync uses the opposite
    // order.
    initHodor(context);
    // initHodor gives Hodor its own new console-enabled log param, and the builder's param, when
    // present, is applied to HodorConfig after that.
    com.kwai.video.hodor.KlogObserver.KlogParam param = hodorKlogParam;
    if (param != null) {
      com.kwai.video.hodor.HodorConfig.setKlogParam(param);
    }
    // The same auth key goes to both the player's global params and Hodor's config.
    PlayerGlobalParams.put("KEY_PARAMS_DEBUG_INFO_AUTH", (Object) "YOUR_DEBUG_INFO_AUTH_KEY");
    com.kwai.video.hodor.HodorConfig.setHodorNativeDebugInfoAuthKey("YOUR_DEBUG_INFO_AUTH_KEY");
    // The player config is pushed only when the builder supplied one.
    if (playerConfig != null) {
      PlayerConfigHub.getInstance().setConfig(playerConfig);
    }
    initialized.set(true);
  }

  /**
   * Does not call initContext, so appContext and the player log param stay unset unless
   * initContext is called separately. initialized is set to true as soon as the worker thread
   * starts, before network init finishes.
   */
  public void initCronetAsync(final Context context, final WayneSettings settings) {
    if (initialized.get()) {
      return;
    }

    initHodor(context);
    TimingRecorder.getInstance().record("aegonStart", SystemClock.elapsedRealtime());
    // Both Hodor flags are set before the worker thread starts.
    HodorConfig.setNetInitAsync(true);
    HodorConfig.setEnableNetworkStatus(true);
    Jarvis.newThread("waynemtcronetinitasync", new Runnable() {
      @Override
      public void run() {
        try {
          WayneLog.debug("WayneCommonInit", "2. cronetConfig, initMTCronet async, cronetType: "
              + getCronetType() + ", mcronetConfigJson: " + cronetConfigJson);
          // The worker thread writes the shared static config field here, just as the synchronous
          // path does.
          if (TextUtils.isEmpty(cronetConfigJson)) {
            cronetConfigJson = defaultCronetConfigJson;
          }
          initCronetFromJson(new JSONObject(cronetConfigJson), context, settings);

        } catch (Exception e) {
          WayneLog.warn("WayneCommonInit", "init cronet async exception");
        } finally {
          // aegonEnd is recorded even when parsing or init throws.
          TimingRecorder.getInstance().record("aegonEnd", SystemClock.elapsedRealtime());
        }
        // Runs after the finally block whether network init succeeded or failed; only an Error
        // escaping the catch would skip it.
        HodorConfig.setNetWorkInited();
      }
    }).start();

    com.kwai.video.hodor.KlogObserver.KlogParam param = hodorKlogParam;
    if (param != null) {
      com.kwai.video.hodor.HodorConfig.setKlogParam(param);
    }
    PlayerGlobalParams.put("KEY_PARAMS_DEBUG_INFO_AUTH", (Object) "YOUR_DEBUG_INFO_AUTH_KEY");
    com.kwai.video.hodor.HodorConfig.setHodorNativeDebugInfoAuthKey("YOUR_DEBUG_INFO_AUTH_KEY");
    if (playerConfig != null) {
      PlayerConfigHub.getInstance().setConfig(playerConfig);
    }
    initialized.set(true);
  }


  /**
   * initContext runs first, so appContext and the player log param are in place before the network
   * and Hodor steps; initCronet repeats the initialized check, and setting the flag again here has
   * no further effect.
   */
  public void init(final Context context, final WayneSettings settings) {
    if (initialized.get()) {
      return;
    }
    initContext(context);
    initCronet(context, settings);
    initialized.set(true);

  }

  /**
   * Not guarded by initialized, so each call stores the context again and reapplies the player log
   * param; a null context throws.
   */
  public void initContext(Context context) {
    appContext = context.getApplicationContext();
    KlogObserver.KlogParam param = klogParam;
    if (param != null) {
      KsMediaPlayerInitConfig.setKlogParam(param);
    }
  }

  /**
   * Forwards the state to ConfigManager2, where later readers of the network state can find it.
   */
  public void reportCronetState(CronetState state) {
    ConfigManager2.getInstance().setCronetState(state);
  }

  /**
   * Chooses the params, runs CronetInitHelper and maps its return code to a CronetState. For
   * example, 0 gives STATE_MTCRONET, 3 gives STATE_ROLLBACK_AEGON_INIT_MTCRONET_SO_LOAD_FAILED and
   * 7 gives STATE_UNKNOWN. Exceptions are caught here, so none reach the callers.
   */
  private void initCronetFromJson(JSONObject configJson, Context context, WayneSettings settings) {
    try {
      NativeConfigParams cacheStrategyParams;
      if (configJson == null) {
        WayneLog.debug("WayneCommonInit", "cronetConfig dnsConfig is null!");
        cacheStrategyParams = parseConfig(new JSONObject(defaultCronetConfigJson));
      } else {
        cacheStrategyParams = parseConfig(configJson);
        // A null result means the custom JSON lacked dnsConfig, resolveConfig or hosts, so the
        // default text is parsed instead.
        if (cacheStrategyParams == null) {
          WayneLog.debug("WayneCommonInit", "cronetConfig NativeConfigParams parse failed!");
          cacheStrategyParams = parseConfig(new JSONObject(defaultCronetConfigJson));
        }
      }

      int ret = CronetInitHelper.initCronet(cacheStrategyParams, context);
      if (ret == 0) {
        reportCronetState(CronetState.STATE_MTCRONET);
      } else {
        WayneLog.debug("WayneCommonInit", "2.2. cronetConfig, MTCronetInited init failed!");
        reportCronetState(CronetState.fromInt(ret));
      }
    } catch (Exception e) {
      e.printStackTrace();
      WayneLog.warn("WayneCommonInit", "init MTCronet exception");
    }
  }

  /**
   * Always returns the same Builder, which the holder class creates the first time it is used;
   * setters called through it change shared state.
   */
  public static Builder getBuilder() {
    return Builder.SingletonHolder.INSTANCE;
  }

  /**
   * Records hodorStart and hodorEnd around Hodor.initialize, then installs the player's so loader
   * and runs the player's native init. Both loaders prefer the builder's LibraryLoader, and any
   * UnsatisfiedLinkError or SecurityException it throws propagates to the caller of loadLibrary.
   */
  private void initHodor(@NonNull Context context) {
    TimingRecorder.getInstance().record("hodorStart", SystemClock.elapsedRealtime());
    com.kwai.video.hodor.KlogObserver.KlogParam hodorKlogParam =
        new com.kwai.video.hodor.KlogObserver.KlogParam();
    hodorKlogParam.isConsoleEnable = true;
    com.kwai.video.hodor.Hodor.initialize(context,
        hodorKlogParam,
        new AwesomeCacheSoLoader() {
          @Override
          public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            if (listener != null) {
              listener.loadLibrary(libName);
            } else {
              WayneLog.warn("WayneCommonInit", "WARNING! AwesomeCacheSoLoader is using System.loadLibrary");
              System.loadLibrary(com.meituan.android.paladin.a.e(libName));
            }
          }
        });
    TimingRecorder.getInstance().record("hodorEnd", SystemClock.elapsedRealtime());

    // The player's loader is installed before KsMediaPlayerInitConfig.init is called.
    KsMediaPlayerInitConfig.setSoLoader(new SoLoader() {
      @Override
      public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        if (listener != null) {
          listener.loadLibrary(libName);
        } else {
          WayneLog.warn("WayneCommonInit", "WARNING! KsMediaPlayerInitConfig is using System.loadLibrary");
          System.loadLibrary(com.meituan.android.paladin.a.e(libName));
        }
      }
    });
    KsMediaPlayerInitConfig.init(context);
  }

  /**
   * Reads the top-level flags, the resolveConfig DNS timings, the optional connectConfig, the
   * per-host DNS entries and, when enabled, the preconnect hosts into one NativeConfigParams. It
   * returns null when dnsConfig, resolveConfig or hosts is missing. A missing key takes the
   * default written next to it, and missing top-level flags default to false.
   */
  private NativeConfigParams parseConfig(JSONObject configJson) {
    NativeConfigParams cacheStrategyParams = new NativeConfigParams();

    List<NativeConfigParams.c> hosts = new ArrayList<>();
    ArrayList<NativeConfigParams.f> preconnects = new ArrayList<>();

    boolean needHttpDns = configJson.optBoolean("httpDNS", false);
    boolean preconnectEnable = configJson.optBoolean("preconnectEnable", false);
    boolean speedTestEnabled = configJson.optBoolean("speedTestEnabled", false);
    JSONObject dnsConfig = configJson.optJSONObject("dnsConfig");
    if (dnsConfig == null) {
      return null;
    }
    JSONObject resolveConfig = dnsConfig.optJSONObject("resolveConfig");
    if (resolveConfig == null) {
      return null;
    }

    long httpTtl = resolveConfig.optLong("httpTtl", 270000);
    long localTtl = resolveConfig.optLong("localTtl", 45000);
    long dnsProbeTTL = resolveConfig.optLong("dnsProbeTTL", 400);
    long dnsFreeProbeTTL = resolveConfig.optLong("dnsFreeProbeTTL", 300);
    boolean dnsRacingEnable = resolveConfig.optBoolean("dnsRacingEnable", true);
    long dnsMaxProbeTimes = resolveConfig.optLong("dnsMaxProbeTimes", 3);
    long httpDnsStartDelay = resolveConfig.optLong("httpDnsStartDelay", 5000);
    long localDnsStartDelay = resolveConfig.optLong("localDnsStartDelay", 4500);
    long preconnectStartDelay = resolveConfig.optLong("preconnectStartDelay", 4000);
    long dnsMinIpReliableCount = resolveConfig.optLong("dnsMinIpReliableCount", 3);
    long dnsMinProbeReliableNum = resolveConfig.optLong("dnsMinProbeReliableNum", 3);
    // The default JSON has no dnsRacingInheritStrategy key, so the default config always yields -1
    // here.
    long dnsRacingInheritStrategy = resolveConfig.optLong("dnsRacingInheritStrategy", -1);

    // These starting values match the optLong and optInt defaults below, so a missing
    // connectConfig and a connectConfig with missing keys give the same result.
    long complexConnectTimes = 10;
    boolean complexConnectEnabled = true;
    long dnsTaskTimeoutMilSesond = 6000;
    long complexConnectTimeoutMilSecond = 26000;
    int complexParallelFirstConnectCount = 1;
    long transportConnectTimeoutMilSecond = 30000;
    long complexParallelConnectTimeInterval = 1000;
    long complexParallelFirstConnectTimeInterval = 50;
    JSONObject connectConfig = configJson.optJSONObject("connectConfig");
    if (connectConfig != null) {
      complexConnectTimes = connectConfig.optLong("complexConnectTimes", 10);
      complexConnectEnabled = connectConfig.optBoolean("complexConnectEnabled", true);
      dnsTaskTimeoutMilSesond = connectConfig.optLong("dnsTaskTimeoutMilSesond", 6000);
      complexConnectTimeoutMilSecond = connectConfig.optLong("complexConnectTimeoutMilSecond", 26000);
      complexParallelFirstConnectCount = connectConfig.optInt("complexParallelFirstConnectCount", 1);
      transportConnectTimeoutMilSecond = connectConfig.optLong("transportConnectTimeoutMilSecond", 30000);
      complexParallelConnectTimeInterval = connectConfig.optLong("complexParallelConnectTimeInterval", 1000);
      complexParallelFirstConnectTimeInterval = connectConfig.optLong("complexParallelFirstConnectTimeInterval", 50);
    }

    cacheStrategyParams.m = transportConnectTimeoutMilSecond;
    cacheStrategyParams.x = complexConnectTimeoutMilSecond;
    cacheStrategyParams.y = complexConnectTimes;
    cacheStrategyParams.w = complexConnectEnabled;
    cacheStrategyParams.z = complexParallelFirstConnectTimeInterval;
    cacheStrategyParams.A = complexParallelConnectTimeInterval;
    cacheStrategyParams.n = dnsTaskTimeoutMilSesond;
    cacheStrategyParams.y(needHttpDns);
    cacheStrategyParams.w(dnsRacingEnable);
    cacheStrategyParams.A(httpTtl);
    cacheStrategyParams.C(localTtl);
    cacheStrategyParams.v(dnsProbeTTL);
    cacheStrategyParams.s(dnsMaxProbeTimes);
    cacheStrategyParams.r(dnsFreeProbeTTL);
    cacheStrategyParams.u(dnsMinProbeReliableNum);
    cacheStrategyParams.t(dnsMinIpReliableCount);
    cacheStrategyParams.q = speedTestEnabled;
    cacheStrategyParams.z(httpDnsStartDelay);
    cacheStrategyParams.B(localDnsStartDelay);
    cacheStrategyParams.x(dnsRacingInheritStrategy);
    cacheStrategyParams.F = preconnectStartDelay;
    // Only a positive count is applied; 0 or a negative value leaves the params' own value in
    // place.
    if (complexParallelFirstConnectCount > 0) {
      cacheStrategyParams.B = complexParallelFirstConnectCount;
    }

    // This check comes after the fields above have been filled, so a config without hosts still
    // returns null and the caller falls back to the default.
    JSONObject hostsMap = resolveConfig.optJSONObject("hosts");
    if (hostsMap == null) {
      return null;
    }
    // Host entries that are not JSON objects are skipped.
    Iterator<String> hostsIterator = hostsMap.keys();
    while (hostsIterator.hasNext()) {
      String domain = hostsIterator.next();
      JSONObject hostJson = hostsMap.optJSONObject(domain);
      if (hostJson == null) {
        continue;
      }
      // None of httpDNSTTL, dnsCacheStraegy, httpDnsIPv6Strategy and dnsRacingStrategy appear in
      // the default JSON, so each default host gets 300, -1, 1 and 10. For example,
      // "live-h.example" gives vendor HW, useLocal true and priority 1 with those four values.
      String vendor = hostJson.optString("vendor", "local");
      boolean useLocal = hostJson.optBoolean("useLocal", false);
      long priority = hostJson.optLong("priority", 1);
      long httpDNSTTL = hostJson.optLong("httpDNSTTL", 300);
      long dnsCacheStraegy = hostJson.optLong("dnsCacheStraegy", -1);
      int httpDnsIPv6Strategy = hostJson.optInt("httpDnsIPv6Strategy", 1);
      int dnsRacingStrategy = hostJson.optInt("dnsRacingStrategy", 10);

      NativeConfigParams.c map = new NativeConfigParams.c();
      map.b(domain);
      map.j(cdnTypeMap.get(vendor));
      map.o(useLocal);
      map.c(priority);
      map.m(httpDNSTTL);
      map.k(dnsCacheStraegy);
      map.n(httpDnsIPv6Strategy);
      map.l(dnsRacingStrategy);
      WayneLog.debug("WayneCommonInit", "2. cronetConfig, convertFormat, domain: "
          + domain + ", cdnType: " + cdnTypeMap.get(vendor));
      hosts.add(map);
    }
    // The list is set even when it is empty, as happens with a hosts object that has no keys.
    cacheStrategyParams.q(hosts);

    JSONObject preconnectConfig = configJson.optJSONObject("preconnectConfig");
    // Preconnect hosts are read only when preconnectEnable is true and preconnectConfig is
    // present; the default JSON has two hosts, each with needAlive true and preconnectTimes 2.
    if (preconnectEnable && preconnectConfig != null) {
      hostsMap = preconnectConfig.optJSONObject("hosts");
      if (hostsMap != null) {
        hostsIterator = hostsMap.keys();
        while (hostsIterator.hasNext()) {
          String domain = hostsIterator.next();
          JSONObject hostJson = hostsMap.optJSONObject(domain);
          if (hostJson == null) {
            continue;
          }
          // A host that omits these keys gets needAlive true and one preconnect.
          boolean needAlive = hostJson.optBoolean("needAlive", true);
          int onceConnectTimes = hostJson.optInt("preconnectTimes", 1);

          NativeConfigParams.f map = new NativeConfigParams.f();
          map.b(domain);
          map.g(needAlive);
          map.f(onceConnectTimes);
          preconnects.add(map);
        }
        // The preconnect list is passed only when non-empty. aliveTtl is set whenever
        // preconnection is enabled and preconnectConfig exists, and defaults to 60000.
        if (!preconnects.isEmpty()) {
          cacheStrategyParams.D(preconnects);
        }
      }
      cacheStrategyParams.E = preconnectConfig.optLong("aliveTtl", 60000);
    }
    WayneLog.debug("WayneCommonInit", "cronetConfig, parmas: " + cacheStrategyParams);
    return cacheStrategyParams;
  }

  /**
   * Delegates to the player config, so it reports the player's native load state, not the
   * network's.
   */
  public static boolean isNativeLoaded() {
    return KsMediaPlayerInitConfig.isNativeLoaded();
  }

  /**
   * Writes the static field shared by all instances, so it must be called before initCronet or
   * initCronetAsync to take effect; null or empty text selects the default config.
   */
  public void setCronetConfigJson(String config) {
    cronetConfigJson = config;
    WayneLog.debug("WayneCommonInit", "1.2. cronetConfig, cronetConfig: " + config
        + ", mcronetConfigJson: "
        + cronetConfigJson);
  }

  /**
   * Tests the FLAG_DEBUGGABLE bit of the application's flags; any exception, including a null
   * appContext before initContext runs, gives false.
   */
  public static boolean isDebuggable() {
    boolean debuggable = false;
    try {
      final ApplicationInfo appInfo = appContext.getApplicationInfo();
      debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (Exception e) {
    }
    return debuggable;
  }

  /**
   * Static as well; the value is only logged by the init paths.
   */
  public void setCronetType(String type) {
    cronetType = type;
  }

  static String getCronetType() {
    return cronetType;
  }

  /**
   * Loads a native library by name and may throw UnsatisfiedLinkError or SecurityException; both
   * loaders in initHodor call it when it is set.
   */
  public interface LibraryLoader {
    void loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException;
  }

  /**
   * Each constant carries the integer code that fromInt matches; 0 is the success code that
   * initCronetFromJson checks for.
   */
  @Keep
  public enum CronetState {
    STATE_UNKNOWN(-1),
    STATE_MTCRONET(0),
    STATE_ROLLBACK_AEGON_INIT_CRONET_SO_LOAD_FAILED(1),
    STATE_ROLLBACK_AEGON_INIT_FAILED_OLD_VERSION(2),
    STATE_ROLLBACK_AEGON_INIT_MTCRONET_SO_LOAD_FAILED(3),
    STATE_ROLLBACK_AEGON_INIT_ENGIN_FAILED(4),
    STATE_ROLLBACK_AEGON_INIT_FAILED_CATCH(5),
    STATE_AEGON(6),
    STATE_CRONET_NATIVE_INIT_CRONET_SO_LOAD_FAILED(100),
    STATE_CRONET_NATIVE_INIT_FAILED_CATCH(101);

    private final int value;

    CronetState(int state) {
      this.value = state;
    }

    /**
     * Scans every constant in declaration order; a code with no match, for example 50, returns
     * STATE_UNKNOWN, the same result as -1.
     */
    public static CronetState fromInt(int i) {
      for (CronetState state : CronetState.values()) {
        if (state.getValue() == i) {
          return state;
        }
      }
      return STATE_UNKNOWN;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * There is one Builder, reached through getBuilder. Its setters return this for chaining, and
   * build creates the instance on its first call only. Later build calls log an error and return
   * the first instance, ignoring any settings changed since.
   */
  public static class Builder {
    /**
     * volatile so the check outside the lock in build sees a fully built instance created on
     * another thread.
     */
    private volatile WayneCommonInit instance;
    private volatile WayneCommonInit.LibraryLoader listener;
    private KlogObserver.KlogParam klogParam;
    private PlayerInitConfig playerConfig;
    private StrategyConfig strategy;
    private com.kwai.video.hodor.KlogObserver.KlogParam hodorKlogParam;

    private Builder() {
    }

    public Builder setPlayerConfig(PlayerInitConfig playerConfig) {
      this.playerConfig = playerConfig;
      return this;
    }

    public Builder setListener(LibraryLoader listener) {
      this.listener = listener;
      return this;
    }

    public Builder setStrategy(StrategyConfig strategy) {
      this.strategy = strategy;
      return this;
    }

    public Builder setKlogParam(KlogObserver.KlogParam klogParam) {
      this.klogParam = klogParam;
      return this;
    }

    public Builder setHodorKlogParam(com.kwai.video.hodor.KlogObserver.KlogParam klogParam) {
      this.hodorKlogParam = klogParam;
      return this;
    }

    public WayneCommonInit build() {
      if (instance == null) {
        synchronized (WayneCommonInit.Builder.class) {
          // Checked again inside the lock so two threads that both saw null create only one
          // instance.
          if (instance == null) {
            instance = new WayneCommonInit(this);
          }
        }
      } else {
        WayneLog.error("WayneCommonInit", "WayneCommonInit has builded and then return the before one");
      }
      return instance;
    }

    private static class SingletonHolder {
      private static Builder INSTANCE = new Builder();
    }
  }
}
