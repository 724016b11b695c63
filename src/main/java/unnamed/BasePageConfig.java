/*
 * Keeps a separate copy of one config for each page, keyed by the webview id as a string. When a
 * page is entered, the raw config text is parsed, or the default config is used if the text is
 * empty, and the result is stored as that page's pending config. When the page exits, that value
 * moves to activeConfigs and the page's entered flag becomes false. getConfig reads the pending
 * value first, then the value kept after exit, and enters the page implicitly if it has never been
 * seen. The raw text comes once from the Horn cache, or from onConfigUpdated, and is shared by all
 * pages.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>Page Config，即一个Page一组的配置</p>
 * @param <Config>
 */
public class BasePageConfig<Config> extends MiniProgramConfig<Config> implements ConfigListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4000906582051221251L);
    }

    public ConcurrentLinkedQueue<Map<String, Object>> eventQueue;

    /**
     * page - config 页面进入时获取的配置
     */
    public MPConcurrentHashMap<String, Config> pendingConfigs;
    /**
     * page - boolean 是否进入了页面
     */
    public MPConcurrentHashMap<String, Boolean> pageEntered;
    /**
     * page - config 页面退出后保留的配置
     */
    public MPConcurrentHashMap<String, Config> activeConfigs;
    /**
     * Raw config text. While it is null, each onPageEnter retries the Horn cache lookup. An empty
     * value makes pages use getDefaultConfig.
     */
    public String hornConfig;

    public BasePageConfig(String key, Class<? extends Config> clazz) {
        super(key, clazz);
        // When a redirect is installed, it handles the call and returns before any of the maps
        // below are created.
        if (PatchProxy.isSupport(new Object[]{key, clazz}, this, changeQuickRedirect, 11146728)) {
            PatchProxy.accessDispatch(new Object[]{key, clazz}, this, changeQuickRedirect, 11146728);
            return;
        }
        pendingConfigs = new MPConcurrentHashMap<>();
        activeConfigs = new MPConcurrentHashMap<>();
        pageEntered = new MPConcurrentHashMap<>();
        eventQueue = new ConcurrentLinkedQueue<>();
        hornConfig = null;
    }

    @Override
    public void onPageEnter(int webviewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 8737378)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 8737378);
            return;
        }
        if (hornConfig == null) {
            // Looked up only while hornConfig is still null. Once any value is stored, even an
            // empty one, later pages reuse it until onConfigUpdated replaces it.
            hornConfig = Horn.accessCache(getConfigKey());
        }

        // The text is parsed on every entry, so an update through onConfigUpdated reaches pages
        // entered afterwards, while pages already entered keep the config they got.
        Config pendingConfig = TextUtils.isEmpty(hornConfig) ? getDefaultConfig() : parseConfig(hornConfig);

        pendingConfigs.put(pageKey(webviewId), pendingConfig);
        pageEntered.put(pageKey(webviewId), true);
    }

    @Override
    public void onPageExit(int webviewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 106225)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 106225);
            return;
        }
        // An exit without a matching enter only logs. A second exit for the same page also lands
        // here, because the first exit removed the pending entry.
        if (pendingConfigs.containsKey(pageKey(webviewId))) {
            activeConfigs.put(pageKey(webviewId), pendingConfigs.get(pageKey(webviewId)));
            pageEntered.put(pageKey(webviewId), false);
            // The retained copy and the flag are written before the pending entry is removed. A
            // concurrent getConfig that misses the pending entry therefore still finds the page in
            // pageEntered and reads the retained value.
            pendingConfigs.remove(pageKey(webviewId));
        } else {
            Logger11.log("BasePageConfig", "【Page级配置】page 退出，但信息不存在:", webviewId);
        }
    }

    @Override
    public void onConfigUpdated(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 8903417)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 8903417);
            return;
        }
        // New text is kept for later page entries, but the inherited config field is parsed from
        // it only while that field is still null.
        this.hornConfig = config;
        if (this.config == null) {
            this.config = parseConfig(config);
        }
    }

    /**
     * 获取页面对应的配置，页面尚未进入时先按进入处理
     */
    public Config getConfig(int webviewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 2850209)) {
            return (Config) PatchProxy.accessDispatch(new Object[]{new Integer(webviewId)}, this, changeQuickRedirect, 2850209);
        }
        // There are three cases: a pending entry is returned as is; a page that was entered and
        // then exited gets its retained config, or the default; a page never seen is entered now,
        // so a later onPageExit finds an entry. Example: getConfig(7) with no prior enter calls
        // onPageEnter(7), stores the pending config under "7", and returns it.
        if (!pendingConfigs.containsKey(pageKey(webviewId))) {
            if (pageEntered.containsKey(pageKey(webviewId))) {
                Config activeConfig = activeConfigs.get(pageKey(webviewId));
                return activeConfig == null ? getDefaultConfig() : activeConfig;
            } else {
                Logger11.log("BasePageConfig", "【Page 启动前获取】:", webviewId);
                // 第一次获取本pageconfig
                this.onPageEnter(webviewId);
            }
        }
        Config current = pendingConfigs.get(pageKey(webviewId));
        return current == null ? getDefaultConfig() : current;
    }

    private static String pageKey(int pageId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, 4272716)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, 4272716);
        }
        // Decimal form of the id, for example 42 becomes "42". This string is the shared key for
        // pendingConfigs, pageEntered and activeConfigs.
        return String.valueOf(pageId);
    }
}
