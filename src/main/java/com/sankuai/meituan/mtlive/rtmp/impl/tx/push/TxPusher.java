/*
 * Adapts the PushConfig setters onto a TXLivePushConfig created once in the constructor. Each
 * setter passes its argument or arguments into that single config object, and getConfig hands out
 * the same instance. The constructor and every setter first ask the Robust PatchProxy whether a
 * hot patch covers them; when one does, the patched code runs through accessDispatch and the
 * original body is skipped.
 */
package com.sankuai.meituan.mtlive.rtmp.impl.tx.push;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.rtmp.push.PushConfig;
import com.tencent.rtmp.TXLivePushConfig;

/**
 *
 * description : 腾讯推流器
 */

public class TxPusher extends PushConfig {
    /**
     * Static hot-patch hook read by every PatchProxy check in this class, so one installed patch
     * applies to all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is first loaded, before any constructor or setter can run.
        com.meituan.android.paladin.b.a("ad7fe0bd50889876ff3ef48033a6bbfb");
    }

    /**
     * Assigned only in the constructor and never replaced, so every setter and getConfig act on
     * one shared object; if a patch takes over the constructor without assigning it, it stays null
     * and the setters throw NullPointerException.
     */
    private TXLivePushConfig config;

    public TxPusher() {
        // When a patch covers the constructor, accessDispatch runs it and the early return skips
        // creating the TXLivePushConfig below.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cffdb607733317d6ff1180230024ca2f", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cffdb607733317d6ff1180230024ca2f");
            return;
        }
        config = new TXLivePushConfig();
    }

    /**
     * Returns the live instance rather than a copy, so setter calls made afterwards still change
     * what the caller holds; unlike the other methods it has no patch check.
     */
    public TXLivePushConfig getConfig() {
        return config;
    }

    @Override
    public void setBeautyLevel(int i) {
        // Same gate as the constructor: a patched version returns before the config is touched, so
        // nothing below runs.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "8dc30c90dda45a9515eade214666e2a0", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "8dc30c90dda45a9515eade214666e2a0");
            return;
        }
        config.setHomeOrientation(i);
    }

    @Override
    public void setEnableAudio(boolean z) {
        // A boolean goes into the patch argument array as a byte, 1 for true and 0 for false, the
        // same encoding used by setMirror and setAutoFocus.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "afb6298348147c1cb6a780b83f0f951e", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "afb6298348147c1cb6a780b83f0f951e");
            return;
        }
        config.setTouchFocus(z);
    }

    @Override
    public void setWatermark(Bitmap bitmap) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "b0d274dd5f832a409d48be988c3312d9", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "b0d274dd5f832a409d48be988c3312d9");
            return;
        }
        config.setPauseImg(bitmap);
    }

    @Override
    public void setBuffer(int i, int i2) {
        // The first int is autoboxed and the second boxed with Integer.valueOf; both end up as
        // Integer entries in the argument array.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i, Integer.valueOf(i2)}, this, changeQuickRedirect, false, "b6508ff3284de47ab242ad9c49533799", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i, Integer.valueOf(i2)}, this, changeQuickRedirect, false, "b6508ff3284de47ab242ad9c49533799");
            return;
        }
        config.setPauseImg(i, i2);
    }

    @Override
    public void setOrientationMode(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "ec0d1b7b930beb310025978b70619965", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "ec0d1b7b930beb310025978b70619965");
            return;
        }
        // The mode is forwarded without any range check, so the SDK config receives exactly the
        // value the caller passes.
        config.setHomeOrientation(i);
    }

    @Override
    public void setFrameRate(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "d10a95d511514b31a247a88d72b1e9e5", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "d10a95d511514b31a247a88d72b1e9e5");
            return;
        }
        // No clamping here: a rate of 0 or a negative value reaches the SDK config unchanged.
        config.setVideoFPS(i);
    }

    @Override
    public void setVideoBitrate(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "8be29c0568b5646c0fba27625ba7cd0c", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "8be29c0568b5646c0fba27625ba7cd0c");
            return;
        }
        // The target bitrate is stored as given and is not compared with the min and max bitrates
        // set below.
        config.setVideoBitrate(i);
    }

    @Override
    public void setMaxBitrate(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "54e16f32e20bf380f9014a73374e599a", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "54e16f32e20bf380f9014a73374e599a");
            return;
        }
        // Min and max are set by separate calls and nothing here keeps them ordered, so min 1200
        // with max 800 both pass through to the SDK config.
        config.setMaxVideoBitrate(i);
    }

    @Override
    public void setMinBitrate(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "e747c455793b621b3479ac66dd54c19b", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "e747c455793b621b3479ac66dd54c19b");
            return;
        }
        // Forwarded unchanged; calling order between this and setMaxBitrate does not matter here
        // because each writes its own value.
        config.setMinVideoBitrate(i);
    }

    @Override
    public void setSampleRate(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "24d0e15a59f953e75db81f96ec4d0f7f", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "24d0e15a59f953e75db81f96ec4d0f7f");
            return;
        }
        // The sample rate is passed straight through; this class does not restrict it to
        // particular values.
        config.setAudioSampleRate(i);
    }

    @Override
    public void setMirror(boolean z) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "52ed6b8ceda5639c8557073d0db61edf", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "52ed6b8ceda5639c8557073d0db61edf");
            return;
        }
        config.enableAEC(z);
    }

    @Override
    public void setQualityMode(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "bbef6ef4dfc537e53ef5d8da8b46c102", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "bbef6ef4dfc537e53ef5d8da8b46c102");
            return;
        }
        config.setHardwareAcceleration(i);
    }

    @Override
    public void setAutoFocus(boolean z) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b7ee1ad8171e4682dc29c347875380b8", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{z ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b7ee1ad8171e4682dc29c347875380b8");
            return;
        }
        // The flag is inverted: true turns touch focus off and false turns it on, so this setter
        // never enables auto focus and touch focus together.
        config.setTouchFocus(!z);
    }

}
