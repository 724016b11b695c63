/*
 * Holds switches for offline bundle checks and event-bridge reporting, plus a list of bundle
 * names, filled by Gson from the snake_case keys in the SerializedName annotations. The no-arg
 * constructor turns both offline checks on and starts an empty bundle list. Gson calls a no-arg
 * constructor when one exists, so these defaults survive for keys absent from the JSON, while the
 * other booleans fall back to false.
 */
package com.meituan.android.recce.abtest;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class RecceABTestHornBean implements Serializable {

    public static final long serialVersionUID = 3936080528381000659L;
    public static final boolean DEFAULT_HOST_UI_THREAD = true;

    static {
        Paladin.register(2448596279355682251L);
    }

    @SerializedName("disable_preset_offline")
    public boolean disablePresetOffline;

    /**
     * Has no SerializedName, so Gson reads it from the JSON key "enabled" exactly as spelled.
     */
    public boolean enabled;

    @SerializedName("is_report_event_bridge_async")
    public boolean isReportEventBridgeAsync;

    @SerializedName("check_recce_offline_hash")
    public boolean checkRecceOfflineHash;

    @SerializedName("check_recce_offline_compatible")
    public boolean checkRecceOfflineCompatible;

    @SerializedName("non_ui_thread_bundles")
    public List<String> nonUiThreadBundles;

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean.
     */
    public List<String> getNonUiThreadBundles() {
        return nonUiThreadBundles;
    }

    public boolean isCheckRecceOfflineCompatible() {
        return checkRecceOfflineCompatible;
    }

    public boolean isCheckRecceOfflineHash() {
        return checkRecceOfflineHash;
    }

    public boolean isDisablePresetOffline() {
        return disablePresetOffline;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReportEventBridgeAsync() {
        return isReportEventBridgeAsync;
    }

    public void setCheckRecceOfflineCompatible(boolean checkRecceOfflineCompatible) {
        this.checkRecceOfflineCompatible = checkRecceOfflineCompatible;
    }

    public void setCheckRecceOfflineHash(boolean checkRecceOfflineHash) {
        this.checkRecceOfflineHash = checkRecceOfflineHash;
    }

    public void setDisablePresetOffline(boolean disablePresetOffline) {
        this.disablePresetOffline = disablePresetOffline;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setNonUiThreadBundles(List<String> nonUiThreadBundles) {
        this.nonUiThreadBundles = nonUiThreadBundles;
    }

    public void setReportEventBridgeAsync(boolean reportEventBridgeAsync) {
        isReportEventBridgeAsync = reportEventBridgeAsync;
    }

    public RecceABTestHornBean() {
        // When the redirect hook claims this call, the dispatch replaces the constructor body and
        // the defaults below are never set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7412738)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7412738);
            return;
        }
        checkRecceOfflineHash = true;
        checkRecceOfflineCompatible = true;
        nonUiThreadBundles = new ArrayList<>();
    }

    /**
     * Shared by every instance; each patchable method passes it to PatchProxy before running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
