/*
 * Abstract real-time communication engine whose subclasses implement every operation: adding
 * streams, joining a channel, start and stop, pause and resume, muting and volume, local preview
 * and remote views, options, video config, log level, event and status callbacks, and teardown. No
 * call order is enforced at this level, so any required sequencing lives in the implementations.
 * Both destroy and release are declared, and only subclasses define how the two differ.
 */
package com.sankuai.meituan.mtlive.rtc;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RtcEngine {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void addStream(String stream, int index);

    public abstract void start();

    public abstract void stop();

    public abstract void joinChannel(String channel);

    public abstract void setOptions(RtcOptions options);

    public abstract void destroy();

    public abstract void setAudioMuted(boolean muted);

    public abstract void setVolume(int volume);

    public abstract void setLocalPreview(boolean enable, View view);

    public abstract void setLogLevel(int level);

    public abstract void setEventCallback(RtcCallbacks.EventCallback callback);

    public abstract void setStatusCallback(RtcCallbacks.StatusCallback callback);

    public abstract void setVideoConfig(RtcCallbacks.VideoConfig config, int value);

    public abstract void setRemoteView(String userId, View view);

    public abstract void release();

    public abstract void setMode(int mode);

    public abstract void setMuted(boolean muted);

    public abstract void pause();

    public abstract void resume();
}
