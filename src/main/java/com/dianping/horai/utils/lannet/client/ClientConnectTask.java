/*
 * Opens one TCP connection to a configured server address with Netty, after a 500 ms pause,
 * building the event loop group and bootstrap lazily and reusing them while the group is still
 * running. The server address, dispatcher and listener setters must all be called before run. Each
 * new channel's pipeline decodes length-prefixed frames, encodes outgoing messages, hands traffic
 * to the shared Dispatcher and raises idle events after 60 s. The caller's listener sees the
 * connect result. A second listener shuts the group down on failure or when the channel later
 * closes, so the next run builds a fresh group and bootstrap.
 */
package com.dianping.horai.utils.lannet.client;

import com.dianping.horai.utils.lannet.core.CustomDecoder;
import com.dianping.horai.utils.lannet.core.CustomEncoder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class ClientConnectTask implements Runnable {

    public ClientConnectTask() {

    }

    private InetSocketAddress mServerAddress;

    private Bootstrap mBootstrap;
    private NioEventLoopGroup mWorkerGroup;
    private Dispatcher mDispatcher;
    private ChannelFutureListener channelFutureListener;

    public void setmServerAddress(InetSocketAddress mServerAddress) {
        this.mServerAddress = mServerAddress;
    }


    public void setmDispatcher(Dispatcher mDispatcher) {
        this.mDispatcher = mDispatcher;
    }


    public void setChannelFutureListener(ChannelFutureListener channelFutureListener) {
        this.channelFutureListener = channelFutureListener;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(500);

            // A group shut down by an earlier run's listener or catch block cannot be reused.
            // Clearing mBootstrap forces a new bootstrap bound to the new group, not the dead one.
            if (mWorkerGroup == null || mWorkerGroup.isShuttingDown()) {
                mWorkerGroup = new NioEventLoopGroup();
                mBootstrap = null;
            }
            if (mBootstrap == null) {
                mBootstrap = new Bootstrap();
                mBootstrap.group(mWorkerGroup)
                        .channel(NioSocketChannel.class)
                        .option(ChannelOption.SO_KEEPALIVE, true)//心跳支持
                        .handler(new ChannelInitializer<SocketChannel>() {

                            @Override
                            public void initChannel(SocketChannel ch) throws Exception {
                                ChannelPipeline cp = ch.pipeline();

                                //最大长度0x100000,长度字段的偏移位12,长度4个字节，参与计算长度字段的偏移量，去掉的字节数
                                cp.addLast("decoder", new CustomDecoder(1048576, 12, 4, 0, 0, false));
                                cp.addLast("encoder", new CustomEncoder());
                                // The same Dispatcher instance goes into every channel's pipeline,
                                // which Netty allows because the class is marked Sharable.
                                cp.addLast("handler", mDispatcher);

                                //超过60s没发收发数据就断开连接
                                cp.addLast("ping", new IdleStateHandler(60, 60, 60, TimeUnit.SECONDS));

                            }

                        }).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000);

            }

            // connect is asynchronous, so failures such as the 3000 ms connect timeout arrive
            // through the listeners below rather than as exceptions here.
            ChannelFuture cf = mBootstrap.connect(mServerAddress);

            cf.addListener(channelFutureListener);
            // The current group is captured in a local so the listeners shut down the group this
            // connection used, even if a later run replaces mWorkerGroup.
            final NioEventLoopGroup group = mWorkerGroup;
            cf.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (!future.isSuccess()) {
                        group.shutdownGracefully();
                        return;
                    }
                    future.channel().closeFuture().addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture closeFuture) throws Exception {
                            group.shutdownGracefully();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // This is reached when the sleep is interrupted or setup throws. The group is shut
            // down and waited on, and the next run sees it as shutting down and rebuilds it.
            e.printStackTrace();
            try {
                if (mWorkerGroup != null) {
                    mWorkerGroup.shutdownGracefully().sync();
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }


    }


}
