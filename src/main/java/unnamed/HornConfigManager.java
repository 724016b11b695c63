/*
 * Holds the remote Horn configuration for raptor_linker_android and answers sampling questions
 * from it. Building the singleton registers a change callback and then parses the cached value at
 * once, so a config exists before the first remote update arrives. parseConfig serves both paths,
 * is synchronized, and falls back to the default config, so config is not null after construction.
 * shouldReport looks up a per-project, per-category sample rate and lets shouldSample decide at
 * random. register lets another config type be loaded into Horn's cache with query params.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.raptor.linker.HornConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Random;

public class HornConfigManager {
    /**
     * Volatile so that readers on other threads see each newly parsed config; the config is
     * replaced as a whole, never edited in place.
     */
    public volatile HornConfigBean config;
    /**
     * One shared Random used for every sampling decision.
     */
    public Random random;
    public static volatile HornConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8496240867061880370L);
    }

    public HornConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10013344)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10013344);
            return;
        }
        this.random = new Random();
        initConfig();
    }

    public static HornConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5036657)) {
            return (HornConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5036657);
        }
        if (instance == null) {
            synchronized (HornConfigManager.class) {
                if (instance == null) {
                    instance = new HornConfigManager();
                }
            }
        }
        return instance;
    }

    private void initConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1030240)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1030240);
            return;
        }
        Horn.register("raptor_linker_android", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String s) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChanged - enable: ").append(enable).append(", result: ").append(s);

                // A disabled update is ignored, and the previous config stays in effect.
                if (!enable) {
                    return;
                }

                try {
                    HornConfigManager.updateConfig(HornConfigManager.this, s);
                } catch (Exception e) {
                    // fromJson errors are caught inside parseConfig, so this reports failures from
                    // elsewhere in the update.
                    ErrorReporter6.report("horn_config_err", e.getMessage());
                }
            }
        });

        // Reads the locally cached value right away so the instance has a config without waiting
        // for the callback.
        String configStr = Horn.accessCache("raptor_linker_android");
        parseConfig(configStr);
    }

    private synchronized void parseConfig(String result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16031826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16031826);
            return;
        }
        // An empty value or the literal string "null" leaves the current config unchanged.
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(result, HornConfigBean.class);
            } catch (Throwable e) {
                // Malformed JSON resets the config to the default rather than keeping the previous
                // one.
                config = HornConfigBean.createDefaultConfig();
            }
        }

        // Covers the first parse when there is no usable cached value, and a fromJson result of
        // null.
        if (config == null) {
            config = HornConfigBean.createDefaultConfig();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("parseConfig: ").append(new Gson().toJson(config));
    }

    public boolean shouldReport(String project, String category) {
        Object[] objArr = {project, category};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13038459)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13038459);
        }
        // Reporting is the default: a missing config, map, project, category or entry yields true,
        // and only a configured rate can drop the item.
        try {
            if (config == null) {
                return true;
            }
            Map<String, Map<String, Double>> projectSamplerMap = config.getProjectSamplerMap();
            if (projectSamplerMap == null || TextUtils.isEmpty(project) || TextUtils.isEmpty(category)) {
                return true;
            }

            if (!projectSamplerMap.containsKey(project)) {
                return true;
            }

            Map<String, Double> categoryMap = projectSamplerMap.get(project);
            if (categoryMap == null || !categoryMap.containsKey(category)) {
                return true;
            }

            // A null rate throws on unboxing; the exception is caught below, which again means
            // report.
            Double sampleRate = categoryMap.get(category);
            return !shouldSample(sampleRate.doubleValue());
        } catch (Throwable e) {
            return true;
        }
    }

    public static void updateConfig(HornConfigManager manager, String result) {
        manager.parseConfig(result);
    }

    // Returns true when the item is dropped by sampling
    private boolean shouldSample(double sampleRate) {
        Object[] objArr = {Double.valueOf(sampleRate)};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13870063)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13870063);
        }
        // A rate of exactly 1 or 0 skips the random draw.
        if (sampleRate == 1.0d) {
            return false;
        }
        if (sampleRate == 0.0d) {
            return true;
        }
        // nextDouble lies in [0, 1), so with a rate of 0.2 the item is kept when the draw is below
        // 0.2, about one time in five. Rates above 1 always keep the item, and negative rates
        // always drop it.
        return this.random.nextDouble() >= sampleRate;
    }

    public boolean isComponentEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6164586)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6164586);
        }
        // Stays false until a loaded config has the component flag set.
        return config != null && config.isEnableCompo();
    }

    /**
     * Registers a config type for a mini program: Horn then loads the type's config (with params as its query)
     * and keeps it in its cache, from which the program reads it (getHornCache).
     */
    public void register(String type, MsiContext msiContext, java.util.Map<String, Object> params) {
        com.meituan.android.common.horn.Horn.register(type, new com.meituan.android.common.horn.HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                // The config stays in Horn's cache; the program reads it from there.
            }
        }, params);
    }
}
