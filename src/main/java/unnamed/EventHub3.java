/*
 * Fans out host callbacks to lists of listeners. Each proxy field implements a listener interface.
 * Every call on a proxy is wrapped in a DispatchTask and passed through dispatchTo to dispatch,
 * which runs the task once per listener in list order and logs anything a listener throws so the
 * rest still run. The service, stat and page lists are filled by MetaServiceLoader only when
 * getInstance creates the shared hub. eventProxy also records each event name in eventQueue before
 * forwarding it. Page-load-failure listeners are registered through add/remove and reached through
 * notifyPageLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.ViewGroup;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.msc.modules.devtools.DebugHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将宿主的各种事件统一管理转发。功能包括：
 * <ul>
 *     <li>转发窗口token相关事件</li>
 *     <li>转发统计事件</li>
 *     <li>记录并转发事件</li>
 *     <li>转发页面加载失败回调</li>
 * </ul>
 */
public class EventHub3 {

    // 转发窗口token相关的事件
    public WindowTokenBridge serviceProxy;
    /**
     * Assigned only in initListeners. It stays null for a hub built with the constructor alone, or
     * when loading throws before this assignment.
     */
    public List<WindowTokenBridge> serviceListeners;

    // 使用EventReporter9来发送统计
    public EventReporter9 statProxy;
    /**
     * Loaded after serviceListeners in initListeners, so a throw while loading that list leaves
     * this list and pageListeners null.
     */
    public List<EventReporter9> statListeners;

    // 记录事件的发生
    public Queue<TimedEntry> eventQueue;
    /**
     * Records each name in eventQueue before forwarding it to eventListeners.
     */
    public EventHandler2 eventProxy;
    /**
     * Created empty in the constructor and not loaded by initListeners, so it holds only what
     * callers add to this public list.
     */
    public List<EventHandler2> eventListeners;

    // 转发BinderCallback回调
    public BinderCallback pageProxy;
    public List<BinderCallback> pageListeners;

    // 使用IPageLoadFailedListener监听页面失败
    public List<IPageLoadFailedListener> pageLoadFailedListeners = new CopyOnWriteArrayList<>();

    /**
     * Volatile so that the unlocked read in getInstance sees a hub whose listener lists were
     * loaded before it was published.
     */
    public static volatile EventHub3 instance;

    /**
     * The proxies are built before initListeners runs. Each proxy method fetches its list through
     * the static getters at call time, so it sees the lists assigned later.
     */
    public EventHub3() {
        eventListeners = new ArrayList<>();

        // Each of the five methods forwards its arguments unchanged to every window-token
        // listener, in list order.
        serviceProxy = new WindowTokenBridge() {
            @Override
            public void bindToken(final String name, final IBinder token) {
                dispatchTo(EventHub3.this, getServiceListeners(EventHub3.this), new DispatchTask<WindowTokenBridge>() {
                    @Override
                    public void accept(WindowTokenBridge windowTokenBridge) {
                        windowTokenBridge.bindToken(name, token);
                    }
                });
            }

            @Override
            public void unbindToken(final String name, final IBinder token) {
                dispatchTo(EventHub3.this, getServiceListeners(EventHub3.this), new DispatchTask<WindowTokenBridge>() {
                    @Override
                    public void accept(WindowTokenBridge windowTokenBridge) {
                        windowTokenBridge.unbindToken(name, token);
                    }
                });
            }

            @Override
            public void addOverlayView(final String name, final String info, final ViewGroup view) {
                dispatchTo(EventHub3.this, getServiceListeners(EventHub3.this), new DispatchTask<WindowTokenBridge>() {
                    @Override
                    public void accept(WindowTokenBridge windowTokenBridge) {
                        windowTokenBridge.addOverlayView(name, info, view);
                    }
                });
            }

            @Override
            public void showWithToken(final String name, final String info, final IBinder token) {
                dispatchTo(EventHub3.this, getServiceListeners(EventHub3.this), new DispatchTask<WindowTokenBridge>() {
                    @Override
                    public void accept(WindowTokenBridge windowTokenBridge) {
                        windowTokenBridge.showWithToken(name, info, token);
                    }
                });
            }

            @Override
            public void hideWithToken(final String name, final String info, final IBinder token) {
                dispatchTo(EventHub3.this, getServiceListeners(EventHub3.this), new DispatchTask<WindowTokenBridge>() {
                    @Override
                    public void accept(WindowTokenBridge windowTokenBridge) {
                        windowTokenBridge.hideWithToken(name, info, token);
                    }
                });
            }
        };

        statProxy = new EventReporter9() {
            @Override
            public void sendEvent(final String sceneValue) {
                dispatchTo(EventHub3.this, getStatListeners(EventHub3.this), new DispatchTask<EventReporter9>() {
                    @Override
                    public void accept(EventReporter9 eventReporter) {
                        eventReporter.sendEvent(sceneValue);
                    }
                });
            }

            @Override
            public void sendMessage(final String messageScene, final String message) {
                dispatchTo(EventHub3.this, getStatListeners(EventHub3.this), new DispatchTask<EventReporter9>() {
                    @Override
                    public void accept(EventReporter9 eventReporter) {
                        eventReporter.sendMessage(messageScene, message);
                    }
                });
            }

            @Override
            public void sendEventWithParams(final String sceneValue, final String message, final Map<String, Object> params) {
                // Each listener gets sendMessage(scene, message) and then sendEventWithParams with
                // the same values. If sendMessage throws, dispatch catches it and the second call
                // for that listener is skipped.
                dispatchTo(EventHub3.this, getStatListeners(EventHub3.this), new DispatchTask<EventReporter9>() {
                    @Override
                    public void accept(EventReporter9 eventReporter) {
                        eventReporter.sendMessage(sceneValue, message);
                        eventReporter.sendEventWithParams(sceneValue, message, params);
                    }
                });
            }
        };

        eventQueue = new ConcurrentLinkedQueue<>();
        eventProxy = new EventHandler2() {
            @Override
            public void onEvent(final String name) {
                // The event is recorded before dispatch, so it is queued even when eventListeners
                // is empty. The concurrent queue lets onEvent be called from several threads.
                eventQueue.add(new TimedEntry.DefaultTimedEntry(name));
                dispatchTo(EventHub3.this, getEventListeners(EventHub3.this), new DispatchTask<EventHandler2>() {
                    @Override
                    public void accept(EventHandler2 eventListener) {
                        eventListener.onEvent(name);
                    }
                });
            }
        };

        pageProxy = new BinderCallback() {
            @Override
            public void onBinderResult(final String pageName, final String result, final IBinder binder) {
                dispatchTo(EventHub3.this, getPageListeners(EventHub3.this), new DispatchTask<BinderCallback>() {
                    @Override
                    public void accept(BinderCallback binderCallback) {
                        binderCallback.onBinderResult(pageName, result, binder);
                    }
                });
            }
        };
    }

