/*
 * Sends plugin-container diagnostics in two forms: warning lines through Logan and metric events
 * built by the private MonitorBuilder. Each reporting method makes a builder from a container id
 * and bundle name, adds one value and sometimes tags, then calls send. send attaches app and
 * container details from ContainerPluginEnvironment, sends the metric and logs a summary through
 * logWarning. Every method first checks PatchProxy and, when a patch is registered, forwards its
 * arguments and skips its own body.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.ContainerPluginEnvironment;
import android.content.Context;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.doraemonpluginframework.utils.Utils2;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// 格式化上报
public class PluginReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5084684779501304446L);
    }

    public static void logWarningWithFlag(String str, String str2, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        Object[] objArr = {str, str2, new Byte(z ? (byte) 1 : (byte) 0)};
        // The static field is read once so the check and the dispatch use the same value.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14980940)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14980940);
        } else {
            // The text is prefixed with ContainerPlugin|, the tag and the current thread name,
            // with a tab before the message, so lines from different threads can be told apart.
            Logan.w("ContainerPlugin|" + str + " : " + (Thread.currentThread().getName() + "\t" + str2), 3);
        }
    }

    public static void reportFrameworkSuccessRate(String str, String str2, boolean z) {
        Object[] objArr = {str, str2, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1463799)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1463799);
        } else {
            // Success is recorded as 1.0 and failure as 0.0 under pluginFrameworkSuccessRate.
            new MonitorBuilder(str, str2).addValue("pluginFrameworkSuccessRate", z ? 1.0f : 0.0f).send();
        }
    }

    public static void reportMethodCallTime(String str, String str2, String str3, String str4, long j) {
        Object[] objArr = {str, str2, str3, str4, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5990349)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5990349);
        } else {
            // The duration is cast to float, so whole values above 16,777,216 can no longer be
            // held exactly.
            new MonitorBuilder(str, str2).addTag("pluginName", str3).addTag("pluginMethodName", str4).addValue("pluginMethodCallTime", (float) j).send();
        }
    }

    public static void reportPluginsLoadTime(String str, String str2, long j) {
        Object[] objArr = {str, str2, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2850695)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2850695);
        } else {
            // Only the load time value is added here; the tags are the ones send adds itself.
            new MonitorBuilder(str, str2).addValue("pluginsLoadTime", (float) j).send();
        }
    }

    public static void logWarning(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5024053)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5024053);
        } else {
            // The debug flag from ContainerPluginEnvironment is passed as the third argument.
            logWarningWithFlag(str, str2, ContainerPluginEnvironment.isDebug());
        }
    }

    /**
     * Collects tags and float values for one metric event: set up by the constructor, filled by
     * chained addTag and addValue calls, finished by send.
     */
    private static class MonitorBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleName;
        public String containerId;
        public Map<String, String> tagMap;
        public Map<String, Float> valueMap;

        public MonitorBuilder(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14029639)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14029639);
                return;
            }
            // Both are later sent as tags: containerId also selects the container version, and
            // bundleName goes out under bundleName.
            this.containerId = str;
            this.bundleName = str2;
        }

        public MonitorBuilder addTag(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11313563)) {
                return (MonitorBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11313563);
            }
            // Maps are created on first use, so a builder with no tags keeps tagMap null; a
            // repeated key replaces the earlier value.
            if (this.tagMap == null) {
                this.tagMap = new HashMap();
            }
            this.tagMap.put(str, str2);
            return this;
        }

        public MonitorBuilder addValue(String str, float f) {
            Object[] objArr = {str, new Float(f)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13835097)) {
                return (MonitorBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13835097);
            }
            if (this.valueMap == null) {
                this.valueMap = new HashMap();
            }
            this.valueMap.put(str, Float.valueOf(f));
            return this;
        }

        public void send() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3491940)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3491940);
                return;
            }
            Context applicationContext = ContainerPluginEnvironment.getApplicationContext2();
            int appId = ContainerPluginEnvironment.getAppId();
            String appVersion = ContainerPluginEnvironment.getAppVersion2();
            String unionId = ContainerPluginEnvironment.getUnionID2();
            String isDebug = String.valueOf(ContainerPluginEnvironment.isDebug());
            String containerVersion = ContainerPluginEnvironment.getContainerVersion(this.containerId);
            String str = this.bundleName;
            // Fixed tags go first: platform, app id, app version, debug flag, container version
            // and bundle name.
            MetricsEvent metricBuilder = new MetricBuilder(appId, applicationContext, unionId).addTags("platform", "android").addTags("appID", String.valueOf(appId))
                    .addTags("appVersion", appVersion).addTags("isDebug", isDebug).addTags("containerVersion", containerVersion).addTags("bundleName", str);
            // Caller tags are added after the fixed ones; only keys set through addTag are
            // iterated.
            if (!Utils2.isMapEmpty(this.tagMap)) {
                for (String str2 : this.tagMap.keySet()) {
                    metricBuilder.addTags(str2, this.tagMap.get(str2));
                }
            }
            if (!Utils2.isMapEmpty(this.valueMap)) {
                for (String str3 : this.valueMap.keySet()) {
                    // Each value is wrapped in a one-element list because addValues takes a list
                    // per key.
                    metricBuilder.addValues(str3, Collections.singletonList(this.valueMap.get(str3)));
                }
            }
            metricBuilder.send();
            // After sending, the full payload is logged as a warning through logWarning, so it
            // carries the current debug flag.
            PluginReporter.logWarning("MonitorBuilder", "send(): tagMap=" + this.tagMap + ", valMap=" + this.valueMap + ", context=" + applicationContext + ", appID=" + appId + ", appVersion=" + appVersion + ", unionID=" + unionId + ", isDebug=" + isDebug + ", containerVersion=" + containerVersion + ", bundleName=" + str);
        }
    }
}
