/*
 * Maps the two JS command names, pause and resume, to numeric ids, and routes an incoming command,
 * given by id or by name, to a handler that pauses or resumes a view. The generic handler
 * interface lets the caller supply the actual actions for its own view type.
 */
package com.meituan.android.mrn.component.realtimeblurview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

public class RealTimeBlurViewCommandHelper {
    static {
        Paladin.record(-8303182353940137449L);
    }
    public static final String COMMAND_PAUSE_VALUE = "pause";
    public static final String COMMAND_RESUME_VALUE = "resume";
    public static final int COMMAND_PAUSE_KEY = 1;
    public static final int COMMAND_RESUME_KEY = 2;

    public RealTimeBlurViewCommandHelper() {
    }

    /**
     * Builds a new map on each call, pairing each name with its id.
     */
    public static Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commandsMap = MapBuilder.newHashMap();
        commandsMap.put(RealTimeBlurViewCommandHelper.COMMAND_PAUSE_VALUE, COMMAND_PAUSE_KEY);
        commandsMap.put(RealTimeBlurViewCommandHelper.COMMAND_RESUME_VALUE, COMMAND_RESUME_KEY);
        return commandsMap;
    }

    /**
     * Unknown ids are ignored, and args is never read.
     */
    public static <T> void receiveCommand(RealTimeBlurViewCommandHelper.BlurViewCommandHandler<T> viewManager, T view, int commandId, @Nullable ReadableArray args) {
        switch(commandId) {
            case COMMAND_PAUSE_KEY:
                viewManager.pause(view);
                break;
            case COMMAND_RESUME_KEY:
                viewManager.resume(view);
        }

    }

    /**
     * Unknown names are ignored. A null name makes the String switch throw NullPointerException.
     */
    public static <T> void receiveCommand(RealTimeBlurViewCommandHelper.BlurViewCommandHandler<T> viewManager, T view, String commandId, @Nullable ReadableArray args) {
        switch(commandId) {
            case RealTimeBlurViewCommandHelper.COMMAND_PAUSE_VALUE:
                viewManager.pause(view);
                break;
            case RealTimeBlurViewCommandHelper.COMMAND_RESUME_VALUE:
                viewManager.resume(view);
        }

    }

    /**
     * T is the type of view the commands act on.
     */
    public interface BlurViewCommandHandler<T> {
        void pause(T view);

        void resume(T view);
    }
}
