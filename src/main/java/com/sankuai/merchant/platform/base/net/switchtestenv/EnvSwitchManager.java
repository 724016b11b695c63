package com.sankuai.merchant.platform.base.net.switchtestenv;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnvRetrofit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the test environments of the one-click switch screens: the environment list from the
 * switch server, the module URLs of one environment, the chosen environment and the screens that
 * wait on them. The chosen environment and the module URLs are kept in preferences.
 */
public class EnvSwitchManager {
    private static final String PREFS = "merchant_switch_test_env";
    private static final String KEY_CURRENT_ENV = "current_env_id";
    private static final String KEY_TEST_ENABLED = "test_enabled";
    private static final String KEY_CONFIG = "config_";

    /** The chosen environment, one of the items of the list, or null for none. */
    public static EnvItem currentEnv;
    /** The module URLs of the environment last loaded by loadConfig. */
    public static List<TestEnvItem> envItems = new ArrayList<>();

    private static final List<EnvItem> envs = new ArrayList<>();
    private static final List<EnvSwitchListener> listeners = new CopyOnWriteArrayList<>();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static SharedPreferences preferences;
    private static int configEnvId = -1;

    /** Told when the environment list has been loaded again. */
    public interface TestEnvFinishListener {
        void testEnvFinish();
    }

    /** Told when the module URLs of an environment have been loaded again. */
    public interface TestEnvListener {
        void filterEnvList();
    }

    /** An environment of the list; a group has children, a leaf has the URLs it points to. */
    public static class EnvItem {
        public int id;
        public String name;
        public String url;
        public String newUrl;
        public String host;
        public String path;
        public String remark;
        public List<EnvItem> urls = new ArrayList<>();
        public List<EnvItem> children = new ArrayList<>();
        public transient boolean expanded;
    }

    /** One module of an environment: its test and online URLs and the URL now in use. */
    public static class TestEnvItem {
        public String moduleName;
        public String envName;
        public String envHttpUrl;
        public String envHttpsUrl;
        public String prodName;
        public String prodHttpUrl;
        public String prodHttpsUrl;
        public String effectUrl;
        public String currentUrl;
    }

    public static synchronized void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /** Loads the environment list the first time a screen shows it. */
    public static void init(TestEnvFinishListener listener) {
        if (envs.isEmpty()) {
            refreshEnvs(listener);
        }
    }

    public static void refreshEnvs(final TestEnvFinishListener listener) {
        DevOnekeySwitchTestEnvRetrofit.loadEnvList(new DevOnekeySwitchTestEnvRetrofit.EnvListListener() {
            @Override
            public void onEnvListLoaded(Map params) {
                final List<EnvItem> loaded = parseList(params, new TypeToken<List<EnvItem>>() {}.getType());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        envs.clear();
                        envs.addAll(loaded);
                        currentEnv = findEnv(envs, preferences == null ? -1 : preferences.getInt(KEY_CURRENT_ENV, -1));
                        if (listener != null) {
                            listener.testEnvFinish();
                        }
                    }
                });
            }

