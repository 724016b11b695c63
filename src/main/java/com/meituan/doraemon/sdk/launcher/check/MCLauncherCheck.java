/*
 * Runs a debug-only startup self-check of the container SDK. A few seconds after checkInject is
 * called, it checks that the host app injected the required MCEnviroment properties and providers,
 * then probes whether a set of dependent SDKs report themselves initialized. Every failed check
 * goes through checkProperty, which reports it via MCLog and, when isProcessCheck is true, appends
 * a line to a per-process log file under the cache directory. The log file is recreated before the
 * checks run, so it holds only the latest run. SDK probes are registered lazily in a Class-keyed
 * map of IMCCheckDependentSDKInit callbacks, several of which read private fields by reflection.
 */
package com.meituan.doraemon.sdk.launcher.check;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.mrn.config.MRNFmpHornConfig;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.time.SntpClock;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MiniAppEntryGrayHornV2;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityHookInstrumentation;
import unnamed.MCProcessManager;
import unnamed.EventBus2;
import unnamed.MetaServiceLoader;

public class MCLauncherCheck {
    static {
        com.meituan.android.paladin.a.c(7487139265444273592L);
    }

    /**
     * Set by initLogFile. While it is null, writeLogFile drops every entry, so initLogFile must
     * run before any check.
     */
    public File logFile;

    public long DELAY_TIME = 3000;

    /**
     * Built on the first checkDependentSDKInit call and reused afterwards. As a HashMap keyed by
     * class, its probes run in no fixed order, and a second registration for the same class
     * replaces the first.
     */
    public Map<Class, IMCCheckDependentSDKInit> sdkInitedRegister; //检测依赖的SDK初始化

    /**
     * Registers all probes once, then calls each inited(). Any probe returning false is passed to
     * checkProperty as a constant false with isProcessCheck true, so it is both reported and
     * written to the log file. For example, a failing Horn probe produces the key "Horn未初始化",
     * built from the class's simple name.
     */
    private void checkDependentSDKInit() {
        if (sdkInitedRegister == null) {
            sdkInitedRegister = new HashMap<>();
            registerServiceLoaderInit();
            registerStatisticsInit();
            registerMTGuardInit();
            registerNovaCodeLogInit();
            registerMRNFmpHornConfig();
            registerNVGlobal();
            registerShieldInit();
            registerMRNInit();
            registerArbiterHookInit();
            registerRouteInstrumentationInit();
            registerHornInit();
            registerSntpClockInit();
            registerEntryGrayInit();
            registerMTMAPInit();
        }
        for (Map.Entry<Class, IMCCheckDependentSDKInit> entry : sdkInitedRegister.entrySet()) {
            if (entry.getValue().inited()) {
                continue;
            }
            checkProperty(false, true, getFormatSDKInitCause(entry.getKey().getSimpleName()), "容器SDK启动3秒后");
        }
    }

