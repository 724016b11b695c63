package com.dianping.horai.utils.lannet.server;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.lannet.core.ChannelGroups;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.core.Util;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.channel.ChannelHandler;
import io.netty.channel.aj;
import io.netty.channel.d;
import io.netty.channel.j;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

@ChannelHandler.Sharable
public class ServerChannelHandler extends aj<Object> {

    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式化
    private int latastServerAPI;
    private static final AtomicInteger response = new AtomicInteger();
    private String serverIp;//服务器ip
    private int port;//端口
    private OnServerHandlerListener serverHandlerListener;

    public ServerChannelHandler() {
        latastServerAPI = 1;//默认接口版本
    }

    @Override
    public void channelRead0(j ctx, Object msg) throws Exception {
        if (null == msg) {
            return;
        }
        d channel = ctx.b();

        if (msg instanceof Message) {
            serverHandlerListener.onMsgHandle((Message) msg, channel);//该为事件回调 作为服务器需要开发者自行设置该接口回调以处理客户端消息
        }

        boolean isContains = ChannelGroups.contains(channel);
        if (isContains) {
            response.incrementAndGet();
        }

        synchronized (response) {
            System.out.println(response.get() + "\t" + ChannelGroups.size());
            if (response.get() == ChannelGroups.size() - 1) {
                ChannelGroups.disconnect();
                response.set(0);
            }
        }
    }

    @Override
    public void handlerAdded(j ctx) throws Exception {
        d channel = ctx.b();
        if (!ChannelGroups.contains(channel)) {
            ChannelGroups.add(channel);
            if (serverHandlerListener != null) {
                serverHandlerListener.onNewClientConnected(ChannelGroups.size(), " 已连接客户端总数：" + ChannelGroups.size() + "\n" + channel.f().toString().substring(1), channel.e().toString().substring(1), SDF.format(new Date()));
            }
        }
    }

    @Override
    public void channelReadComplete(j ctx) throws Exception {
        ctx.p();
    }

    @Override
    public void handlerRemoved(j ctx) throws Exception {
        ChannelGroups.discard(ctx.b());
        ctx.n();
    }

    @Override
    public void userEventTriggered(j ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (evt instanceof a) {
            a event = (a) evt;
            if (event.a().equals(IdleState.READER_IDLE)) {
                if (ctx.b() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "READER_IDLE", "clientIp:" + Util.getClientIp(ctx.b()) + "serverIp:" + ctx.b().e() + "服务器 60s 没收客户端到推送数据");
                }
            } else if (event.a().equals(IdleState.WRITER_IDLE)) {
                if (ctx.b() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "WRITER_IDLE", "clientIp:" + Util.getClientIp(ctx.b()) + "serverIp:" + ctx.b().e() + "服务端 60s 未向客户端发送数据");
                }
            } else if (event.a().equals(IdleState.ALL_IDLE)) {
                if (ctx.b() != null) {
                    CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "ALL_IDLE", "clientIp:" + Util.getClientIp(ctx.b()) + "serverIp:" + ctx.b().e() + "60s 没有数据收发 长连接挂了");
                    if (serverHandlerListener != null) {
                        serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(ctx.b()), new Reply(ctx.b()), false);
                        //方法执行完关闭客户端
                        ctx.n();
                    }
                }
            }

        }
    }

    @Override
    public void channelInactive(j ctx) throws Exception {
        super.channelInactive(ctx);
        d channel = ctx.b();
        if (ChannelGroups.contains(channel)) {
            ChannelGroups.discard(channel);
        }
        CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "channelInactive", "server收到 掉线 消息" + "clientIp:" + Util.getClientIp(ctx.b()) + "serverIp:" + ctx.b().e());

        if (serverHandlerListener != null) {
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
    public void channelActive(j ctx) throws Exception {
        d channel = ctx.b();
        if (!ChannelGroups.contains(channel)) {
            ChannelGroups.add(channel);
        }
        CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "channelActive", "server收到 连接成功 消息" + "serverIp:" + Util.getClientIp(ctx.b()) + "clientIp:" + ctx.b().f());
        if (serverHandlerListener != null) {
            serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(channel), new Reply(channel), true);
        }
    }

    @Override
    public void exceptionCaught(j ctx, Throwable cause) throws Exception {
        com.google.devtools.build.android.desugar.runtime.a.a(cause);
        if (ctx.b() != null) {
            try {
                CommonUtilsKt.sendNovaCodeLog(ServerChannelHandler.class, "exceptionCaught", "server收到 异常 消息" + cause.getMessage() + "serverIp:" + ctx.b().e() + "clientIp:" + Util.getClientIp(ctx.b()));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.a.a(e);
            }
        }
        if (serverHandlerListener != null) {
            serverHandlerListener.onClientConnectStatusChanged(Util.getClientIp(ctx.b()), new Reply(ctx.b()), false);
        }
        ChannelGroups.discard(ctx.b());
        //响应次数回归正常值
        response.decrementAndGet();
        ctx.n();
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
