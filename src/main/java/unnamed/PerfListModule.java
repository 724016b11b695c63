/*
 * Forwards animation and view-prop commands to a ViewCommandHandler, which is lazily created as a
 * ScrollAnimatedNodesManager, and drives its per-frame work. The constructor builds a frame
 * callback and registers the module for host lifecycle events. onHostResume and onHostPause then
 * hand that callback to the choreographer, and each frame calls the handler's onAnimationFrame
 * before handing the callback back. The update methods resolve a PerfListView on the UI queue
 * thread and locate an item inside it before dispatching. The other commands dispatch at once with
 * the hierarchy manager from the UI view operation queue. Public methods first return PatchProxy's
 * result when changeQuickRedirect supplies a replacement for their id.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;

import com.facebook.infer.annotation.Assertions;
import com.meituan.msc.jse.bridge.LifecycleEventListener;
import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.modules.core.ReactChoreographer;
import com.meituan.msc.mmpviews.perflist.view.PerfListView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 做ScrollAnimatedNodesManager的适配层
public class PerfListModule implements com.meituan.msc.jse.bridge.LifecycleEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReactChoreographer choreographer;
    /**
     * Built once in the constructor and reused: the same instance goes to the choreographer's m on
     * resume and on every frame, and to its o on pause.
     */
    public SafeFrameCallback frameCallback;
    public ReactApplicationContext context;
    public ArrayList<Object> pendingCallbacks;
    /**
     * Read it through getDelegate or delegateOf, which create it on first use; reading the field
     * directly can give null.
     */
    @Nullable
    public ViewCommandHandler delegate;

    static {
        com.meituan.android.paladin.a.c(-3199463915459913685L);
    }

    public PerfListModule(ReactApplicationContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10212293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10212293);
            return;
        }
        this.pendingCallbacks = new ArrayList<>();
        this.context = reactContext;
        this.choreographer = ReactChoreographer.i();
        // The anonymous callback reaches the module through the static accessors below. Any
        // exception from the handler or the choreographer is rethrown wrapped in a
        // RuntimeException.
        SafeFrameCallback callback = new SafeFrameCallback(this.context) {
            @Override
            protected void doFrameGuarded(long frameTimeNanos) {
                try {
                    // The handler's frame work runs before the callback hands itself to m again,
                    // which is the same call registerFrameCallback makes on resume.
                    delegateOf(PerfListModule.this).onAnimationFrame(frameTimeNanos);
                    Assertions.assertNotNull(choreographerOf(PerfListModule.this))
                            .m(ReactChoreographer.CallbackType.NATIVE_ANIMATED_MODULE,
                              frameCallbackOf(PerfListModule.this));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        this.frameCallback = callback;
        // Registering as a lifecycle listener is what lets onHostResume and onHostPause run; the
        // constructor itself does not call registerFrameCallback.
        reactContext.addLifecycleEventListener(this);
    }

    @Override // com.meituan.msc.jse.bridge.LifecycleEventListener
    public void onHostResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3391337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3391337);
            return;
        }
        registerFrameCallback();
    }

    @Override // com.meituan.msc.jse.bridge.LifecycleEventListener
    public void onHostPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9678724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9678724);
            return;
        }
        unregisterFrameCallback();
    }

    /**
     * This does nothing: the frame callback goes to o only from onHostPause.
     */
    @Override // com.meituan.msc.jse.bridge.LifecycleEventListener
    public void onHostDestroy() {
    }

    private void unregisterFrameCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15680949)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15680949);
        } else {
            // assertNotNull fails at once when choreographer is null.
            Assertions.assertNotNull(this.choreographer)
                    .o(ReactChoreographer.CallbackType.NATIVE_ANIMATED_MODULE, this.frameCallback);
        }
    }

    private void registerFrameCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8276713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8276713);
        } else {
            Assertions.assertNotNull(this.choreographer)
                    .m(ReactChoreographer.CallbackType.NATIVE_ANIMATED_MODULE, this.frameCallback);
        }
    }

    private ViewCommandHandler getDelegate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6586238)) {
            return (ViewCommandHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6586238);
        }
        // The handler is built with the context held at the first call, on whichever thread makes
        // that call.
        if (this.delegate == null) {
            this.delegate = new ScrollAnimatedNodesManager(this.context);
        }
        return this.delegate;
    }

    public void updateViewProps(final int tag, final int viewIndex, final String targetTag, final ReadableMap props,
                                final VarargsInvoker callback) {
        Object[] objArr = {Integer.valueOf(tag), Integer.valueOf(viewIndex), targetTag, props, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4720037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4720037);
            return;
        }
        // If the UI manager has no UIImplementation, the call ends here and callback is never
        // invoked.
        final UIImplementation uiImpl = this.context.getUIManagerModule().getUIImplementation();
        if (uiImpl == null) {
            return;
        }
        // View lookup and dispatch run on the UI queue thread, so the method returns before they
        // happen.
        this.context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // tag names the list view, and viewIndex and targetTag pick the item within it.
                // Any miss, such as another view type, a null pair or a null half of the pair,
                // ends silently without calling callback.
                View view = uiImpl.resolveView(tag);
                if (!(view instanceof PerfListView)) return;
                Pair<NativeViewHierarchyManager, JSONArray> response
                    = ItemViewFinder.findItemView((PerfListView) view, viewIndex, targetTag);
                if (response == null || response.first == null || response.second == null) return;
                // response.first is the hierarchy manager to act on, and response.second is the
                // node array, wrapped as a ReadableArray for the handler.
                delegateOf(PerfListModule.this).dispatchCommand(contextOf(PerfListModule.this),
                    response.first, new MSCReadableArray(response.second), props, callback);
            }
        });
    }

    public void updateViewAnimation(final int tag, final int viewIndex, final String targetTag,
        final ReadableArray animation, final int op, final VarargsInvoker callback) {
        Object[] objArr =
            {Integer.valueOf(tag), Integer.valueOf(viewIndex), targetTag, animation, Integer.valueOf(op), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5287424)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5287424);
            return;
        }
        final UIImplementation uiImpl = this.context.getUIManagerModule().getUIImplementation();
        if (uiImpl == null) {
            return;
        }
        // The lookup is the same as in updateViewProps, but the animation array and op go to
        // dispatchCommandArray.
        this.context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                View view = uiImpl.resolveView(tag);
                if (!(view instanceof PerfListView)) return;
                Pair<NativeViewHierarchyManager, JSONArray> response
                    = ItemViewFinder.findItemView((PerfListView) view, viewIndex, targetTag);
                if (response == null || response.first == null || response.second == null) return;
                delegateOf(PerfListModule.this).dispatchCommandArray(contextOf(PerfListModule.this),
                    response.first, new MSCReadableArray(response.second), animation, op, callback);
            }
        });
    }

    /**
     * These static accessors let the anonymous callback and runnables reach this module's fields.
     * delegateOf goes through getDelegate, so it creates the handler if needed.
     */
    public static ViewCommandHandler delegateOf(PerfListModule module) {
        return module.getDelegate();
    }

    public static SafeFrameCallback frameCallbackOf(PerfListModule module) {
        return module.frameCallback;
    }

    public static ReactChoreographer choreographerOf(PerfListModule module) {
        return module.choreographer;
    }

    public static ReactApplicationContext contextOf(PerfListModule module) {
        return module.context;
    }

    public void startAnimation(ReadableArray params, ReadableMap props, VarargsInvoker callback) {
        Object[] objArr = {params, props, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10527827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10527827);
            return;
        }
        ViewCommandHandler delegate = getDelegate();
        // There is no view lookup and no thread switch: params goes straight through as the node
        // array, on the caller's thread, with the hierarchy manager of the UI view operation
        // queue.
        delegate.dispatchCommand(this.context, this.context.getUIManagerModule().getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager(), params, props,
            callback);
    }

    public void handleAnimatedOp(ReadableArray arrayNodes, ReadableArray animArgs, int animationID,
                                 VarargsInvoker callback) {
        Object[] objArr = {arrayNodes, animArgs, Integer.valueOf(animationID), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 885510)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 885510);
            return;
        }
        ViewCommandHandler delegate = getDelegate();
        // animationID fills the slot that op fills in updateViewAnimation.
        delegate.dispatchCommandArray(this.context, this.context.getUIManagerModule().getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager(), arrayNodes,
            animArgs, animationID, callback);
    }

    public void handleAnimationEvent(ReadableArray arrayNodes, ReadableArray animArgs, int animationID,
                                     JSONObject eventData) {
        Object[] objArr = {arrayNodes, animArgs, Integer.valueOf(animationID), eventData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6909712)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6909712);
            return;
        }
        ViewCommandHandler delegate = getDelegate();
        // eventData goes to the handler's dispatchEvent along with the same node, argument and id
        // values that handleAnimatedOp would pass.
        delegate.dispatchEvent(this.context, this.context.getUIManagerModule().getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager(), arrayNodes, animArgs,
            animationID, eventData);
    }
}