    /**
     * The property checks run synchronously. Account and merchant info are fetched through
     * callbacks whose checks run whenever those callbacks fire, possibly after this method
     * returns. Optional properties pass false as isProcessCheck, so their failures are only
     * reported, not written to the log file.
     */
    private void checkInjectPropertiesAndCapacity() {
        checkProperty(MCEnviroment.getUUID(), true, getFormatPropertyCause("UUID"), "必填");
        checkProperty(MCEnviroment.getFmpProvider(), false, getFormatPropertyCause("FmpProvider"), "可选，对bundle开启秒开率");
        checkProperty(MCEnviroment.getScanCodeInfo(), true, getFormatPropertyCause("ScanCodeInfo"), "必填，扫码相关");
        // The nested getters are only called when ScanCodeInfo exists; without this guard they
        // would throw a NullPointerException.
        if (MCEnviroment.getScanCodeInfo() != null) {
            checkProperty(MCEnviroment.getScanCodeInfo().getIntent(), true, getFormatPropertyCause("ScanCodeInfo.Intent"), "必填，Intent属性未注入");
            checkProperty(MCEnviroment.getScanCodeInfo().getResultKey(), true, getFormatPropertyCause("ScanCodeInfo.ResultKey"), "必填，ResultKey属性未注入");
        }
        checkProperty(MCEnviroment.getChannel(), false, getFormatPropertyCause("Channel"), "可选，被mrn初始化使用");
        checkProperty(MCEnviroment.getVersionCode(), true, getFormatPropertyCause("VersionCode"), "必填");
        checkProperty(MCEnviroment.getBuildNumber(), false, getFormatPropertyCause("BuildNumber"), "可选");
        checkProperty(MCEnviroment.getPerfAppName(), true, getFormatPropertyCause("PerfAppName"), "必填");
        checkProperty(MCEnviroment.getPerfAppToken(), true, getFormatPropertyCause("PerfAppToken"), "必填");
        checkProperty(MCEnviroment.getPerfDebugAppName(), false, getFormatPropertyCause("PerfDebugAppName"), "可选");
        checkProperty(MCEnviroment.getPerfDebugAppToken(), false, getFormatPropertyCause("PerfDebugAppToken"), "可选");
        checkProperty(MCEnviroment.getLocationAuthKey(), true, getFormatPropertyCause("LocationAuthKey"), "必填");
        checkProperty(MCEnviroment.getShareAdapter(), true, getFormatPropertyCause("ShareAdapter"), "必填");
        checkProperty(MCEnviroment.getCallFactory(), false, getFormatPropertyCause("CallFactory"), "可选，用来初始化MRN中的CallFactory，如果是容器接管mrn初始化，请思考是否需要注入，示例店铺APP使用了");
        // Passes a boolean, so the ID fails unless it is between 1 and 999 inclusive. For example,
        // 0 and 1000 both yield false and are reported.
        checkProperty(MCEnviroment.getAppCatId() > 0 && MCEnviroment.getAppCatId() < 1000, true, getFormatPropertyCause("APPID"), "必填");
        // The prefix passes only if it is non-null, contains "://" and does not end in "doraemon".
        // A prefix ending in "doraemon" is reported even when it contains the separator.
        checkProperty(
                MCEnviroment.getNativePrefix() != null && MCEnviroment.getNativePrefix().contains("://")
                        && !MCEnviroment.getNativePrefix().endsWith("doraemon"),
                true, getFormatPropertyCause("NativePrefix"),
                "必填，不是标准的Native Scheme");
        // The H5 URL must begin with the native prefix and end with "?url=", so a null native
        // prefix fails this check as well as the NativePrefix one.
        checkProperty(
                MCEnviroment.getAppH5Url() != null && MCEnviroment.getNativePrefix() != null && MCEnviroment.getAppH5Url().startsWith(MCEnviroment.getNativePrefix()) && MCEnviroment.getAppH5Url().endsWith("?url="),
                true, getFormatPropertyCause("H5 Url"),
                "必填，不是标准的H5链接格式");
        // Follows the native prefix rule: the mini-program prefix must start with the native
        // prefix and must not end in "doraemon".
        checkProperty(
                MCEnviroment.getMiniPrefix() != null && MCEnviroment.getNativePrefix() != null && MCEnviroment.getMiniPrefix().startsWith(MCEnviroment.getNativePrefix()) && !MCEnviroment.getMiniPrefix().endsWith("doraemon"),
                true, getFormatPropertyCause("MiniPrefix"),
                "必填，不是标准的小程序Scheme，不要添加doraemon结尾");
        checkProperty(MCEnviroment.getMApiService(), false, getFormatPropertyCause("MApiService"), "示例商户APP必须注入，其他APP如果没有使用mapi网络请求可不注入");
        checkProperty(MCEnviroment.getFingerprint(), true, getFormatPropertyCause("Fingerprint"), "必填");
        checkProperty(MCEnviroment.getLocationCityId(), false, getFormatPropertyCause("LocationCityId"), "可选");
        checkProperty(MCEnviroment.getCustomABProvider(), false, getFormatPropertyCause("ABProvider"), "可选");
        checkProperty(MCEnviroment.getSelectCityId(), false, getFormatPropertyCause("SelectCityId"), "可选");
        // A non-null but empty interceptor collection counts as missing here.
        checkProperty(MCEnviroment.getChannelRequestInterceptor() != null && !MCEnviroment.getChannelRequestInterceptor().isEmpty(), false, getFormatPropertyCause("ChannelRequestInterceptor"), "可选");
        checkProperty(MCEnviroment.getAccountProvider(), true, getFormatPropertyCause("AccountProvider"), "必填");
        checkProperty(MCEnviroment.getMapExtraProvider(), false, getFormatPropertyCause("IMCMapExtraProvider"),"可选，用来初始化MRNMapReactPackage的，具体用法可参考：https://docs.example/map/mrn-map/startup/#mrn");
        if (MCEnviroment.getAccountProvider() != null) {
            // When the provider reports a logged-in user, both the token and the user ID must be
            // non-empty.
            if (MCEnviroment.getAccountProvider().isLogin()) {
                checkProperty(MCEnviroment.getAccountProvider().getLoginToken(), true, getFormatPropertyCause("AccountProvider"), "必填，LoginToken属性未注入");
                checkProperty(MCEnviroment.getAccountProvider().getUserId(), true, getFormatPropertyCause("AccountProvider"), "必填，UserId属性未注入");
            }
            // With an empty token, a logged-in state is a conflict that is only reported. A
            // non-empty user ID in that state is also written to the log file. For example,
            // isLogin() returning true with an empty token makes the first argument false, so it
            // is reported.
            if (TextUtils.isEmpty(MCEnviroment.getAccountProvider().getLoginToken())) {
                checkProperty(!MCEnviroment.getAccountProvider().isLogin(), false, getFormatPropertyCause("AccountProvider"), "必填，isLogin()为true，但getLoginToken()为空，存在冲突");
                checkProperty(TextUtils.isEmpty(MCEnviroment.getAccountProvider().getUserId()), true, getFormatPropertyCause("AccountProvider"), "必填，getLoginToken()为空，getUserId()非空，存在冲突");
            }
            // The user and merchant lookups are skipped entirely when the token is empty.
            if (!TextUtils.isEmpty(MCEnviroment.getAccountProvider().getLoginToken())) {
                MCEnviroment.getAccountProvider().getUserInfo(new IGetUserInfoCallback() {
                    @Override
                    public void onSuccess(@NonNull MCUserInfo mcUserInfo) {
                        // mcUserInfo is annotated NonNull, yet it is still tested for null before
                        // its fields are read.
                        checkProperty(mcUserInfo, true, getFormatPropertyCause("UserInfo"), "必填");
                        if (mcUserInfo != null) {
                            checkProperty(mcUserInfo.accountId, true, getFormatPropertyCause("UserInfo"), "accountId必填");
                            checkProperty(mcUserInfo.token, true, getFormatPropertyCause("UserInfo"), "token必填");
                            // isLogin on the returned info is only required when that info carries
                            // a token.
                            if (!TextUtils.isEmpty(mcUserInfo.token)) {
                                checkProperty(mcUserInfo.isLogin(), true, getFormatPropertyCause("UserInfo"), "isLogin必填");
                            }
                            // The callback's values must equal what the provider returns
                            // synchronously. A mismatch in either the ID or the token is reported
                            // and logged.
                            checkProperty(TextUtils.equals(mcUserInfo.accountId, MCEnviroment.getAccountProvider().getUserId()), true, getFormatPropertyCause("UserInfo"), "UserInfo.accountId与getUserId()的值不同");
                            checkProperty(TextUtils.equals(mcUserInfo.token, MCEnviroment.getAccountProvider().getLoginToken()), true, getFormatPropertyCause("UserInfo"), "UserInfo.token与getLoginToken()的值不同");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // A failed lookup is logged as missing whatever the error code and message
                        // are.
                        checkProperty(false, true, getFormatPropertyCause("UserInfo"), "必填");
                    }
                });
                MCEnviroment.getAccountProvider().getMerchantInfo(new IGetMerchantInfoCallback() {
                    @Override
                    public void onSuccess(@NonNull MCMerchantInfo mcMerchantInfo) {
                        checkProperty(mcMerchantInfo, true, getFormatPropertyCause("MCMerchantInfo"), "B端APP必填");
                        if (mcMerchantInfo != null) {
                            checkProperty(mcMerchantInfo.getPoiId(), true, getFormatPropertyCause("MCMerchantInfo.PoiId"), "B端APP必填");
                            checkProperty(mcMerchantInfo.getMerchantName(), true, getFormatPropertyCause("MCMerchantInfo.MerchantName"), "B端APP必填");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        checkProperty(false, true, getFormatPropertyCause("MCMerchantInfo"), "B端APP必填");
                    }
                });
            }
        }
    }

    /**
     * Treats a value as failing when it is null, a Number whose intValue() is 0, the Boolean.FALSE
     * instance, or an empty String; any other value passes silently. Boolean results are autoboxed
     * through Boolean.valueOf, which returns the cached Boolean.FALSE, so the identity test
     * catches them. A version code of 0 fails, while 1 passes. Because intValue() truncates, 0.5
     * or a long equal to 2^32 also counts as zero.
     */
    private <T> void checkProperty(T property, boolean isProcessCheck, String key, String error) {
        if ((property instanceof Number && (((Number) property).intValue() == 0)) ||
                (property == Boolean.FALSE) ||
                (property instanceof String && (TextUtils.isEmpty((String) property)))
                || property == null) {
            MCLog.report("SDK启动", key, error);
            if (isProcessCheck) {
                writeLogFile(key, error);
            }
        }
    }

    /**
     * Takes the name part after the first colon of the process name. A process named "pkg:mini"
     * gives "mini.sdkinit.log", and one with no colon gives "main.sdkinit.log". A file from an
     * earlier run is deleted first, so each run starts empty.
     */
    private void initLogFile() {
        String[] processNameSplits = MCProcessManager.getCurrentProcessName().split(":");
        String fileName;
        if (processNameSplits.length > 1) {
            fileName = getSDKLogFileName(processNameSplits[1]);
        } else {
            fileName = getSDKLogFileName("main");
        }
        // The cache directory returned for a null argument is joined with a "doraemon" subfolder
        // and the file name.
        String fullPath = MCFileCenter.getInstance().getCacheDir(null) + File.separator + "doraemon" + File.separator + fileName;
        if (MCFileOperate.exists(fullPath)) {
            MCFileOperate.delete(fullPath);
        }
        logFile = MCFileOperate.createFile(fullPath);
    }

    private void writeLogFile(String checkKey, String checkResult) {
        if (logFile != null) {
            if (!logFile.exists()) {
                initLogFile();
            }
            MCFileOperate.appendFile(logFile.getAbsolutePath(), checkKey + "@@@@" + checkResult + "\n", "utf-8");
        }
    }

    /**
     * Does nothing outside debug mode or in processes other than the main and mini-app ones. The
     * work is posted to the UI thread with a 3000 ms delay, and that callback only passes it on to
     * MCThreadUtil.execute instead of running the checks itself.
     */
    public void checkInject() {
        if (MCDebug.isDebug()) {
            if (MCProcessManager.isMainProcess(MCEnviroment.getAppContext()) || MCProcessManager.isMiniAppProcess(MCEnviroment.getAppContext())) {
                MCLog.i("MCLauncherCheck", "进入MCLauncherCheck");
                MCThreadUtil.executeOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                MCThreadUtil.execute(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The log file is recreated before any check so that
                                                // failures from this run can be appended. The
                                                // dependent-SDK probes run last, after the property
                                                // checks.
                                                initLogFile();
                                                MCLog.i("MCLauncherCheck", "检测注入的属性及能力");
                                                checkInjectPropertiesAndCapacity();
                                                MCLog.i("MCLauncherCheck", "检测依赖的SDK是否被初始化");
                                                checkDependentSDKInit();
                                            }
                                        }
                                );
                            }
                        },
                        3000L);
            }
        }
    }

    private String getFormatPropertyCause(String propertyName) {
        return String.format("%s未注入", propertyName);
    }

    private String getFormatSDKInitCause(String propertyName) {
        return String.format("%s未初始化", propertyName);
    }

    /**
     * For example, "main" becomes "main.sdkinit.log".
     */
    public static String getSDKLogFileName(@NonNull String processNameSimpleString) {
        return String.format("%s.sdkinit.log", processNameSimpleString);
    }


    private void registerArbiterHookInit() {
        sdkInitedRegister.put(ArbiterHook.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return ArbiterHook.isReady();
            }
        });
    }

    private void registerEntryGrayInit() {
        sdkInitedRegister.put(MiniAppEntryGrayHornV2.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return MiniAppEntryGrayHornV2.getInstance().isInited();
            }
        });
    }

    /**
     * Reads Horn's static isInit flag by reflection; Field.get ignores its argument for static
     * fields. If the field is absent or inaccessible, the probe returns false and Horn is reported
     * as not initialized.
     */
    private void registerHornInit() {
        sdkInitedRegister.put(Horn.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = Horn.class.getDeclaredField("isInit");
                    field.setAccessible(true);
                    return (boolean) field.get(Horn.class);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
            }
        });
    }

    /**
     * Always returns true, so this entry never produces a failure.
     */
    private void registerMRNFmpHornConfig() {
        sdkInitedRegister.put(MRNFmpHornConfig.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return true;
            }
        });
    }

    /**
     * Gets the bundle manager from createInstance with the app context and counts as initialized
     * once hasBusinessCompleted returns true.
     */
    private void registerMRNInit() {
        sdkInitedRegister.put(MRNManager.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return MRNBundleManager.createInstance(MCEnviroment.getAppContext()).hasBusinessCompleted();
            }
        });
    }

    /**
     * Hands the shared map to MCDiffAdapter instead of registering a probe here.
     */
    private void registerMTGuardInit() {
        MCDiffAdapter.registerMTGuardInit(sdkInitedRegister);
    }

    /**
     * Registered under MTMap, but reads the static isInitMapSDK flag of MapsInitializer. A missing
     * or inaccessible field yields false.
     */
    private void registerMTMAPInit() {
        sdkInitedRegister.put(MTMap.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = MapsInitializer.class.getDeclaredField("isInitMapSDK");
                    field.setAccessible(true);
                    return (boolean) field.get(MapsInitializer.class);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
            }
        });
    }

    private void registerNVGlobal() {
        sdkInitedRegister.put(NVGlobal.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return NVGlobal.isInit();
            }
        });
    }

    /**
     * Reads the static field named e and treats it as an AtomicBoolean. If that field is absent or
     * inaccessible, the probe yields false.
     */
    private void registerNovaCodeLogInit() {
        sdkInitedRegister.put(NovaCodeLog.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = NovaCodeLog.class.getDeclaredField("e");
                    field.setAccessible(true);
                    return ((AtomicBoolean) field.get(NovaCodeLog.class)).get();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
            }
        });
    }

    /**
     * Starts from ArbiterHook's static mMTInstrumentation and follows each instrumentation's own
     * mMTInstrumentation field, returning true at the first ActivityHookInstrumentation. Reaching
     * null or a reflection failure yields false.
     */
    private void registerRouteInstrumentationInit() {
        sdkInitedRegister.put(ActivityHookInstrumentation.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = ArbiterHook.class.getDeclaredField("mMTInstrumentation");
                    field.setAccessible(true);
                    MTInstrumentation mtInstrumentation = (MTInstrumentation) field.get(ArbiterHook.class);
                    // walk the chain of wrapped instrumentations
                    while (mtInstrumentation != null) {
                        if (mtInstrumentation instanceof ActivityHookInstrumentation) {
                            return true;
                        }
                        Field innerField = MTInstrumentation.class.getDeclaredField("mMTInstrumentation");
                        innerField.setAccessible(true);
                        mtInstrumentation = (MTInstrumentation) innerField.get(mtInstrumentation);
                        if (mtInstrumentation == null) {
                            break;
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
                return false;
            }
        });
    }

    private void registerServiceLoaderInit() {
        sdkInitedRegister.put(MetaServiceLoader.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return MetaServiceLoader.isLoaded();
            }
        });
    }

    /**
     * Registered under EventBus2; counts as initialized once its instance reports a count above
     * zero.
     */
    private void registerShieldInit() {
        sdkInitedRegister.put(EventBus2.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                return EventBus2.instance.getCount() > 0;
            }
        });
    }

    /**
     * Unlike the static-field probes, this one reads the context field of the SntpClock instance
     * and treats a non-null value as initialized.
     */
    private void registerSntpClockInit() {
        sdkInitedRegister.put(SntpClock.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = SntpClock.class.getDeclaredField("context");
                    field.setAccessible(true);
                    return field.get(SntpClock.getInstance()) != null;
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
            }
        });
    }

    /**
     * Counts Statistics as initialized once its static sContext field is non-null; reflection
     * failures yield false.
     */
    private void registerStatisticsInit() {
        sdkInitedRegister.put(Statistics.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                try {
                    Field field = Statistics.class.getDeclaredField("sContext");
                    field.setAccessible(true);
                    return field.get(Statistics.class) != null;
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    return false;
                }
            }
        });
    }

}
