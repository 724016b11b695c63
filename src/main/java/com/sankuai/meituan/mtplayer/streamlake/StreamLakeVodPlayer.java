/*
 * Gives callers a VodPlayer that does no playback work itself and forwards calls to an inner
 * VodPlayer built at setup time. setEventListener must run first: it reads the options and builds
 * one of two delegate types depending on the auto-play flag, passing this wrapper to it. Apart
 * from getPlayerType, each method first asks PatchProxy whether a patch handles it, and otherwise
 * passes its arguments straight to the delegate and returns the result unchanged.
 * getCurrentPosition is the only forwarding method that checks for a missing delegate.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Map;

import unnamed.AsyncStreamLakePlayer;
import unnamed.PlayerListener3;
import unnamed.PlayerStateListener;
import unnamed.StreamLakeKsPlayer;
import unnamed.VodPlayer;
import unnamed.VodPlayerOptions;

/**
 * Implements VodPlayer by composition: the three instance fields are its whole state, and the
 * delegate does the actual work.
 */
public class StreamLakeVodPlayer implements VodPlayer {

    /**
     * Shared static patch hook passed to PatchProxy in each dispatching method; when
     * PatchProxy.isSupport returns true for a method id, the method returns the dispatched result
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept only to be handed to the delegate's constructor in setEventListener.
     */
    public Context context;
    /**
     * Null until setEventListener runs; volatile, so a delegate assigned on one thread is seen by
     * callers on other threads without extra locking.
     */
    public volatile VodPlayer delegatePlayer;
    /**
     * Passed unchanged to whichever delegate is built.
     */
    public String playerName;

    static {
        Paladin.register(2305975597647411867L);
    }

