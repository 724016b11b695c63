/*
 * Holds three client settings (degrade switch, bundle count, and interval in minutes), with
 * defaults of off, 10 and 5. They are restored from a disk cache on the given Handler and
 * refreshed from a remote endpoint over OkHttp. The constructor posts loadConfig, which also
 * creates the HTTP client, so fetchConfig does nothing until that task has run. A fetched body is
 * Base64-decoded, decompressed and decoded into a PicassoClientConfig. updateConfig then merges it
 * into the fields and writes the merged values back under the cache key that loadConfig reads.
 * loadConfig and updateConfig lock the instance, while the getters read the fields without the
 * lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.dianping.archive.DPObject;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.picassoclient.model.PicassoClientConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PicassoConfigManager implements ConfigProvider2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String configUrl;
    public int bundleCount;
    public boolean degradeSwitch;
    /**
     * Null until loadConfig runs on the handler; fetchConfig checks it to detect that.
     */
    public OkHttpClient httpClient;
    public int intervalMinutes;
    /**
     * Zero means no request has been sent yet; it is set when a request goes out, not when one
     * succeeds, so a failed request also starts the ten-minute wait.
     */
    public long lastFetchTime;
    public Handler mHandler;
    public MonitorSink monitor;

    static {
        com.meituan.android.paladin.a.c(2844493664453720507L);
        configUrl = "https://config.example/picasso/client.config";
    }

    public PicassoConfigManager(Context context, @NonNull Handler handler) {
        Object[] objArr = new Object[]{context, handler};
        ChangeQuickRedirect changeQuickRedirect = PicassoConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15963872)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15963872);
            return;
        }
        this.bundleCount = 10;
        this.intervalMinutes = 5;
        this.degradeSwitch = false;
        this.httpClient = null;
        this.mHandler = handler;
        this.monitor = UnionIdMonitor.getInstance(context);
        // Loading is deferred to the handler's thread, so the fields hold their defaults until the
        // posted task runs.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                PicassoConfigManager.this.loadConfig();
            }
        });
    }

    private synchronized void loadConfig() {
        PicassoClientConfig picassoClientConfig;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 646373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 646373);
            return;
        }
        this.httpClient = new OkHttpClient();
        // Reads with the same key pair and age argument that updateConfig writes with.
        byte[] bytes = DpCacheManager.getInstance().getBytes("PicassoConfigKey", "PicassoConfig", 31539600000L);
        // A null or empty cache entry leaves all three defaults untouched.
        if (bytes != null && bytes.length > 0) {
            try {
                picassoClientConfig = DPObject.l(bytes, 0, bytes.length).m(PicassoClientConfig.DECODER);
            } catch (Exception unused) {
                // A decode failure substitutes a fresh PicassoClientConfig, whose own field values
                // then pass through the zero checks below.
                picassoClientConfig = new PicassoClientConfig();
            }
            this.degradeSwitch = picassoClientConfig.degradeswitch;
            int interval = picassoClientConfig.interval;
            // Only 0 maps to the default here, so a stored 0 gives 5 minutes or 10 bundles, while
            // a negative stored value would be kept.
            if (interval == 0) {
                interval = 5;
            }
            this.intervalMinutes = interval;
            int bundle = picassoClientConfig.bundle;
            if (bundle == 0) {
                bundle = 10;
            }
            this.bundleCount = bundle;
        }
    }

    @Override
    public void fetchConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3836086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3836086);
        } else if (this.lastFetchTime == 0 || System.currentTimeMillis() - this.lastFetchTime >= 600000L) {
            // Before loadConfig has run, the call is dropped without touching lastFetchTime, so
            // the next call tries again.
            if (this.httpClient != null) {
                this.lastFetchTime = System.currentTimeMillis();
                Request build = new Request.Builder().url(configUrl).build();
                final long currentTimeMillis = System.currentTimeMillis();
                // The request runs asynchronously and its callbacks arrive on an OkHttp background
                // thread; this is why updateConfig is synchronized.
                this.httpClient.newCall(build).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                        NovaCodeLog.e(PicassoConfigManager.class, "\u914d\u7f6e\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25: onFailure");
                        // A failure is reported with zero duration, zero status code and zero
                        // length.
                        PicassoConfigManager.this.monitor.doMonitor("picassoclientconfig", 0, 0, 0L);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int duration = (int) (System.currentTimeMillis() - currentTimeMillis);
                        String str = null;
                        if (response.body() != null) {
                            str = response.body().string();
                        }
                        // The status code is only reported; decoding is attempted for any code,
                        // including non-2xx.
                        int code = response.code();
                        ResponseBody body = response.body();
                        long j = 0;
                        if (body != null) {
                            // contentLength can be -1 when the length is unknown, and that value
                            // is passed to the monitor as is.
                            j = response.body().contentLength();
                        }
                        PicassoConfigManager.this.monitor.doMonitor("picassoclientconfig", duration, code, j);
                        try {
                            // The config arrives as a Base64-encoded, compressed DPObject
                            byte[] decompress = GzipUtils.decompress(Base64.decode(str, 0));
                            // Any failure in decoding, decompressing or parsing, including a null
                            // body string, is caught and logged with the raw body, and the current
                            // settings stay unchanged.
                            PicassoConfigManager.this.updateConfig(new DPObject(decompress, 0, decompress.length).m(PicassoClientConfig.DECODER));
                        } catch (Exception e) {
                            NovaCodeLog.e(PicassoConfigManager.class, "\u914d\u7f6e\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25: onResponse " + str);
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * The degrade switch is always taken from the incoming config. Bundle and interval are taken
     * only when they are positive and differ; for example, with a current bundle of 10, an
     * incoming 0 keeps 10 and an incoming 20 sets 20.
     */
    public synchronized void updateConfig(PicassoClientConfig picassoClientConfig) {
        Object[] objArr = new Object[]{picassoClientConfig};
        ChangeQuickRedirect changeQuickRedirect = PicassoConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10163777)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10163777);
            return;
        }
        // A separate snapshot of the merged fields is cached instead of the incoming object, so
        // ignored non-positive values never reach the cache.
        PicassoClientConfig picassoClientConfig2 = new PicassoClientConfig();
        if (this.degradeSwitch != picassoClientConfig.degradeswitch) {
            NovaCodeLog.e(PicassoConfigManager.class,
                    "\u4fee\u6539\u964d\u7ea7\u914d\u7f6e, old: " + this.degradeSwitch + ", new:" + picassoClientConfig.degradeswitch);
            this.degradeSwitch = picassoClientConfig.degradeswitch;
        }
        picassoClientConfig2.degradeswitch = this.degradeSwitch;
        int bundle = picassoClientConfig.bundle;
        if (bundle > 0 && this.bundleCount != bundle) {
            NovaCodeLog.e(PicassoConfigManager.class,
                    "\u4fee\u6539\u805a\u5408\u4e2a\u6570\u914d\u7f6e, old: " + this.bundleCount + ", new:" + picassoClientConfig.bundle);
            this.bundleCount = picassoClientConfig.bundle;
        }
        picassoClientConfig2.bundle = this.bundleCount;
        int interval = picassoClientConfig.interval;
        if (interval > 0 && this.intervalMinutes != interval) {
            NovaCodeLog.e(PicassoConfigManager.class,
                    "\u4fee\u6539\u805a\u5408\u65f6\u95f4\u914d\u7f6e, old: " + this.intervalMinutes + ", new:" + picassoClientConfig.interval);
            this.intervalMinutes = picassoClientConfig.interval;
        }
        picassoClientConfig2.interval = this.intervalMinutes;
        // Persists the merged values so the next loadConfig restores them.
        DpCacheManager.getInstance().putBytes("PicassoConfigKey", "PicassoConfig", picassoClientConfig2.toDPObject().O(), 31539600000L);
    }

    @Override
    public int getIntervalMillis() {
        // Converts minutes to milliseconds, so 5 gives 300000; values above 35791 wrap around in
        // int arithmetic.
        return this.intervalMinutes * 60000;
    }

    @Override
    public int getBundleCount() {
        return this.bundleCount;
    }

    @Override
    public boolean isDegradeSwitch() {
        return this.degradeSwitch;
    }
}
