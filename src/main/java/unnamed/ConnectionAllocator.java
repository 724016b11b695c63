/*
 * Tracks one request's use of a pooled connection: it finds or opens a connection, creates a
 * stream on it, and later detaches from it so the pool can reuse or close it. newStream calls
 * findHealthyConnection, which loops over findConnection until it gets a new connection or one
 * that passes the health check. streamFinished, releaseAndClose, noNewStreams and markReleased all
 * funnel into release, which clears the stream, the connection or both. The pool object is the
 * lock around these state changes, while socket closing and cancel calls happen outside it. After
 * a failure, recover and recoverFromFailure record the failed connection and decide whether a
 * retry may be attempted.
 */
package unnamed;

import com.squareup.okhttp.internal.http.RouteException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 连接分配器，是Socket连接实际分配的管理类，是对连接处于活跃状态（即正在使用的连接）进行管理的数据结构引用计数。他持有 RealConnection 而 RealConnection 则是复用池中的连接
 */
public final class ConnectionAllocator {
    public final com.squareup.okhttp.a address;
    private RouteSelector routeSelector;//路由选择器，在处理路由失败时，可以帮助尝试其他的路由
    /**
     * Also the monitor for this class's state changes, shared with the pool helper calls made
     * inside those blocks.
     */
    private final com.squareup.okhttp.c pool;

    /**
     * Set by findConnection and cleared by release once this allocator detaches from it.
     */
    private RealConnection connection;//当前分配到的连接
    private boolean released;//是否已经释放
    private boolean canceled;//是否取消
    /**
     * Non-null from newStream until a release that clears it. findConnection refuses to run while
     * it is set, so one allocator has at most one open stream.
     */
    private HttpStream stream;//当前连接上正在使用的流

    static {
        com.meituan.android.paladin.a.c(-1012486281888340434L);
    }

    public ConnectionAllocator(com.squareup.okhttp.c connectionPool, com.squareup.okhttp.a address) {
        this.pool = connectionPool;
        this.address = address;
    }

