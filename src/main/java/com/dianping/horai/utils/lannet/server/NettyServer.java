package com.dianping.horai.utils.lannet.server;

import com.dianping.horai.utils.lannet.core.ChannelGroups;
import com.dianping.horai.utils.lannet.core.CustomDecoder;
import com.dianping.horai.utils.lannet.core.CustomEncoder;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.bootstrap.d;
import io.netty.channel.g;
import io.netty.channel.m;
import io.netty.channel.nio.e;
import io.netty.channel.o;
import io.netty.channel.socket.f;
import io.netty.channel.socket.nio.a;
import io.netty.handler.timeout.b;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class NettyServer {
    private boolean isInit = false;
    public static final int PORT = 8338;//监听的端口号
    private static NettyServer INSTANCE;

    private e mWorkerGroup;

    private g channelFuture;

    private ServerChannelHandler serverChannelHandler;

    public NettyServer() {
    }

    public static NettyServer getInstance() {
        if (INSTANCE == null) {
            synchronized (NettyServer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NettyServer();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 配置服务器的nio线程组 子线程处理事件
     */
    public void init(OnServerHandlerListener onServerHandlerListener) {
        if (isInit) {
            onServerHandlerListener.isInited(true);
            return;
        }
        try {
            //消息处理交互类
            serverChannelHandler = new ServerChannelHandler();
            serverChannelHandler.setLatastServerAPI(1);
            serverChannelHandler.setServerHandlerListener(onServerHandlerListener);

            mWorkerGroup = new e();

            d bootstrap = new d();
            bootstrap.b(mWorkerGroup).a(new InetSocketAddress(PORT))
                    .a(a.class).b(new m<f>() {
                @Override
                public void initChannel(f ch) throws Exception {
                    //自定义协议解码器
                    ch.b().a("decoder", new CustomDecoder(1048576, 12, 4, 0, 0, false));
                    //自定义协议编码器
                    ch.b().a("encoder", new CustomEncoder());

                    ch.b().a("ping", new b(60L, 60L, 60L, TimeUnit.SECONDS));
                    //业务类
                    ch.b().a("handler", serverChannelHandler);
                }
            }).a(o.r, 128)       //服务器可连接队列数,对应tcp/ip协议listen函数中的backlog参数
                    .b(o.m, true); //设置此项参数,内核将检测连接状态 为长连接保持活
            channelFuture = bootstrap.a(PORT);

            isInit = true;
            if (serverChannelHandler.getServerHandlerListener() != null && serverChannelHandler.getServerHandlerListener() != null) {
                serverChannelHandler.getServerHandlerListener().isInited(isInit);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.a.a(e);
        }
    }

    /**
     * @param message
     * @function 广播
     */
    public void broadcast(final Message message) {
        ChannelGroups.broadcast(message);
    }

    /**
     * @param message
     * @function 广播（目前与 broadcast 相同，发给所有客户端）
     */
    public void broadcastTv(final Message message) {
        ChannelGroups.broadcast(message);
    }

    /**
     * 关闭服务器资源
     */
    public void shutDown() {
        if (channelFuture != null && channelFuture.E_()) {
            isInit = false;
            if (channelFuture.e() != null) {
                channelFuture.e().m();
            }
            if (mWorkerGroup != null) {
                mWorkerGroup.j();
            }
            if (serverChannelHandler.getServerHandlerListener() != null) {
                serverChannelHandler.getServerHandlerListener().isInited(isInit);
            }
        }
    }
}
