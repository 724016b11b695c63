/*
 * Connects app events to the LAN server that other devices on the shop network use. init() starts
 * the server through initService(), whose callback reports whether the start worked, and then
 * subscribes this object to the default EventBus; onDestroy() undoes both. Each subscriber turns
 * one event type into a ServerLanNeter call. Queue, full and broadcast data are re-read from the
 * server's data listener and pushed to clients, while voice, broadcast-play and logout events are
 * passed on. Subscribers are called on the main thread, and only the queue data push moves its
 * work to SingleBackService's background thread.
 */
package com.dianping.horai.manager;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.constants.BroadcastUpdateEvent;
import com.dianping.horai.dataservice.AllDataEvent;
import com.dianping.horai.dataservice.BroadcastDataEvent;
import com.dianping.horai.dataservice.QueueDataEvent;
import com.dianping.horai.dataservice.QueueLogoutEvent;
import com.dianping.horai.dataservice.QueueVoiceData;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.utils.lannet.ServerLanNeter;
import com.dianping.horai.utils.lannet.business.BroadcastOption;
import com.dianping.horai.utils.lannet.business.OnDataListener;
import com.dianping.horai.utils.lannet.business.OnServerHandleActionListener;
import com.dianping.horai.utils.multilogin.DefaultDataListener;
import com.dianping.horai.utils.multilogin.DefaultServerHandleActionListener;
import com.dianping.horai.utils.multilogin.IMultiLoginConfig;
import com.dianping.horai.utils.tvconnect.DefaultTVConnect;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 局域网处理类
 */

public class QueueLanNeterManager {
    /**
     * Each class here, the anonymous ones included, has its own changeQuickRedirect. When
     * PatchProxy.isSupport reports a patch for a method, that method returns the patch's result
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first getInstance() call and returned by every later one; getInstance() takes no
     * lock.
     */
    private static QueueLanNeterManager instance;
    /**
     * The onInit callback sets this flag to the reported result and onDestroy() clears it. init()
     * and onDestroy() both check it.
     */
    private boolean isInited;

