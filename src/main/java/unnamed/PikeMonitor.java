package unnamed;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports Pike live tunnel events (builds, bindings, failures, config errors) to Babel, one log
 * type per event, with the event's values as tags.
 */
public class PikeMonitor {
    private static final String TYPE_PREFIX = "pike_live_";
    private static volatile PikeMonitor instance;

    public static PikeMonitor getInstance() {
        if (instance == null) {
            synchronized (PikeMonitor.class) {
                if (instance == null) {
                    instance = new PikeMonitor();
                }
            }
        }
        return instance;
    }

    public void report(String code, String message, String channel, String threadName) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("code", code);
        tags.put("channel", channel);
        tags.put("thread", threadName);
        log("receiver", message, tags);
    }

    public void reportError(String code, String message, String config) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("code", code);
        tags.put("config", config);
        log("config_error", message, tags);
    }

    public void reportBuildTunnel(boolean success, String priority, String key, String domain, String error, String errorMsg) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("success", success);
        tags.put("priority", priority);
        tags.put("key", key);
        tags.put("domain", domain);
        tags.put("error", error);
        log("build_tunnel", errorMsg, tags);
    }

    public void reportDomainMapping(boolean mapped, String bizId, String roomId, String message, String domain) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("mapped", mapped);
        tags.put("bizId", bizId);
        tags.put("roomId", roomId);
        tags.put("domain", domain);
        log("domain_mapping", message, tags);
    }

    public void reportCreateFail(String bizId, String roomId, String priority, String domain, String clientName, String message) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("bizId", bizId);
        tags.put("roomId", roomId);
        tags.put("priority", priority);
        tags.put("domain", domain);
        tags.put("clientName", clientName);
        log("create_fail", message, tags);
    }

    public void reportBindTunnel(String bizId, String roomId) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("bizId", bizId);
        tags.put("roomId", roomId);
        log("bind_tunnel", "", tags);
    }

    public void reportDestroyTunnels(String names, String domains) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("names", names);
        tags.put("domains", domains);
        log("destroy_tunnels", "", tags);
    }

    private void log(String event, String details, Map<String, Object> tags) {
        Babel.log(TYPE_PREFIX + event, details == null ? "" : details, tags);
    }
}
