/*
 * Supplies a CodecConfig built from the remote configuration key "elsa_clipper_enable".
 * initialize() parses that key's cached JSON into a CodecConfigEntry and registers a callback that
 * reparses it on each change, then stores the entry in registry. getCodecConfig() delegates to
 * RegistryCodecProvider, which reads the entry's current result. Until initialize() finishes, or
 * while parsing yields null, callers get a fresh default CodecConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.elsa.bean.config.CodecConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ElsaClipperConfigManager implements CodecConfigProvider {

    public static final ElsaClipperConfigManager instance;
    public Map<String, ApiRequest2<?>> registry;
    /**
     * The constructor installs a RegistryCodecProvider that reads this instance's registry.
     */
    public CodecConfigProvider provider;

    public ElsaClipperConfigManager() {
        provider = new RegistryCodecProvider();
    }

    private static class CodecConfigEntry extends ApiRequest2<CodecConfig> {
        public CodecConfigEntry(String apiName, String apiPath) {
            super(apiName, apiPath, CodecConfig.class);
        }

        public CodecConfig createDefault() {
            return new CodecConfig();
        }
    }

    private class RegistryCodecProvider implements CodecConfigProvider {

        @Override
        public CodecConfig getCodecConfig() {
            // registry stays null until the end of initialize(), so early callers get a default
            // config instead of an exception.
            if (registry == null) {
                return new CodecConfig();
            }
            CodecConfigEntry entry = (CodecConfigEntry) registry.get("elsa_clipper_enable");
            // Throws NullPointerException if the key was never stored, which cannot happen once
            // initialize() has run.
            Objects.requireNonNull(entry);
            CodecConfig result = entry.getResult();
            return result != null ? (result) : entry.createDefault();
        }
    }

    public static ElsaClipperConfigManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Horn.debug(context, EnvironmentUtils.isOffline());

        final CodecConfigEntry entry = new CodecConfigEntry("elsa_clipper_enable", null);
        bindEntry(entry);
        registry = new HashMap<>();
        registry.put("elsa_clipper_enable", entry);
    }

    /**
     * An empty or null apiPath maps the whole JSON to clazz; otherwise only the member named
     * apiPath is mapped, e.g. "a" on {"a":{...}} parses the inner object. Any error is logged and
     * returns null.
     */
    private <R> R parseConfig(String result, String apiPath, Class<R> clazz) {
        try {
            if (TextUtils.isEmpty(apiPath)) {
                return new Gson().fromJson(result, clazz);
            }
            JsonObject rootObject = new JsonParser().parse(result).getAsJsonObject();
            JsonElement element = rootObject.get(apiPath);
            return new Gson().fromJson(element, clazz);
        } catch (Throwable e) {
            Logger20.d("ElsaClipper_", "ElsaClipperHornManager", e);
        }
        return null;
    }

    private <R> void bindEntry(ApiRequest2<R> entry) {
        // Applying the cached value first gives the entry a result before any change callback
        // arrives.
        String defaultResult = Horn.accessCache(entry.getApiName());
        Logger20.a("ElsaClipper_", "ElsaClipperHornManager", entry.getApiName() + " cached json:" + defaultResult);
        entry.setResult(parseConfig(defaultResult, entry.getApiPath(), entry.getResultType()));
        Horn.register(entry.getApiName(), new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                Logger20.a("ElsaClipper_", "ElsaClipperHornManager", entry.getApiName() + " result:" + s);
                entry.setResult(parseConfig(s, entry.getApiPath(), entry.getResultType()));
            }
        });
    }

    @Override
    public CodecConfig getCodecConfig() {
        return provider.getCodecConfig();
    }

    static {
        com.meituan.android.paladin.a.c(-3191251683392098147L);
        // The instance exists once the class loads, but initialize() is still needed before remote
        // values are read.
        instance = new ElsaClipperConfigManager();
    }
}