    public static QueueLanNeterManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ed158fc88e7517bb05191d9c29434eda", 4611686018427387904L, new Class[0], QueueLanNeterManager.class)) {
            return (QueueLanNeterManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ed158fc88e7517bb05191d9c29434eda", new Class[0], QueueLanNeterManager.class);
        } else {
            if (instance == null) {
                instance = new QueueLanNeterManager();
            }
            return instance;
        }
    }

    public QueueLanNeterManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a41c726f52d8560ac49204104d71278c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a41c726f52d8560ac49204104d71278c", new Class[0], Void.TYPE);
        } else {
            // A new instance starts as not started, so its first init() always calls
            // initService().
            isInited = false;
        }
    }

    /**
     * Starts the LAN server and subscribes to events unless a start was already reported as
     * successful. Because isInited changes only when onInit runs, a second call before that
     * callback, or after a failed start, calls initService() again.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96254b046b22d3fe5645934739591133", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96254b046b22d3fe5645934739591133", new Class[0], Void.TYPE);
            return;
        }
        // isInited is not set here; onInit and onDestroy change it.
        if (!isInited) {
            initService();

            // EventBus throws if this object is already registered, as after a failed start
            // followed by another init(). The catch keeps that from escaping, and the existing
            // registration stays.
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                a.a(e);
            }
        }
    }

    /**
     * Always leaves the event bus. The server is logged out only if a successful start was
     * reported, and isInited is reset so a later init() starts again.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ab1aae49df2df812b5741cdad6925a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ab1aae49df2df812b5741cdad6925a", new Class[0], Void.TYPE);
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (isInited) {
                ServerLanNeter.getInstance().logout(0);
                isInited = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueVoice(QueueVoiceData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a9bfa0ab9244de53b227ac30f86e0056", 4611686018427387904L, new Class[]{QueueVoiceData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a9bfa0ab9244de53b227ac30f86e0056", new Class[]{QueueVoiceData.class}, Void.TYPE);
        } else {
            // Nothing is played for a null event or an empty voice string; otherwise the text is
            // handed to playCallNum on the main thread.
            if (data != null && !TextUtils.isEmpty(data.voice)) {
                ServerLanNeter.getInstance().playCallNum(0, data.voice);
            }
        }
    }

    //排队信息更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueDataChange(QueueDataEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f9b3e0c065843a319ef715e0bb9cf348", 4611686018427387904L, new Class[]{QueueDataEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f9b3e0c065843a319ef715e0bb9cf348", new Class[]{QueueDataEvent.class}, Void.TYPE);
        } else {
            // Reading all queue data and broadcasting it runs on the single background thread, off
            // the main thread. The event's own fields are not used: the full snapshot is read when
            // the task runs. So several quick changes each push the state as it stands when their
            // task runs, in the order they were posted.
            SingleBackService.getInstance().handleEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f23bf0f8c56b7976d005e804e172fc1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f23bf0f8c56b7976d005e804e172fc1d", new Class[0], Void.TYPE);
                    } else {
                        ServerLanNeter.getInstance().broadcastQueueData(0, ServerLanNeter.getInstance().getOnDataListener().getAllQueueData());
                    }
                }
            });
        }
    }

    //所有信息基础信息更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllDataChange(AllDataEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f83b7c510930817b1b4a683a88c12522", 4611686018427387904L, new Class[]{AllDataEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f83b7c510930817b1b4a683a88c12522", new Class[]{AllDataEvent.class}, Void.TYPE);
        } else {
            // Unlike the queue push, this reads and sends all data on the main thread, and nothing
            // carried by the event is used.
            ServerLanNeter.getInstance().broadcastAllData(0, ServerLanNeter.getInstance().getOnDataListener().getAllData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastChange(BroadcastDataEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fdda91c4df2d594d63bfe7eb588ab7f0", 4611686018427387904L, new Class[]{BroadcastDataEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fdda91c4df2d594d63bfe7eb588ab7f0", new Class[]{BroadcastDataEvent.class}, Void.TYPE);
        } else {
            // Repeat count and interval are read from the shop's broadcast setting each time the
            // event arrives, so a changed setting applies to the next play.
            ServerLanNeter.getInstance().playBroadcast(1, new BroadcastOption(1, ShopConfigManager.getInstance().getBroadcastSetting().repeat, ShopConfigManager.getInstance().getBroadcastSetting().repeatInterval));
        }
    }

    //广播设置更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadcastUpdateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "39dd7ecff07a090afb01230203cb0971", 4611686018427387904L, new Class[]{BroadcastUpdateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "39dd7ecff07a090afb01230203cb0971", new Class[]{BroadcastUpdateEvent.class}, Void.TYPE);
        } else {
            // EventBus tells the two onEvent overloads apart by parameter type. This one pushes
            // the full broadcast data to clients, while onBroadcastChange starts playback.
            ServerLanNeter.getInstance().broadcastBroadcastData(0, ServerLanNeter.getInstance().getOnDataListener().getAllBroadcastData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueLogoutEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "b425d272da327fb0f9976cae82074a03", 4611686018427387904L, new Class[]{QueueLogoutEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "b425d272da327fb0f9976cae82074a03", new Class[]{QueueLogoutEvent.class}, Void.TYPE);
        } else {
            // Only logs the server out; isInited and the bus registration stay as they are. So
            // while isInited is true, init() does nothing until onDestroy() resets it.
            ServerLanNeter.getInstance().logout(0);
        }
    }

    private void initService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87902b9fe6d0d9114fdb07908610539d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87902b9fe6d0d9114fdb07908610539d", new Class[0], Void.TYPE);
        } else {
            // Hands the server three collaborators: this listener for start and connection
            // callbacks, a config that supplies the default action and data listeners, and the
            // default TV connection.
            ServerLanNeter.getInstance().init(new ServerLanNeter.OnInitStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInit(boolean isSuccess) {
                    // The boolean reaches the patch as a Byte, 1 for true and 0 for false.
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "659a03c566a6a782b70c26392ebbaac2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "659a03c566a6a782b70c26392ebbaac2", new Class[]{Boolean.TYPE}, Void.TYPE);
                    } else {
                        // Records the start result. A false result lets a later
                        // init() try again.
                        isInited = isSuccess;
                    }
                }

                @Override
                public void updateAppVersion() {
                }

                @Override
                public void onClientConnected(int clientId, String remoteIp, String channel, String machineId) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(clientId), remoteIp, channel, machineId}, this, changeQuickRedirect, false, "0f071776c508f4bb64767457d3094dfd", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(clientId), remoteIp, channel, machineId}, this, changeQuickRedirect, false, "0f071776c508f4bb64767457d3094dfd", new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE);
                    } else {
                        // A new client is only logged with its address; no state here changes.
                        Log.d("remoteIp", "onClientConnected: " + remoteIp);
                    }
                }
            }, new IMultiLoginConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The config holds no state of its own, and each getter asks the default listener
                // class for its instance.
                @Override
                public OnServerHandleActionListener getOnServerHandleActionListener() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34fc0b88987a2a2d9fe4b71990b090d0", 4611686018427387904L, new Class[0], OnServerHandleActionListener.class)) {
                        return (OnServerHandleActionListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34fc0b88987a2a2d9fe4b71990b090d0", new Class[0], OnServerHandleActionListener.class);
                    } else {
                        return DefaultServerHandleActionListener.getInstance();
                    }
                }

                @Override
                public OnDataListener getOnDataListener() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ea917b2a46ea63fdb6afb4439c8fc80", 4611686018427387904L, new Class[0], OnDataListener.class)) {
                        return (OnDataListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ea917b2a46ea63fdb6afb4439c8fc80", new Class[0], OnDataListener.class);
                    } else {
                        return DefaultDataListener.getInstance();
                    }
                }
            }, DefaultTVConnect.getInstance());
        }
    }


}
