package com.dianping.nvtunnelkit.conn;

/**
 * Settings of one tunnel connection: the address it opens ("host:port", or empty for none) and an
 * attachment that a connection type may carry along (a copy made with {@link #Z()} does not take
 * it; callers that need it set it again with {@link #b(Object)}).
 */
public class ConnectionConfig {
    private final String address;
    private Object attachment;

    ConnectionConfig(b builder) {
        this.address = builder.address;
    }

    /** The attachment. */
    public Object a() {
        return attachment;
    }

    /** Sets the attachment. */
    public void b(Object attachment) {
        this.attachment = attachment;
    }

    /** A builder holding this config's settings. */
    public b Z() {
        return new b().F(address);
    }

    /** Builder. */
    public static class b {
        private String address = "";

        /** Sets the address. */
        public b F(String address) {
            this.address = address == null ? "" : address;
            return this;
        }

        /** Builds the config. */
        public ConnectionConfig D() {
            return new ConnectionConfig(this);
        }
    }
}
