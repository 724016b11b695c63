/*
 * Drives a custom scroll view for a document. When enabled, construction switches the document
 * into custom scroll mode, and on each DISPATCH_UI frame the handler finds the current
 * BlinkScrollView, advances its scroll tracker and asks the document to flush pending scroll
 * commands within the frame's remaining time. Other calls enqueue UI blocks that insert list
 * children, lay out the scroll container, reset offsets and record timing into PerformanceStats. A
 * tag must go through registerScrollTag before selectScrollTag will switch to it.
 * markScheduleStart and reportScheduleTime share the three schedule fields and work as a pair,
 * start first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.infer.annotation.Assertions;
import com.meituan.android.msc.renderer.MTDocument;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.modules.core.ReactChoreographer;
import com.meituan.msc.mmpviews.scroll.blink.BlinkScrollView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIViewOperationQueue;

import java.util.HashSet;
import java.util.Set;

public class BlinkScrollViewHandler {
    static {
        com.meituan.android.paladin.a.c(7642347128954314612L);
    }

    /**
     * Starts at 0, and with no cached scrollView that makes updateScrollView report no view. Only
     * selectScrollTag changes it, and only to a registered tag.
     */
    public int scrollTag = 0;
    /**
     * Cached view for scrollTag. updateScrollView looks it up again whenever its id no longer
     * matches scrollTag.
     */
    public BlinkScrollView scrollView;
    /**
     * Filled by registerScrollTag. selectScrollTag ignores any tag not in this set.
     */
    public Set<Integer> registeredTags = new HashSet<>();
    /**
     * Tags whose offset has already been reset once by updateContentSize. Later size updates for
     * the same tag skip the reset.
     */
    public Set<Integer> contentSizeTags = new HashSet<>();

    public MTDocument document;
    /**
     * When false, nearly every method returns without effect and no frame callback is scheduled.
     */
    public boolean enabled;
    /**
     * When true, views are looked up through the shadow node tree first. When false, they are
     * looked up only through the resolved native views.
     */
    public boolean useShadowTree;

    public ReactChoreographer choreographer;

    public SafeFrameCallback frameCallback;
    public ReactContext reactContext;

    public PerformanceStats perfStats;

    /**
     * The three schedule fields use -1 to mean no pending measurement. markScheduleStart sets time,
     * type and the start nanos together, when its UI block runs.
     */
    public long scheduleTime = -1;
    public byte scheduleType = -1;
    public long scheduleStartNanos = -1;


    public BlinkScrollViewHandler(MTDocument document, ReactContext reactContext, boolean enabled, boolean useShadowTree) {
        this.document = document;
        this.reactContext = reactContext;
        this.enabled = enabled;
        this.useShadowTree = useShadowTree;
        if (enabled) {
            // The in-scrolling schedule mode is turned on only if MSCRenderPageConfig.V2 returns
            // true. Custom scroll mode itself only needs enabled.
            boolean scheduleWithDispatchFrame = MSCRenderPageConfig.V2(reactContext, RenderPageConfigProvider.getInstance());
            document.enableCustomScrollView();
            if (scheduleWithDispatchFrame) {
                document.enableCustomScrollViewScheduleInScrolling();
            }
        }
        // perfStats is read even when disabled, and the scheduleFrameCallback call below then
        // returns at once.
        perfStats = reactContext.getUIManagerModule().getPerformanceStats();
        scheduleFrameCallback();
    }

    // 注册 DISPATCH_UI 帧回调，回调执行后会重新注册自身
    public void scheduleFrameCallback() {
        if (!enabled) return;
        choreographer = ReactChoreographer.i();
        // 每一帧刷新指令集
        frameCallback = new SafeFrameCallback(reactContext) {
            @Override
            protected void doFrameGuarded(long frameTimeNanos) {
                try {
                    // 本帧剩余的时间（毫秒）
                    long remainTime = 16 - (System.nanoTime() - frameTimeNanos) / 1000000;

                    boolean isScrolling = false;
                    // The tracker advances only when a BlinkScrollView is found for scrollTag.
                    // Otherwise isScrolling stays false, but commands are still flushed.
                    if (updateScrollView()) {
                        scrollView.getScrollTracker().onFrame(frameTimeNanos);
                        // Any tracker state other than 0 counts as scrolling.
                        isScrolling = scrollView.getScrollTracker().state != 0;
                    }

                    // remainTime assumes a 16 ms frame. If this callback starts 4 ms after
                    // frameTimeNanos, 12 is passed; once 16 ms or more have gone by, it is zero or
                    // negative.
                    document.flushRemainScrollCommandOneFrame(remainTime, isScrolling);
                    // frameCallback is passed back in only after the flush. If anything above
                    // throws, this step is skipped and the exception is rethrown wrapped in a
                    // RuntimeException.
                    Assertions.assertNotNull(choreographer).m(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // This same frameCallback object is what cancelFrameCallback later hands to the
        // choreographer.
        choreographer.m(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
    }

    // 把子节点追加到 BlinkScrollView 的列表末尾
    public void insertChildren(UIViewOperationQueue uiViewOperationQueue, final int tag, final int[] children) {
        if (!enabled) {
            return;
        }
        // A null or empty children array queues no UI block at all.
        if (children == null || children.length == 0) return;

        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // The shadow path passes -1 as the index for every child. The native path below
                // computes explicit indices instead.
                if (useShadowTree && nativeViewHierarchyManager.C() != null) {
                    for (int childTag : children) {
                        nativeViewHierarchyManager.C().addChildView(tag, childTag, -1);
                    }
                } else {
                    ViewGroup viewToManage = (ViewGroup) nativeViewHierarchyManager.getViewForTag(tag);

                    // Any view that is not a BlinkScrollView, including a missing one, ends the
                    // block without logging.
                    if (!(viewToManage instanceof BlinkScrollView)) {
                        return;
                    }

                    BlinkScrollView blinkScrollView = (BlinkScrollView) viewToManage;

                    ViewManagerInterface viewManager = (ViewManagerInterface) nativeViewHierarchyManager.getViewManager(tag);
                    if (viewToManage == null || viewManager == null) {
                        Logger11.log("BlinkScrollViewHandler", "Trying to insert BlinkList Children view with tag " + tag + " which doesn't exist! ");
                        return;
                    }

                    // Indices continue after the current list. With 3 existing items and children
                    // {7, 9}, the children go to positions 3 and 4.
                    int originCount = blinkScrollView.getListCount();

                    for (int i = 0; i < children.length; i++) {
                        View childView = nativeViewHierarchyManager.getViewForTag(children[i]);
                        // A missing child is logged and skipped, but it still uses up its index.
                        // With 3 items and children {7, 8, 9} where 8 is missing, 9 lands at
                        // position 5.
                        if (childView == null) {
                            Logger11.log("BlinkScrollViewHandler", "Trying to insert BlinkList Children view with tag " + tag +
                                    " which doesn't exist! child " + children[i]);
                        } else {
                            viewManager.addView(viewToManage, childView, originCount + i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Measures from the UI block of markScheduleStart to this block. A report is made only if type
     * and time match, and it is elapsed milliseconds divided by countPerSecond. For example,
     * 5,000,000 ns with countPerSecond 2 gives 2.5.
     */
    public void reportScheduleTime(UIViewOperationQueue uiViewOperationQueue, final byte type, final long time, final int countPerSecond) {
        if (!enabled) {
            return;
        }
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (scheduleType == type && scheduleTime == time) {
                    // This local hides the field only inside the if. The assignment below writes
                    // the field.
                    long scheduleTime = System.nanoTime() - scheduleStartNanos;
                    document.updateScheduleCommandTime(type, scheduleTime / 1000000.0 / countPerSecond);
                }
                // The reset runs on every report, matched or not, so a later report can match only
                // after a new markScheduleStart block has run.
                scheduleTime = -1;
                scheduleType = -1;
                scheduleStartNanos = -1;
            }
        });
    }

    public void markScheduleStart(UIViewOperationQueue uiViewOperationQueue, final byte type, final long time) {
        if (!enabled) {
            return;
        }
        // reportScheduleTime 中据此判断是否为同一个请求
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                scheduleTime = time;
                scheduleType = type;
                scheduleStartNanos = System.nanoTime();
            }
        });
    }

    public void flushScrollCommands(UIViewOperationQueue uiViewOperationQueue) {
    }

    public void onScrollStart(byte type, int tag, UIViewOperationQueue uiViewOperationQueue) {
        if (!enabled) {
            return;
        }
        dispatchEvent(type, tag);
        startScroll(tag, uiViewOperationQueue);
        onScrollCommand(tag, uiViewOperationQueue);
    }

    public void onScrollCommand(final int tag, UIViewOperationQueue uiViewOperationQueue) {
    }

    /**
     * Mirrors onScrollStart: the stop event is logged on the calling thread before the flush and
     * the queued endScroll timing.
     */
    public void onScrollStop(byte type, int tag, UIViewOperationQueue uiViewOperationQueue) {
        if (!enabled) {
            return;
        }
        dispatchEvent(type, tag);
        flushScrollCommands(uiViewOperationQueue);
        endScroll(tag, uiViewOperationQueue);
    }

    public void endScroll(final int tag, UIViewOperationQueue uiViewOperationQueue) {
        if (!enabled) {
            return;
        }
        // The timestamp is taken on the calling thread when the call is made, not when the UI
        // block later runs.
        final long startTime = System.nanoTime();
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                perfStats.recordTime(tag, startTime);
            }
        });
    }

    public void scrollToOffset(UIViewOperationQueue uiViewOperationQueue, final int tag, final int id, final boolean animated) {
        if (!enabled) {
            return;
        }
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // A flag is recorded only while the stats are started. Otherwise the call has no
                // effect.
                if(perfStats.isStarted()) {
                    perfStats.recordFlag(tag, id, animated);
                }
            }
        });
    }

    /**
     * Runs directly on the calling thread rather than through the UI queue. The byte type is
     * converted with ScrollEventTypes.fromByte.
     */
    public void dispatchEvent(byte type, int tag, Object... object) {
        if (!enabled) {
            return;
        }
        perfStats.recordLog(ScrollEventTypes.fromByte(type), tag, object);
    }

    public void startScroll(final int tag, UIViewOperationQueue uiViewOperationQueue) {
        if (!enabled) {
            return;
        }
        // Like endScroll, this passes the caller-side start time into the queued block.
        final long cpsStartTime = System.nanoTime();
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                perfStats.recordStage(tag, cpsStartTime, false);
            }
        });
    }

    public void updateContentSize(final int tag, final int width, final int height, UIViewOperationQueue uiViewOperationQueue) {
        if (!enabled) {
            return;
        }
        uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // The view is looked up when the block runs, not at call time.
                View view = findViewByTag(tag);
                if (!(view instanceof BlinkScrollView)) {
                    Logger11.log("BlinkScrollViewHandler", "UpdateContentSizeCommand view null, tag", tag, "width", width, "height", height);
                    return;
                }
                BlinkScrollView scrollView = (BlinkScrollView) view;
                // The container is laid out at origin 0,0 with the given width and height.
                scrollView.layoutContainer(0, 0, width, height);
            }
        });
        // This check runs on the calling thread, so the offset reset to 0 is queued only on the
        // first size update for each tag.
        if (!contentSizeTags.contains(tag)) {
            contentSizeTags.add(tag);
            uiViewOperationQueue.enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    document.updateScrollOffset(tag, 0, 0, 0);
                }
            });
        }
    }

    private View findViewByTag(int tag) {
        // A shadow lookup falls back to resolveView when the node is missing or is not a
        // ScrollViewManager.
        if (useShadowTree) {
            BaseUiNode node = reactContext.getUIImplementation().getUIViewOperationQueue().F0().getNodeForTag(tag);
            if (node instanceof ScrollViewManager) {
                return ((ScrollViewManager) node).getView();
            }
        }
        return reactContext.getUIImplementation().resolveView(tag);
    }

    public void registerScrollTag(int tag) {
        if (!enabled) {
            return;
        }
        // Registering the same tag twice has no extra effect.
        registeredTags.add(tag);
    }

    public void selectScrollTag(int tag) {
        if (!enabled) {
            return;
        }
        // An unregistered tag leaves scrollTag unchanged. A newly selected tag's view is looked up
        // lazily on the next frame.
        if (registeredTags.contains(tag)) {
            scrollTag = tag;
        }
    }

    public void cancelFrameCallback() {
        if (!enabled) {
            return;
        }
        // choreographer stays null until scheduleFrameCallback runs while enabled.
        if (choreographer != null) {
            choreographer.o(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
        }
    }

    // 按当前 scrollTag 刷新 scrollView，返回是否有可用的滚动视图
    private boolean updateScrollView() {
        if (!enabled) {
            return false;
        }
        // With nothing cached and tag 0, there is nothing to look up.
        if (scrollView == null && scrollTag == 0) {
            return false;
        }
        // The cached view is reused while its id still equals scrollTag, which avoids a lookup on
        // every frame.
        if (scrollView != null && scrollView.getId() == scrollTag) {
            return true;
        }
        View view = findViewByTag(scrollTag);
        // A failed lookup clears the cache, so the next frame tries again.
        scrollView = view instanceof BlinkScrollView ? (BlinkScrollView) view : null;
        return scrollView != null;
    }
}
