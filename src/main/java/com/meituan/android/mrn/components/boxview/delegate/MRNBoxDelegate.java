/*
 * The default box delegate, which wires each call to existing MRN services. The exception handler
 * is built on a throwaway MRNInstance that carries only a bundle name and version. The reporter
 * logs each metric and sends it to MRNDashboard, and the page key and event calls pass straight
 * through to AppUtil and StatisticUtil. Every method first offers the call to PatchProxy and, when
 * it reports support, returns that result instead of running the body.
 */
package com.meituan.android.mrn.components.boxview.delegate;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.components.boxview.report.IBoxViewReporter;
import com.meituan.android.mrn.config.ImageConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNNativeModuleCallExceptionHandler;
import com.meituan.android.mrn.module.utils.StatisticUtil;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MRNBoxDelegate implements IMRNBoxDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7806091974560204216L);
    }

    @Override
    public NativeModuleCallExceptionHandler getExceptionHandler(String name, String version) {
        if (PatchProxy.isSupport(new Object[]{name, version}, this, changeQuickRedirect, 13274037)) {
            return (NativeModuleCallExceptionHandler) PatchProxy.accessDispatch(new Object[]{name, version}, this, changeQuickRedirect, 13274037);
        }
        // A fresh MRNInstance is built on each call and only its bundle fields are set, so the
        // handler sees just the name and version passed in.
        MRNInstance init = new MRNInstance();
        // The suffix marks box errors: the name "shop" becomes "shop-mrnbox", and a null or empty
        // name becomes plain "mrnbox".
        String currentBundleName = !TextUtils.isEmpty(name) ? name + "-mrnbox" : "mrnbox";
        init.currentBundleName = currentBundleName;

        MRNBundle mrnBundle = new MRNBundle();
        mrnBundle.name = currentBundleName;
        // The version is passed through unchecked, so it may be null.
        mrnBundle.version = version;
        init.bundle = mrnBundle;

        return new MRNNativeModuleCallExceptionHandler(init);
    }

    @Override
    public String generatePageInfoKey(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 6211683)) {
            return (String) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 6211683);
        }
        return AppUtil.generatePageInfoKey(o);
    }

    @Override
    public IBoxViewReporter getBoxViewReporter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 189598)) {
            return (IBoxViewReporter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 189598);
        }
        // A new anonymous reporter is created on each call; it holds no state of its own.
        return new IBoxViewReporter() {
            @Override
            public void reportBoxViewMetrics(String key, Map<String, String> tags, float value) {
                FLog.i("[MRNBoxDelegate@reportBoxViewMetrics] ", "reportId: " + key + " ,value: " + value + " ,tags: " + tags);
                // Tags are attached before sending, so each key/value report carries them.
                MRNDashboard.newInstance().appendTags(tags).sendKV(key, value);
            }

            @Override
            public long getBoxRenderTimeout() {
                // The timeout is read from ImageConfig on every call rather than cached.
                return ImageConfig.getInstance().getMRNBoxLoadTimeout();
            }
        };
    }

    @Override
    public void trackMGEClickEvent(String val_cid, String val_act, String lab, String val, Map<String, Object> valMap) {
        if (PatchProxy.isSupport(new Object[]{val_cid, val_act, lab, val, valMap}, this, changeQuickRedirect, 5228428)) {
            PatchProxy.accessDispatch(new Object[]{val_cid, val_act, lab, val, valMap}, this, changeQuickRedirect, 5228428);
            return;
        }
        // Arguments are forwarded unchanged and in the same order.
        StatisticUtil.trackMGEClickEvent(val_cid, val_act, lab, val, valMap);
    }

    @Override
    public void trackMGEViewEvent(String eventType, String eventCode, String custom, String nm, Map<String, Object> tag) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventCode, custom, nm, tag}, this, changeQuickRedirect, 2356907)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventCode, custom, nm, tag}, this, changeQuickRedirect, 2356907);
            return;
        }
        // The same pass-through as the click event, here to the view tracker.
        StatisticUtil.trackMGEViewEvent(eventType, eventCode, custom, nm, tag);
    }
}
