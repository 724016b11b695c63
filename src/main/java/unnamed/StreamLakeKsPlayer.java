/*
 * Adapts a StreamLakeVodPlayer to the BasePlayerProxy interface. The constructor runs the engine's
 * ksInit synchronously, recording its start and end times with the inherited report manager and a
 * trace event, then calls StreamLakeVodEngine.n. Attaching a listener sends it the player's debug
 * bundle at once, and a reconnect request retries playback on the inherited IKSMediaPlayer. The
 * remaining overrides add only the PatchProxy check and otherwise hand the call to the base class
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

import java.util.HashMap;

public class StreamLakeKsPlayer extends BasePlayerProxy {
    /**
     * When PatchProxy.isSupport finds a handler through this field for a method's id, that method
     * runs accessDispatch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3009029379742477711L);
    }

    public StreamLakeKsPlayer(Context context, String pageName, StreamLakeVodPlayer streamLakeVodPlayer, VodPlayerOptions options) {
        // Java runs the base constructor before anything here, so even when the patch check below
        // returns early, the base has already been built with these arguments.
        super(context,pageName, streamLakeVodPlayer, options);
        Object[] objArr = {context, pageName, streamLakeVodPlayer, options};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11011045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11011045);
            return;
        }

        // startTime is taken before ksInit and endTime after it, so the span covers only engine
        // initialisation; the report-manager calls are skipped when it is null, but the trace
        // below is sent either way.
        long startTime = System.currentTimeMillis();
        if (reportManager != null) {
            //注册授权时间点前，记录开始
            reportManager.onTiming(reportContext, "MTVOD_P_A_CREATE_KS_INIT_START_TIME", startTime);
        }
        // ksInit runs on the constructor's thread, so creating this player blocks for as long as
        // initialisation takes, matching the isAsync value of 0 in the trace.
        StreamLakeVodEngine.ksInit(context);
        long endTime = System.currentTimeMillis();
        //注册授权时间点，记录结束
        if (reportManager != null) {
            reportManager.onTiming(reportContext, "MTVOD_P_A_CREATE_KS_INIT_END_TIME", endTime);
        }
        // The double-brace map is an anonymous HashMap subclass filled in its initializer; the
        // longs are boxed as Long and init_duration is their difference, e.g. a start of 1000 and
        // an end of 1045 give 45 ms.
        PlayerTrace.trace(reportContext, "MTVOD_KS_REGISTER_LISENCE_ANDROID", new HashMap<String, Object>() {{
            put("start_time", startTime);
            put("end_time", endTime);
            put("init_duration", endTime-startTime);
            put("isAsync", 0);
        }});

        StreamLakeVodEngine.n(reportContext);
    }

    /**
     * Gives a newly attached listener the current debug bundle through onNetStatus at once; a null
     * listener or a null bundle means nothing is sent.
     */
    @Override
    public void onPlayEventListenerSet(PlayerListener3 playerListener3) {
        Object[] objArr = {playerListener3};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3104558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3104558);
        } else if (playerListener3 != null) {
            Bundle bundle = getPlayerDebugBundle();
            if (bundle != null) {
                playerListener3.onNetStatus(this, bundle);
            }
        }
    }

    /**
     * The field is copied to a local so the null check and retryPlayback use the same reference
     * even if player is replaced or cleared in between; with no player the request is dropped.
     */
    @Override
    public void onReconnectRequested() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8377521)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8377521);
            return;
        }
        IKSMediaPlayer player = this.player;
        if (player != null) {
            player.retryPlayback();
        }
    }

    /**
     * Pass-through: this and the overrides below do nothing beyond the patch check, so their
     * behaviour comes entirely from BasePlayerProxy.
     */
    @Override
    public void setVolume(float volume) {
        Object[] objArr = {Float.valueOf(volume)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2264709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2264709);

        } else {
            super.setVolume(volume);
        }
    }

    @Override
    public int setSourceFile(String sourceId, String vid, @NonNull MTVodPlayerConstants.SourceFileType sourceFileType) {
        Object[] objArr = {sourceId, vid, sourceFileType};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        // The int result is the base class's, or the handler's Integer unboxed when a patch
        // handles the call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3877707) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3877707)).intValue() : super.setSourceFile(sourceId, vid, sourceFileType);
    }

    @Override
    public void setCacheSize(int cacheSize) {
        Object[] objArr = {Integer.valueOf(cacheSize)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1049103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1049103);
        } else {
            super.setCacheSize(cacheSize);
        }
    }

    @Override
    public int prepareSourceFile(String sourceId, String vid, MTVodPlayerConstants.SourceFileType sourceType) {
        Object[] objArr = {sourceId, vid, sourceType};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9388919) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9388919)).intValue() : super.prepareSourceFile(sourceId, vid, sourceType);
    }

    @Override
    public void setPlaybackRate(float rate) {
        Object[] objArr = {Float.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15396335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15396335);
        } else {
            super.setPlaybackRate(rate);
        }
    }

    @Override
    public void pause() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11983342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11983342);
        } else {
            super.pause();
        }
    }

    @Override
    public void release() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6932907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6932907);
        } else {
            super.release();
        }
    }

    @Override
    public void resume() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13631761)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13631761);
        } else {
            super.resume();
        }
    }

    @Override
    public void seek(int seekPos) {
        Object[] objArr = {Integer.valueOf(seekPos)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14258406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14258406);
        } else {
            super.seek(seekPos);
        }
    }

    @Override
    public void setLoop(boolean isLoop) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, in the argument array for
        // the patch check; the base call still gets the plain boolean.
        Object[] objArr = {new Byte(isLoop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11326701)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11326701);
        } else {
            super.setLoop(isLoop);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        // Same Byte packing as setLoop, then the plain boolean goes to the base setMute.
        Object[] objArr = {new Byte(isMute ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StreamLakeKsPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 227924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 227924);

        } else {
            super.setMute(isMute);
        }
    }
}
