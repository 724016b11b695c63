/*
 * Holds four boolean switches for the configuration entry keyed android_knb_raptor. Gson maps each
 * JSON field named by @SerializedName onto the matching field, and @Expose marks every one of them
 * for serialization and deserialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_raptor")
public class KnbRaptorConfig {
    static {
        com.meituan.android.paladin.a.c(5843606821815113208L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("white_screen_detect_enable")
    @Expose
    public boolean whiteScreenDetectEnable;
    @Expose
    @SerializedName("web_full_sampled_enable")
    public boolean webFullSampledEnable;
    /**
     * 是否开启全量采样 BUG 修复版本
     */
    @Expose
    @SerializedName("web_full_sampled_bugfix")
    public boolean webFullSampledBugfix;
    /**
     * 是否使用Retrofit进行上报
     */
    @Expose
    @SerializedName("retrofit_report_enable")
    public boolean retrofitReportEnable;

    /**
     * Every switch starts false, so a key missing from the JSON leaves that switch off. If a
     * registered replacement runs instead, it returns before these assignments.
     */
    public KnbRaptorConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1247781)) {
            PatchProxy.accessDispatch(args, this, redirect, 1247781);
            return;
        }
        this.whiteScreenDetectEnable = false;
        this.webFullSampledEnable = false;
        this.retrofitReportEnable = false;
        this.webFullSampledBugfix = false;
    }
}
