/*
 * Runs the client end of a LAN link to a host device, kept as one shared instance that sends
 * requests through the NettyClient singleton and turns replies into callbacks on the main thread.
 * connect stores the API version and both listener objects and passes the shared onReceiveListener
 * to NettyClient. It then either reports success at once or opens a connection that triggers a
 * full data load. Incoming messages below the stored apiVersion are dropped. The others are routed
 * by their code to OnBroadcastReceiveListener or OnClientHandleActionListener through the
 * main-thread handler. Outgoing requests are built as Message objects, with Gson-encoded payloads
 * where needed, and all go through send; connect must run first, because the receive dispatch
 * reads the listeners it stores.
 */
package com.dianping.horai.utils.lannet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.model.TableTypeInfo;
import com.dianping.horai.utils.IdleHandler;
import com.dianping.horai.utils.lannet.business.API1Data;
import com.dianping.horai.utils.lannet.business.BroadcastOption;
import com.dianping.horai.utils.lannet.business.IClientLanNeter;
import com.dianping.horai.utils.lannet.business.OnClientHandleActionListener;
import com.dianping.horai.utils.lannet.client.NettyClient;
import com.dianping.horai.utils.lannet.core.OnReceiveListener;
import com.dianping.horai.utils.lannet.core.OnResultListener;
import com.dianping.horai.utils.lannet.core.OnServerConnectListener;
import com.dianping.horai.utils.lannet.data.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetSocketAddress;
import java.util.List;

public class ClientLanNeter implements IClientLanNeter{
    /**
     * Static hook read by the PatchProxy.isSupport check in each method; when that check returns
     * true the call goes to PatchProxy.accessDispatch and the method's own body after else does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "lannet";

    /**
     * volatile makes a thread that reads a non-null INSTANCE see a fully built object, which the
     * unlocked first check in getInstance relies on.
     */
    private static volatile ClientLanNeter INSTANCE;
    /**
     * Lowest message version this client accepts. With apiVersion 2, a message of version 1 is
     * dropped and versions 2 or 3 are handled. Both connect and setApiVersion overwrite it.
     */
    public int apiVersion = 1;

    /**
     * Set by connect and read inside main-thread runnables for codes 100, 101, 102, 103, 105, 106
     * and 108.
     */
    private OnClientHandleActionListener handleAction;
    /**
     * Set by connect and read inside main-thread runnables for codes 95, 96, 97, 98, 99 and 109.
     */
    private OnBroadcastReceiveListener broadcastReceiveListener;

    /**
     * Data callbacks, each invoked on the main thread through handler after the payload has been
     * parsed on the receiving thread.
     */
    public interface OnBroadcastReceiveListener {

        /**
         * Called for code 98 with the queue, table and promotion lists of the parsed API1Data.
         */
        void onReceiveQueueData(List<QueueInfo> queueInfos, List<TableTypeInfo> tableTypeInfos, List<PromotionInfo> promotionInfos);

        /**
         * Called for code 97 with only the broadcast list.
         */
        void onReceiveBroadcasts(List<BroadcastInfo> broadcastInfos);

        /**
         * Called for codes 99 and 109; 109 is also the request code of loadAllData, so this
         * receives the reply to every full load.
         */
        void onReceiveAllData(List<QueueInfo> queueInfos,
                              List<TableTypeInfo> tableTypeInfos,
                              List<PromotionInfo> promotionInfos,
                              List<BroadcastInfo> broadcastInfos,
                              CustomVoiceInfo customVoiceInfo);

        /**
         * Called for code 95, the reply code of loadPrinterData, with the whole parsed API1Data
         * rather than its parts.
         */
        void onReceivePrinterDate(API1Data api1Data);

        /**
         * Called for code 96 with the custom voice info alone.
         */
        void onReceiveCutomVoiceinfo(CustomVoiceInfo customVoiceInfo);

        void onError(String msg);
    }

