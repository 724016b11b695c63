/*
 * Holds a process-wide live QoS sample interval that starts at 2 and can be replaced by remote
 * config. init stores a context and hands ReporterConfig.sendRecord a listener for the
 * "MTLive_QoS_Config" key. Each onChanged callback feeds parseHornResult, which logs the payload
 * and reads "ks_sample_interval" from it. Until init runs, no listener is registered here.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LiveQosConfig {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to threads that skip the lock.
     */
    public static volatile LiveQosConfig instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    //采样间隔
    public int sampleInterval;

    static {
        com.meituan.android.paladin.a.c(-3756420362978414919L);
    }

    public LiveQosConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11077039)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11077039);
            return;
        }
        sampleInterval = 2;
    }

    public static LiveQosConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10579276)) {
            return (LiveQosConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10579276);
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (LiveQosConfig.class) {
                if (instance == null) {
                    instance = new LiveQosConfig();
                }
            }
        }
        return instance;
    }

    private void parseHornResult(boolean isSuccess, String result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 12679822)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 12679822);
            return;
        }
        // Failed callbacks leave the interval unchanged and are not logged.
        if (!isSuccess) {
            return;
        }
        try {
            LiveLogReporter.reportLog(context, "MTLiveQosControlManager", "parseHornResult", "result:" + result);
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric key keeps the current interval. Invalid JSON throws and
            // leaves the previous value.
            sampleInterval = jsonObject.optInt("ks_sample_interval", sampleInterval);
        } catch (Exception e) {

        }
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9998644)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9998644);
            return;
        }
        // The context is assigned before the listener is registered, so any callback already has
        // it for logging; calling init again passes another listener to sendRecord.
        this.context = context;
        registerHornListener();
    }

    private void registerHornListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11264481)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11264481);
            return;
        }
        ReporterConfig.sendRecord("MTLive_QoS_Config", new ReportConfig() {
            @Override
            public void onChanged(boolean b, String s) {
                // Forwards to the outer instance, and this is the only caller of the private
                // parseHornResult in the class.
                LiveQosConfig.this.parseHornResult(b, s);
            }
        });
    }
}
