/*
 * Mutable connection settings with defaults set in the constructor, setters that return this for
 * chaining and plain getters. Four flags are volatile, so a write on one thread is seen by readers
 * on others without locking; the other fields have no such guarantee. Not every field has both
 * accessors: trustAll has only a setter, address and maxFileSize have neither, and all fields are
 * public anyway. No setter checks its value, so negative or zero numbers are stored as given.
 */
package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;

public class TunnelConfig3 {
    /**
     * Built once in the constructor from address; setConnectionConfig replaces it whole.
     */
    public ConnectionConfig connectionConfig;

    /**
     * Both start at 700.
     */
    public long connectTimeout;
    public long readTimeout;
    public int maxRetries;
    public int queueSize;
    /**
     * Volatile fields give visibility of single reads and writes only, not atomic
     * read-modify-write.
     */
    public volatile boolean sendAck;
    public volatile boolean shareConnection;
    public volatile boolean batchWrites;
    public volatile boolean pushEnabled;
    public long pingInterval;

    /**
     * -1 unless setDeadline is called.
     */
    public long deadline;
    public String source;
    public boolean autoReconnect;
    public boolean enabled;
    public boolean autoFlush;
    public boolean debug;
    /**
     * Each config gets its own TunnelSerializer; setSerializer may replace it, even with null.
     */
    public TunnelSerializer serializer;


    /**
     * Empty by default and read only by the constructor; no setter exists.
     */
    public String address;
    public boolean trustAll;
    public boolean verifyPeer;
    public boolean retryOnFailure;

    public boolean useCache;
    /**
     * Not assigned in the constructor, so false by Java default; multiplexed likewise.
     */
    public boolean keepAlive;

    public boolean multiplexed;
    public int maxPoolSize;
    public boolean compress;

    public boolean tcpNoDelay;
    /**
     * Defaults to 5 * 1024 * 1024 = 5242880.
     */
    public int maxFileSize;

    /**
     * address is assigned before the ConnectionConfig.b chain reads it; moving that chain above
     * would hand it null.
     */
    public TunnelConfig3() {
        connectTimeout = 700;
        readTimeout = 700;
        maxRetries = 3;
        enabled = true;
        pingInterval = 10 * 1000;
        compress = false;
        autoReconnect = true;
        tcpNoDelay = true;
        maxPoolSize = 40;
        maxFileSize = 5 * 1024 * 1024;
        debug = false;
        verifyPeer = false;
        autoFlush = true;
        trustAll = false;
        address = "";
        retryOnFailure = false;
        useCache = false;
        queueSize = 100;
        sendAck = false;
        shareConnection = false;
        batchWrites = false;
        pushEnabled = false;
        serializer = new TunnelSerializer();
        // Changing address afterwards does not rebuild this object.
        connectionConfig = new ConnectionConfig.b()
                .F(address)
                .D();

        deadline = -1;
    }


    public boolean getKeepAlive() {
        return keepAlive;
    }

    public boolean getUseCache() {
        return useCache;
    }

    public boolean getVerifyPeer() {
        return verifyPeer;
    }

    public boolean getRetryOnFailure() {
        return retryOnFailure;
    }

    public boolean getMultiplexed() {
        return multiplexed;
    }

    public boolean getCompress() {
        return compress;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getTcpNoDelay() {
        return tcpNoDelay;
    }

    public boolean getDebug() {
        return debug;
    }

    /**
     * Chainable, e.g. new TunnelConfig3().setMaxRetries(5).setDebug(true) returns the same object
     * with both set.
     */
    public TunnelConfig3 setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public TunnelConfig3 setQueueSize(int size) {
        this.queueSize = size;
        return this;
    }

    public TunnelConfig3 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TunnelConfig3 setMaxPoolSize(int size) {
        this.maxPoolSize = size;
        return this;
    }

    public TunnelConfig3 setBatchWrites(boolean batchWrites) {
        this.batchWrites = batchWrites;
        return this;
    }

    public TunnelConfig3 setSendAck(boolean sendAck) {
        this.sendAck = sendAck;
        return this;
    }

    public TunnelConfig3 setShareConnection(boolean shareConnection) {
        this.shareConnection = shareConnection;
        return this;
    }

    /**
     * Writes pushEnabled, not the enabled field, despite the parameter name.
     */
    public TunnelConfig3 setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
        return this;
    }

    public TunnelConfig3 setSerializer(TunnelSerializer serializer) {
        this.serializer = serializer;
        return this;
    }

    public TunnelConfig3 setSource(String source) {
        this.source = source;
        return this;
    }

    public TunnelConfig3 setAutoFlush(boolean autoFlush) {
        this.autoFlush = autoFlush;
        return this;
    }

    public TunnelConfig3 setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public TunnelConfig3 setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public TunnelConfig3 setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public TunnelConfig3 setDeadline(long deadline) {
        this.deadline = deadline;
        return this;
    }

    public TunnelConfig3 setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }


    public TunnelConfig3 setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * Not tied to address; the caller's object is stored as is.
     */
    public TunnelConfig3 setConnectionConfig(ConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
        return this;
    }

    public TunnelConfig3 setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public TunnelConfig3 setVerifyPeer(boolean verifyPeer) {
        this.verifyPeer = verifyPeer;
        return this;
    }

    public TunnelConfig3 setTrustAll(boolean trustAll) {
        this.trustAll = trustAll;
        return this;
    }

    public TunnelConfig3 setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    public TunnelConfig3 setMultiplexed(boolean multiplexed) {
        this.multiplexed = multiplexed;
        return this;
    }

    /**
     * -1 unless set.
     */
    public long getDeadline() {
        return deadline;
    }

    public boolean getBatchWrites() {
        return batchWrites;
    }

    public ConnectionConfig getConnectionConfig() {
        return connectionConfig;
    }

    public boolean getSendAck() {
        return sendAck;
    }

    public boolean getShareConnection() {
        return shareConnection;
    }

    /**
     * Defaults to 10 * 1000 = 10000.
     */
    public long getPingInterval() {
        return pingInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public TunnelSerializer getSerializer() {
        return serializer;
    }

    public boolean getPushEnabled() {
        return pushEnabled;
    }

    /**
     * null unless setSource was called, since the constructor leaves it unassigned.
     */
    public String getSource() {
        return source;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public TunnelConfig3 setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public TunnelConfig3 setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
        return this;
    }

    /**
     * Defaults to true.
     */
    public boolean getAutoReconnect() {
        return autoReconnect;
    }
}
