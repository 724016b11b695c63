/*
 * Holds two JSON-backed switches, both on by default, parsed by the inherited gson into a shared
 * static instance. createInstance seeds it from startup JSON, and getInstance returns it or a
 * default. realtimeUpdateHornConfig replaces it with a newly parsed object when realtimeUpdate()
 * allows. Failures go to ErrorReporter3 instead of a log.
 */
package com.sankuai.meituan.mtlive.core.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ErrorReporter3;
import unnamed.RealtimeConfig;

@Keep
public class StreamController extends RealtimeConfig {
    public static final String HORN_KEY = "MTLive_Player_Stream_Control_Config";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-56708346879233469L);
    }

    @SerializedName(value = "enable_pull_stream_control")
    public boolean enablePullStreamControl;

    @SerializedName(value = "use_video_quality_type")
    public boolean useVideoQualityType;

    public static volatile StreamController mInstance;

    /**
     * Both switches default to on. Gson creates parsed objects through this constructor, so JSON
     * that omits a key keeps that switch on, and only an explicit false turns it off. For example,
     * {"use_video_quality_type":false} yields pull control on and quality type off.
     */
    public StreamController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10439057)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10439057);
            return;
        }
        this.enablePullStreamControl = true;
        this.useVideoQualityType = true;
    }

    public static StreamController createInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, StreamController.changeQuickRedirect, 12323339)) {
            return (StreamController) PatchProxy.accessDispatch(new Object[]{str}, null, StreamController.changeQuickRedirect, 12323339);
        }
        // str is parsed only while no instance exists. Empty text or a caught failure leaves
        // mInstance null, so a default with both switches on is built.
        if (mInstance == null) {
            updateConfig(str);
            if (mInstance == null) {
                mInstance = new StreamController();
            }
        }
        return mInstance;
    }

    public static StreamController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8926690)) {
            return (StreamController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8926690);
        }
        if (mInstance == null) {
            synchronized (StreamController.class) {
                if (mInstance == null) {
                    mInstance = new StreamController();
                }
            }
        }
        return mInstance;
    }

    private static void updateConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, StreamController.changeQuickRedirect, 6510207)) {
            PatchProxy.accessDispatch(new Object[]{str}, null, StreamController.changeQuickRedirect, 6510207);
            return;
        }
        // The empty check sits inside the try, so empty text returns with mInstance untouched. Any
        // Throwable from parsing is reported, and the old instance is kept.
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            mInstance = gson.fromJson(str, StreamController.class);
        } catch (Throwable th) {
            ErrorReporter3.report(th, false);
        }
    }

    public boolean enablePullStreamControl() {
        return this.enablePullStreamControl;
    }

    public boolean enableUseVideoQualityType() {
        return this.useVideoQualityType;
    }

    public void realtimeUpdateHornConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 10192402)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 10192402);
            return;
        }
        // Skipped when realtimeUpdate() is false or the text is empty. Otherwise the shared static
        // instance is replaced, not this object.
        if (!realtimeUpdate() || TextUtils.isEmpty(str)) {
            return;
        }
        updateConfig(str);
    }
}
