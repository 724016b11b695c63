/*
 * Runs one process-wide TCP server on a fixed port. getInstance hands out a single shared object,
 * and init builds and binds a Netty pipeline of decoder, encoder, idle detector and one shared
 * ServerChannelHandler. shutDown closes the bound channel and the thread group. The listener
 * passed to init learns the outcome through isInited, after binding and again after shutdown.
 * Broadcasting goes through ChannelGroups, which the handler fills as clients connect.
 */
package com.dianping.horai.utils.lannet.server;

import com.dianping.horai.utils.lannet.core.ChannelGroups;
import com.dianping.horai.utils.lannet.core.CustomDecoder;
import com.dianping.horai.utils.lannet.core.CustomEncoder;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class NettyServer {
    /**
     * Set only when the bind succeeds, so a repeated init becomes a no-op that reports true
     * without binding again.
     */
    private boolean isInit = false;
    public static final int PORT = 8338;//监听的端口号
    /**
     * Declared volatile so that the double-checked locking in getInstance does not publish a
     * half-built instance to another thread.
     */
    private static volatile NettyServer INSTANCE;

    private NioEventLoopGroup mWorkerGroup;

    private ChannelFuture channelFuture;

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

            // bootstrap.group is given only this group, so the same threads accept connections and
            // also serve the child channels.
            mWorkerGroup = new NioEventLoopGroup();

            ServerBootstrap bootstrap = new ServerBootstrap();
            bootstrap.group(mWorkerGroup).localAddress(new InetSocketAddress(PORT))
                    .channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) throws Exception {
                    //自定义协议解码器
                    ch.pipeline().addLast("decoder", new CustomDecoder(1048576, 12, 4, 0, 0, false));
                    //自定义协议编码器
                    ch.pipeline().addLast("encoder", new CustomEncoder());

                    // Fires an IdleStateEvent after 60 seconds without reads, without writes, or
                    // without either; ServerChannelHandler logs these and acts on ALL_IDLE.
                    ch.pipeline().addLast("ping", new IdleStateHandler(60L, 60L, 60L, TimeUnit.SECONDS));
                    //业务类
                    ch.pipeline().addLast("handler", serverChannelHandler);
                }
            }).option(ChannelOption.SO_BACKLOG, 128)       //服务器可连接队列数,对应tcp/ip协议listen函数中的backlog参数
                    .childOption(ChannelOption.SO_KEEPALIVE, true); //设置此项参数,内核将检测连接状态 为长连接保持活
            // Blocks the calling thread until the bind finishes, ignoring interrupts, so isSuccess
            // below reflects the final result.
            channelFuture = bootstrap.bind(PORT).awaitUninterruptibly();

            isInit = channelFuture.isSuccess();
            if (!isInit) {
                // On a failed bind the thread group is released, and a later init call builds a
                // fresh one.
                mWorkerGroup.shutdownGracefully();
            }
            if (serverChannelHandler.getServerHandlerListener() != null && serverChannelHandler.getServerHandlerListener() != null) {
                // The listener is told the result here; if an exception is thrown earlier in the
                // try block, isInited is not called.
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
        // Does nothing if init never reached the bind step. Otherwise it clears isInit so a later
        // init binds again, and it reports false to the listener.
        if (channelFuture != null) {
            isInit = false;
            if (channelFuture.channel() != null) {
                channelFuture.channel().close();
            }
            if (mWorkerGroup != null) {
                mWorkerGroup.shutdownGracefully();
            }
            if (serverChannelHandler.getServerHandlerListener() != null) {
                serverChannelHandler.getServerHandlerListener().isInited(isInit);
            }
        }
    }
}
