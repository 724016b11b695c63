/*
 * Holds three boolean display options for the completed-playback state of a video view. They
 * control whether the completed view is shown, whether the saved completed layout is landscape,
 * and whether full screen shows an exit button when playback ends. Each setter returns this, so
 * calls chain, e.g. new
 * BizVideoConfigModel().setShowComplete(false).setShowCompleteFullExit(true).
 */
package com.dianping.bizcomponent.widgets.videoview.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizVideoConfigModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("398ef02b29e3bf5b9fe73e5c13fd3df1");
    }

    /**
     * Is the completed view shown.
     * 是否显示播完的界面
     */
    private boolean isShowComplete;

    /**
     * 是否是横屏的布局
     */
    private boolean savedCompletedLayoutIsLandscape;

    /**
     * Whether the exit button is shown in full screen when playback completes.
     * 播完时候全屏是否显示退出按钮
     */
    protected boolean isShowCompleteFullExit;

    /**
     * Defaults are: completed view shown, portrait layout, no exit button. If PatchProxy.isSupport
     * reports true, these assignments are skipped and all three fields keep Java's false default.
     */
    public BizVideoConfigModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d52981f99cf4332966428f5807839fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d52981f99cf4332966428f5807839fd");
            return;
        }
        isShowComplete = true;
        savedCompletedLayoutIsLandscape = false;
        isShowCompleteFullExit = false;
    }

    public boolean isShowComplete() {
        return isShowComplete;
    }

    public BizVideoConfigModel setShowComplete(boolean showComplete) {
        isShowComplete = showComplete;
        return this;
    }

    public boolean isSavedCompletedLayoutIsLandscape() {
        return savedCompletedLayoutIsLandscape;
    }

    public BizVideoConfigModel setSavedCompletedLayoutIsLandscape(boolean savedCompletedLayoutIsLandscape) {
        this.savedCompletedLayoutIsLandscape = savedCompletedLayoutIsLandscape;
        return this;
    }

    public boolean isShowCompleteFullExit() {
        return isShowCompleteFullExit;
    }

    public BizVideoConfigModel setShowCompleteFullExit(boolean showCompleteFullExit) {
        isShowCompleteFullExit = showCompleteFullExit;
        return this;
    }

}