    /**
     * 单例方法
     *
     * @return 全局唯一的实例
     */
    public static EventHub3 getInstance() {
        // Double-checked locking: the lock is taken only while no instance has been published yet.
        if (null == instance) {
            synchronized (EventHub3.class) {
                if (null == instance) {
                    EventHub3 hub = new EventHub3();
                    // initListeners runs before the assignment to instance, so no thread can get
                    // the hub before its lists are loaded.
                    hub.initListeners();
                    instance = hub;
                }
            }
        }
        return instance;
    }

    private void initListeners() {
        // Catching Throwable keeps a loader failure from aborting getInstance. Lists assigned
        // before the failure are kept and the later ones stay null.
        try {
            serviceListeners = MetaServiceLoader.loadServices(WindowTokenBridge.class, null);
            statListeners = MetaServiceLoader.loadServices(EventReporter9.class, null);
            pageListeners = MetaServiceLoader.loadServices(BinderCallback.class, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //===================================Proxy提供Listener的注册===================================

    public void addPageLoadFailedListener(IPageLoadFailedListener listener) {
        // A null listener is ignored, and a listener already present is not added a second time.
        if (listener != null && !pageLoadFailedListeners.contains(listener)) {
            pageLoadFailedListeners.add(listener);
        }
    }

    public void removePageLoadFailedListener(IPageLoadFailedListener listener) {
        if (listener != null) {
            pageLoadFailedListeners.remove(listener);
        }
    }

    //==================================供Proxy访问Listener===================================

    public static List<WindowTokenBridge> getServiceListeners(EventHub3 hub) {
        return hub.serviceListeners;
    }

    /**
     * Static bridge that lets the anonymous proxies reach the private dispatch of the given hub.
     */
    public static <T> void dispatchTo(EventHub3 hub, List<T> listeners, DispatchTask<T> task) {
        hub.dispatch(listeners, task);
    }

    public static List<EventReporter9> getStatListeners(EventHub3 hub) {
        return hub.statListeners;
    }

    public static List<EventHandler2> getEventListeners(EventHub3 hub) {
        return hub.eventListeners;
    }

    public static List<BinderCallback> getPageListeners(EventHub3 hub) {
        return hub.pageListeners;
    }

    //=====================================dispatch代理实现=========================================

    private <T> void dispatch(List<T> listeners, DispatchTask<T> task) {
        // An empty list means nothing is run.
        if (ListUtil.isEmpty(listeners)) {
            return;
        }
        // Each listener runs inside its own try, so a Throwable from one is logged through
        // DebugHelper and the next listener is still called. The same task object is retargeted on
        // each pass.
        for (T listener : listeners) {
            try {
                task.withTarget(listener).run();
            } catch (Throwable t) {
                DebugHelper.d(t);
            }
        }
    }

    /**
     * One instance is created per proxy call and retargeted for each listener through withTarget.
     * Because target is a shared field, one task must not be run by two dispatches at once.
     */
    private static abstract class DispatchTask<T> implements Runnable {
        public T target;

        public DispatchTask<T> withTarget(T target) {
            this.target = target;
            return this;
        }

        @Override
        public void run() {
            // Null entries in a listener list are skipped.
            if (target != null) {
                accept(target);
            }
        }

        /**
         * 真正执行回调的方法
         *
         * @param target 要执行回调的目标对象
         */
        public abstract void accept(T target);

    }

    //==================================各消息的具体实现==============================================

    public void notifyPageLoadFailed(final Activity activity, final String appId, final String pagePath, final boolean pageStarted, final String errorMsg, final Map<String, String> extInfoMap) {
        // pageLoadFailedListeners is copy-on-write, so this loop walks a snapshot. Listeners added
        // or removed during the notification do not affect this round and cause no
        // ConcurrentModificationException.
        dispatch(pageLoadFailedListeners, new DispatchTask<IPageLoadFailedListener>() {
            @Override
            public void accept(IPageLoadFailedListener iPageLoadFailedListener) {
                // The constant "msc" is passed as the second argument on every call.
                iPageLoadFailedListener.onPageLoadFailed(activity, "msc", appId, pagePath, pageStarted, errorMsg, extInfoMap);
            }
        });
    }
}
