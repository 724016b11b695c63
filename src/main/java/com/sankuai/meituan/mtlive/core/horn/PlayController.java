/*
 * Holds a set of JSON-backed on/off switches for playback and reporting, parsed by the inherited
 * gson into one shared static instance. createInstance seeds it once from startup JSON, and
 * getInstance returns it or an all-off default. realtimeUpdateHornConfig replaces it with a newly
 * parsed object when realtimeUpdate() permits. Callers read the switches through the getters or
 * through the public fields of whichever instance they hold.
 */
package com.sankuai.meituan.mtlive.core.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LiveLog2;
import unnamed.RealtimeConfig;

@Keep
public class PlayController extends RealtimeConfig {
    public static final String HORN_KEY = "MTLIVE_PLAY_CONTROL";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(7284717611539494059L);
    }

    /**
     * Each field takes the value of the JSON key named in its annotation. A key absent from the
     * JSON keeps the false set by the constructor.
     */
    @SerializedName(value = "enable_force_close_v1_report")
    public boolean enableForceCloseV1Report;

    @SerializedName(value = "enable_force_switch")
    public boolean enableForceSwitch;

    @SerializedName(value = "enable_switch_aegon")
    public boolean enableSwitchAegon;

    @SerializedName(value = "enable_switch_cdn")
    public boolean enableSwitchCdn;

    @SerializedName(value = "enable_use_cronet")
    public boolean enableUseCronet;

    @SerializedName(value = "enableAegonMextrixCollector")
    public boolean enableAegonMextrixCollector;

    @SerializedName(value = "sps-changed-report")
    public boolean spsChangedReport;

    @SerializedName(value = "enable_first_frame_callback_child_thread")
    public boolean enableFirstFrameCallbackChildThread;

    @SerializedName(value = "enable_ks_report_log_on_new_thread")
    public boolean enableKsReportOnNewThread;

    @SerializedName(value = "enable_codetype_parse_by_content")
    public boolean enableCodeTypeParseByContent;

    @SerializedName(value = "need_report_local_ip")
    public boolean needReportLocalIp;

    @SerializedName(value = "need_report_so_load_time")
    public boolean needReportSoLoadTime;

    /**
     * Swapped for a new object on each successful parse and never edited in place, so references
     * taken earlier keep the old switch values.
     */
    public static volatile PlayController mInstance;

    /**
     * Exposed as isLogReportEnabled. The JSON key differs from the field name, so renaming the
     * field does not change parsing.
     */
    @SerializedName(value = "enable_log_report")
    public boolean mLogReportEnabled;

    public PlayController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11381462)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11381462);
            return;
        }
        // Every switch starts off. Gson builds parsed objects through this constructor, so keys
        // missing from the JSON stay false.
        this.enableSwitchCdn = false;
        this.mLogReportEnabled = false;
        this.enableForceSwitch = false;
        this.enableForceCloseV1Report = false;
        this.enableSwitchAegon = false;
        this.enableUseCronet = false;
        this.enableAegonMextrixCollector = false;
        this.spsChangedReport = false;
        this.enableFirstFrameCallbackChildThread = false;
        this.enableKsReportOnNewThread = false;
        this.enableCodeTypeParseByContent = false;
        this.needReportLocalIp = false;
        this.needReportSoLoadTime = false;
    }

    public static PlayController createInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 4185360)) {
            return (PlayController) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 4185360);
        }
        // Parses str only while no instance exists; later calls return the existing one and ignore
        // str. Here str is not checked for null or empty before parsing. Gson returns null for
        // null text, which falls through to the all-off default, as a caught parse exception does.
        if (mInstance == null) {
            try {
                mInstance = gson.fromJson(str, PlayController.class);
            } catch (Exception e) {
                LiveLog2.debugPrint("PlayController", String.valueOf(e));
            }
            if (mInstance == null) {
                mInstance = new PlayController();
            }
        }
        return mInstance;
    }

    public static PlayController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15128110)) {
            return (PlayController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15128110);
        }
        // Double-checked under the class lock, with the volatile field, so concurrent first
        // getInstance calls build only one default object.
        if (mInstance == null) {
            synchronized (PlayController.class) {
                if (mInstance == null) {
                    mInstance = new PlayController();
                }
            }
        }
        return mInstance;
    }

    public void realtimeUpdateHornConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 10579135)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 10579135);
            return;
        }
        // realtimeUpdate() comes from RealtimeConfig. When it is false, or when str is null or
        // empty, the current switches stay.
        if (!realtimeUpdate() || TextUtils.isEmpty(str)) {
            return;
        }
        updateConfig(str);
    }

    private void updateConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 1500198)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 1500198);
            return;
        }
        // Parse errors are logged, and the previous mInstance stays. Text that
        // parses to JSON null sets mInstance to null, and the next getInstance then builds an
        // all-off default.
        try {
            mInstance = gson.fromJson(str, PlayController.class);
        } catch (Exception e) {
            LiveLog2.debugPrint("PlayController", String.valueOf(e));
        }
    }

    /**
     * Switch from key enable_codetype_parse_by_content. It is false unless that key is true in the
     * parsed JSON.
     */
    public boolean enableCodeTypeParseByContent() {
        return this.enableCodeTypeParseByContent;
    }

    public boolean enableFirstFrameCallbackChildThread() {
        return this.enableFirstFrameCallbackChildThread;
    }

    /**
     * The field is named enableKsReportOnNewThread but maps to key
     * enable_ks_report_log_on_new_thread.
     */
    public boolean enableKsReportOnNewThread() {
        return this.enableKsReportOnNewThread;
    }

    public boolean isLogReportEnabled() {
        return this.mLogReportEnabled;
    }

    /**
     * Backed by key need_report_so_load_time. It stays false in the default built by getInstance
     * or createInstance.
     */
    public boolean isNeedReportSoLoadTime() {
        return this.needReportSoLoadTime;
    }

    public boolean needReportLocalIp() {
        return this.needReportLocalIp;
    }
}
