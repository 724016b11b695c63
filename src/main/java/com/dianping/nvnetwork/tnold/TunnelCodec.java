/*
 * Abstract codec base translating between TunnelMessage and BinaryFrame for connection type C; it
 * only stores the CodecHandler that subclasses use.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvnetwork.TunnelMessage;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class TunnelCodec<C extends TunnelConnection> implements com.dianping.nvtunnelkit.codec.Codec<C, TunnelMessage, com.dianping.nvbinarytunnel.BinaryFrame> {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected final CodecHandler<C> handler;

    public TunnelCodec(CodecHandler<C> handler) {
        this.handler = handler;
    }
}