    /**
     * Double-checked locking. The outer null check avoids taking the lock once the instance
     * exists. The inner check stops two threads that both saw null from each creating an instance.
     */
    public static ClientLanNeter getInstance() {

        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6040724d7fba17c9cfda4813a822b39d", 4611686018427387904L, new Class[0], ClientLanNeter.class)){
            return (ClientLanNeter)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6040724d7fba17c9cfda4813a822b39d", new Class[0], ClientLanNeter.class);
        } else {
            if (INSTANCE == null) {
                synchronized (ClientLanNeter.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ClientLanNeter();
                    }
                }
            }
            return INSTANCE;
        }
    }

    /**
     * Binds handler to the main looper, so every runnable posted through it runs on the UI thread
     * whichever thread posts it.
     */
    public ClientLanNeter() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b17baec31738ac1a069e3a8bcdb170fe", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b17baec31738ac1a069e3a8bcdb170fe", new Class[0], Void.TYPE);
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Main-thread queue for all listener callbacks; disConnect empties it.
     */
    private Handler handler;

    /**
     * Written only inside main-thread runnables: true after a successful connect, false after a
     * failed one. connect reads it to choose between reusing the link and opening a new one.
     */
    private boolean isConnected = false;

    /**
     * Stores the version and listeners on every call, even when already connected, so a later call
     * can swap the receivers of incoming data. The success path always ends in loadAllData, so
     * callers get a fresh full snapshot after each connect.
     */
    @Override
    public void connect(int apiVersion, final String host, final int port, final OnServerConnectListener onServerConnectListener, OnBroadcastReceiveListener broadcastReceiveListener, OnClientHandleActionListener handleAction) {
       if(PatchProxy.isSupport(new Object[]{new Integer(apiVersion), host, new Integer(port), onServerConnectListener, broadcastReceiveListener, handleAction}, this, changeQuickRedirect, false, "65797f602114ab6d0ab4588f9058bba8", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE, OnServerConnectListener.class, OnBroadcastReceiveListener.class, OnClientHandleActionListener.class}, Void.TYPE)){
           PatchProxy.accessDispatch(new Object[]{new Integer(apiVersion), host, new Integer(port), onServerConnectListener, broadcastReceiveListener, handleAction}, this, changeQuickRedirect, false, "65797f602114ab6d0ab4588f9058bba8", new Class[]{Integer.TYPE, String.class, Integer.TYPE, OnServerConnectListener.class, OnBroadcastReceiveListener.class, OnClientHandleActionListener.class}, Void.TYPE);
       } else {
           this.apiVersion = apiVersion;
           //实例化broadcastReceiveListener和handleAction
           this.broadcastReceiveListener = broadcastReceiveListener;
           this.handleAction = handleAction;
           // Runs before either branch, so the shared dispatcher is handed to NettyClient on every
           // connect call.
           NettyClient.getInstance().init(onReceiveListener);
           if (isConnected) {//只请求一次连接
               //这里当前还连接着，连接成功，实时更新一次
               IdleHandler.handle(new Runnable() {
                   public static ChangeQuickRedirect changeQuickRedirect;

                   public void run() {

                       if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5aa5e9c2b3bdf891cd69f3ce4ea25547", 4611686018427387904L, new Class[0], Void.TYPE)) {
                           PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5aa5e9c2b3bdf891cd69f3ce4ea25547", new Class[0], Void.TYPE);
                       } else {
                           onServerConnectListener.onConnectSuccess();
                           // Sends code 109; its reply comes back as a 109 message and reaches
                           // onReceiveAllData.
                           ClientLanNeter.getInstance().loadAllData();
                       }

                   }
               });
           } else {
               // The InetSocketAddress(host, port) constructor tries to resolve host before
               // NettyClient is given the address.
               NettyClient.getInstance().connect(new InetSocketAddress(host, port), new OnServerConnectListener() {
                   public static ChangeQuickRedirect changeQuickRedirect;

                   public void onConnectSuccess() {
                       if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "644592a53ab8da3a5afcf29008faf0f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                           PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "644592a53ab8da3a5afcf29008faf0f4", new Class[0], Void.TYPE);
                       } else {
                           // Posted to the main thread so isConnected and the caller's listener
                           // are touched on one thread.
                           handler.post(new Runnable() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               public void run() {
                                   if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "788a168f8d534f513bdfcd1e125ae4e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                       PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "788a168f8d534f513bdfcd1e125ae4e3", new Class[0], Void.TYPE);
                                   } else {
                                       // Set before onConnectSuccess runs, so a connect call made
                                       // from inside that callback takes the reuse branch instead
                                       // of opening a second connection.
                                       isConnected = true;
                                       onServerConnectListener.onConnectSuccess();
                                       ClientLanNeter.getInstance().loadAllData();
                                   }

                               }
                           });
                       }

                   }

                   public void onConnectFailed(final String message) {
                       if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "e85dcefb83587e042f80fda066ed18c1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                           PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "e85dcefb83587e042f80fda066ed18c1", new Class[]{String.class}, Void.TYPE);
                       } else {
                           handler.post(new Runnable() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               public void run() {
                                   if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c426930a715ad2f528eff9b2c72cb28", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                       PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c426930a715ad2f528eff9b2c72cb28", new Class[0], Void.TYPE);
                                   } else {
                                       // Cleared so the next connect attempts a fresh connection
                                       // instead of reporting success.
                                       isConnected = false;
                                       onServerConnectListener.onConnectFailed(message);
                                   }

                               }
                           });
                       }

                   }
               });
           }
       }
    }

    /**
     * Index of the most recent message that passed the version check; it is written before the
     * switch, so messages with unhandled codes update it too.
     */
    private int index = 0;
    /**
     * Single slot, replaced by each sendQueueStatus call. If callNum registers A and cancel
     * registers B before any reply, both later code 110 replies go to B.
     */
    private OnResultListener onResultListener;
    /**
     * One dispatcher shared by NettyClient.init, loadAllData, loadPrinterData and sendQueueStatus.
     * Codes with no case are ignored.
     */
    private OnReceiveListener onReceiveListener = new OnReceiveListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleReceive(final Message message) {
            if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "fa52002fd261ce8e0e9f4e3e92cd009e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "fa52002fd261ce8e0e9f4e3e92cd009e", new Class[]{Message.class}, Void.TYPE);
            } else {
                //服务端消息的版本是否大于等于当前客户端的版本
                if(message.getApiVersion() >= apiVersion) {
                    index = message.getIndex();
                    final API1Data api1Data;
                    switch (message.getCode()) {

                        // JSON is parsed on the calling thread into a final local the runnable can
                        // capture; only the listener call waits on the main thread.
                        case 98:
                            api1Data = HoraiInitApp.getGson().fromJson(message.getData(), API1Data.class);
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b66a704f24c8d5c9725f665b63ed30e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b66a704f24c8d5c9725f665b63ed30e0", new Class[0], Void.TYPE);
                                    } else {
                                        broadcastReceiveListener.onReceiveQueueData(api1Data.getQueueData(), api1Data.getTableData(), api1Data.getPromotionInfos());
                                    }
                                }
                            });
                            break;
                        // Same API1Data shape as code 98, but only the broadcast list is
                        // forwarded.
                        case 97:
                            api1Data = HoraiInitApp.getGson().fromJson(message.getData(), API1Data.class);
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c62f02707de3bc92429023dfc816a51", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c62f02707de3bc92429023dfc816a51", new Class[0], Void.TYPE);
                                    } else {
                                        broadcastReceiveListener.onReceiveBroadcasts(api1Data.getBroadcastInfos());
                                    }
                                }
                            });
                            break;
                        // Full snapshot. 99 comes from the host unasked, and 109 answers
                        // loadAllData; both arrive at the same callback.
                        case 99:
                        case 109:
                            api1Data = HoraiInitApp.getGson().fromJson(message.getData(), API1Data.class);

                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aa39ca85d5d10b2e38f065670c3755a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aa39ca85d5d10b2e38f065670c3755a", new Class[0], Void.TYPE);
                                    } else {
                                        broadcastReceiveListener.onReceiveAllData(api1Data.getQueueData(), api1Data.getTableData(), api1Data.getPromotionInfos(), api1Data.getBroadcastInfos(), api1Data.getCustomVoiceInfos());
                                    }
                                }
                            });
                            break;

                        // The raw data string goes to onPlayAudio without parsing.
                        case 100:
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c7f682ec77600c7faffeec9fa71d78d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c7f682ec77600c7faffeec9fa71d78d", new Class[0], Void.TYPE);
                                    } else {
                                        handleAction.onPlayAudio(message.getData());
                                    }
                                }
                            });
                            break;
                        // Only this code is parsed into BroadcastOption rather than API1Data.
                        case 105:
                            final BroadcastOption broadcastOption = HoraiInitApp.getGson().fromJson(message.getData(), BroadcastOption.class);

                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3826df7face94f3f9dd91d131131cb25", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3826df7face94f3f9dd91d131131cb25", new Class[0], Void.TYPE);
                                    } else {
                                        handleAction.onPlayBroadcast(broadcastOption);
                                    }
                                }
                            });

                            break;
                        // The same codes that repast, past, cancel and modify send. The payload is
                        // not read; the client only learns that queue data changed and must reload
                        // it itself.
                        case 101:
                        case 102:
                        case 103:
                        case 106:
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "546132f1d5702af784d5cdd2f2544e5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "546132f1d5702af784d5cdd2f2544e5c", new Class[0], Void.TYPE);
                                    } else {
                                        handleAction.onQueueInfoChanged();
                                    }
                                }
                            });
                            break;
                        // Carries no payload; only onServerLogout is called.
                        case 108:
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5716592e5e13f69eb38b2a768c984b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5716592e5e13f69eb38b2a768c984b8", new Class[0], Void.TYPE);
                                    } else {
                                        handleAction.onServerLogout();
                                    }
                                }
                            });
                            break;
                        // Reply to loadPrinterData, which sends this code with an empty payload.
                        case 95:

                            api1Data = HoraiInitApp.getGson().fromJson(message.getData(), API1Data.class);

                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05038ac2b1167e271e8336faa8bd1350", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05038ac2b1167e271e8336faa8bd1350", new Class[0], Void.TYPE);
                                    } else {
                                        broadcastReceiveListener.onReceivePrinterDate(api1Data);
                                    }
                                }
                            });
                            break;
                        // Uses the same API1Data parse, but only the custom voice info is
                        // forwarded.
                        case 96:
                            api1Data = HoraiInitApp.getGson().fromJson(message.getData(), API1Data.class);

                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "158a445ab8784f04c1868b563368b69e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "158a445ab8784f04c1868b563368b69e", new Class[0], Void.TYPE);
                                    } else {
                                        broadcastReceiveListener.onReceiveCutomVoiceinfo(api1Data.getCustomVoiceInfos());
                                    }
                                }
                            });


                            break;
                        // Result reply for a queue status change, delivered with status 0 and the
                        // raw data.
                        case 110:
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba0c556210d03e9ea336269f2984f75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba0c556210d03e9ea336269f2984f75a", new Class[0], Void.TYPE);
                                    } else if (onResultListener != null) {
                                        onResultListener.onResult(0, message.getData());
                                    }
                                }
                            });
                            break;
                        // Answered at once on the receiving thread without the handler: the data
                        // is sent back as a new code 111 message with no reply listener.
                        case 111:
                            Message message1 = new Message(0, 0, 111, message.getData());
                            send(message1, null);
                            break;
                    }

                }else{
                    // Dropped messages reach no listener; only this log entry records them.
                    Log.e("LanNet", "主机版本过低");
                }
            }
        }
    };


    /**
     * Tear-down entry point; all the work happens in disConnect.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3365891eb128587577cac9be1210d897", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3365891eb128587577cac9be1210d897", new Class[0], Void.TYPE);
        } else {
            disConnect();
        }
    }

    /**
     * Removes pending runnables before closing the connection; a null token matches every callback
     * and message, so callbacks queued for earlier messages never reach the listeners after this.
     */
    public void disConnect() {
       if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d157f8d8955575c58e01af4367f4bd05", 4611686018427387904L, new Class[0], Void.TYPE)){
           PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d157f8d8955575c58e01af4367f4bd05", new Class[0], Void.TYPE);
       } else {
           handler.removeCallbacksAndMessages(null);
           NettyClient.getInstance().disConnecte();
       }
    }

    /**
     * Thin pass-through to NettyClient. The code 111 echo passes null as listener; every request
     * built here passes onReceiveListener.
     */
    public void send(Message message, OnReceiveListener listener) {
        if(PatchProxy.isSupport(new Object[]{message, listener}, this, changeQuickRedirect, false, "8230d31f5db566dcfcd45a4c5f0ede49", 4611686018427387904L, new Class[]{Message.class, OnReceiveListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{message, listener}, this, changeQuickRedirect, false, "8230d31f5db566dcfcd45a4c5f0ede49", new Class[]{Message.class, OnReceiveListener.class}, Void.TYPE);
        } else {
            NettyClient.getInstance().send(message, listener);
        }

    }

    /**
     * Requests the full snapshot with code 109 and the literal payload "loadAll"; the reply is
     * routed to onReceiveAllData.
     */
    public void loadAllData() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bc6f0208f84d8a99615df65040a8d52", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bc6f0208f84d8a99615df65040a8d52", new Class[0], Void.TYPE);
        } else {
            Message query = new Message(0, 109, "loadAll");
            send(query, onReceiveListener);
        }
    }

    /**
     * Sends code 100. On receipt, 100 means play audio, so this request code and the incoming
     * meaning differ.
     */
    public void callNum(QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "cc27a3ce2e492bae8872e1c36c09e563", 4611686018427387904L, new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "cc27a3ce2e492bae8872e1c36c09e563", new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            sendQueueStatus(100, queueInfo, onResultListener);
        }
    }

    /**
     * Sends code 101; the given listener replaces any earlier one and gets the next code 110
     * reply.
     */
    public void repast(QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "daf8ef911c9fa51576f4fac6baef01a0", 4611686018427387904L, new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "daf8ef911c9fa51576f4fac6baef01a0", new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            sendQueueStatus(101, queueInfo, onResultListener);
        }
    }

    /**
     * Sends code 102; the given listener replaces any earlier one and gets the next code 110
     * reply.
     */
    public void past(QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "bfc1b6f03f49f22cbe1346395956f826", 4611686018427387904L, new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "bfc1b6f03f49f22cbe1346395956f826", new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            sendQueueStatus(102, queueInfo, onResultListener);
        }
    }

    /**
     * Sends code 103; the given listener replaces any earlier one and gets the next code 110
     * reply.
     */
    public void cancel(QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "c34cc767f79fad93bad69c41e94cf207", 4611686018427387904L, new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "c34cc767f79fad93bad69c41e94cf207", new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            sendQueueStatus(103, queueInfo, onResultListener);
        }
    }

    /**
     * Sends code 106; the given listener replaces any earlier one and gets the next code 110
     * reply.
     */
    public void modify(QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "92ff1e75da0590cd4cc1b42113114a17", 4611686018427387904L, new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{queueInfo, onResultListener}, this, changeQuickRedirect, false, "92ff1e75da0590cd4cc1b42113114a17", new Class[]{QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            sendQueueStatus(106, queueInfo, onResultListener);
        }
    }

    /**
     * Shared by the five queue actions. The listener is stored before sending, so a reply that
     * arrives quickly still finds it. The QueueInfo is serialized whole with Gson into a
     * three-argument Message with the given code.
     */
    private void sendQueueStatus(int code, QueueInfo queueInfo, OnResultListener onResultListener) {
        if(PatchProxy.isSupport(new Object[]{new Integer(code), queueInfo, onResultListener}, this, changeQuickRedirect, false, "0af9e9b8093d358d3b745a22d97f891d", 4611686018427387904L, new Class[]{Integer.TYPE, QueueInfo.class, OnResultListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(code), queueInfo, onResultListener}, this, changeQuickRedirect, false, "0af9e9b8093d358d3b745a22d97f891d", new Class[]{Integer.TYPE, QueueInfo.class, OnResultListener.class}, Void.TYPE);
        } else {
            this.onResultListener = onResultListener;
            String data = HoraiInitApp.getGson().toJson(queueInfo);
            Message message = new Message(0, code, data);
            send(message, onReceiveListener);
        }
    }

    /**
     * Requests printer data with code 95 and an empty payload; the reply goes whole to
     * onReceivePrinterData.
     */
    public void loadPrinterData() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372a7e537f574e8a5dd68c553f25b6fb", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372a7e537f574e8a5dd68c553f25b6fb", new Class[0], Void.TYPE);
        } else {
            Message query = new Message(0, 95, "");
            send(query, onReceiveListener);
        }
    }

    /**
     * Returns the version threshold set by connect or setApiVersion.
     */
    public int getApiVersion() {
        return apiVersion;
    }

    /**
     * Changes the version check for messages handled after this call; the next connect overwrites
     * it.
     */
    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }




}