    /**
     * 查找一个可用的连接，并在其上创建新的流
     */
    public HttpStream newStream(int connectTimeout, int readTimeout, int writeTimeout,
                                boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws RouteException, IOException {
        try {
            // 查找一个健康的连接，没有可复用的则创建新连接
            RealConnection resultConnection = findHealthyConnection(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled, doExtensiveHealthChecks);
            HttpStream resultStream;
            // Socket and okio timeouts are set only on the non-framed path; the framed connection
            // is handed to its stream type without them.
            if (resultConnection.framedConnection != null) {
                // 存在 framedConnection 时基于它创建流
                resultStream = new com.squareup.okhttp.internal.http.b(this, resultConnection.framedConnection);
            } else {
                //设置socket接收数据超时时间
                resultConnection.getSocket().setSoTimeout(readTimeout);
                //okio超时时间设置
                resultConnection.source.timeout().timeout(readTimeout, TimeUnit.MILLISECONDS);
                resultConnection.sink.timeout().timeout(writeTimeout, TimeUnit.MILLISECONDS);
                resultStream = new Http1xStream(this, resultConnection.source, resultConnection.sink);
            }

            // Raised under the pool lock and never lowered in this class, so it counts streams
            // ever opened on the connection. findHealthyConnection treats 0 as a brand new
            // connection.
            synchronized (pool) {
                resultConnection.streamCount++;//更新引用计数，标记该连接被使用
                stream = resultStream;
                return resultStream;
            }
        } catch (IOException e) {
            // Any IOException raised while finding, connecting or configuring the connection
            // leaves this method wrapped in a RouteException.
            throw new RouteException(e);
        }
    }

    /**
     * Decides from the last connect exception whether another route is worth trying. A
     * ProtocolException, an interrupt other than a socket timeout, a handshake failure caused by a
     * CertificateException, or an unverified peer gives false; anything else, such as a plain
     * connect IOException, gives true.
     */
    private boolean isRecoverableRouteFailure(RouteException e) {
        IOException cause = e.getLastConnectException();
        // 无法恢复
        if (cause instanceof ProtocolException) {
            return false;
        }

        // 只有超时可以恢复
        if (cause instanceof InterruptedIOException) {
            return cause instanceof SocketTimeoutException;
        }

        // 如果是证书异常，则不尝试恢复
        if (cause instanceof SSLHandshakeException
                && cause.getCause() instanceof CertificateException) {
            return false;
        }

        // 如果ssl异常
        if (cause instanceof SSLPeerUnverifiedException) {
            return false;
        }

        return true;
    }

    /**
     * Unlike the route check, every InterruptedIOException here, including SocketTimeoutException,
     * counts as unrecoverable, as does ProtocolException; any other IOException allows a retry.
     */
    private boolean isRecoverableFailure(IOException e) {
        if (e instanceof ProtocolException) {
            return false;
        }
        return !(e instanceof InterruptedIOException);
    }

    /**
     * 记录连接失败：尚无流的连接把失败路由告知路由选择器，否则放弃路由选择器；随后释放并关闭连接。
     */
    private void connectionFailed(IOException e) {
        // Callers check that connection is non-null first. If the connection has carried no
        // streams, the route itself failed and is reported to the selector. If it has carried
        // streams, the selector is dropped so findConnection builds a fresh one.
        synchronized (pool) {
            if (routeSelector != null) {
                if (connection.streamCount == 0) {
                    com.squareup.okhttp.m failedRoute = connection.getRoute();
                    routeSelector.connectFailed(failedRoute, e);
                } else {
                    // Already tried, give up.
                    routeSelector = null;
                }
            }
        }
        // 释放并关闭当前连接
        releaseAndClose();
    }

    public boolean recover(RouteException e) {
        // 1. 有连接时先记录这次连接失败
        if (connection != null) {
            connectionFailed(e.getLastConnectException());
        }

        // Read after connectionFailed, because that call may have set the field to null.
        RouteSelector routeSelector = this.routeSelector;

        // 2. 没有路由选择器或者还有可选路由，并且异常可以恢复时才重试
        return (routeSelector == null || routeSelector.hasNext()) && isRecoverableRouteFailure(e);
    }

    /**
     * 判断 IO 失败后是否可以重试请求
     */
    public boolean recoverFromFailure(IOException e, StreamSink requestBodyOut) {
        // 1. 有连接时先记录这次连接失败
        RealConnection connection = this.connection;
        if (connection != null) {
            // Captured before connectionFailed detaches the connection. A count of 1 means the
            // failed stream was the only one ever opened on it, and in that case no retry is
            // allowed.
            int failedConnectionSuccessCount = connection.streamCount;
            connectionFailed(e);
            // 失败时该连接上只有一个流，则不再重试
            if (failedConnectionSuccessCount == 1) {
                return false;
            }
        }
        // 2. 基本前提是routeSelector还存在可供选择的线路或者connection线路，
        boolean canRetryRequestBody = (requestBodyOut == null || requestBodyOut instanceof RetryableSink);

        return (routeSelector == null || routeSelector.hasNext()) && isRecoverableFailure(e) && canRetryRequestBody;
    }

    public void streamFinished(HttpStream stream) {
        synchronized (pool) {
            // The finished stream must be the exact current stream; null or any other stream
            // throws instead of releasing.
            if (stream == null || stream != this.stream) {
                throw new IllegalStateException("expected " + this.stream + " but was " + stream);
            }
        }
        release(false, false, true);
    }

    /**
     * 连接不再需要时释放连接，空闲的连接交给连接池处理，需要关闭时关闭其 socket。
     */
    private void release(boolean reportedUnreadableConnection, boolean releaseConnection, boolean streamFinished) {
        // Flags per caller: releaseAndClose passes true,false,true; noNewStreams true,false,false;
        // markReleased false,true,false; streamFinished false,false,true. Any socket to close is
        // closed only after leaving the pool lock.
        RealConnection connectionToClose = null;
        synchronized (pool) {
            if (streamFinished) {
                stream = null;
            }
            if (releaseConnection) {
                released = true;
            }
            if (connection != null) {
                // 标记该连接不再接受新的流
                if (reportedUnreadableConnection) {
                    connection.noNewStreams = true;
                }
                // 安全的将其从当前分配器所引用的连接中移除
                if (stream == null && (released || connection.noNewStreams)) {
                    removeAllocation(connection);
                    // The selector is dropped, so findConnection creates a new one the next time
                    // it needs a route.
                    if (connection.streamCount > 0) {
                        routeSelector = null;
                    }
                    // Only the last allocation to leave marks the connection idle, and the pool
                    // helper then decides whether it must be closed.
                    if (connection.allocations.isEmpty()) {
                        // 记录连接开始空闲的时间
                        connection.idleAtNanos = System.nanoTime();
                        if (TlsConnectionHelper.instance.connectionBecameIdle(pool, connection)) {
                            connectionToClose = connection;
                        }
                    }
                    connection = null;
                }
            }
        }
        if (connectionToClose != null) {
            Util2.closeQuietly(connectionToClose.getSocket());
        }
    }

    // 从连接持有的引用列表中移除当前分配器
    private void removeAllocation(RealConnection connection) {
        // Matches by identity on each weak reference's target and removes only the first match. It
        // throws if this allocator is absent, so every removal must follow an acquire.
        int size = connection.allocations.size();
        for (int i = 0; i < size; i++) {
            if (connection.allocations.get(i).get() == this) {
                connection.allocations.remove(i);
                return;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * 优先使用已分配的连接，其次从连接池中获取，都没有时通过路由选择器创建新连接并放入连接池。
     */
    private RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled) throws IOException, RouteException {
        // A released allocator or one with an open stream is a usage error and throws
        // IllegalStateException; cancellation is reported as an IOException.
        synchronized (pool) {
            if (released) throw new IllegalStateException("released");
            if (stream != null) throw new IllegalStateException("stream != null");
            if (canceled) throw new IOException("Canceled");
            RealConnection allocatedConnection = this.connection;
            // 1. 将该ConnectionAllocator所引用的连接返回
            if (allocatedConnection != null && !allocatedConnection.noNewStreams) {
                return allocatedConnection;
            }
            // 2.  尝试从连接池中获取一个连接
            RealConnection pooledConnection = TlsConnectionHelper.instance.get(pool, address, this);
            if (pooledConnection != null) {
                this.connection = pooledConnection;
                return pooledConnection;
            }
            // 3. 没有路由选择器时创建一个
            if (routeSelector == null) {
                routeSelector = new RouteSelector(address, routeDatabase());
            }
        }
        // 4. 选取下一条路由创建连接
        com.squareup.okhttp.m route = routeSelector.next();
        RealConnection result = new RealConnection(route);
        // The weak back-reference is added before the connection is pooled, so the pooled
        // connection already lists this allocator as a user.
        acquire(result);
        // 5. 将该connection加入连接池
        synchronized (pool) {
            TlsConnectionHelper.instance.put(pool, result);
            this.connection = result;
            // Checked after this.connection is set: a cancel() that ran during route selection
            // stops the attempt here, and a later cancel() can reach the new connection.
            if (canceled) throw new IOException("Canceled");
        }
        // 6. 建立连接
        result.connect(connectTimeout, readTimeout, writeTimeout, address.c(), connectionRetryEnabled);
        //记录连接成功的路由
        routeDatabase().connected(result.getRoute());
        return result;
    }

    /**
     * 循环查找连接，直到找到一个新建的或者通过健康检查的连接
     */
    private RealConnection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout,
                                           boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException, RouteException {
        // Loops until a candidate is brand new or passes isHealthy. An unhealthy one is released
        // with noNewStreams set, so the next findConnection call does not return it again.
        while (true) {
            RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled);

            // If this is a brand new connection, we can skip the extensive health checks.
            synchronized (pool) {
                if (candidate.streamCount == 0) {
                    return candidate;
                }
            }

            // Otherwise do a potentially-slow check to confirm that the pooled connection is still good.
            // If it is not, take it out of the pool and start again.
            if (!candidate.isHealthy(doExtensiveHealthChecks)) {//判断是否可以复用
                releaseAndClose();
                continue;
            }
            return candidate;
        }
    }

    // Grab a reference to stream so we can cancel it
    public void cancel() {
        HttpStream streamToCancel;
        RealConnection connectionToCancel;
        // State is copied under the lock, but cancel is invoked outside it.
        synchronized (pool) {
            canceled = true;
            streamToCancel = stream;
            connectionToCancel = connection;
        }
        // An open stream is cancelled in preference to its connection; the connection is cancelled
        // directly only while no stream exists.
        if (streamToCancel != null) {
            streamToCancel.cancel();
        } else if (connectionToCancel != null) {
            connectionToCancel.cancel();
        }
    }

    private ConnectionTracker routeDatabase() {
        return TlsConnectionHelper.instance.routeDatabase(pool);
    }

    public void acquire(RealConnection connection) {
        // Weak reference, so the connection's allocation list does not keep this allocator
        // reachable.
        connection.allocations.add(new WeakReference<>(this));
    }

    public synchronized RealConnection getConnection() {
        return connection;
    }

    /**
     * Closes the connection to new streams and clears the current stream, so the connection is
     * detached and, if now idle, handed to the pool helper.
     */
    public void releaseAndClose() {
        release(true, false, true);
    }

    /**
     * Like releaseAndClose, but the current stream stays open; the connection is detached only
     * after that stream finishes.
     */
    public void noNewStreams() {
        release(true, false, false);
    }

    /**
     * Marks the allocator released without touching the stream, so detaching waits until no stream
     * is open.
     */
    public void markReleased() {
        release(false, true, false);
    }

    @Override
    public String toString() {
        return address.toString();
    }
}
