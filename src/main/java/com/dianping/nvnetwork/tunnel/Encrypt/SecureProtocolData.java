package com.dianping.nvnetwork.tunnel.Encrypt;

/**
 * One frame of the secure tunnel protocol, read from or written to the socket. Outgoing frames
 * carry their type in flag, a JSON header in securePayload and the body in source; packing them
 * fills payload, array, isSecure, totalLength and noSecureLength. Incoming frames carry the
 * parsed header in payload, the body in array and its compression in zip.
 */
public class SecureProtocolData {
    /** Packet type (SecureProtocol.DataPacketType); -1 marks the end of the stream. */
    public int flag = -1;
    /** Request id of an HTTP frame. */
    public String id;
    /** Header in plain text, before packing. */
    public String securePayload;
    /** Header as written to or read from the wire. */
    public String payload;
    /** Body before packing. */
    public byte[] source;
    /** Body as written to or read from the wire. */
    public byte[] array;
    /** Compression of the body: -1 none. */
    public int zip = -1;
    /** Whether the frame is encrypted. */
    public boolean isSecure;
    /** Secure status reported by the server for this frame; -1 when none. */
    public int encryptFlag = -1;
    public int totalLength;
    public int noSecureLength;
}
