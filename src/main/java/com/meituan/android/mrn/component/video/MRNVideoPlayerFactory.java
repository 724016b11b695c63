/*
 * Supplies the video view manager, logging and then returning a new MRNMTVodVideoPlayerViewManager
 * on every call.
 */
package com.meituan.android.mrn.component.video;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.paladin.Paladin;

public class MRNVideoPlayerFactory {

    static {
        Paladin.record(-5003522231416012581L);
    }

    public static ViewGroupManager createVideoViewManager() {
        FLog.i("[MRNVideoPlayerFactory@createVideoViewManager]", "mtVodPlayer");
        return new MRNMTVodVideoPlayerViewManager();

    }

}
