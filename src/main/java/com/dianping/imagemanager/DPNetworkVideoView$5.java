package com.dianping.imagemanager;

import com.meituan.robust.ChangeQuickRedirect;

public class DPNetworkVideoView$5 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This maps each LoadState ordinal to a case number from 1 to 9. The array is sized by
     * values().length, so every ordinal indexes within range.
     */
    public static final int[] $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState = new int[DPNetworkVideoView.LoadState.values().length];

    static {
        // Each entry is guarded separately. If a constant no longer exists, only its slot stays 0,
        // and 0 matches no case. The other entries are still filled in.
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.WAIT_FOR_DOWNLOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.REQUEST_CACHE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.LOADING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.SUCCEED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.WAIT_FOR_PLAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$DPNetworkVideoView$LoadState[DPNetworkVideoView.LoadState.PLAYING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
