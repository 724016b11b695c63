/*
 * Process-wide holder of probe settings, reached through getInstance, which creates it lazily with
 * double-checked locking on the volatile instance field. The constructor sets default values, and
 * applyConfig replaces them from a JSON object keyed by probe.* names, keeping that object in
 * rawConfig.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ProbeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile ProbeConfig instance;
    public boolean udpProbeEnabled;
    public boolean tunnelEnabled;
    public long loopTimeInterval;
    public long taskTimeout;
    public int taskCount;
    public long taskTimeInterval;
    public long storeExpiryTime;
    public double maxLossDiff;
    public JSONObject rawConfig;

    static {
        com.meituan.android.paladin.a.c(371583671966864151L);
    }

    public ProbeConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13365840)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13365840);
        } else {
            this.udpProbeEnabled = false;
            this.tunnelEnabled = false;
            this.loopTimeInterval = 30000L;
            this.taskTimeout = 700L;
            this.taskCount = 5;
            this.taskTimeInterval = 5L;
            this.storeExpiryTime = 86400000L;
            this.maxLossDiff = 0.4d;
            this.rawConfig = new JSONObject();
        }
    }

    public static ProbeConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11849620)) {
            return (ProbeConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11849620);
        }
        // The second check inside the lock stops two threads that both passed the first check from
        // creating two instances; volatile lets readers that skip the lock see the fully built
        // object.
        if (instance == null) {
            synchronized (ProbeConfig.class) {
                if (instance == null) {
                    instance = new ProbeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument is ignored. Otherwise every field is reread, so a key missing from the new
     * object resets that field to the fallback given here, not to its previous value. Two
     * fallbacks differ from the constructor defaults: taskTimeout falls back to 750, not 700, and
     * taskTimeInterval to 1, not 5.
     */
    public void applyConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 6686489)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 6686489);
            return;
        }
        if (config == null) {
            return;
        }
        this.rawConfig = config;
        this.udpProbeEnabled = config.optBoolean("probe.enableUDPProbe", false);
        this.tunnelEnabled = this.rawConfig.optBoolean("probe.enableTunnel", false);
        this.loopTimeInterval = this.rawConfig.optLong("probe.loopTimeInterval", 30000);
        this.taskTimeout = this.rawConfig.optLong("probe.taskTimeout", 750);
        this.taskCount = this.rawConfig.optInt("probe.taskCount", 5);
        this.taskTimeInterval = this.rawConfig.optLong("probe.taskTimeInterval", 1);
        this.storeExpiryTime = this.rawConfig.optLong("probe.storeExpiryTime", 86400000);
        this.maxLossDiff = this.rawConfig.optDouble("probe.maxLossDiff", 0.4d);
    }
}
