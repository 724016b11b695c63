package com.meituan.android.mrn.component.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * The MRN video component on the VOD player: props set the source, display mode, looping and
 * volume; the JS commands of MRNVideoCommandHelper drive playback; the one child view is the
 * cover laid over the video; state changes reach JS as the events of MRNVideoPlayerEventType.
 */
public class MRNMTVodVideoPlayerViewManager extends ViewGroupManager<MRNMTVodVideoPlayerView>
        implements MRNVideoCommandHelper.VideoCommandHandler<MRNMTVodVideoPlayerView> {

    public static final String REACT_CLASS = "MRNVideoPlayerView";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    protected MRNMTVodVideoPlayerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MRNMTVodVideoPlayerView(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull MRNMTVodVideoPlayerView view) {
        super.onDropViewInstance(view);
        view.release();
    }

    @ReactProp(name = "videoUrl")
    public void setVideoUrl(MRNMTVodVideoPlayerView view, @Nullable String videoUrl) {
        view.setVideoUrl(videoUrl, false);
    }

    @ReactProp(name = "displayMode", defaultInt = 0)
    public void setDisplayMode(MRNMTVodVideoPlayerView view, int displayMode) {
        view.setDisplayMode(displayMode);
    }

    @ReactProp(name = "repeat", defaultBoolean = false)
    public void setRepeat(MRNMTVodVideoPlayerView view, boolean repeat) {
        view.setRepeat(repeat);
    }

    @ReactProp(name = "volume", defaultDouble = 1.0d)
    public void setVolume(MRNMTVodVideoPlayerView view, double volume) {
        view.setVolume(volume);
    }

    /** The child view is the cover; a new one replaces the old. */
    @Override
    public void addView(MRNMTVodVideoPlayerView parent, View child, int index) {
        parent.setCoverView(child);
    }

    @Override
    public void removeViewAt(MRNMTVodVideoPlayerView parent, int index) {
        parent.setCoverView(null);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MRNVideoCommandHelper.getCommandsMap();
    }

    @Override
    public void receiveCommand(@NonNull MRNMTVodVideoPlayerView view, int commandId, @Nullable ReadableArray args) {
        MRNVideoCommandHelper.receiveCommand(this, view, commandId, args);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = MapBuilder.newHashMap();
        for (MRNVideoPlayerEventType type : MRNVideoPlayerEventType.values()) {
            events.put(type.getJSEventName(), MapBuilder.of("registrationName", type.getJSEventName()));
        }
        return events;
    }

    @Override
    public void prepare(MRNMTVodVideoPlayerView view) {
        view.prepare();
    }

    @Override
    public void start(MRNMTVodVideoPlayerView view) {
        view.start();
    }

    @Override
    public void pause(MRNMTVodVideoPlayerView view) {
        view.pause();
    }

    @Override
    public void release(MRNMTVodVideoPlayerView view) {
        view.release();
    }

    @Override
    public void reset(MRNMTVodVideoPlayerView view) {
        view.reset();
    }

    @Override
    public void seekTo(MRNMTVodVideoPlayerView view, MRNVideoCommandHelper.SeekToStartCommandData data) {
        view.seekTo(data.mProgress);
    }

    @Override
    public void setVolume(MRNMTVodVideoPlayerView view, MRNVideoCommandHelper.SetVolumeCommandData data) {
        view.setVolume(data.mVolume);
    }
}
