/*
 * Maps the command names a React Native view accepts to integer ids and routes an incoming id,
 * with its argument array, to the matching method of a CommandHandler. buildCommandMap supplies
 * the name-to-id table that the bridge exports to JS. dispatchCommand receives those same ids
 * back, so the numbers in both methods have to stay in step.
 */
package com.meituan.elsa.mrn.view;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ElsaCommands {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implemented by the view manager; T is the native view type that each command acts on.
     */
    public interface CommandHandler<T> {
        void destroy(T view);

        void elsaConfig(T view, ReadableMap config);

        void loadElsaResource(T view);

        void setImagePath(T view, String path);

        void setImageURL(T view, String url);

        void startRender(T view);

        void stopRender(T view);
    }

    static {
        Paladin.record(-6350342886891756217L);
    }

    /**
     * Builds a new map on each call. Ids 0 to 6 must match the case labels in dispatchCommand; for
     * example "setImageURL" maps to 3, and case 3 calls setImageURL.
     */
    public static Map<String, Integer> buildCommandMap() {
        // When PatchProxy reports a redirect for this method id, its result is returned and the
        // table below is not built.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5510656)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5510656);
        }
        Map<String, Integer> commands = MapBuilder.newHashMap();
        commands.put("elsaConfig", 0);
        commands.put("loadElsaResource", 1);
        commands.put("setImagePath", 2);
        commands.put("setImageURL", 3);
        commands.put("startRender", 4);
        commands.put("stopRender", 5);
        commands.put("destroy", 6);
        return commands;
    }

    /**
     * Only ids 0, 2 and 3 read args, each taking element 0: a map for 0 and a string for 2 and 3.
     * The other ids ignore args, and any id outside 0..6 reaches default and does nothing.
     */
    public static <T> void dispatchCommand(CommandHandler<T> handler, T view, int commandId, @Nullable ReadableArray args) {
        Object[] objArr = {handler, view, new Integer(commandId), args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7336853)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7336853);
            return;
        }
        switch (commandId) {
            case 0:
                handler.elsaConfig(view, args.getMap(0));
                return;
            case 1:
                handler.loadElsaResource(view);
                return;
            case 2:
                handler.setImagePath(view, args.getString(0));
                return;
            case 3:
                handler.setImageURL(view, args.getString(0));
                return;
            case 4:
                handler.startRender(view);
                return;
            case 5:
                handler.stopRender(view);
                return;
            case 6:
                handler.destroy(view);
                return;
            default:
                return;
        }
    }
}
