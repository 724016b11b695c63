/*
 * Builds the app's user-agent string from per-renderer agents, the JVM's http.agent property,
 * fixed tokens, the host app's code and version, and an optional custom key/value pair. One lazily
 * created instance holds a concurrent map that putRendererAgent fills and getUserAgent reads, so
 * renderer agents must be stored first to appear. Each method runs its own body only when
 * PatchProxy.isSupport returns false; otherwise it returns accessDispatch's result.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.msc.extern.IEnvInfo;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UserAgent管理类，单例
 */

public class UserAgentManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that threads reading it outside the lock in getInstance see a fully constructed
     * object.
     */
    public static volatile UserAgentManager instance;

    /**
     * 系统UA信息
     */
    public static final String systemUserAgent;


    static {
        com.meituan.android.paladin.a.c(1335190719353402643L);
        // 系统UA获取
        systemUserAgent = System.getProperty("http.agent");

    }

    public Map<RendererType, String> rendererAgents;

    public static UserAgentManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 4020053)) {
            return (UserAgentManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 4020053);
        }
        if (instance == null) {
            synchronized (UserAgentManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new UserAgentManager();
                }
            }
        }
        return instance;
    }

    public UserAgentManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 398849)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 398849);
        } else {
            rendererAgents = new ConcurrentHashMap<>();
        }
    }
    /**
     * 获取UA信息
     */
    public String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14226065)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14226065);
        }
        StringBuilder userAgent = new StringBuilder();
        RendererType[] types = RendererType.values();
        // Agents are emitted in RendererType declaration order, not insertion order, and null or
        // empty agents are skipped; with agents "A" and "B" for the first two types the string
        // starts "A B " before the system agent.
        for (RendererType type : types) {
            if (rendererAgents.containsKey(type) && !TextUtils.isEmpty(rendererAgents.get(type))) {
                userAgent.append(rendererAgents.get(type)).append(" ");
            }
        }
        userAgent.append(systemUserAgent).append(" ");
        userAgent.append("MicroMessenger/6.5.7  miniprogram");
        userAgent.append(" MMP/").append("1.0").append(".").append("1.82.5-kaidianbao");
        userAgent.append(" MSC/").append("1.82.5-kaidianbao");
        IEnvInfo info = MSCEnvHelper.getEnvInfo();
        userAgent.append(' ').append(info.getAppCode()).append('/').append(info.getAppVersionName());

        Pair customUAKV = MSCEnvHelper.getCustomUA();
        if (customUAKV != null) {
            // Both pair elements are cast to String and appended as " first/second".
            userAgent.append(" ").append((String) customUAKV.first).append("/").append((String) customUAKV.second);
        }
        return userAgent.toString();
    }

    /**
     * 存放渲染层UA信息
     */
    public void putRendererAgent(RendererType type, String agent) {
        if (PatchProxy.isSupport(new Object[]{type, agent}, this, changeQuickRedirect, 6112590)) {
            PatchProxy.accessDispatch(new Object[]{type, agent}, this, changeQuickRedirect, 6112590);
        } else {
            // Replaces any earlier agent for the same type; ConcurrentHashMap throws
            // NullPointerException if type or agent is null.
            rendererAgents.put(type, agent);
        }
    }

}
