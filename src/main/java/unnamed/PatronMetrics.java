/*
 * Reads the "metrics_patron" config from the Horn cache and registers for later updates. The
 * parsed values fill the feature flags and a summary JSON that getConfigJson returns. init() has
 * to run before enable() means anything: until loadConfig parses a config, enabledFlag stays false
 * and enable() returns false. enable() also returns false in 64-bit processes, and outside the
 * main process when main_process is on, which is its default. getOptions supplies a loader that
 * loads a native library through DynLoader, or requests a download when the library is not
 * available yet.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PatronMetrics extends FeatureConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(9003357785542080941L);
    }

    /**
     * Summary built by loadConfig; it stays empty when the cache is empty or parsing fails before
     * the first put.
     */
    public JSONObject config;
    public boolean enabledFlag, autoEnabled, mainProcessOnly;
    public float shrinkThreshold;
    public int shrinkStep, checkPeriod, lowerLimit;

    public PatronMetrics() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14197829)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14197829);
            return;
        }
        this.config = new JSONObject();
    }

    @Override
    public boolean enable() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14692753)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14692753);
        }
        // The 64-bit check comes first, so in 64-bit processes the config values are never
        // consulted.
        if (ProcessUtils.is64Bit()) {
            XLog.i("Metrics.Patron", "64 bit, return!");
            return false;
        }
        if (mainProcessOnly && !ProcessUtils.isMainProcess(ContextProvider.getInstance().getContext())) {
            XLog.i("Metrics.Patron", "not main process, return!");
            return false;
        }
        return enabledFlag;
    }

    @Override
    public JSONObject getConfigJson() {
        return config;
    }

    @Override
    public LibraryLoader2 getOptions() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1253678)) {
            return (LibraryLoader2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1253678);
        }

        return new LibraryLoader2() {
            @Override
            public boolean loadLibrary(String library) {
                boolean res = false;
                // When the library is not available yet, a download is requested and this call
                // returns false.
                if (DynLoader.available(ContextProvider.getInstance().getContext(), library, 1)) {
                    res = DynLoader.load(library);
                    XLog.d("Metrics.Patron", "load res " + res);
                } else {
                    List<String> missedSo = new ArrayList<>();
                    missedSo.add(library);
                    DynLoader.toggleDownload(null, new DownloadRequest2.Builder().libraries(missedSo).build(), false);
                }

                return res;
            }
        };
    }

    @Override
    public JsonConfig init() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13192540)) {
            return (JsonConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13192540);
        }
        loadConfig();

        return this;
    }

    public void loadConfig() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13986298)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13986298);
            return;
        }
        // Only the cached value is read here; the change callback below just logs, so a new config
        // takes effect on the next loadConfig call.
        String json = Horn.accessCache("metrics_patron");
        Map<String, Object> initialKeys = new HashMap<>();
        initialKeys.put("manufacture", Build.MANUFACTURER);
        XLog.d("Metrics.Patron", "manufacture: " + Build.MANUFACTURER);
        // Registration happens before the empty check, so updates are requested even when nothing
        // is cached yet; the device manufacturer is sent as an initial key.
        Horn.register("metrics_patron", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                XLog.d("Metrics.Patron", ("Config Changed: " + ((s == null) ? "" : s)));
            }
        }, initialKeys);
        // The literal string "null" is treated like an empty config, which leaves every field at
        // its previous value.
        if ("null".equals(json) || TextUtils.isEmpty(json)) {
            XLog.i("Metrics.Patron", "Empty Config, Return!");
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // Missing keys take these defaults: off, not auto, main process only, threshold 1,
            // step 0, check period Integer.MAX_VALUE and lower limit 0.
            enabledFlag = obj.optBoolean("enable", false);
            autoEnabled = obj.optBoolean("auto", false);
            mainProcessOnly = obj.optBoolean("main_process", true);
            shrinkThreshold = (float) obj.optDouble("shrink_threshold", 1);
            shrinkStep = obj.optInt("shrink_step", 0);
            checkPeriod = obj.optInt("check_period", Integer.MAX_VALUE);
            lowerLimit = obj.optInt("lower_limit", 0);

            // summary
            StatsConfig statsConfig = MetricsRuntime.getInstance().getStatsConfig();
            config.put("debuggable", (statsConfig != null) ? statsConfig.isEnabled() : false);
            config.put("main_process", mainProcessOnly);
            config.put("auto", autoEnabled);
            config.put("period_of_shrink", shrinkThreshold);
            config.put("shrink_step", shrinkStep);
            config.put("period_of_check", checkPeriod);
            config.put("lower_limit", lowerLimit);
        } catch (Throwable e) {
            XLog.e("Metrics.Patron", "initHorn", e);
        }
    }
}
