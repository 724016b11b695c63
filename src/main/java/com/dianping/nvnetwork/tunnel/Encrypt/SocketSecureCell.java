/*
 * Declares a secure socket cell: its address, connection state, writing secure protocol data,
 * reading through a cell, and forwarding Android messages.
 */
package com.dianping.nvnetwork.tunnel.Encrypt;

import android.os.Message;

import java.net.InetAddress;

public interface SocketSecureCell {

    InetAddress getSecureSocketAddress();

    boolean isSocketConnected();

    boolean writeSecure(SecureProtocolData data);

    void readSecure(SocketSecureCell cell);

    void         notifyMessage(Message message);

}
