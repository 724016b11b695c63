/*
 * Backs a video element with a WXVideoView.Wrapper host view. It maps the src, autoPlay,
 * playStatus, loop and controls attributes onto playback calls and turns player callbacks into
 * fail, finish, pause and start events. The listeners installed in initComponentHostView share the
 * flags mPrepared, mError, mStopped, mNeedStart, mAutoPlay and mLoop with the property setters, so
 * a play request that arrives before preparation is held in mNeedStart and honored in onPrepared.
 * Every outgoing event goes through notify, which also reports the new playStatus as an attribute
 * change. Activity pause and resume save the position of a playing video and seek back to it.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.e;
import com.taobao.weex.f;
import com.taobao.weex.g;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXVideoView;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

@Component(a = false)
public class AppletVideoComponent extends AppletBaseComponent<FrameLayout> {

    /**
     * Static hook passed to each PatchProxy.isSupport check in this class; when a check succeeds,
     * the method's work goes to PatchProxy.accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initComponentHostView. setAutoPlay, setPlaystatus, setControls and
     * notifyAppearStateChange dereference it without a null check, so they need the host view to
     * exist first.
     */
    private WXVideoView.Wrapper mWrapper;
    private boolean mAutoPlay;
    /**
     * Set by a playStatus of play and cleared by any other status; onPrepared starts playback when
     * it is true and then clears it, so a play request issued before preparation is consumed
     * exactly once.
     */
    private boolean mNeedStart;
    /**
     * True from onPrepared until an error; setPlaystatus drives start, pause and stop directly
     * only while this is true.
     */
    public boolean mPrepared;
    /**
     * Set after a stop status; while true, a play status goes through resume instead of start, and
     * the next onPrepared hides the media controller and clears it.
     */
    private boolean mStopped;
    /**
     * Set by the error listener and cleared when a play status triggers resume.
     */
    private boolean mError;
    private boolean mLoop;
    /**
     * Marks that onActivityPause paused a playing video, so onActivityResume knows to seek back to
     * mCurrentPosition.
     */
    private boolean mActivityPauseForStopVideo;
    private int mCurrentPosition;
    private static final String LOOP = "loop";
    private static final String CONTROLS = "controls";

    /**
     * The PatchProxy check runs after the base constructor because the super call must come first
     * in a Java constructor.
     */
    public AppletVideoComponent(f instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        if (PatchProxy.isSupport(new Object[]{instance, parent, basicComponentData}, this, changeQuickRedirect, false, "51ee82ae693e6ccb05b50cfc0f072635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, parent, basicComponentData}, this, changeQuickRedirect, false, "51ee82ae693e6ccb05b50cfc0f072635");
        }
    }

    @Override
    public FrameLayout initComponentHostView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d8e77004c9db176cf68438569e5a9d2e", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d8e77004c9db176cf68438569e5a9d2e");
        }
        // All listeners are attached before the wrapper is stored and returned; they read and
        // write this component's flags through the enclosing instance.
        WXVideoView.Wrapper wrapper = new WXVideoView.Wrapper(context);
        wrapper.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "b8b1fad40f0fdddc0840dd23e40c11b8", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "b8b1fad40f0fdddc0840dd23e40c11b8")).booleanValue();
                }
                if (e.c())
                    WXLogUtils.d("Video", "onError:" + what);
                // Hides the loading indicator and marks the player unprepared and in error, which
                // sends the next play status down the resume path instead of start.
                wrapper.getProgressBar().setVisibility(View.GONE);
                mPrepared = false;
                mError = true;
                // The fail event is sent only when the page registered for it, and it reports
                // playStatus stop.
                if (getEvents().contains("fail")) {
                    AppletVideoComponent.this.notify("fail", "stop");
                }
                // Returning true tells MediaPlayer the error is handled, so it does not go on to
                // call the completion listener and raise a finish event.
                return true;
            }
        });

        wrapper.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "0a1562d894f00793c6ade5aee9c0da9b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "0a1562d894f00793c6ade5aee9c0da9b");
                } else {
                    if (e.c()) {
                        WXLogUtils.d("Video", "onPrepared");
                    }
                    wrapper.getProgressBar().setVisibility(View.GONE);
                    mPrepared = true;
                    // setLoop only records the flag, so looping takes effect here on the
                    // MediaPlayer handed to this callback.
                    if (mLoop) {
                        mp.setLooping(true);
                    }
                    // Starts when autoPlay is on or when a play status arrived before preparation.
                    if (mAutoPlay || mNeedStart) {
                        wrapper.start();
                        mNeedStart = false;
                    }
                    // After a stop, the controller is kept hidden; otherwise it is shown. mStopped
                    // is cleared afterwards so later status calls take the normal prepared path.
                    if (wrapper.getMediaController() != null) {
                        if (!mStopped) {
                            wrapper.getMediaController().show(3);
                        } else {
                            wrapper.getMediaController().hide();
                        }
                    }
                    mStopped = false;
                }
            }
        });
        wrapper.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "107b08dcd1a395cdf3625073261005b2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "107b08dcd1a395cdf3625073261005b2");
                    return;
                }
                if (e.c())
                    WXLogUtils.d("Video", "onCompletion");
                // finish is sent only if registered and reports playStatus stop.
                if (getEvents().contains("finish")) {
                    AppletVideoComponent.this.notify("finish", "stop");
                }
            }
        });

        // Wrapper pause and start callbacks become pause and start events reporting playStatus
        // pause and play; each is sent only when the page registered that event.
        wrapper.setOnVideoPauseListener(new WXVideoView.VideoPlayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPause() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edbf5ed88d0f6bf47e5ef652fcc2e754", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edbf5ed88d0f6bf47e5ef652fcc2e754");
                    return;
                }
                if (e.c())
                    WXLogUtils.d("Video", "onPause");
                if (getEvents().contains("pause")) {
                    AppletVideoComponent.this.notify("pause", "pause");
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06a6f25e4be4fce2da3a9b85cc2dfec", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06a6f25e4be4fce2da3a9b85cc2dfec");
                    return;
                }
                if (e.c())
                    WXLogUtils.d("Video", "onStart");
                if (getEvents().contains("start")) {
                    AppletVideoComponent.this.notify("start", "play");
                }
            }
        });
        mWrapper = wrapper;
        return mWrapper;
    }

    /**
     * Builds two payloads with the same status: params holding playStatus and the current epoch
     * milliseconds, and domChanges holding an attrs map with playStatus. Both go to g.d().a with
     * the instance id, this component's ref and the event type. For example, notify("fail",
     * "stop") passes params {playStatus: stop, timeStamp: now} and domChanges {attrs: {playStatus:
     * stop}}.
     */
    private void notify(String type, String status) {
        if (PatchProxy.isSupport(new Object[]{type, status}, this, changeQuickRedirect, false, "5a36f635e9cf638df0161b5bfeb69615", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, status}, this, changeQuickRedirect, false, "5a36f635e9cf638df0161b5bfeb69615");
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("playStatus", status);
        params.put("timeStamp", System.currentTimeMillis());

        Map<String, Object> domChanges = new HashMap<>();
        Map<String, Object> attrsChanges = new HashMap<>();
        attrsChanges.put("playStatus", status);
        domChanges.put("attrs", attrsChanges);

        g.d().a(getInstanceId(), getRef(), type, params, domChanges);
    }

    @Override
    public void bindData(WXComponent component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, "7fb4f650c053efd69f65d99b384d1e2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect, false, "7fb4f650c053efd69f65d99b384d1e2f");
            return;
        }
        super.bindData(component);
        // Adds the appear event after the base binding so appearance changes reach
        // notifyAppearStateChange, which uses them to create the video view.
        addEvent("appear");
    }

    @Override
    public void notifyAppearStateChange(String wxEventType, String direction) {
        if (PatchProxy.isSupport(new Object[]{wxEventType, direction}, this, changeQuickRedirect, false, "d6824d29133c478c69fbb402f7e98454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{wxEventType, direction}, this, changeQuickRedirect, false, "d6824d29133c478c69fbb402f7e98454");
            return;
        }
        super.notifyAppearStateChange(wxEventType, direction);
        // Runs after the base handling on every appearance change; whether a view is actually
        // created is decided inside the wrapper.
        mWrapper.createVideoViewIfVisible();
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dfce8b9773e69bfae47c2859a95d73a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dfce8b9773e69bfae47c2859a95d73a");
        } else {
            super.destroy();
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if (PatchProxy.isSupport(new Object[]{key, param}, this, changeQuickRedirect, false, "e56d0f4d1f55ca9f40952ce70584b2e6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, param}, this, changeQuickRedirect, false, "e56d0f4d1f55ca9f40952ce70584b2e6")).booleanValue();
        }
        // Handles src, autoPlay and playStatus here and returns true even when conversion yields
        // null, so such values are dropped instead of reaching the base. Every other key,
        // including loop and controls, goes to super.setProperty.
        switch (key) {
            case "src":
                String src = WXUtils.getString(param, null);
                if (src != null) {
                    setSrc(src);
                }
                return true;
            case "autoPlay":
                Boolean auto = WXUtils.getBoolean(param, null);
                if (auto != null) {
                    setAutoPlay(auto);
                }
                return true;
            case "playStatus":
                String status = WXUtils.getString(param, null);
                if (status != null) {
                    setPlaystatus(status);
                }
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, "0b7a82515ea70e0109b49c6dfd2ec98e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, "0b7a82515ea70e0109b49c6dfd2ec98e");
            return;
        }
        // Empty sources and calls made before the host view exists are ignored. The parsed URI
        // passes through the instance's a method with the type video before it reaches the
        // wrapper, and the progress bar stays visible until onPrepared or onError hides it.
        if (TextUtils.isEmpty(src) || getHostView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(src)) {
            f instance = getInstance();
            mWrapper.setVideoURI(instance.a(Uri.parse(src), "video"));
            mWrapper.getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean auto) {
        if (PatchProxy.isSupport(new Object[]{(byte) (auto ? 1 : 0)}, this, changeQuickRedirect, false, "37188fed2d6eccad4d684cda56a90d52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (auto ? 1 : 0)}, this, changeQuickRedirect, false, "37188fed2d6eccad4d684cda56a90d52");
            return;
        }
        // The flag is kept so onPrepared starts playback later; when it is true, the wrapper also
        // creates its view if absent and starts immediately.
        mAutoPlay = auto;
        if (auto) {
            mWrapper.createIfNotExist();
            mWrapper.start();
        }
    }

    @WXComponentProp(name = "playStatus")
    public void setPlaystatus(String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "84f9f1edd2085a3e50c66d373bad5284", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "84f9f1edd2085a3e50c66d373bad5284");
            return;
        }
        // Only play sets a pending start; any other status, including pause and stop, cancels it.
        if (status.equals("play")) {
            mNeedStart = true;
        } else {
            mNeedStart = false;
        }
        // There are three paths. When prepared and error-free, the status is applied directly, and
        // unknown statuses do nothing. After an error or stop, only play acts: it clears the
        // error, resumes and shows the progress bar. While still preparing, nothing happens here
        // and mNeedStart decides in onPrepared. Example: stop while playing sets mStopped; a later
        // play takes the second path, and if onPrepared fires again it hides the controller and
        // clears mStopped.
        if (mPrepared && !mError && !mStopped) {
            if (status.equals("play")) {
                mWrapper.start();
            } else if (status.equals("pause")) {
                mWrapper.pause();
            } else if (status.equals("stop")) {
                mWrapper.stopPlayback();
                mStopped = true;
            }
        } else if (mError || mStopped) {
            if (status.equals("play")) {
                mError = false;
                mWrapper.resume();
                mWrapper.getProgressBar().setVisibility(View.VISIBLE);
            }
        }
    }

    @WXComponentProp(name = LOOP)
    public void setLoop(boolean loop) {
        // Only stored; it is applied in onPrepared, so a change after preparation reaches the
        // player only on the next prepare.
        mLoop = loop;
    }

    @WXComponentProp(name = CONTROLS)
    public void setControls(String controls) {
        if (PatchProxy.isSupport(new Object[]{controls}, this, changeQuickRedirect, false, "ee61bd4a4ad8fcc21782bcfb63610b3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controls}, this, changeQuickRedirect, false, "ee61bd4a4ad8fcc21782bcfb63610b3b");
            return;
        }
        // The view is created first so the media controller may exist. Values other than controls
        // and nocontrols, including null, change nothing, and a missing controller is skipped.
        mWrapper.createIfNotExist();
        if (TextUtils.equals(CONTROLS, controls)) {
            if (mWrapper.getMediaController() != null) {
                mWrapper.getMediaController().setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("nocontrols", controls)) {
            if (mWrapper.getMediaController() != null) {
                mWrapper.getMediaController().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "191d488f64166e50c48ba92e02dfc2a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "191d488f64166e50c48ba92e02dfc2a0");
            return;
        }
        super.onActivityPause();
        // Only a video that is playing at this moment is paused and has its position saved; a
        // paused or stopped video leaves the flag false, so resume does nothing.
        if (mWrapper != null && mWrapper.getVideoView() != null) {
            boolean isPlaying = mWrapper.getVideoView().isPlaying();
            if (isPlaying) {
                mWrapper.pause();
                mCurrentPosition = mWrapper.getVideoView().getCurrentPosition();
                mActivityPauseForStopVideo = true;
            }
        }
    }

    @Override
    public void onActivityResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "111b032f100011adc916af3507bbac81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "111b032f100011adc916af3507bbac81");
            return;
        }
        super.onActivityResume();
        // Seeks back to the saved position only when this component paused the video and it is
        // still not playing. Playback is not restarted here, and the flag is cleared so the seek
        // happens once.
        if (mActivityPauseForStopVideo && mWrapper.getVideoView() != null && !mWrapper.getVideoView().isPlaying()) {
            mWrapper.getVideoView().seekTo(mCurrentPosition);
            mActivityPauseForStopVideo = false;
        }
    }

}
