/*
 * Handles every client connection of the server through one shared instance, which is why it is
 * marked Sharable and why its fields are shared by all connections. Channels join ChannelGroups
 * when the handler is attached or the channel becomes active. They leave it when the channel goes
 * inactive, the handler is removed, or an exception is raised. Each lifecycle change is logged
 * through sendNovaCodeLog and forwarded to the OnServerHandlerListener, and decoded Messages go to
 * onMsgHandle. A static counter of messages from grouped channels triggers
 * ChannelGroups.disconnect once it reaches one less than the group size.
 */
package com.dianping.horai.utils.lannet.server;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.lannet.core.ChannelGroups;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.core.Util;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.channel.ChannelHandler;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

@ChannelHandler.Sharable
public class ServerChannelHandler extends SimpleChannelInboundHandler<Object> {

    /**
     * SimpleDateFormat is not thread-safe, so handlerAdded formats under a lock on this shared
     * instance.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式化
    /**
     * Interface version, 1 by default and set to 1 again by NettyServer.init; here it is only
     * stored and returned.
     */
    private int latastServerAPI;
    /**
     * Static, so it counts across all channels and all handler instances. It is reset to 0 after a
     * group disconnect and decremented in exceptionCaught.
     */
    private static final AtomicInteger response = new AtomicInteger();
    private String serverIp;//服务器ip
    private int port;//端口
    private OnServerHandlerListener serverHandlerListener;

    public ServerChannelHandler() {
        latastServerAPI = 1;//默认接口版本
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (null == msg) {
            return;
        }
        Channel channel = ctx.channel();

        if (msg instanceof Message) {
            // No null check on the listener, so setServerHandlerListener must be called before any
            // message arrives; NettyServer.init does this before binding.
            serverHandlerListener.onMsgHandle((Message) msg, channel);//该为事件回调 作为服务器需要开发者自行设置该接口回调以处理客户端消息
        }

        // Any non-null object read from a channel still in the group is counted, whether or not it
        // is a Message.
        boolean isContains = ChannelGroups.contains(channel);
        if (isContains) {
            response.incrementAndGet();
        }

        // Locking the counter makes the comparison and the reset a single step for threads
        // entering this block.
        synchronized (response) {
            System.out.println(response.get() + "\t" + ChannelGroups.size());
            // Example: with 4 channels grouped, the third counted message makes response 3 == 4 -
            // 1, so all grouped channels are disconnected and counting restarts from 0.
            if (response.get() == ChannelGroups.size() - 1) {
                ChannelGroups.disconnect();
                response.set(0);
            }
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        Channel channel = ctx.channel();
        // Both this method and channelActive add the channel, and the contains check keeps it from
        // being added twice; only this path reports onNewClientConnected.
        if (!ChannelGroups.contains(channel)) {
            ChannelGroups.add(channel);
            if (serverHandlerListener != null) {
                String time;
                synchronized (SDF) {
                    time = SDF.format(new Date());
                }
                serverHandlerListener.onNewClientConnected(ChannelGroups.size(), " 已连接客户端总数：" + ChannelGroups.size() + "\n" + channel.remoteAddress().toString().substring(1), channel.localAddress().toString().substring(1), time);
            }
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        // Writes queued while reading go out in one flush once the read burst completes.
        ctx.flush();
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        // Removal happens here as well as in channelInactive, so the channel leaves the broadcast
        // set whichever event comes first.
        ChannelGroups.discard(ctx.channel());
        ctx.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is still passed on down the pipeline before it is inspected here.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // READER_IDLE and WRITER_IDLE are only logged. ALL_IDLE also reports the client
            // offline and closes the channel, but only when a listener is set.
            if (event.state().equals(IdleState.READER_IDLE)) {
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "READER_IDLE", "clientIp:" + Util.getClientIp(ctx.channel()) + "serverIp:" + ctx.channel().localAddress() + "服务器 60s 没收客户端到推送数据");
                }
            } else if (event.state().equals(IdleState.WRITER_IDLE)) {
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "WRITER_IDLE", "clientIp:" + Util.getClientIp(ctx.channel()) + "serverIp:" + ctx.channel().localAddress() + "服务端 60s 未向客户端发送数据");
                }
            } else if (event.state().equals(IdleState.ALL_IDLE)) {
                if (ctx.channel() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "ALL_IDLE", "clientIp:" + Util.getClientIp(ctx.channel()) + "serverIp:" + ctx.channel().localAddress() + "60s 没有数据收发 长连接挂了");
                    if (serverHandlerListener != null) {
                        serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(ctx.channel()), new Reply(ctx.channel()), false);
                        //方法执行完关闭客户端
                        ctx.close();
                    }
                }
            }

        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Channel channel = ctx.channel();
        if (ChannelGroups.contains(channel)) {
            ChannelGroups.discard(channel);
        }
        CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "channelInactive", "server收到 掉线 消息" + "clientIp:" + Util.getClientIp(ctx.channel()) + "serverIp:" + ctx.channel().localAddress());

        if (serverHandlerListener != null) {
            // The new Reply wraps the now inactive channel, so the listener sees its isActive
            // return false.
            serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(channel), new Reply(channel), false);
        }


    }

    /**
     * 与服务器连接成功
     *
     * @param ctx ChannelHandlerContext
     * @throws Exception
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Channel channel = ctx.channel();
        if (!ChannelGroups.contains(channel)) {
            ChannelGroups.add(channel);
        }
        CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "channelActive", "server收到 连接成功 消息" + "serverIp:" + Util.getClientIp(ctx.channel()) + "clientIp:" + ctx.channel().remoteAddress());
        if (serverHandlerListener != null) {
            serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(channel), new Reply(channel), true);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        com.google.devtools.build.android.desugar.runtime.a.a(cause);
        if (ctx.channel() != null) {
            // The log call is wrapped so that a failure while logging does not stop the status
            // callback, the group removal and the close that follow.
            try {
                CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "exceptionCaught", "server收到 异常 消息" + cause.getMessage() + "serverIp:" + ctx.channel().localAddress() + "clientIp:" + Util.getClientIp(ctx.channel()));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.a.a(e);
            }
        }
        if (serverHandlerListener != null) {
            serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(ctx.channel()), new Reply(ctx.channel()), false);
        }
        ChannelGroups.discard(ctx.channel());
        //响应次数回归正常值
        response.decrementAndGet();
        ctx.close();
    }

    public OnServerHandlerListener getServerHandlerListener() {
        return serverHandlerListener;
    }

    public void setServerHandlerListener(OnServerHandlerListener serverHandlerListener) {
        this.serverHandlerListener = serverHandlerListener;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getLatastServerAPI() {
        return latastServerAPI;
    }

    public void setLatastServerAPI(int latastServerAPI) {
        this.latastServerAPI = latastServerAPI;
    }
}
