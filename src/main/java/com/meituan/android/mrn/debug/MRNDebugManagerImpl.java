/*
 * Implements IDebugManager mostly by delegating to debug helpers such as the server host manager,
 * the debug info store, the test utilities and the debug kit, which init hands the stored context
 * to. It also keeps an in-memory list of key-value indicator records. That list is guarded by
 * synchronizing on the array itself, so writes, clears and the copying read do not interleave.
 * Settings read from MRNCIPStorageCenter fall back to null or false when no context was given.
 * attachFmpView and detachFmpView are paired through the monitor's fsTimeChangeListener field,
 * which carries the overlay view from one call to the other.
 */
package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.MRNDevSupportManagerImpl;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.debug.interfaces.IDebugManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.utils.BabelUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Keep
public class MRNDebugManagerImpl implements IDebugManager {
    /**
     * Public and mutable; getServerComponentName and disableEngineReuse check it for null before
     * reading storage.
     */
    public Context context;

    /** Indicators reported since the last clear, for the debug panel. */
    private final JSONArray mKVIndicators = new JSONArray();

    public MRNDebugManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void storeKVIndicators(String indicator, float value, Map<String, String> tags) {
        // A null or empty indicator name is dropped without storing any record.
        if (TextUtils.isEmpty(indicator)) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            // The float is widened to double for JSONObject: indicator "fmp" with value 1.5f and
            // tags {page: home} gives {"fmp":1.5,"page":"home"}.
            record.put(indicator, (double) value);
            if (tags != null) {
                for (Map.Entry<String, String> tag : tags.entrySet()) {
                    // Null keys are skipped, and so is a tag whose key equals the indicator name,
                    // so that no tag can overwrite the value.
                    if (tag.getKey() != null && !indicator.equals(tag.getKey())) {
                        record.put(tag.getKey(), tag.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            // A failed put, such as a NaN or infinite value that JSONObject rejects, discards the
            // whole record.
            return;
        }
        synchronized (mKVIndicators) {
            mKVIndicators.put(record);
        }
    }

    @Override
    public void clearIndicatorRecord() {
        synchronized (mKVIndicators) {
            // JSONArray has no clear method, so entries are removed one at a time from the end,
            // which avoids shifting the remaining elements.
            while (mKVIndicators.length() > 0) {
                mKVIndicators.remove(mKVIndicators.length() - 1);
            }
        }
    }

    @Override
    public JSONArray getKVIndicators() {
        synchronized (mKVIndicators) {
            // The caller gets a new array to read without the lock; the record objects inside it
            // are the same instances, not copies.
            JSONArray copy = new JSONArray();
            for (int i = 0; i < mKVIndicators.length(); i++) {
                copy.put(mKVIndicators.opt(i));
            }
            return copy;
        }
    }

    @Override
    public void init() {
        // Each step hands the stored context to a separate debug component; MRNDebugManager.init
        // returns early after its first successful call.
        MRNDevSupportManagerImpl.enableMRNDevSupportManagerImpl();
        MRNDebugBundleManager.createInstance(context);
        MRNDebugManager.init(context);
        BundleDebugInfoStore.INSTANCE.setContext(context);
        BundleDebugServerHostManager.INSTANCE.setContext(context);
        FlipperUtils.initializeFlipper(context);
    }

    @Override
    public boolean isEnableGlobalBundleDebugHost(String bundleName) {
        // True only for the debug panel bundle itself and only while the global host setting is
        // on; every other bundle name gives false.
        return "rn_mrn_mrn-debug".equals(bundleName)
                && BundleDebugServerHostManager.INSTANCE.isGlobalBundleDebugHostEnabled();
    }

    @Override
    public String getDebugServerHost(String bundleName) {
        return BundleDebugServerHostManager.INSTANCE.getDebugServerHost(bundleName);
    }

    @Override
    public String getDefaultDebugHost() {
        return BundleDebugServerHostManager.INSTANCE.getDefaultDebugHost();
    }

    @Override
    public String getServerComponentName() {
        if (context == null) {
            return null;
        }
        // The empty string is returned when the key was never stored.
        return MRNCIPStorageCenter.getString(context, "mrn_server_component", "");
    }

    @Override
    public boolean disableEngineReuse() {
        if (context == null) {
            return false;
        }
        return MRNCIPStorageCenter.getBoolean(context, "mrn_disable_engine_reuse", false);
    }

    @Override
    public boolean isDebugLocked(String bundleName, String version) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(version)) {
            return false;
        }
        // A bundle counts as locked if the auto-test utilities require a lock or the stored debug
        // info marks this name and version as locked; an empty name or version short-circuits to
        // false.
        return MRNAutoTestUtils.needLock(bundleName, version) || isBundleLocked(bundleName, version);
    }

    @Override
    public boolean isBundleLocked(String bundleName, String version) {
        try {
            // Any throwable here, a NullPointerException from a null info record included, is
            // logged through BabelUtil and read as not locked.
            return BundleDebugInfoStore.INSTANCE.getBundleDebugInfo(bundleName, version).isLocked();
        } catch (Throwable throwable) {
            BabelUtil.babel("[MRNBundle@isLocked]", throwable);
            return false;
        }
    }

    @Override
    public void openDebugKit(MRNSceneCompatDelegate delegate) {
        MRNDebugKit.open(delegate);
    }

    @Override
    public void closeDebugKit(MRNSceneCompatDelegate delegate) {
        MRNDebugKit.close(delegate);
    }

    @Override
    public void reportPageBundleInfoQA(ReactInstanceManager manager) {
        MRNAutoTestUtils.reportPageBundleInfoQA(manager);
    }

    @Override
    public void startDebugPage(Context activity) {
        MRNDebugUtils.startDebugPage(activity);
    }

    @Override
    public void jumpByUrl(Context context, Class<? extends Activity> activityClass, String url, Map<String, Object> urlParams) throws JSONException, IOException {
        MRNDebugUtils.jumpByUrl(context, activityClass, url, urlParams);
    }

    @Override
    public void addDebug(Context context, Intent intent) {
        MRNAutoTestUtils.adbDebug(context, intent);
    }

    @Override
    public void attachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor) {
        if (activity == null || fsRenderTimeMonitor == null) {
            return;
        }
        final MRNFmpDebugView mrnFmpDebugView = new MRNFmpDebugView(activity);
        // detachFmpView later finds the view through this field; any listener set earlier is
        // overwritten.
        fsRenderTimeMonitor.fsTimeChangeListener = mrnFmpDebugView;
        //view插入，然后show出来
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The decor view is a FrameLayout, so this gravity pins the overlay to the top-left corner
        // above the page content.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(mrnFmpDebugView, layoutParams);
        mrnFmpDebugView.show();
        //初始化时间
        mrnFmpDebugView.setStartTime(fsRenderTimeMonitor.getStartTime());

    }

    @Override
    public void detachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor) {
        if (activity == null || fsRenderTimeMonitor == null) {
            return;
        }
        // Only the debug view attached by attachFmpView is removed
        if (!(fsRenderTimeMonitor.fsTimeChangeListener instanceof MRNFmpDebugView)) {
            return;
        }
        MRNFmpDebugView mrnFmpDebugView = (MRNFmpDebugView) fsRenderTimeMonitor.fsTimeChangeListener;
        com.meituan.hotel.android.hplus.diagnoseTool.b.e().a();
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(mrnFmpDebugView);
        mrnFmpDebugView.hide();
        // Clearing the field makes a second detach return early at the instanceof check.
        fsRenderTimeMonitor.fsTimeChangeListener = null;
    }

    @Override
    public void lockSpecifiedBundle(String name, String version, String downloadHost) {
        MRNTestUtils.lockSpecifiedBundle(name, version, downloadHost);
    }

    @Override
    public Observable<MRNBundle> lockSpecifiedBundleR(String name, String version, String downloadHost) {
        // The caller gets the observable itself, so it can subscribe and receive either the locked
        // bundle or the error.
        return MRNTestUtils.lockSpecifiedBundle(name, version, downloadHost);
    }
}
