/*
 * Keeps the client's bundle count, interval and degrade switch, starting from defaults and then
 * loading a cached copy on the handler's thread. The constructor posts that load to the handler,
 * and the load also creates the HTTP client, so fetchRemoteConfig does nothing until it has run. A
 * fetch runs asynchronously and reports timing and status to the monitor. It then decodes the body
 * and hands the config to applyConfig, which merges it and writes the result back to the cache.
 */
package com.dianping.picassoclient.config;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.dianping.archive.DPObject;
import com.dianping.cache.CacheStore;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.dataservice.mapi.impl.ResponseDecoder;
import com.dianping.picassoclient.model.PicassoClientConfig;
import com.dianping.picassoclient.monitor.PicassoMonitor;
import com.dianping.picassoclient.monitor.Reporter;
import com.meituan.android.paladin.PaladinLoader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicassoConfigManager implements PicassoConfigSource {
    public static String CONFIG_URL = "https://storage.example/picasso/client.config";

    static {
        PaladinLoader.record("fb473918ed97fedfdc3e92f22e0b0764");
    }

    /**
     * Defaults stay in effect until a cached or remote config supplies a positive value; the
     * interval is in minutes.
     */
    private int bundleCount = 10;
    private int intervalMinutes = 5;
    private boolean degradeSwitch = false;
    /**
     * Zero means no request has been made yet, which lets the first call through the time check.
     */
    public long lastRequestTime;

    private Handler handler;
    private OkHttpClient httpClient = null;
    private Reporter monitor;

    public PicassoConfigManager(Context context, @NonNull Handler handler) {
        this.handler = handler;
        monitor = PicassoMonitor.getInstance(context);

        // Posted rather than run inline, so the cache read happens on the handler's thread instead
        // of the caller's.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                loadCachedConfig();
            }
        });
    }

    private synchronized void loadCachedConfig() {
        this.httpClient = new OkHttpClient();

        PicassoClientConfig config = null;
        // cached config is kept for about one year
        byte[] configData = CacheStore.getInstance().getBytes("PicassoConfigKey", "PicassoConfig", 31539600000L);
        // With no cached bytes, the field defaults above stay in place.
        if(configData != null && configData.length > 0) {
            try {
                config = DPObject.fromBytes(configData, 0, configData.length).decodeToObject(PicassoClientConfig.DECODER);
            } catch (Exception e) {
                config = new PicassoClientConfig();
            }

            this.degradeSwitch = config.degradeswitch;
            // A zero cached value falls back to the default; for example, interval 0 gives 5
            // minutes and bundle 0 gives 10.
            this.intervalMinutes = config.interval == 0 ? 5 : config.interval;
            this.bundleCount = config.bundle == 0 ? 10 : config.bundle;
        }
    }

    @Override
    public int getBundleCount() {
        return this.bundleCount;
    }

    @Override
    public int getIntervalMillis() {
        // Converts stored minutes to milliseconds; for example, the default 5 gives 300000.
        return this.intervalMinutes * 60 * 1000;
    }

    @Override
    public boolean isDegradeSwitch() {
        return this.degradeSwitch;
    }

    @Override
    public void fetchRemoteConfig() {
        // request at most once every ten minutes, and only after the client is ready
        if ((this.lastRequestTime == 0L || System.currentTimeMillis() - this.lastRequestTime >= 600000L)
                && this.httpClient != null) {
            // Stamped before the request is sent, so a failed request still holds off the next one
            // for the full window.
            this.lastRequestTime = System.currentTimeMillis();

            final Request request = new Request.Builder()
                    .url(CONFIG_URL)
                    .build();

            final long startTime = System.currentTimeMillis();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    NovaCodeLog.info(PicassoConfigManager.class, "配置接口请求失败: onFailure");
                    monitor.report("picassoclientconfig",0,0, 0L);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    long spendTime = System.currentTimeMillis() - startTime;
                    // A response body can be read only once, so it is kept as a string for both
                    // decoding and the error log.
                    String content = response.body() != null ? response.body().string() : null;
                    monitor.report("picassoclientconfig", (int)spendTime, response.code(), response.body() != null ? response.body().contentLength() : 0L);
                    try {
                        // The body is Base64 text that is decoded, passed through ResponseDecoder,
                        // then parsed as a DPObject. Any failure in this chain, including a null
                        // body, lands in the catch and leaves the current settings unchanged.
                        byte[] configData = ResponseDecoder.decode(Base64.decode(content, 0));
                        PicassoClientConfig config = new DPObject(configData, 0, configData.length).decodeToObject(PicassoClientConfig.DECODER);
                        applyConfig(config);
                    } catch (Exception e) {
                        // 下发的配置打印日志
                        NovaCodeLog.info(PicassoConfigManager.class, "配置接口请求失败: onResponse " + content);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void applyConfig(PicassoClientConfig config) {
        PicassoClientConfig mergeConfig = new PicassoClientConfig();

        // The degrade switch is always taken from the incoming config, so a false value turns it
        // off.
        if(this.degradeSwitch != config.degradeswitch) {
            NovaCodeLog.info(PicassoConfigManager.class, "修改降级配置, old: " + this.degradeSwitch + ", new:" + config.degradeswitch);
            this.degradeSwitch = config.degradeswitch;
        }
        mergeConfig.degradeswitch = this.degradeSwitch;

        // Non-positive bundle and interval values are ignored; for example, current bundle 10 with
        // incoming 0 stays 10, while incoming 20 becomes 20.
        if(config.bundle > 0 && this.bundleCount != config.bundle) {
            NovaCodeLog.info(PicassoConfigManager.class, "修改聚合个数配置, old: " + bundleCount + ", new:" + config.bundle);
            this.bundleCount = config.bundle;
        }
        mergeConfig.bundle = this.bundleCount;

        if(config.interval > 0 && this.intervalMinutes != config.interval) {
            NovaCodeLog.info(PicassoConfigManager.class, "修改聚合时间配置, old: " + intervalMinutes + ", new:" + config.interval);
            this.intervalMinutes = config.interval;
        }
        mergeConfig.interval = this.intervalMinutes;

        // The merged values are saved on every call, even when nothing changed, so the next
        // startup reloads the settings now in effect.
        CacheStore.getInstance().put("PicassoConfigKey", "PicassoConfig", mergeConfig.toDPObject().toByteArray(), 31539600000L);
    }
}
