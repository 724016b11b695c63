/*
 * Client side of the LAN link: it offers a shared instance through getInstance, opens a connection
 * to a server address on a background thread pool and writes Message objects to the resulting
 * Netty channel. connect(address, listener) stores the caller's listener and address, registers a
 * wrapper listener on the Dispatcher, and queues a ClientConnectTask carrying the Dispatcher, the
 * address and mConnectFutureListener, which saves the channel when the connect completes. send and
 * disConnecte then act on that saved channel. isConnected is state shared by the connect callback,
 * the Dispatcher wrapper and send, and it decides whether a connect call opens a new connection or
 * reports success at once.
 */
package com.dianping.horai.utils.lannet.client;

import com.dianping.horai.utils.lannet.core.OnReceiveListener;
import com.dianping.horai.utils.lannet.core.OnServerConnectListener;
import com.dianping.horai.utils.lannet.data.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主发送端
 * 负责网络链接、发送端接收
 */
public class NettyClient {
    /**
     * Checked by PatchProxy.isSupport at the top of each method here; when that returns true the
     * call goes to PatchProxy.accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "lannet";
    /**
     * Set only when a connect attempt succeeds; while it is null, send reports a failure instead
     * of writing.
     */
    private Channel mChannel;
    private ThreadPoolExecutor pool;
    /**
     * Remembered so that connect() without arguments can retry the last address.
     */
    private InetSocketAddress mServerAddress;//服务器地址
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile NettyClient INSTANCE = null;
    /**
     * Written from the connect callback, the Dispatcher wrapper and send; both connect methods
     * report success at once instead of reconnecting while it is true.
     */
    public boolean isConnected = false;

