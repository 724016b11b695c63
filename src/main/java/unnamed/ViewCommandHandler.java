package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * Abstract view command handler, dispatching commands through a
 * {@link NativeViewHierarchyManager}.
 */
public abstract class ViewCommandHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dispatches a command.
     *
     * @param reactContext - React context instance
     * @param nativeViewHierarchyManager - manager of the native views
     * @param root         - view ids the command applies to
     * @param args         - arguments for the command
     * @param callback     - callback for the command result
     */
    public abstract void dispatchCommand(
            ReactContext reactContext,
            NativeViewHierarchyManager nativeViewHierarchyManager,
            ReadableArray root,
            ReadableMap args,
            VarargsInvoker callback);

    /**
     * Array form of dispatchCommand: node arguments arrive as an array, and an int id selects the
     * command.
     */
    public abstract void dispatchCommandArray(
            ReactContext reactContext,
            NativeViewHierarchyManager nativeViewHierarchyManager,
            ReadableArray root,
            ReadableArray nodesInReadableArray,
            int commandId,
            VarargsInvoker callback);

    /**
     * Called once per animation frame with the frame timestamp in nanoseconds.
     */
    public abstract void onAnimationFrame(long frameTimeNanos);

    /**
     * Optional hook whose default does nothing, so subclasses override it only when they need to
     * react to events.
     */
    public void dispatchEvent(ReactContext reactContext,
                              NativeViewHierarchyManager nativeViewHierarchyManager, ReadableArray viewIdsArray,
                              ReadableArray viewIdsArrayOfNodes, int viewId, JSONObject eventArgs) {
        //默认不处理
    }
}
