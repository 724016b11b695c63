/*
 * Wraps the inherited video view as a component registered as "MSIVideo", with VideoParam as its
 * property type and JsonObject as its invoke-parameter type, and adds playback-lifecycle hooks.
 * Each method first asks PatchProxy whether a redirect exists for its numeric id; if so, the call
 * goes to accessDispatch and the body is skipped.
 */
package com.meituan.msi.api.component.video;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.msi.lifecycle.PlaybackLifecycle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiComponent(property = VideoParam.class, invokeParamType = JsonObject.class, name = "MSIVideo")
public class MsiNativeVideo extends MsiVideoView implements IMsiComponent<JsonObject>, PlaybackLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.PaladinRegistry.register("dd391dfc4258094827b699ef7cfe65cc");
    }

    public MsiNativeVideo() {}

    public MsiNativeVideo(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = MsiNativeVideo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 63892)) {
            PatchProxy.accessDispatch(args, this, redirect, 63892);
            return;
        }
    }

    @Override
    public void setPlaybackMode(int playbackMode) {
        Object[] args = {new Integer(playbackMode)};
        ChangeQuickRedirect redirect = MsiNativeVideo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4343849)) {
            PatchProxy.accessDispatch(args, this, redirect, 4343849);
            return;
        }
        // Playback-mode changes reach the inherited view unchanged, so this override adds only the
        // redirect check.
        super.setPlaybackMode(playbackMode);
    }


    @Override
    public void onPlaybackChanged(int playbackMode) {
        Object[] args = {new Integer(playbackMode)};
        ChangeQuickRedirect redirect = MsiNativeVideo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2976705)) {
            PatchProxy.accessDispatch(args, this, redirect, 2976705);
            return;
        }
        // The new mode value is not passed on; the inherited handlePlaybackChanged reacts to the
        // change by itself.
        handlePlaybackChanged();
    }
}
