/*
 * Turns video commands sent from JavaScript into calls on a VideoCommandHandler. getCommandsMap
 * gives the name-to-id table, and receiveCommand switches on the same ids, unpacking the first
 * argument into a small data object for seek and volume before passing control to the handler for
 * the given view. Both methods must agree on these constants, because an id the switch does not
 * know throws.
 */
package com.meituan.android.mrn.component.video;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

public final class MRNVideoCommandHelper {

    static {
        Paladin.record(-4599781871529145788L);
    }

    public static final int COMMAND_VIDEO_PREPARE = 0;
    public static final int COMMAND_VIDEO_START = 1;
    public static final int COMMAND_VIDEO_PAUSE = 2;
    public static final int COMMAND_VIDEO_RELEASE = 3;
    public static final int COMMAND_VIDEO_RESET = 4;
    public static final int COMMAND_VIDEO_SEEK_TO = 5;
    public static final int COMMAND_VIDEO_SET_VOLUME = 6;

    /**
     * Maps the JS command names to their command ids.
     */
    public static Map<String, Integer> getCommandsMap() {
        // A new map is built on every call, so callers can change it without affecting later
        // calls.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("videoPrepare", COMMAND_VIDEO_PREPARE);
        map.put("videoStart", COMMAND_VIDEO_START);
        map.put("videoPause", COMMAND_VIDEO_PAUSE);
        map.put("videoRelease", COMMAND_VIDEO_RELEASE);
        map.put("videoReset", COMMAND_VIDEO_RESET);
        // The JS names here are what scripts send; the two without a "video" prefix are still
        // routed by id like the rest.
        map.put("seekTo", COMMAND_VIDEO_SEEK_TO);
        map.put("setVolume", COMMAND_VIDEO_SET_VOLUME);
        return map;
    }

    /**
     * Generic over the view type so any player view with a matching handler can share this
     * dispatch; a null handler or view makes the call a no-op.
     */
    public static <T> void receiveCommand(
            VideoCommandHandler<T> handler,
            T view,
            int commandId,
            @Nullable ReadableArray args) {
        if (handler == null || view == null) {
            return;
        }

        switch (commandId) {
            case COMMAND_VIDEO_PREPARE:
                handler.prepare(view);
                // Uses break where the other cases return; both simply leave the method, since
                // nothing follows the switch.
                break;

            case COMMAND_VIDEO_START:
                handler.start(view);
                return;

            case COMMAND_VIDEO_PAUSE:
                handler.pause(view);
                return;

            case COMMAND_VIDEO_RELEASE:
                handler.release(view);
                return;

            case COMMAND_VIDEO_RESET:
                handler.reset(view);
                return;

            case COMMAND_VIDEO_SEEK_TO:
                // Only the first argument is read; a null args array or a null first element drops
                // the command silently. For example, "seekTo" with [1500] arrives as id 5 and
                // reaches the handler as SeekToStartCommandData(1500).
                if (args != null && !args.isNull(0)) {
                    int progress = args.getInt(0);
                    handler.seekTo(view, new SeekToStartCommandData(progress));
                }
                return;

            case COMMAND_VIDEO_SET_VOLUME:
                if (args != null && !args.isNull(0)) {
                    double volume = args.getDouble(0);
                    handler.setVolume(view, new SetVolumeCommandData(volume));
                }
                return;

            default:
                // The message names the handler's class so an unexpected id can be traced to the
                // view manager that received it.
                throw new IllegalArgumentException(String.format(
                        "Unsupported command %d received by %s.",
                        commandId,
                        handler.getClass().getSimpleName()));
        }
    }

    public interface VideoCommandHandler<T> {
        void prepare(T view);

        void start(T view);

        void pause(T view);

        void release(T view);

        void reset(T view);

        void seekTo(T view, SeekToStartCommandData data);

        void setVolume(T view, SetVolumeCommandData data);
    }

    /**
     * Mutable holders passed to the handler, each carrying the single value read from the command
     * arguments.
     */
    public static class SetVolumeCommandData {
        public double mVolume;

        public SetVolumeCommandData(double volume) {
            mVolume = volume;
        }
    }

    public static class SeekToStartCommandData {
        public int mProgress;

        public SeekToStartCommandData(int progress) {
            mProgress = progress;
        }
    }

}
