/*
 * Maps three media-view command names to integer codes and routes a received code to the matching
 * handler method. getCommandCodes supplies the name-to-code table, and dispatchCommand switches on
 * those same numbers, so changing a code in one place requires changing it in the other.
 */
package com.dianping.bizcomponent.mrn.interfaces;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

/**
 * MRN - Media控件 - 方法集
 */
public final class MediaCommands {

    public interface CommandHandler<T> {
        void takePhoto(T view);

        void reTake(T view);

        void confirm(T view);
    }

    /**
     * 方法集
     */
    public static Map<String, Integer> getCommandCodes() {
        // A new map is built on each call, so callers get their own copy.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("takePhoto", 0);
        map.put("reTake", 1);
        map.put("confirm", 2);
        return map;
    }

    /**
     * 对应方法集分发
     */
    public static <T> void dispatchCommand(
            @Nullable CommandHandler<T> handler,
            @Nullable T view,
            int commandId,
            @Nullable ReadableArray args) {
        // A missing handler or view silently drops the command instead of failing.
        if (handler == null || view == null) {
            return;
        }


        switch (commandId) {
            case 0: // takePhoto
                handler.takePhoto(view);
                break;
            case 1: // reTake
                handler.reTake(view);
                break;
            case 2: // confirm
                handler.confirm(view);
                break;
            default:
                // Any code outside 0–2, such as 3, ends up here.
                throw new IllegalArgumentException(
                        String.format(
                                "Unsupported command %d received by %s.",
                                commandId,
                                handler.getClass().getSimpleName()
                        ));
        }
    }

}
