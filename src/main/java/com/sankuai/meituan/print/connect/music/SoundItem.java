/*
 * Describes one sound request: its type, its URI, its loop strategy, whether to play it
 * immediately, and optional playback and completion callbacks. Identity rests on soundType alone,
 * so equals and hashCode treat two items with the same type but different URIs as the same entry
 * in sets or map keys.
 */
package com.sankuai.meituan.print.connect.music;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("62cd3b188364b144a0f49c6ecf1c96da");
    }

    public int soundType;
    @NonNull
    public String soundUri;
    @LoopStrategyEnum
    public int loopStrategy;
    public boolean playImmediately;
    @Nullable
    public PlaybackListener listener;
    @Nullable
    public CompletionCallback completionCallback;

    @NonNull
    public String getSoundUri() {
        return this.soundUri;
    }

    @LoopStrategyEnum
    public int getLoopStrategy() {
        return this.loopStrategy;
    }

    /**
     * An item loops only when loopStrategy is exactly 1; any other value, including the field
     * default 0, does not loop.
     */
    public boolean isLooping() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 3068317)?((Boolean)PatchProxy.accessDispatch(args, this, redirect, 3068317)).booleanValue():this.getLoopStrategy() == 1;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] args = new Object[]{obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 16020750)) {
            return ((Boolean)PatchProxy.accessDispatch(args, this, redirect, 16020750)).booleanValue();
        } else {
            // Only soundType is compared. For any other kind of object, super.equals falls back to
            // reference identity, which gives false.
            if(obj instanceof SoundItem) {
                SoundItem soundItem = (SoundItem)obj;
                return soundItem.soundType == this.soundType;
            }

            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Returns soundType itself, which stays consistent with equals because equal items share a
        // soundType.
        return this.soundType;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The output leaves out both callbacks and labels the URI as mSoundUri.
        return PatchProxy.isSupport(args, this, redirect, 4723996)?(String)PatchProxy.accessDispatch(args, this, redirect, 4723996):"(soundType=" + this.soundType + ", mSoundUri=" + this.getSoundUri() + ", loopStrategy=" + this.getLoopStrategy() + ", playImmediately=" + this.playImmediately + ")";
    }

    public interface CompletionCallback {
        void onComplete();
    }

    public interface PlaybackListener {
        void onPlaybackResult(boolean result, int code, int extra);
    }
}
