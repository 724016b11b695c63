/*
 * Keeps one push-tunnel connection to a server and re-establishes it on demand. checkConnection
 * gates on config, client status and network, then starts at most one connect-racing task over the
 * IP list from FetchIPListManager. The winning connection is stored in connectionRef and any older
 * one is closed. RxBus messages trigger checks, reconnects and debug queries, while
 * postNotifyMessage and postBroke let the current connection report status back. Turning the
 * tunnel switch off schedules a delayed close on a Daemon-looper Handler, and turning it back on
 * cancels that close.
 */
package com.dianping.sharkpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVGlobalConfig;
import com.dianping.nvnetwork.debug.NVDebugEvent;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.nvnetwork.tunnel.FetchIPListManager;
import com.dianping.nvnetwork.tunnel2.BaseTunnelConnection;
import com.dianping.nvnetwork.tunnel2.ConnectRacingTask;
import com.dianping.nvnetwork.tunnel2.SmartRouting;
import com.dianping.nvnetwork.tunnel2.SmartRoutingMsg;
import com.dianping.util.Daemon;
import com.dianping.nvnetwork.util.Log;
import com.dianping.networklog.NetworkInfoHelper;
import com.dianping.nvnetwork.util.RxBus;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SharkPushTunnel implements NVGlobalConfig.TunnelSwitchChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * The connection in current use. Success callbacks replace it with getAndSet, and postBroke
     * clears it only if it still holds the reporting connection.
     */
    private AtomicReference<SharkPushTunnelConnection> connectionRef;

    /**
     * Non-null while a racing task runs, which stops checkConnection from starting a second one.
     * It is reset to null in the task's complete and failed callbacks.
     */
    private AtomicReference<MyConnectRacingTask> connectRacingTaskRef;

    private FetchIPListManager fetchIPListManager;

    /**
     * The pending delayed-close Runnable, or null when none is scheduled. tunnelSwitchChange uses
     * it to cancel a close that has not yet run.
     */
    private AtomicReference<Runnable>sofeCloseRunnableRef;

    private Handler handler;

    /**
     * Starts as TUNNEL_STATUS_DISCONNECT and is changed only in postNotifyMessage.
     */
    private int tunnelStatus;


    /**
     * Put in arg1 to tag this tunnel's messages on the shared RxBus. postNotifyMessage sets it,
     * and the subscriber requires it for NOTIFY_CONNECT and for what == 150.
     */
    public static final int SHARK_CHECK = 13579;

    /**
     * These values equal the literal codes 1, 2 and 4 that postNotifyMessage compares against
     * message.what.
     */
    public static final int CONNECT_INNER_SHARK = 1;

    public static final int DISCONNECT_INNER_SHARK = 2;

    public static final int WRITE_INNER_SHARK = 4;

    public static final int TUNNEL_STATUS_CONNECTED = 10000;//隧道连接成功

    public static final int TUNNEL_STATUS_DISCONNECT = -10000;//隧道 断开

    public static final int NOTIFY_CONNECT = 20000;

    /**
     * Unlike NOTIFY_CONNECT, this code is handled whatever arg1 holds.
     */
    public static final int NOTIFY_RECONNECT = 30000;

    /**
     * 以下为Debug Event,与sharkpush无关
     */
    private static final int CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA = 10004;
    private static final int CODE_DEBUG_CLOSE_SHARK_PUSH_TUNNEL = 10005;
    private static final int CODE_DEBUG_RE_CONNECT_SHARK_PUSH_TUNNEL = 10006;

    public SharkPushTunnel(Context context){

        this.connectionRef = new AtomicReference<>();
        this.connectRacingTaskRef = new AtomicReference<>();
        this.sofeCloseRunnableRef = new AtomicReference<>();
        this.handler = new Handler(Daemon.looper());
        this.tunnelStatus = TUNNEL_STATUS_DISCONNECT;

        // The long-lived tunnel keeps the application context rather than whatever context the
        // caller passed in.
        this.context = context.getApplicationContext();
        this.fetchIPListManager = FetchIPListManager.newInstance(this.context);

        // Registers this object so that config changes reach tunnelSwitchChange.
        NVGlobalConfig.instance().setSharkPushTunnelSwitchChangeListener(this);

        // Handles bus messages on the io scheduler and dispatches on what and arg1. The messages
        // posted by postNotifyMessage (what 10000, -10000 or 151) match none of these branches.
        RxBus.getDefault().toObserverable(Message.class)
                .observeOn(Schedulers.io()).subscribe(new Action1<Message>() {
            @Override
            public void call(Message msg) {
                if(msg.arg1 == SHARK_CHECK && msg.what == NOTIFY_CONNECT ){
                    PushUtils.log("Sharkpush Tunnel"," check Connection ");
                    checkConnection();
                }else if(msg.arg1 == SHARK_CHECK && msg.what == 150){
                    SharkPushTunnelConnection connection =
                            connectionRef.get();
                    if (connection != null) {
                        connection.notifyConnectionMessage(msg);
                    }
                }else if(msg.what == NOTIFY_RECONNECT){
                    Log.w(">>>> notify disconnect.");
                    PushUtils.log("Sharkpush Tunnel"," try reconnect");
                    SharkPushTunnelConnection connection =
                            connectionRef.get();
                    if (connection != null) {
                        connection.closeConnection();
                    }
                    checkConnection();
                }else if (msg.what == CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA) {
                    PushUtils.log("Sharkpush Tunnel"," Debug :: CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA");
                    SharkPushTunnelConnection connection =
                            connectionRef.get();
                    if (connection != null) {
                        NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, connection.getAddressIp());
                    } else {
                        NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
                    }
                } else if (msg.what == CODE_DEBUG_CLOSE_SHARK_PUSH_TUNNEL) {
                    PushUtils.log("Sharkpush Tunnel"," Debug :: CODE_DEBUG_CLOSE_SHARK_PUSH_TUNNEL");
                    SharkPushTunnelConnection connection =
                            connectionRef.get();
                    if (connection != null) {
                        connection.closeConnection();
                    }
                } else if (msg.what == CODE_DEBUG_RE_CONNECT_SHARK_PUSH_TUNNEL) {
                    PushUtils.log("Sharkpush Tunnel"," Debug :: CODE_DEBUG_RE_CONNECT_SHARK_PUSH_TUNNEL");
                    checkConnection();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                a.a(throwable);
            }
        });

        // Listens for SmartRoutingMsg on the computation scheduler, buffering under backpressure.
        // Only what == 1 is handled, and its object is cast unchecked to a LinkedList of routing
        // beans.
        RxBus.getDefault().toObserverable(SmartRoutingMsg.class).onBackpressureBuffer().observeOn(Schedulers.computation()).subscribe(new Action1<SmartRoutingMsg>() {
            @Override
            public void call(SmartRoutingMsg smartRoutingMsg) {
                if(smartRoutingMsg.what == 1){
                    final LinkedList<SmartRouting.RountingBean> list = (LinkedList<SmartRouting.RountingBean>) smartRoutingMsg.object;
                    Observable.empty().delay(3, TimeUnit.SECONDS,
                            Schedulers.io()).subscribe(new Action1() {
                        @Override
                        public void call(Object event) {
                            processSoftSwitch(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Treats the first bean as the candidate address. It switches only if the candidate's fake RTT
     * beats the current connection's by more than the config threshold. An empty list or no
     * current connection does nothing.
     */
    private void processSoftSwitch(LinkedList<SmartRouting.RountingBean> list) {
        SharkPushTunnelConnection connection =
                connectionRef.get();

        if(list.isEmpty() || connection == null){
            return;
        }
        SmartRouting.RountingBean bean = list.get(0);
        LinkedList<SocketAddress> socketList = new LinkedList<SocketAddress>();
        for(SmartRouting.RountingBean n : list){
            socketList.add(n.address);
        }

        // indexOf matches by SocketAddress equality. When the current address is in the list its
        // RTT comes from that bean, and otherwise from the connection itself.
        int index = socketList.indexOf(connection.getAddress());
        int rtt = index != -1 ? list.get(index).getFakeRtt() : connection.getFakeRtt();

        // Example: candidate 40, current 120, threshold 50 gives 40 < 70, so it switches. If the
        // candidate is the current address, both sides use the same RTT, so with a threshold of 50
        // it never beats itself.
        if(bean.getFakeRtt() < rtt - NVGlobalConfig.instance().getRttSPThreshold()){
            softSwitchConnection(bean.address);
        }
    }

    /**
     * Connects to the address with a 5000 ms timeout and swaps it in only on success. A failed
     * attempt leaves the current connection untouched, and a null address is ignored.
     */
    public void softSwitchConnection(SocketAddress address) {
        if (address != null) {
            SharkPushTunnelConnection connection = new SharkPushTunnelConnection(this,address);
            connection.connect(5000, new BaseTunnelConnection.ConnectListener<SharkPushTunnelConnection>() {

                @Override
                public void connectSuccess(SharkPushTunnelConnection connection, int connectCost) {
                    // The new connection is published before the old one is closed, so
                    // connectionRef never goes back to null on this path.
                    SharkPushTunnelConnection old = connectionRef.getAndSet(connection);
                    if(old != null){
                        old.closeConnection();
                    }

                    connection.notifyConnectionStartWork();
                    NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, connection.getAddressIp());
                }

                @Override
                public void connectFailed(SharkPushTunnelConnection connection, int connectCost, Object reason) {
                }
            });
        }
    }

    public void checkConnection() {
        if(NVGlobalConfig.instance().isCloseSharkPushTunnel()
                || NVGlobal.clientStatus() == 10000
                || (NVGlobal.clientStatus() == 10002 && NVGlobalConfig.instance().isCloseSharkPushTunnelInBackground())){
            PushUtils.log("Sharkpush Tunnel","checkConnection false:: force close");
            /* 实时长连接开关：如果强制关掉*/
            return;
        }
        if(!NVGlobalConfig.instance().isUseNioTunnel()){
            PushUtils.log("Sharkpush Tunnel","checkConnection false:: not use nio");
            return;
        }
        if (!isNetworkConnected()) {
            /* 网路不通*/
            PushUtils.log("Sharkpush Tunnel","checkConnection false :: checkConnection false");
            return;
        }

        // Cheap early exit. The compareAndSet below decides which of several concurrent callers
        // actually installs its task.
        if(connectionRef.get() != null || connectRacingTaskRef.get() != null){
            return;
        }

        FetchIPListManager.IPServersModel ipList = fetchIPListManager.getTunnelIPList();
        MyConnectRacingTask task;
        // cacheType 3 selects the sequential NIOBlockConnectingTask, and every other value uses
        // the plain racing task.
        if(ipList.cacheType == 3){
            task = new NIOBlockConnectingTask(ipList);
        } else {
            task = new MyConnectRacingTask(fetchIPListManager.getTunnelIPList());
        }

        if (!connectRacingTaskRef.compareAndSet(null, task)) {
            return;
        }

        PushUtils.log("Sharkpush Tunnel","checkConnection start");

        task.startConnectRacing(new ConnectRacingTask.RacingConnectListener<SharkPushTunnelConnection>() {
            @Override
            public void connected(SharkPushTunnelConnection connection, int costTime) {
                PushUtils.log("Sharkpush Tunnel","connected to " + connection.getAddressIp());
                // Same swap as in softSwitchConnection: publish the winner first, then close
                // whatever it replaced.
                SharkPushTunnelConnection old = connectionRef.getAndSet(connection);
                if (old != null) {
                    old.closeConnection();
                }


                connection.notifyConnectionStartWork();
                NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, connection.getAddressIp());
            }

            @Override
            public void complete(int costTime) {
                Log.d("shark push racing connect complete.");
                // Clearing the task reference here and in failed is what allows a later
                // checkConnection to race again.
                connectRacingTaskRef.set(null);
            }

            @Override
            public void failed(Object reason) {
                PushUtils.log("Sharkpush Tunnel","shark push racing connect failed:" + reason);
                connectRacingTaskRef.set(null);
            }
        });
    }

    /**
     * Schedules at most one delayed close, after defaultClientTimeout milliseconds, and only when
     * a connection exists and no close is already pending.
     */
    private void softCloseConnection() {
        if (sofeCloseRunnableRef.get() == null && connectionRef.get() != null) {
            final Runnable closeRunnable = new Runnable() {
                @Override
                public void run() {
                    // 仅当此任务仍是待执行的关闭任务时才关闭连接
                    if (!sofeCloseRunnableRef.compareAndSet(this, null)) {
                        return;
                    }
                    Log.w("start soft close sharkpush connection.");

                    SharkPushTunnelConnection connection = connectionRef.get();
                    if (connection != null) {
                        connection.closeConnection();
                    }

                }
            };
            // Another thread may have installed a close between the null check above and here.
            // Only the caller that wins this compareAndSet posts its Runnable.
            if (sofeCloseRunnableRef.compareAndSet(null, closeRunnable)) {
                scheduleRun(closeRunnable, this.defaultClientTimeout());
            }
        }
    }

    /**
     * The delay is in milliseconds, and the runnable runs on the Daemon looper's thread.
     */
    public void scheduleRun(Runnable runnable, long delay) {
        this.handler.postDelayed(runnable, delay);
    }

    public void unscheduleRun(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    private boolean isNetworkConnected() {
        return NetworkInfoHelper.isNetworkConnected(this.context);
    }

    /**
     * Creates a SharkPushTunnelConnection per address for the racing base class and gives each
     * attempt a 5000 ms timeout.
     */
    private class MyConnectRacingTask extends ConnectRacingTask<SharkPushTunnelConnection>{
        public MyConnectRacingTask(FetchIPListManager.IPServersModel ipList) {
            super(ipList);
        }

        @Override
        public SharkPushTunnelConnection newConnection(SocketAddress address) {
            return new SharkPushTunnelConnection(SharkPushTunnel.this, address);
        }

        @Override
        public int defaultTimeout() {
            return 5000;
        }
    }

    /**
     * Builds one connection per IP up front into a queue. A background thread then starts them in
     * batches rather than all at once.
     */
    private class NIOBlockConnectingTask extends MyConnectRacingTask {
        private LinkedBlockingQueue<SharkPushTunnelConnection> pending = new LinkedBlockingQueue<SharkPushTunnelConnection>();

        public NIOBlockConnectingTask(FetchIPListManager.IPServersModel ipList) {
            super(ipList);
            for(SocketAddress s : ipList.ipList){
                this.pending.add(newConnection(s));
            }
        }

        @Override
        public synchronized void startConnectRacing(final RacingConnectListener<SharkPushTunnelConnection> listener) {
            // Being synchronized together with this isStart check means repeated calls start the
            // worker thread only once.
            if(this.isStart()){
                return;
            }
            // The thread starts only if no racing connection threads are counted. setStart(true)
            // below runs in either case.
            if(this.getRacingConnectionThreads().get() == 0){
                this.listener = listener;
                startTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The outer loop repeats every second until getFastestConnCount equals
                        // size or the queue is empty. Each inner pass starts queued connections
                        // while getRacingConnectionCount stays at most size, and stops early once
                        // poll returns null.
                        while (getFastestConnCount() != size && !pending.isEmpty()) {
                            while (getRacingConnectionCount() <= size){
                                SharkPushTunnelConnection connection = pending.poll();
                                if(connection == null){
                                    break;
                                }
                                PushUtils.log("Sharkpush Tunnel","start connect to : " + connection.getAddress());
                                getRacingConnectionThreads().incrementAndGet();
                                // This task is the connect listener, so each result comes back
                                // through connectSuccess and the base class's other callbacks.
                                connection.connect(defaultTimeout(), NIOBlockConnectingTask.this);
                                addRacingConnection(connection);
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                a.a(e);
                            }
                        }
                    }
                }).start();
            }
            this.setStart(true);
        }

        @Override
        public synchronized void connectSuccess(SharkPushTunnelConnection connection, int cost) {
            super.connectSuccess(connection, cost);
            if(this.getFastestConnCount() == this.size){
                this.pending.clear();
            }
            PushUtils.log("Sharkpush Tunnel","connect success : " + connection.getAddressIp());
        }
    }

    /**
     * Clears the reference only if this connection is still the current one. A connection that was
     * already replaced and later reports a break therefore cannot clear its successor.
     */
    public void postBroke(SharkPushTunnelConnection connection) {
        if (connectionRef.compareAndSet(connection, null)) {
            NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
        }
    }

    @Override
    public void tunnelSwitchChange(boolean tunnelOff) {
        if (tunnelOff) {
            softCloseConnection();
        } else {
            Runnable old = this.sofeCloseRunnableRef.get();
            if (old != null) {
                if (this.sofeCloseRunnableRef.compareAndSet(old, null)) {
                    unscheduleRun(old);
                }
            }
            checkConnection();
        }
    }

    /**
     * In milliseconds, taken from the config's CIP timeout, and used as the delay before a soft
     * close.
     */
    public int defaultClientTimeout(){
        return NVGlobalConfig.instance().getCipTimeout();
    }

    public int tunnelStatus() {
        return this.tunnelStatus;
    }

    /**
     * Messages from any connection other than the current one are ignored. Code 1 sets
     * tunnelStatus to connected, 2 sets it to disconnected, and 4 is relayed as what 151 carrying
     * the original obj. Every relayed message is tagged with SHARK_CHECK.
     */
    public void postNotifyMessage(SharkPushTunnelConnection connection, Message message) {
        SharkPushTunnelConnection old = connectionRef.get();

        if (connection == old) {
            // A fresh Message is built for the bus rather than reposting the connection's own
            // message.
            Message msg = new Message();
            msg.arg1 = SHARK_CHECK;
            if (message.what == 1) {
                msg.what = TUNNEL_STATUS_CONNECTED;
                this.tunnelStatus = TUNNEL_STATUS_CONNECTED;
                Log.e("sharkpush", "tunnel->tunnel connected." );
            } else if (message.what == 2) {
                msg.what = TUNNEL_STATUS_DISCONNECT;
                this.tunnelStatus = TUNNEL_STATUS_DISCONNECT;
                Log.e("sharkpush", "tunnel->tunnel disconnected." );
            } else if(message.what == 4){
                msg.what = 151;
                msg.obj = message.obj;
            }

            RxBus.getDefault().post(msg);
        }
    }
}
