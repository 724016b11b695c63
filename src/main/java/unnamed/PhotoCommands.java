/*
 * Maps the three command names a React Native view manager exposes to the integer ids 0 to 2, and
 * routes an incoming id to the matching method of a CommandReceiver. getCommandIds publishes the
 * table and dispatchCommand switches on the same numbers, so the two must change together.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class PhotoCommands {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3877572795214410622L);
    }

    /**
     * Builds a new map on each call. If PatchProxy.isSupport returns true, the call goes to
     * accessDispatch and the table is skipped.
     */
    public static Map<String, Integer> getCommandIds() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5717848)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5717848);
        } else {
            Map<String, Integer> map = MapBuilder.newHashMap();
            map.put("takePhoto", 0);
            map.put("reTake", 1);
            map.put("confirm", 2);

            return map;
        }
    }

    /**
     * Holds one callback per command, each given the view the command targets.
     */
    public interface CommandReceiver<T> {
        void takePhoto(T view);

        void reTake(T view);

        void confirm(T view);
    }

    /**
     * A null targetView or view returns without doing anything. An id with no case, such as 3,
     * throws IllegalArgumentException naming the receiver's class.
     */
    public static <T> void dispatchCommand(CommandReceiver<T> targetView, T view, int commandId, @Nullable ReadableArray remoteCallbacks) {
        if (PatchProxy.isSupport(new Object[]{targetView, view, new Integer(commandId), remoteCallbacks}, null, changeQuickRedirect, 3110862)) {
            PatchProxy.accessDispatch(new Object[]{targetView, view, new Integer(commandId), remoteCallbacks}, null, changeQuickRedirect, 3110862);
        } else if (targetView != null && view != null) {
            switch (commandId) {
                case 0:
                    targetView.takePhoto(view);
                    return;
                case 1:
                    targetView.reTake(view);
                    return;
                case 2:
                    targetView.confirm(view);
                    return;
                default:
                    throw new IllegalArgumentException(String.format("Unsupported command %d received by %s.", new Object[]{Integer.valueOf(commandId), targetView.getClass().getSimpleName()}));
            }
        }
    }
}
