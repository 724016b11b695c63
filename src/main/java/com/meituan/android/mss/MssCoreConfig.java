/*
 * Holds process-wide upload settings as static fields, seeded with defaults and overwritten from
 * the Horn config "static_tunnel_sdk". The compare-and-set on started lets only the first init
 * call store the context and register both the cached-config and live-update callbacks, which feed
 * applyHornConfig. Cached configs also set the SNTP, sampling, auth-expiry and timeout-limit
 * fields, which live updates leave alone.
 */
package com.meituan.android.mss;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import unnamed.MssLogger;

public class MssCoreConfig {
    static {
        Paladin.record(153612956114565344L);
    }

    /**
     * 上下文
     */
    public static Context appContext;
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * 是否使用SNTP时间
     */
    public static boolean useSntpTime = true;
    /**
     * 监控打点采样率
     */
    public static int monitorSamplingRate = 100;
    //已经废弃
    @Deprecated
    public static boolean deprecatedFlag = false;
    /**
     * 鉴权过期时间
     */
    public static int authExpireTime = 900;
    /**
     * 请求超时时间
     */
    public static int timeoutLimit = 15;
    /**
     * 开启断点续传
     */
    public static AtomicReference<Boolean> checkpointEnabled = new AtomicReference<Boolean>(null);
    /**
     * 开启分片上传并发
     */
    public static AtomicReference<Boolean> multipartConcurrencyEnabled = new AtomicReference<>(null);

    /**
     * connectTimeout、readTimeout、writeTimeout超时时间
     */
    public static int connectTimeout = 60;
    public static int readTimeout = 120;
    public static int writeTimeout = 120;

    /**
     * Volatile, so a value written by updateConfig is visible to threads that read it later.
     */
    public static volatile boolean enableVenus = false;
    public static void init(Context context) {
        if (started.compareAndSet(false, true)) {
            // Keeps the application context, so an Activity passed in is not held by this static
            // field.
            appContext = context.getApplicationContext();
            // The cached config arrives with fromCache true, the flag that lets updateConfig set
            // the four cached-only fields.
            Horn.accessCache("static_tunnel_sdk", new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    if (b) {
                        MssCoreConfig.applyHornConfig(true, s);
                    }
                }
            });

            // Live updates pass fromCache false and so skip the four cached-only fields; the
            // checkpoint and concurrency flags change only if no config has set them yet.
            Horn.register("static_tunnel_sdk", new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    if (b) {
                       MssCoreConfig.applyHornConfig(false, s);
                    }
                }
            });

        }
    }

    /**
     * False until a config has set the flag, since null marks not yet configured.
     */
    public static boolean isCheckpointEnabled() {
        Boolean enabled = checkpointEnabled.get();
        if (enabled == null) {
            return false;
        }
        return enabled;
    }


    public static boolean isMultipartConcurrencyEnabled() {
        Boolean enabled = multipartConcurrencyEnabled.get();
        if (enabled == null) {
            return false;
        }
        return enabled;
    }

    /**
     * Missing keys fall back to the same defaults as the field initialisers, e.g. a cached
     * {"timeout_limit":30} sets timeoutLimit to 30 and also resets monitorSamplingRate to 100.
     */
    private static void updateConfig(boolean fromCache, String config) {
        MssLogger.logWarning("MssCoreConfig", "HornUpdateConfig-> " + config);
        // Null, empty text or an empty JSON object changes nothing.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.length() == 0) {
                return;
            }
            if (fromCache) {
                useSntpTime = jsonObject.optBoolean("use_sntp_time", true);
                monitorSamplingRate = jsonObject.optInt("monitor_sampling_rate", 100);
                authExpireTime = jsonObject.optInt("auth_expire_time", 900);
                timeoutLimit = jsonObject.optInt("timeout_limit", 15);
            }
            enableVenus = jsonObject.optBoolean("enable_venus", false);
            // Set only while still null, so the first applied config decides this flag for the
            // rest of the process.
            checkpointEnabled.compareAndSet(null, jsonObject.optBoolean("enable_checkpoint", false));
            multipartConcurrencyEnabled.compareAndSet(null, jsonObject.optBoolean("enable_multipart_concurrency", false));
            connectTimeout = jsonObject.optInt("connect_timeout", 60);
            readTimeout = jsonObject.optInt("read_timeout", 120);
            writeTimeout = jsonObject.optInt("write_timeout", 120);

        } catch (Throwable e) {
            // A parse failure is only logged; no field has been changed by then.
            MssLogger.logWarning("MssCoreConfig", e.getMessage());
        }
    }
   public static void applyHornConfig(boolean fromCache, String config) {
        updateConfig(fromCache, config);
   }
}
