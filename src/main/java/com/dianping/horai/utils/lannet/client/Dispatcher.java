/*
 * Netty inbound handler, shared by every client channel, that relays decoded Message objects to a
 * receive listener on the Android main thread and drives the connection lifecycle. On activation
 * it stores the context, marks NettyClient connected, notifies the connect listener and starts a
 * heartbeat. On inactivation or errors it marks the client disconnected and reports failure, and
 * reconnect attempts through NettyClient.connect repeat until a channel becomes active again. Idle
 * events decide whether to drop, reconnect or resend a heartbeat. All timers share one main-looper
 * Handler, and the connect listener must be set before any channel event arrives because it is
 * called unconditionally.
 */
package com.dianping.horai.utils.lannet.client;

import android.os.Handler;
import android.os.Looper;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.LogErrorUtilKt;
import com.dianping.horai.utils.lannet.core.OnReceiveListener;
import com.dianping.horai.utils.lannet.core.OnServerConnectListener;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

@ChannelHandler.Sharable
public class Dispatcher extends SimpleChannelInboundHandler<Object> {

    private static final String TAG = "lannet";

    /**
     * Context of the most recently activated channel, used by the heartbeat and cleared after an
     * exception.
     */
    private ChannelHandlerContext mctx;


    private String serverIp;
    private OnServerConnectListener onServerConnectListener;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }


    public void setOnServerConnectListener(OnServerConnectListener onServerConnectListener) {
        this.onServerConnectListener = onServerConnectListener;
    }

    public Dispatcher() {
        // The field has no initializer, so this always creates the Handler. Binding it to the main
        // looper makes every posted runnable run on the main thread.
        if (mHanler == null) {
            mHanler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg != null) {
            // Messages arrive on a Netty I/O thread and are handed to the main thread. The
            // listener is read when the runnable runs, and objects that are not Message are
            // dropped.
            mHanler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (msg instanceof Message) {
                            listener.handleReceive((Message) msg);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void userEventTriggered(final ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);

        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;

            if (event.state().equals(IdleState.READER_IDLE)) {//属于读空闲
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                            "serverIp:" + ctx.channel().remoteAddress() + "clientIp:" + ctx.channel().localAddress() + "客户端长期没收到服务器推送数据");
                }
                // Reader idle means no data was received for 60 s. The channel is closed, failure
                // is reported, and a reconnect attempt is queued at once.
                ctx.close();
                onServerConnectListener.onConnectFailed("掉线了");
                mHanler.post(reConnectRun);


            } else if (event.state().equals(IdleState.WRITER_IDLE)) {
                //属于写空闲
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                            "serverIp:" + ctx.channel().remoteAddress() + "clientIp:" + ctx.channel().localAddress() + "客户端长期未向服务器发送数据");
                }
                // Passing null clears every pending runnable on this Handler, including a queued
                // reconnectRun, before the heartbeat restarts 3 s later.
                mHanler.removeCallbacksAndMessages(null);
                mHanler.postDelayed(heartRun, 3000);

            } else if (event.state().equals(IdleState.ALL_IDLE)) {
                LogErrorUtilKt.logNetWorkAndTvError("2");
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                            "serverIp:" + ctx.channel().remoteAddress() + "clientIp:" + ctx.channel().localAddress() + "长连接挂了");
                }
                // No reconnect is queued here. Closing the channel fires channelInactive, which
                // schedules it.
                ctx.close();
                //长时间未连接服务端，下线
                onServerConnectListener.onConnectFailed("掉线了");

            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        //掉线
        CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                "client 收到 掉线 消息" + "serverIp:" + ctx.channel().remoteAddress() + "clientIp:" + ctx.channel().localAddress());
        // Example: a drop at t=0 gives attempts at 10 s, then, through reConnectRun's
        // rescheduling, at 30 s, 50 s and so on, until channelActive removes it.
        mHanler.postDelayed(reConnectRun, 10 * 1000);
        NettyClient.getInstance().isConnected = false;
        onServerConnectListener.onConnectFailed("掉线了");

    }

    @Override
    public void channelActive(ChannelHandlerContext mctx) throws Exception {
        super.channelActive(mctx);
        CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                "client 收到 连接成功 消息" + "serverIp:" + mctx.channel().remoteAddress() + "clientIp:" + mctx.channel().localAddress());

        // A successful connection ends the reconnect loop.
        mHanler.removeCallbacks(reConnectRun);
        NettyClient.getInstance().isConnected = true;

        //连接成功
        onServerConnectListener.onConnectSuccess();
        this.mctx = mctx;
        // The first heartbeat goes out after 2 s and then every 15 s, well inside the 60 s
        // writer-idle window.
        mHanler.postDelayed(heartRun, 2000);
    }

    private Runnable reConnectRun = new Runnable() {
        @Override
        public void run() {
            NettyClient.getInstance().connect();//尝试连接服务器
            // Removing before reposting leaves exactly one pending copy, even when both the
            // reader-idle and inactive paths have posted it.
            mHanler.removeCallbacks(reConnectRun);
            mHanler.postDelayed(reConnectRun, 20 * 1000);
        }
    };

    private Runnable heartRun = new Runnable() {
        @Override
        public void run() {
            sendHeartData();
            // The same single-copy rule applies to the heartbeat, which keeps rescheduling after
            // disconnects. sendHeartData skips the write once mctx is null.
            mHanler.removeCallbacks(heartRun);
            mHanler.postDelayed(heartRun, 15000);
        }
    };

    private void sendHeartData() {
        try {
            Message message = new Message(0, 0, "client心跳");
            if (mctx != null && mctx.channel() != null) {
                mctx.channel().writeAndFlush(message);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx,
                                Throwable e) throws Exception {
        super.exceptionCaught(ctx, e);
        e.printStackTrace();

        if (ctx.channel() != null) {
            try {
                CommonUtilsKt.sendNovaCodeLog(Dispatcher.class,
                        "serverIp:" + ctx.channel().remoteAddress() + "clientIp:" + ctx.channel().localAddress() + "tv client 触发了异常" + e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }


        NettyClient.getInstance().isConnected = false;
        onServerConnectListener.onConnectFailed(e.getMessage() + "");
        // Closing and clearing the stored context stops heartbeats from writing until the next
        // channelActive stores a new one.
        if (mctx != null) {
            mctx.close();
        }
        mctx = null;

    }

    private OnReceiveListener listener;

    private Handler mHanler;

    public void holdListener(OnReceiveListener listener) {
        this.listener = listener;
    }


}