    /**
     * Only stores its arguments and creates no delegate, so setEventListener must be called before
     * most other methods.
     */
    public StreamLakeVodPlayer(Context context, String playerName) {
        Object[] objArr = {context, playerName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles construction, return at once so the field assignments below are
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10657794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10657794);
            return;
        }
        this.context = context;
        this.playerName = playerName;
    }

    /**
     * Despite its name, this is where the delegate is created. Each call builds a new delegate
     * from context, playerName, this wrapper and the options, and overwrites the previous
     * reference.
     */
    @Override
    public void setEventListener(VodPlayerOptions options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6171560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6171560);
            return;
        }
        // A null options object counts as not auto-play. For example, options whose isAutoPlay()
        // is true pick AsyncStreamLakePlayer, while null options or a false flag pick
        // StreamLakeKsPlayer.
        if (options != null && options.isAutoPlay()) {
            delegatePlayer = new AsyncStreamLakePlayer(context, playerName, this, options);
        } else {
            delegatePlayer = new StreamLakeKsPlayer(context, playerName, this, options);
        }
    }

    /**
     * Before setEventListener has run there is no delegate, so this returns -1 instead of calling
     * through.
     */
    @Override
    public int getCurrentPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Patched results come back as Object, so they are cast to Integer and unboxed.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11794216)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11794216)).intValue();
        } else if (delegatePlayer == null) {
            return -1;
        } else {
            return delegatePlayer.getCurrentPosition();
        }
    }

    @Override
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4257937)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4257937)).intValue();
        }
        // Like the other forwarding methods below, this requires a delegate from setEventListener;
        // while delegatePlayer is still null the call throws NullPointerException.
        return delegatePlayer.getDuration();
    }

    @Override
    public int getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8028233)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8028233)).intValue();
        }
        return delegatePlayer.getHeight();
    }

    /**
     * Returns a fixed 4 without consulting the patch proxy or the delegate, so it works even
     * before setEventListener.
     */
    @Override
    public int getPlayerType() {
        return 4;
    }

    /**
     * Reports the delegate's status code unchanged; the wrapper keeps no playback state to combine
     * with it.
     */
    @Override
    public int getStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7633512)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7633512)).intValue();
        }
        return delegatePlayer.getStatus();
    }


    /**
     * Width, like height, comes straight from the delegate, so any value before preparation is
     * whatever the delegate reports.
     */
    @Override
    public int getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11480755)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11480755)).intValue();
        }
        return delegatePlayer.getWidth();
    }

    /**
     * The URI is forwarded as given; the delegate decides how a null or empty URI is handled.
     */
    @Override
    public void setDataSource(String uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10441983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10441983);
        } else {
            delegatePlayer.setDataSource(uri);
        }
    }

    /**
     * The float is boxed only to build the argument array for the patch check; the delegate
     * receives the primitive value.
     */
    @Override
    public void setVolume(float volume) {
        Object[] objArr = {Float.valueOf(volume)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9588762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9588762);
        } else {
            delegatePlayer.setVolume(volume);
        }
    }

    /**
     * The listener is handed on directly, and this wrapper keeps no copy to reapply if a later
     * setEventListener call replaces the delegate.
     */
    @Override
    public void setStateListener(final PlayerStateListener stateListener) {
        Object[] objArr = {stateListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6286803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6286803);
        } else {
            delegatePlayer.setStateListener(stateListener);
        }
    }

    /**
     * Returns the delegate's int result as is; type is annotated non-null, but nothing here checks
     * it.
     */
    @Override
    public int setSourceFile(final String fileId, final String key, @NonNull MTVodPlayerConstants.SourceFileType type) {
        Object[] objArr = {fileId, key, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7481035)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7481035)).intValue();
        }
        return delegatePlayer.setSourceFile(fileId, key, type);
    }

    @Override
    public int setTrackEnabled(boolean audio, boolean visual) {
        // Booleans are packed as bytes 1 or 0 in the argument array. For example, audio true and
        // visual false become 1 and 0, while the delegate still gets the original booleans.
        Object[] objArr = {Byte.valueOf(audio ? (byte) 1 : 0), Byte.valueOf(visual ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7061934)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7061934)).intValue();
        }
        return delegatePlayer.setTrackEnabled(audio, visual);
    }

    /**
     * The cache size is passed through with no range check here.
     */
    @Override
    public void setCacheSize(int cacheSize) {
        Object[] objArr = {Integer.valueOf(cacheSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9610384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9610384);
        } else {
            delegatePlayer.setCacheSize(cacheSize);
        }
    }

    /**
     * Like the state listener, the callback is not stored in this wrapper and lives only in the
     * current delegate.
     */
    @Override
    public void setEventCallback(PlayerListener3 callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7730657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7730657);
        } else {
            delegatePlayer.setEventCallback(callback);
        }
    }

    /**
     * Returns the delegate's map itself; on the patched path the dispatched object is cast to Map.
     */
    @Override
    public Map<String, Object> getDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1035344)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1035344);
        }
        return delegatePlayer.getDebugInfo();
    }

    /**
     * The bitmap, null included, is whatever the delegate returns.
     */
    @Override
    public Bitmap getVideoBitmap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9922054)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9922054);
        }
        return delegatePlayer.getVideoBitmap();
    }

    /**
     * This map is separate from the VodPlayerOptions used in setEventListener and does not change
     * which delegate type is in use.
     */
    @Override
    public void setOptions(Map<String, Object> options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4225717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4225717);
        } else {
            delegatePlayer.setOptions(options);
        }
    }

    /**
     * Takes the same arguments as setSourceFile; the wrapper forwards both methods separately and
     * leaves the difference between them to the delegate.
     */
    @Override
    public int prepareSourceFile(String fileId, String key, MTVodPlayerConstants.SourceFileType type) {
        Object[] objArr = {fileId, key, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4023858)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4023858)).intValue();
        }
        return delegatePlayer.prepareSourceFile(fileId, key, type);
    }

    /**
     * Patched results are cast to Boolean and unboxed, as in isPrepared below.
     */
    @Override
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6301470)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6301470)).booleanValue();
        }
        return delegatePlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10394033)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10394033)).booleanValue();
        }
        return delegatePlayer.isPrepared();
    }

    /**
     * The view is forwarded directly; binding it to a surface is up to the delegate.
     */
    @Override
    public void setVideoView(final MTVodPlayerView videoView) {
        Object[] objArr = {videoView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6824602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6824602);
        } else {
            delegatePlayer.setVideoView(videoView);
        }
    }


    /**
     * The rate is forwarded without bounds checking here.
     */
    @Override
    public void setPlaybackRate(float rate) {
        Object[] objArr = {Float.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 834300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 834300);
        } else {
            delegatePlayer.setPlaybackRate(rate);
        }
    }

    /**
     * Pause, resume and seek keep no state in the wrapper, so their ordering rules are the
     * delegate's.
     */
    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1376834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1376834);
        } else {
            delegatePlayer.pause();
        }
    }

    /**
     * The field keeps its reference after release; only another setEventListener call puts a new
     * delegate in place.
     */
    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8810436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8810436);
        } else {
            delegatePlayer.release();
        }
    }

    @Override
    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7901511)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7901511);
        } else {
            delegatePlayer.resume();
        }
    }

    /**
     * The position is passed through unclamped; negative or out-of-range values are left to the
     * delegate.
     */
    @Override
    public void seek(int msec) {
        Object[] objArr = {Integer.valueOf(msec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1587644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1587644);
        } else {
            delegatePlayer.seek(msec);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        // The flag is packed as byte 1 or 0 for the patch argument array, as in setTrackEnabled.
        Object[] objArr = {Byte.valueOf(loop ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10627879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10627879);
        } else {
            delegatePlayer.setLoop(loop);
        }
    }

    /**
     * The mute flag is forwarded on its own; this wrapper does not relate it to the volume set
     * through setVolume.
     */
    @Override
    public void setMute(boolean mute) {
        Object[] objArr = {Byte.valueOf(mute ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1557131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1557131);
        } else {
            delegatePlayer.setMute(mute);
        }
    }

    /**
     * The mode int is forwarded without validation; its meaning is defined by the delegate.
     */
    @Override
    public void setRenderMode(int mode) {
        Object[] objArr = {Integer.valueOf(mode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13543051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13543051);
        } else {
            delegatePlayer.setRenderMode(mode);
        }
    }
}
