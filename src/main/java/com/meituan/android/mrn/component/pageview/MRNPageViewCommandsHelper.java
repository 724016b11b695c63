/*
 * Maps React Native command names to integer ids and routes a command, given either as an integer
 * or as a string, to the page view's appear or disappear handler.
 */
package com.meituan.android.mrn.component.pageview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public class MRNPageViewCommandsHelper {

    public static final int DID_APPEAR = 1;
    public static final int DID_DISAPPEAR = 2;

    /**
     * A new map is built on each call, so a caller may change it freely; its names must match the
     * string cases in the second receiveCommand.
     */
    public static Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commandsMap = MapBuilder.newHashMap();
        commandsMap.put("didAppear", DID_APPEAR);
        commandsMap.put("didDisappear", DID_DISAPPEAR);
        return commandsMap;
    }

    public static void receiveCommand(
            MRNPageView view,
            int commandId,
            @Nullable ReadableArray args) {

        if (view == null) {
            return;
        }

        // Unknown ids match no case and do nothing; args is never read.
        switch (commandId) {
            case DID_APPEAR:
                view.didAppear();
                break;
            case DID_DISAPPEAR:
                view.didDisappear();
                break;
        }
    }

    public static void receiveCommand(
            MRNPageView view,
            String commandId,
            @Nullable ReadableArray args) {

        if (view == null) {
            return;
        }
        // These cases use the same names as getCommandsMap, so both dispatch paths reach the same
        // view methods.
        switch (commandId) {
            case "didAppear":
                view.didAppear();
                break;
            case "didDisappear":
                view.didDisappear();
                break;
        }
    }


}
