/*
 * Turns numeric command ids from React Native into calls on a pusher view's handler.
 * getCommandCodes builds the name-to-id table, and dispatchCommand takes an id plus an optional
 * argument array. Where a command takes an argument, dispatchCommand reads the first one, wraps it
 * in a small parameter object and calls the matching CommandHandler method. The integer constants
 * are the contract shared by both methods, so changing one changes the number the caller must
 * send.
 */
package com.dianping.live.live.mrn;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public class LivePusherCommands {

    /**
     * Ids must stay distinct, because dispatchCommand switches on these exact values and
     * getCommandCodes hands out the same numbers by name.
     */
    private static final int COMMAND_START = 0;
    private static final int COMMAND_STOP = 1;
    private static final int COMMAND_PAUSE = 2;
    private static final int COMMAND_RESUME = 3;
    private static final int COMMAND_SWITCH_CAMERA = 4;
    private static final int COMMAND_SNAPSHOT = 5;
    private static final int COMMAND_TOGGLE_TORCH = 6;
    private static final int COMMAND_PLAY_BGM = 7;
    private static final int COMMAND_STOP_BGM = 8;
    private static final int COMMAND_PAUSE_BGM = 9;
    private static final int COMMAND_RESUME_BGM = 10;
    private static final int COMMAND_SET_MIC_VOLUME = 11;
    private static final int COMMAND_SET_BGM_VOLUME = 12;
    private static final int COMMAND_START_PREVIEW = 13;
    private static final int COMMAND_STOP_PREVIEW = 14;
    private static final int COMMAND_SEND_MESSAGE = 15;
    private static final int COMMAND_MUTE = 16;

    /**
     * Carries the boolean read from args[0] into toggleTorch.
     */
    public static class TorchParam {
        public TorchParam(boolean torchOn) {
            this.torchOn = torchOn;
        }

        public boolean torchOn;
    }

    /**
     * Carries the string read from args[0] into playBGM, passed on as received.
     */
    public static class BgmParam {
        public BgmParam(String path) {
            this.path = path;
        }

        public String path;
    }

    /**
     * Shared by setMICVolume and setBGMVolume; the value is args[0] read as a double and narrowed
     * to float, with no range check here.
     */
    public static class VolumeParam2 {
        public VolumeParam2(float volume) {
            this.volume = volume;
        }

        public float volume;
    }

    /**
     * Carries the string read from args[0] into sendMessage.
     */
    public static class MessageParam {
        public MessageParam(String message) {
            this.message = message;
        }

        public String message;
    }

    /**
     * Carries the boolean read from args[0] into mute.
     */
    public static class MuteParam2 {
        public MuteParam2(boolean muted) {
            this.muted = muted;
        }

        public boolean muted;
    }

    /**
     * Builds a new mutable map on every call, so a caller that edits its copy does not affect
     * later callers.
     */
    public static Map<String, Integer> getCommandCodes() {
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("start", COMMAND_START);
        map.put("stop", COMMAND_STOP);
        map.put("pause", COMMAND_PAUSE);
        map.put("resume", COMMAND_RESUME);
        map.put("switchCamera", COMMAND_SWITCH_CAMERA);
        map.put("snapshot", COMMAND_SNAPSHOT);
        map.put("toggleTorch", COMMAND_TOGGLE_TORCH);
        map.put("", COMMAND_PLAY_BGM);
        map.put("", COMMAND_STOP_BGM);
        map.put("pauseBGM", COMMAND_PAUSE_BGM);
        map.put("resumeBGM", COMMAND_RESUME_BGM);
        map.put("setMICVolume", COMMAND_SET_MIC_VOLUME);
        map.put("setBGMVolume", COMMAND_SET_BGM_VOLUME);
        map.put("startPreview", COMMAND_START_PREVIEW);
        map.put("stopPreview", COMMAND_STOP_PREVIEW);
        map.put("sendMessage", COMMAND_SEND_MESSAGE);
        map.put("mute", COMMAND_MUTE);

        return map;
    }

    /**
     * Receives one call per dispatched command with the target view; dispatchCommand never passes
     * a null parameter object, it skips the call instead.
     */
    public interface CommandHandler<T> {

        public void start(T view);

        public void stop(T view);

        public void pause(T view);

        public void resume(T view);

        public void switchCamera(T view);

        public void snapshot(T view);

        public void toggleTorch(T view, @Nullable TorchParam torchParam);

        public void playBGM(T view, @Nullable BgmParam bgmParam);

        public void stopBGM(T view);

        public void pauseBGM(T view);

        public void resumeBGM(T view);

        public void setMICVolume(T view, @Nullable VolumeParam2 volumeParam2);

        public void setBGMVolume(T view, @Nullable VolumeParam2 volumeParam2);

        public void startPreview(T view);

        public void stopPreview(T view);

        public void sendMessage(T view, @Nullable MessageParam messageParam);

        public void mute(T view, @Nullable MuteParam2 muteParam);

    }

    /**
     * Returns at once when the handler or view is null, before the id is looked at. Commands
     * without an argument call straight through. Commands with one call the handler only when args
     * is non-null and args[0] is not null; otherwise they return silently. Example: id 11 with
     * [0.8] calls setMICVolume(view, 0.8f), while id 11 with null args calls nothing.
     */
    public static <T> void dispatchCommand(
            CommandHandler<T> commandHandler,
            T view,
            int commandId,
            @Nullable ReadableArray args) {
        if (commandHandler == null || view == null) {
            return;
        }

        switch (commandId) {

            case COMMAND_START:
                commandHandler.start(view);
                return;
            case COMMAND_STOP:
                commandHandler.stop(view);
                return;
            case COMMAND_RESUME:
                commandHandler.resume(view);
                return;
            case COMMAND_PAUSE:
                commandHandler.pause(view);
                return;
            case COMMAND_TOGGLE_TORCH:
                // Only index 0 is read; any further elements are ignored.
                if (args != null && !args.isNull(0)) {
                    boolean torchOn = args.getBoolean(0);
                    commandHandler.toggleTorch(view, new TorchParam(torchOn));
                }
                return;
            case COMMAND_SWITCH_CAMERA:
                commandHandler.switchCamera(view);
                return;
            case COMMAND_SNAPSHOT:
                commandHandler.snapshot(view);
                return;
            case COMMAND_PLAY_BGM:
                if (args != null && !args.isNull(0)) {
                    String path = args.getString(0);
                    commandHandler.playBGM(view, new BgmParam(path));
                }
                return;
            case COMMAND_STOP_BGM:
                commandHandler.stopBGM(view);
                return;
            case COMMAND_PAUSE_BGM:
                commandHandler.pauseBGM(view);
                return;
            case COMMAND_RESUME_BGM:
                commandHandler.resumeBGM(view);
                return;
            case COMMAND_SET_MIC_VOLUME:
                if (args != null && !args.isNull(0)) {
                    // JavaScript numbers arrive as doubles, so the cast drops precision beyond
                    // float.
                    float volume = (float) args.getDouble(0);
                    commandHandler.setMICVolume(view, new VolumeParam2(volume));
                }
                return;
            case COMMAND_SET_BGM_VOLUME:
                if (args != null && !args.isNull(0)) {
                    float volume = (float) args.getDouble(0);
                    commandHandler.setBGMVolume(view, new VolumeParam2(volume));
                }
                return;
            case COMMAND_START_PREVIEW:
                commandHandler.startPreview(view);
                return;
            case COMMAND_STOP_PREVIEW:
                commandHandler.stopPreview(view);
                return;
            case COMMAND_SEND_MESSAGE:
                if (args != null && !args.isNull(0)) {
                    String msg = args.getString(0);
                    commandHandler.sendMessage(view, new MessageParam(msg));
                }
                return;
            case COMMAND_MUTE:
                if (args != null && !args.isNull(0)) {
                    boolean muted = args.getBoolean(0);
                    commandHandler.mute(view, new MuteParam2(muted));
                }
                return;
            // An unknown id throws instead of being ignored; for example, id 42 gives "Unsupported
            // command 42 received by" followed by the handler's simple class name.
            default:
                throw new IllegalArgumentException(
                        String.format(
                                "Unsupported command %d received by %s.",
                                commandId,
                                commandHandler.getClass().getSimpleName()));
        }
    }

}