            @Override
            public void onEnvListFailed() {
                // The list on screen stays as it was; the refresh item tries again.
            }
        });
    }

    /** Rows as the list shows them: each environment, followed by its children while expanded. */
    public static int getEnvCount() {
        return visibleEnvs().size();
    }

    public static EnvItem getEnvItem(int index) {
        List<EnvItem> visible = visibleEnvs();
        return index >= 0 && index < visible.size() ? visible.get(index) : null;
    }

    /** The environment list itself (refilled in place by refreshEnvs), unexpanded. */
    public static List<EnvItem> getEnvs() {
        return envs;
    }

    /** Rows of the given list (the whole list or a filtered one), expanded as the list shows them. */
    public static int getEnvCount(List<EnvItem> items) {
        return visibleEnvs(items).size();
    }

    public static EnvItem getEnvItem(int index, List<EnvItem> items) {
        List<EnvItem> visible = visibleEnvs(items);
        return index >= 0 && index < visible.size() ? visible.get(index) : null;
    }

    public static void clearCurrentEnv() {
        currentEnv = null;
        if (preferences != null) {
            preferences.edit().remove(KEY_CURRENT_ENV).apply();
        }
    }

    /**
     * Called after currentEnv is chosen: stores the choice, and whether the module URLs edited by
     * hand are in use instead of the chosen environment.
     */
    public static void setTestEnabled(boolean enabled) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit().putBoolean(KEY_TEST_ENABLED, enabled);
            if (currentEnv != null) {
                editor.putInt(KEY_CURRENT_ENV, currentEnv.id);
            }
            editor.apply();
        }
    }

    /**
     * Shows the module URLs of an environment: those saved before unless refresh asks for the
     * server's again.
     */
    public static void loadConfig(final int envId, final TestEnvListener listener, boolean refresh) {
        String saved = preferences == null ? null : preferences.getString(KEY_CONFIG + envId, null);
        if (!refresh && !TextUtils.isEmpty(saved)) {
            List<TestEnvItem> items = gson.fromJson(saved, new TypeToken<List<TestEnvItem>>() {}.getType());
            showConfig(envId, items, listener);
            return;
        }
        DevOnekeySwitchTestEnvRetrofit.loadUrlList(envId, new DevOnekeySwitchTestEnvRetrofit.UrlListListener() {
            @Override
            public void onUrlListLoaded(Map params, int id) {
                List<TestEnvItem> items = parseList(params, new TypeToken<List<TestEnvItem>>() {}.getType());
                for (TestEnvItem item : items) {
                    if (TextUtils.isEmpty(item.currentUrl)) {
                        item.currentUrl = item.effectUrl;
                    }
                }
                showConfig(id, items, listener);
            }

            @Override
            public void onUrlListFailed(int id) {
                // The URLs on screen stay as they were; the refresh item tries again.
            }
        });
    }

    /** Keeps the module URLs of the environment on screen, edits included. */
    public static void saveConfig() {
        if (preferences != null && configEnvId >= 0) {
            preferences.edit().putString(KEY_CONFIG + configEnvId, gson.toJson(envItems)).apply();
        }
    }

    public static void addListener(EnvSwitchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(EnvSwitchListener listener) {
        listeners.remove(listener);
    }

    public static boolean isListenerEmpty() {
        return listeners.isEmpty();
    }

    /**
     * A scanned code naming an environment (an envId parameter) moves the app to the test side
     * with that environment chosen; any other code moves it back online.
     */
    public static void switchByScanResult(Context context, String result) {
        init(context);
        int envId = -1;
        if (!TextUtils.isEmpty(result)) {
            String value = Uri.parse(result.trim()).getQueryParameter("envId");
            try {
                envId = value == null ? -1 : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                envId = -1;
            }
        }
        if (envId >= 0) {
            preferences.edit().putInt(KEY_CURRENT_ENV, envId).apply();
            currentEnv = findEnv(envs, envId);
        } else {
            clearCurrentEnv();
        }
        for (EnvSwitchListener listener : listeners) {
            listener.registerEnvironmnet(envId < 0);
        }
    }

    private static void showConfig(final int envId, final List<TestEnvItem> items, final TestEnvListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                configEnvId = envId;
                // The list is refilled in place: screens may hold envItems itself.
                envItems.clear();
                envItems.addAll(items);
                if (listener != null) {
                    listener.filterEnvList();
                }
            }
        });
    }

    private static List<EnvItem> visibleEnvs() {
        return visibleEnvs(envs);
    }

    private static List<EnvItem> visibleEnvs(List<EnvItem> items) {
        List<EnvItem> visible = new ArrayList<>();
        if (items == null) {
            return visible;
        }
        for (EnvItem item : items) {
            visible.add(item);
            if (item.expanded && item.children != null) {
                visible.addAll(item.children);
            }
        }
        return visible;
    }

    private static EnvItem findEnv(List<EnvItem> items, int id) {
        for (EnvItem item : items) {
            if (item.id == id && (item.children == null || item.children.isEmpty())) {
                return item;
            }
            EnvItem child = item.children == null ? null : findEnv(item.children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The server's reply is a JSON object: the list is its "data" value, or the first list found
     * in it or in its "data" object.
     */
    private static <T> List<T> parseList(Map reply, java.lang.reflect.Type type) {
        Object data = reply == null ? null : (reply.containsKey("data") ? reply.get("data") : reply);
        if (data instanceof Map) {
            Object list = null;
            for (Object value : ((Map) data).values()) {
                if (value instanceof Collection) {
                    list = value;
                    break;
                }
            }
            data = list;
        }
        if (!(data instanceof Collection)) {
            return new ArrayList<>();
        }
        List<T> items = gson.fromJson(gson.toJsonTree(data), type);
        return items == null ? new ArrayList<T>() : items;
    }
}