    public static NettyClient getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "16797fb92d9bcab6c8e7639f635da9a1", 4611686018427387904L, new Class[0], NettyClient.class)) {
            return (NettyClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "16797fb92d9bcab6c8e7639f635da9a1", new Class[0], NettyClient.class);
        }
        // The outer check avoids taking the lock once INSTANCE exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (NettyClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NettyClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Gets the connect-state wrapper from connect and the receive listener from init, and the same
     * object is handed to every ClientConnectTask.
     */
    private Dispatcher mDispatcher;

    public NettyClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f05a1d45015df83af11e1a7d77a1fe5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f05a1d45015df83af11e1a7d77a1fe5f", new Class[0], Void.TYPE);
            return;
        }
        // This handles the result of each connect attempt. The first branch keeps the channel for
        // send and disConnecte, and the other reports the failure text from channelFuture.cause(). In
        // this callback, isConnected changes only when a connect listener is set.
        mConnectFutureListener = new ChannelFutureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void operationComplete(ChannelFuture channelFuture) throws Exception {
                if (PatchProxy.isSupport(new Object[]{channelFuture}, this, changeQuickRedirect, false, "b2e148e171034f843922773ad317a91f", 4611686018427387904L, new Class[]{ChannelFuture.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{channelFuture}, this, changeQuickRedirect, false, "b2e148e171034f843922773ad317a91f", new Class[]{ChannelFuture.class}, Void.TYPE);
                } else if (channelFuture.isSuccess()) {
                    mChannel = channelFuture.channel();
                    if (onServerConnectListener != null) {
                        isConnected = true;
                        onServerConnectListener.onConnectSuccess();
                    }
                } else {
                    if (onServerConnectListener != null) {
                        isConnected = false;
                        onServerConnectListener.onConnectFailed(channelFuture.cause().getMessage());
                    }
                }
            }
        };
        mDispatcher = new Dispatcher();
        // With an unbounded LinkedBlockingDeque the pool never grows past its one core thread, so
        // connect tasks queue and run one at a time; the maximum of 5 and the 5-minute keep-alive
        // never take effect.
        pool = new ThreadPoolExecutor(1, 5, 5, TimeUnit.MINUTES,
                new LinkedBlockingDeque<Runnable>());
    }

    /**
     * The listener from the last connect(address, listener); connect(), send and the future
     * listener all report through it.
     */
    private OnServerConnectListener onServerConnectListener;
    private ChannelFutureListener mConnectFutureListener;

    public void connect(InetSocketAddress address, final OnServerConnectListener onServerConnectListener) {
        if (PatchProxy.isSupport(new Object[]{address, onServerConnectListener}, this, changeQuickRedirect, false, "d7715231e243a69c1340979b7be2eeb0", 4611686018427387904L, new Class[]{InetSocketAddress.class, OnServerConnectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address, onServerConnectListener}, this, changeQuickRedirect, false, "d7715231e243a69c1340979b7be2eeb0", new Class[]{InetSocketAddress.class, OnServerConnectListener.class}, Void.TYPE);
            return;
        }
        // Stored first so later calls to connect() and send report to this listener.
        this.onServerConnectListener = onServerConnectListener;
        // The wrapper forwards only changes of state: success only while isConnected is false,
        // failure only while it is true. Example: if the future listener has already set
        // isConnected to true, a later onConnectSuccess from the Dispatcher is dropped, so the
        // caller hears of the connection once.
        mDispatcher.setOnServerConnectListener(new OnServerConnectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onConnectSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2759a07a7afb018e656781ed953ed26e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2759a07a7afb018e656781ed953ed26e", new Class[0], Void.TYPE);
                } else if (!NettyClient.this.isConnected) {
                    NettyClient.this.isConnected = true;
                    onServerConnectListener.onConnectSuccess();
                }
            }

            public void onConnectFailed(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "16de8b2aa6f4131c01cf17d83d7f92e9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "16de8b2aa6f4131c01cf17d83d7f92e9", new Class[]{String.class}, Void.TYPE);
                } else if (NettyClient.this.isConnected) {
                    NettyClient.this.isConnected = false;
                    onServerConnectListener.onConnectFailed(str);
                }
            }
        });
        // While already connected, success is reported at once; the new address is not stored and
        // no new connection is started.
        if (isConnected) {
            this.onServerConnectListener.onConnectSuccess();
            return;
        }
        mServerAddress = address;
        // A null address reports the failure text and queues no task; mServerAddress stays null,
        // so connect() then fails the same way.
        if (mServerAddress == null) {
            this.onServerConnectListener.onConnectFailed("主机IP地址失效，请重新登录");
        } else if (this.onServerConnectListener != null) {
            // Each attempt builds a fresh task, given the shared Dispatcher, the future listener
            // and this address before it is queued.
            ClientConnectTask wifiConnectTask = new ClientConnectTask();
            wifiConnectTask.setmDispatcher(mDispatcher);
            wifiConnectTask.setChannelFutureListener(mConnectFutureListener);
            wifiConnectTask.setmServerAddress(address);
            pool.execute(wifiConnectTask);
        }
    }

    /**
     * Retries with the address and listener saved by connect(address, listener), so that call has
     * to come first.
     */
    public void connect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d10de84a18774b62957a092ebd65d2b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d10de84a18774b62957a092ebd65d2b9", new Class[0], Void.TYPE);
        } else if (isConnected) {
            onServerConnectListener.onConnectSuccess();
        } else if (mServerAddress == null) {
            onServerConnectListener.onConnectFailed("主机IP地址失效，请重新登录");
        } else if (onServerConnectListener != null) {
            ClientConnectTask wifiConnectTask = new ClientConnectTask();
            wifiConnectTask.setmDispatcher(mDispatcher);
            wifiConnectTask.setChannelFutureListener(mConnectFutureListener);
            wifiConnectTask.setmServerAddress(mServerAddress);
            pool.execute(wifiConnectTask);
        }
    }

    /**
     * Closes the saved channel only while it is active; isConnected is left unchanged here.
     */
    public void disConnecte() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95db8d6d336be25f68cd91d97efbaf44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95db8d6d336be25f68cd91d97efbaf44", new Class[0], Void.TYPE);
        } else if (mChannel != null && mChannel.isActive()) {
            mChannel.close();
        }
    }

    /**
     * synchronized on this client, so the channel checks and the write from concurrent callers run
     * one at a time.
     */
    public synchronized void send(Message message, OnReceiveListener listener) {
        if (PatchProxy.isSupport(new Object[]{message, listener}, this, changeQuickRedirect, false, "5dbf52f78107db442ce57f3683535950", 4611686018427387904L, new Class[]{Message.class, OnReceiveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, listener}, this, changeQuickRedirect, false, "5dbf52f78107db442ce57f3683535950", new Class[]{Message.class, OnReceiveListener.class}, Void.TYPE);
            return;
        }
        // A missing, closed or inactive channel sets isConnected to false and reports the
        // disconnect text when a connect listener is set; in none of these cases is the message
        // written.
        if (mChannel == null) {
            if (onServerConnectListener != null) {
                isConnected = false;
                onServerConnectListener.onConnectFailed("连接已断开");
            }
        } else if (!mChannel.isOpen()) {
            if (onServerConnectListener != null) {
                isConnected = false;
                onServerConnectListener.onConnectFailed("连接已断开");
            }
        } else if (!mChannel.isActive()) {
            if (onServerConnectListener != null) {
                isConnected = false;
                onServerConnectListener.onConnectFailed(" 连接已断开");
            }
        } else if (mChannel != null) {
            // writeAndFlush queues the message on the channel and returns without waiting for it
            // to be sent.
            mChannel.writeAndFlush(message);
        }
    }

    /**
     * Hands the receive listener to the shared Dispatcher, the same one connect gives to each
     * ClientConnectTask.
     */
    public void init(OnReceiveListener receiveListener) {
        if (PatchProxy.isSupport(new Object[]{receiveListener}, this, changeQuickRedirect, false, "09c150d8c30b3c0d08c7e4f43093df0d", 4611686018427387904L, new Class[]{OnReceiveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiveListener}, this, changeQuickRedirect, false, "09c150d8c30b3c0d08c7e4f43093df0d", new Class[]{OnReceiveListener.class}, Void.TYPE);
        } else {
            mDispatcher.holdListener(receiveListener);
        }
    }
}
