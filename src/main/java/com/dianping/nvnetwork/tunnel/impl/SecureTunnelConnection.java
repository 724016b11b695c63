/*
 * Maintains one socket connection of a tunnel. It frames, optionally encrypts and writes register,
 * heartbeat, distribution and HTTP request packets, and reads server packets on a dedicated
 * receive thread. Callers set the socket and tunnel, call init to start the "tunnel_in" reader,
 * then call startPing to attach to the secure manager, start a 30-second heartbeat loop and send
 * device info. Every outgoing packet goes through SecureTools.createProtocolData and then one
 * synchronized write on the shared output stream. Incoming packets are dispatched by flag to
 * handlers that post results to the owning Tunnel, and close tears everything down once and
 * reports a failure code.
 */
package com.dianping.nvnetwork.tunnel.impl;

import android.os.Message;
import android.text.TextUtils;

import com.dianping.networklog.NetWorkLog;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVGlobalConfig;
import com.dianping.nvnetwork.tunnel.BlackWhiteList;
import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureCell;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureManager;
import com.dianping.nvnetwork.tunnel.Tunnel;
import com.dianping.nvnetwork.tunnel.TunnelConnection;
import com.dianping.nvnetwork.tunnel.TunnelRequest;
import com.dianping.nvnetwork.tunnel.TunnelResponse;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.dianping.nvnetwork.tunnel.tool.SecureTools;
import com.dianping.nvnetwork.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条具体的tunnel连接.
 */
public class SecureTunnelConnection implements SocketSecureCell, TunnelConnection {

    /**
     * Assigned only through setSocket with a non-null value; toString, init, close and
     * isSocketConnected all dereference it.
     */
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * -1 means no failure reason has been recorded yet; the receive thread sets specific codes,
     * and close substitutes -152 when none was set.
     */
    private int failCode = -1;
    private Exception error;
    /**
     * The three ping fields use Tunnel.timestamp() units; send time is set by ping, response time
     * and rtt are set when a flag-0 packet arrives, and send <= resp means the latest ping was
     * answered.
     */
    private long lastPingSendTime;
    private long lastPingRespTime;
    private long lastPingRtt;
    private String headers = "{}";
    /**
     * Guards init so that at most one receive thread is started per connection.
     */
    private boolean isInit = false;
    private Tunnel tunnel;
    private Object tag;
    private SocketSecureManager secureManager;
    /**
     * Stays null until startPing, which uses the null check so that only one heartbeat thread is
     * created.
     */
    private Thread pingThread = null;
    /**
     * Volatile so the heartbeat loop sees a close without taking closeLock; the flag is changed
     * only inside closeLock.
     */
    private volatile boolean close = false;
    private final Object closeLock = new Object();
    /**
     * Writer that routes protocol logging to the owning tunnel; it is only used inside the
     * synchronized write, so frames are written by one thread at a time.
     */
    private SecureProtocol protocolWrite = new SecureProtocol() {
        @Override
        public boolean loggable() {
            return SecureTunnelConnection.this.loggable();
        }

        @Override
        public void log(String log) {
            SecureTunnelConnection.this.log(log);
        }
    };

    /**
     * Obtains a secure manager from SocketSecureManager.newInstance and applies the global B2 key
     * signing setting before any packet is built.
     */
    public SecureTunnelConnection() {
        secureManager = SocketSecureManager.newInstance();
        secureManager.enableSignB2key(NVGlobalConfig.instance().isSignB2key());
    }

    @Override
    public void close() {
        // The check-and-set under the lock lets only the first caller run the teardown; later
        // calls from the reader, the heartbeat thread or a failed write return at once.
        synchronized (closeLock) {
            if (close)
                return;
            close = true;
        }
        // Interrupting wakes the heartbeat thread from its 30-second sleep so that it sees close
        // and leaves its loop.
        if (pingThread != null) {
            pingThread.interrupt();
        }
        try {
            // Closing the input stream makes a reader blocked in protocolRead.read fail, so the
            // receive thread ends and its own close call returns early.
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Detaches this cell from the secure manager it was added to in startPing, then closes
            // the socket; any exception here, including one from a missing socket, is swallowed so
            // the reporting below still runs.
            secureManager.removeSocketSecureHandler(this);
            socket.close();
        } catch (Exception e) {

        }
        // Example: a reader stopped by a flag-3 packet leaves -160 and reports it, while a close
        // with no recorded reason reports -152.
        if (failCode == -1) {
            failCode = -152;
        }
        // The tunnel first receives the broken notice with the code, then a message with what 2;
        // startPing posts the matching what 1.
        tunnel.postBroke(this, failCode);
        Message message = new Message();
        message.what = 2;
        tunnel.postNotifyMessage(this, message);
    }

    /**
     * With no ping sent, returns Integer.MAX_VALUE. While the latest ping is unanswered (resp <
     * send), returns the larger of the previous rtt and the time since sending. Example: previous
     * rtt 80 and a ping pending for 500 gives 500. Otherwise returns resp minus send, capped at
     * Integer.MAX_VALUE.
     */
    @Override
    public int rtt() {
        if (lastPingSendTime == 0) {
            return Integer.MAX_VALUE;
        }
        if (lastPingRespTime - lastPingSendTime < 0) {
            return (int) Math.min(Integer.MAX_VALUE, Math.max(lastPingRtt, timestamp() - lastPingSendTime));
        } else {
            return (int) Math.min(Integer.MAX_VALUE, lastPingRespTime - lastPingSendTime);
        }
    }

    @Override
    public void notifyConnectionMessage(Message message) {
        if (message == null)
            return;
        // Only what 150 is handled: obj must be a byte[] and is sent unchanged as the source of a
        // flag-150 packet.
        switch (message.what) {
            case 150:
                // A ClassCastException from a non-byte[] obj is caught and nothing is written; an
                // IOException on the write closes the connection.
                boolean isSuccess = false;
                SecureProtocolData protocolData = new SecureProtocolData();
                try {
                    byte[] bytes = (byte[]) message.obj;
                    protocolData.flag = 150;
                    protocolData.isSecure = isPassEncrypt();
                    protocolData.source = bytes;
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isSuccess) {
                    try {
                        write(protocolData);
                    } catch (IOException e) {
                        close();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public String toString() {
        String remoteSocketAddress;
        // getRemoteSocketAddress returns null for an unconnected socket, so the socket's own
        // toString is used instead; log() prefixes every message with this text.
        SocketAddress socketAddress = socket.getRemoteSocketAddress();
        if (socketAddress == null) {
            remoteSocketAddress = socket.toString();
        } else {
            remoteSocketAddress = socketAddress.toString();
        }
        return remoteSocketAddress;
    }

    /**
     * 发送心跳ping.
     */
    @Override
    public void ping() throws Exception {
        // The send time is recorded before writing, so the heartbeat loop treats this ping as
        // outstanding until a flag-0 packet updates lastPingRespTime.
        lastPingSendTime = timestamp();
        SecureProtocolData protocolData = new SecureProtocolData();
        protocolData.flag = SecureProtocol.DataPacketType.HEARTBEAT.getType();
        write(protocolData);
    }

    /**
     * 发送注册请求.
     */
    @Override
    public void register() throws Exception {
        // Builds the payload by hand with unquoted keys: d is the dpid, t is the token only when
        // non-null, b is fixed at "1", and v is the version. Example without a token:
        // {d:"<dpid>",b:"1",v:"<version>"}. It is sent as the secure payload of a REGISTER packet.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("d:\"").append(tunnel.getDpid()).append("\",");
        String token = tunnel.getToken();
        if (token != null) {
            builder.append("t:\"").append(token).append("\",");
        }
        builder.append("b:\"1\",");
        builder.append("v:\"").append(tunnel.getVersion()).append("\"");
        builder.append("}");
        SecureProtocolData protocolData = new SecureProtocolData();
        protocolData.flag = SecureProtocol.DataPacketType.REGISTER.getType();
        protocolData.securePayload = builder.toString();
        write(protocolData);
    }

    @Override
    public void startPing() {
        // The setup runs only on the first call. It attaches to the secure manager, posts message
        // 1, initializes encryption if it is not already active, and starts the heartbeat;
        // submitDeviceInfo below runs on every call.
        if (pingThread == null) {
            secureManager.addSocketSecureHandler(this);
            Message message = new Message();
            message.what = 1;
            tunnel.postNotifyMessage(this, message);
            if (!secureManager.isEncrypted() && isPassEncrypt()) {
                secureManager.init();
            }
            pingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps 30 seconds, then pings if the last ping was answered, which
                    // is true at start when both times are zero. Otherwise, with a positive
                    // timeout, it closes once the ping is overdue. Example: with a 15000 timeout
                    // and no pong, the next check comes about 30000 after sending, exceeds the
                    // timeout, reports ping_timeout with -158 and closes.
                    while (!close) {
                        try {
                            Thread.sleep(30 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (lastPingSendTime <= lastPingRespTime) {
                            try {
                                Log.d("Tunnel start ping~.");
                                ping();
                            } catch (Exception e) {
                                e.printStackTrace();
                                close();
                            }
                        } else if (tunnel.defaultClientTimeout() > 0 && timestamp() - lastPingSendTime > tunnel.defaultClientTimeout()) {
                            // ping response timeout
                            String ip = "";
                            // If the address lookup fails, the monitor report is sent with an
                            // empty IP.
                            try {
                                ip = socket.getInetAddress().getHostAddress();
                            } catch (Exception ignored) {
                            }
                            Log.d("Tunnel ping timeout~");
                            NVGlobal.monitorService().pv3(0, "ping_timeout", 0, 1, -158, 0, 0, 0, ip);
                            close();
                        }
                    }
                }
            });
            pingThread.start();
        }
        submitDeviceInfo();
    }

    /**
     * Sends app id, app version, p=1 and unionid as a DISTRIBUTION_REQUEST. A JSON error is only
     * printed, while a write failure closes the connection.
     */
    private void submitDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("i", NVGlobal.appId());
            json.put("v", NVGlobal.appVersion());
            json.put("p", 1);
            json.put("u", NVGlobal.unionid());
            SecureProtocolData protocolData = new SecureProtocolData();
            protocolData.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
            protocolData.securePayload = json.toString();
            write(protocolData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            close();
        }
    }

    /**
     * 发送负载均衡请求.
     */
    @Override
    public void loadbalance() throws Exception {
        // Builds the same hand-written payload as register, but sends it with the
        // DISTRIBUTION_REQUEST flag that submitDeviceInfo also uses.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("d:\"").append(tunnel.getDpid()).append("\",");
        String token = tunnel.getToken();
        if (token != null) {
            builder.append("t:\"").append(token).append("\",");
        }
        builder.append("b:\"1\",");
        builder.append("v:\"").append(tunnel.getVersion()).append("\"");
        builder.append("}");
        SecureProtocolData protocolData = new SecureProtocolData();
        protocolData.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
        protocolData.securePayload = builder.toString();
        write(protocolData);
    }


    /**
     * Returns true unconditionally in this class; send, startPing and notifyConnectionMessage use
     * it to start encryption and to mark packets as secure.
     */
    public boolean isPassEncrypt() {
        return true;
    }

    /**
     * 通道发送request.
     */
    @Override
    public void send(TunnelRequest request) throws Exception {
        // A request that requires encryption before the secure manager reports it is encrypted is
        // not sent; the tunnel gets postNoSecure with the request id instead.
        if (request.isNeedEncrypt && !secureManager.isEncrypted()) {
            //通道未完成加密，则通知应用层
            tunnel.postNoSecure(request.id);
            return;
        }
        boolean isPassEncrypt = isPassEncrypt();
        // While encryption is not established, every send calls init again before building the
        // packet.
        if (!secureManager.isEncrypted() && isPassEncrypt) {
            secureManager.init();
        }
        JSONObject json = new JSONObject();
        json.put("m", request.method);
        json.put("h", request.headers == null ? new JSONObject() : request.headers);
        json.put("u", request.url);
        json.put("i", request.id);
        // The t field holds the request's own timeout when positive, otherwise the tunnel's server
        // default when positive, and is omitted otherwise. Example: request timeout 0 with default
        // 10000 sends t=10000.
        if (request.timeout > 0) {
            json.put("t", request.timeout);
        } else if (tunnel.defaultServerTimeout() > 0) {
            json.put("t", tunnel.defaultServerTimeout());
        }
        SecureProtocolData protocolData = new SecureProtocolData();
        protocolData.flag = SecureProtocol.DataPacketType.HTTP_REQUEST.getType();
        protocolData.securePayload = json.toString();
        protocolData.isSecure = isPassEncrypt;
        protocolData.id = request.id;
        // The body bytes and zip flag go with the packet; createProtocolData turns payload and
        // source into the framed fields that write sends.
        protocolData.source = request.buffer;
        protocolData.zip = request.zip;
        write(protocolData, request);
    }

    private void write(SecureProtocolData protocolData, TunnelRequest request) throws IOException {
        SecureTools.createProtocolData(protocolData);
        // If createProtocolData leaves a packet for an encryption-required request marked not
        // secure, nothing is sent and a response with status -146 is posted under the request id,
        // so the caller still gets an answer.
        if (request.isNeedEncrypt && !protocolData.isSecure) {
            TunnelResponse response = new TunnelResponse();
            response.id = request.id;
            response.statusCode = -146;
            tunnel.postResponse(response);
            return;
        } else {
            write(protocolData.flag, protocolData.payload, protocolData.array, protocolData.isSecure, protocolData.totalLength, protocolData.noSecureLength);
        }
    }

    /**
     * Used for control packets; unlike the request variant, it writes whether or not the packet
     * ended up secure.
     */
    private void write(SecureProtocolData protocolData) throws IOException {
        SecureTools.createProtocolData(protocolData);
        write(protocolData.flag, protocolData.payload, protocolData.array, protocolData.isSecure, protocolData.totalLength, protocolData.noSecureLength);
    }

    /**
     * Synchronized so the heartbeat thread, send callers and secure manager writes do not
     * interleave frames on the shared stream; the stream is fetched from the socket if setSocket
     * did not set one.
     */
    private synchronized void write(int flag, String meta, byte[] array, boolean isSecure, int totalLength, int noSecureLength) throws IOException {
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }
        protocolWrite.write(outputStream, flag, meta, array, isSecure, totalLength, noSecureLength);
    }

    private boolean loggable() {
        return tunnel.loggable();
    }

    private void log(String log) {
        tunnel.log(this + " " + log);
    }

    /**
     * All ping times and rtt values use the tunnel's clock, so they compare only with each other.
     */
    private long timestamp() {
        return tunnel.timestamp();
    }

    @Override
    public void init() {
        // Needs both socket and tunnel; a call before either is set does nothing and does not
        // consume the one-time isInit flag.
        if (isInit || socket == null || tunnel == null)
            return;
        isInit = true;
        Thread recvThread = new Thread("tunnel_in") {
            private SecureProtocol protocolRead = new SecureProtocol() {
                @Override
                public boolean loggable() {
                    return SecureTunnelConnection.this.loggable();
                }

                @Override
                public void log(String log) {
                    SecureTunnelConnection.this.log(log);
                }
            };

            @Override
            public void run() {
                try {
                    if (inputStream == null) {
                        inputStream = socket.getInputStream();
                    }
                    // isConnected stays true after a socket is closed, so in practice the loop
                    // ends on a null or -1 packet, a break, or a thrown exception.
                    while (socket.isConnected()) {
                        SecureProtocolData data = protocolRead.read(inputStream);
                        if (data == null || data.flag == -1) {
                            break;
                        }
                        // Secure packets with a payload are decrypted in place before dispatch;
                        // any decryption failure breaks the loop and closes the connection.
                        if (data.isSecure) {
                            //需要解密
                            if (!SecureTools.isEmpty(data.payload)) {
                                try {
                                    handlerDecodeData(data);
                                } catch (Exception e) {
                                    Log.d("fail to encrypt data by DES : " + e.getMessage());
                                    break;
                                }
                            }
                        }
                        // Secure protocol flags are checked first and copied into encryptFlag,
                        // which the secure manager reads.
                        if (SecureProtocol.DataPacketType.isSecureProtocol(data.flag)) {
                            //安全协议
                            data.encryptFlag = data.flag;
                            secureManager.handlerSecureProtocol(SecureTunnelConnection.this, data);
                        } else if (data.flag == 0) {
                            // pong
                            lastPingRespTime = timestamp();
                            // Example: a ping sent at 1000 and answered at 1120 gives an rtt of
                            // 120.
                            lastPingRtt = lastPingRespTime - lastPingSendTime;
                            if (loggable()) {
                                log("ping in " + lastPingRtt + "ms");
                            }
                        } else if (data.flag == 2) {
                            //黑白名单下发
                            handlerWhiteBlackList(data);
                        } else if (data.flag == 3) {
                            //注册失败
                            failCode = -160;
                            // The throw reaches the catch below, which keeps -160 because the
                            // exception is not an IOException, and finally closes the connection
                            // so the tunnel sees -160.
                            throw new Exception("tunnel server register fail");
                        } else if (data.flag == 6) {
                            //通道连接数已满
                            failCode = -167;
                            // Handled like the register failure: the connection closes and reports
                            // -167.
                            throw new Exception("tunnel server has been full");
                        } else if (data.flag == 83) {
                            // active ip list
                            handlerIPList(data);
                        } else if (data.flag == 103) {
                            // Flag-103 packets without an array are dropped silently.
                            if (data.array != null) {
                                handlerResponse(data);
                            }
                        } else if (data.flag == 69) {
                            //服务端安全协议确认码异常,响应key过期，tid不存在等
                            HandlerErrorStatus(data);
                        } else if (data.flag == 151) {
                            handlerSharkResponse(data);
                        } else if (data.flag == 70) {
                            // Flag-70 packets are ignored unless receipt failover is enabled in
                            // the global config.
                            if (NVGlobalConfig.instance().getUseReceiptFailover()) {
                                handlerServerMiddleStatus(data);
                            }
                        } else {
                            if (loggable()) {
                                log("unsupported tunnel type " + data);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The full stack trace goes to both the tunnel log and NetWorkLog before the
                    // exception is stored.
                    String error = android.util.Log.getStackTraceString(e);
                    if (loggable()) {
                        log("recv error :" + error);
                    }
                    NetWorkLog.w("recv error :" + error);

                    SecureTunnelConnection.this.error = e;
                    // An IOException overwrites any earlier code with -156, while other exceptions
                    // keep the code set before the throw.
                    if (e instanceof IOException) {
                        failCode = -156;
                    }
                } finally {
                    // Every exit path, whether break, end of loop or exception, ends in close,
                    // which reports failCode to the tunnel.
                    close();
                }
            }

            // handle shark response from tunnel
            private void handlerSharkResponse(SecureProtocolData data) {
                // Forwards the raw bytes unchanged to the tunnel as message what 4.
                if (data.array != null) {
                    Message message = new Message();
                    message.what = 4;
                    message.obj = data.array;
                    tunnel.postNotifyMessage(SecureTunnelConnection.this, message);
                }
            }

            // server address list for load balancing
            private void handlerIPList(SecureProtocolData data) {
                // The decoded payload must be a JSON array of objects with host s and port p.
                // Example: [{"s":"h","p":80}] yields one InetSocketAddress. A host name is
                // resolved on this receive thread, and a malformed entry drops the whole list
                // without posting.
                if (SecureTools.isEmpty(data.array))
                    return;
                SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                if (SecureTools.isEmpty(parseData.secureLoad))
                    return;
                try {
                    JSONArray array = new JSONArray(parseData.secureLoad);
                    int len = array.length();
                    SocketAddress[] socketAddresses = new SocketAddress[len];
                    for (int i = 0; i < len; i++) {
                        JSONObject json = array.getJSONObject(i);
                        socketAddresses[i] = new InetSocketAddress(json.getString("s"), json.getInt("p"));
                    }
                    tunnel.postLoadbalance(SecureTunnelConnection.this, socketAddresses);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // white or black list
            private void handlerWhiteBlackList(SecureProtocolData data) throws Exception {
                // A positive t means registration succeeded, and the wl and bl arrays are posted
                // as a BlackWhiteList. A missing or non-positive t sets -168 and throws, and that
                // throw escapes the JSONException catch and closes the connection. Malformed JSON
                // is only printed.
                if (SecureTools.isEmpty(data.array))
                    return;
                SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                if (SecureTools.isEmpty(parseData.secureLoad))
                    return;
                try {
                    JSONObject json = new JSONObject(parseData.secureLoad);
                    int timeout = json.optInt("t");
                    if (timeout > 0) {
                        JSONArray wl = json.optJSONArray("wl");
                        JSONArray bl = json.optJSONArray("bl");
                        BlackWhiteList blackWhiteList = new BlackWhiteList(wl, bl);
                        if (loggable()) {
                            log("tunnel reged, wl=" + wl + ", bl=" + bl);
                        }
                        tunnel.postReged(SecureTunnelConnection.this, blackWhiteList);
                    } else {
                        //tunnel不可用
                        failCode = -168;
                        throw new Exception("tunnel does not support tunnel");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // response this request
            private void handlerResponse(SecureProtocolData data) {
                // Reads id i, status c and headers h from the decoded meta, with the body from
                // parseData.rsp. The s value, defaulting to -1, goes into encryptFlag. The
                // response is posted first, then handed to the secure manager if s marks a secure
                // exception; a missing i or c skips both.
                TunnelResponse response = new TunnelResponse();
                try {
                    SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                    JSONObject json = new JSONObject(parseData.secureLoad);
                    response.id = json.getString("i");
                    response.statusCode = json.getInt("c");
                    response.headers = json.optJSONObject("h");
                    response.body = parseData.rsp;
                    data.encryptFlag = json.optInt("s", -1);
                    tunnel.postResponse(response);
                    if (SecureProtocol.DataPacketType.isSecureException(data.encryptFlag)) {
                        secureManager.handlerSecureProtocol(SecureTunnelConnection.this, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * shark 安全协议错误状态码处理: key过期 -140, tid不存在 -141,
             * key不存在 -142, key超时 -143, 无状态码 -144.
             */
            private void HandlerErrorStatus(SecureProtocolData data) {
                // Returns early when the payload is empty, since the request id is taken from the
                // payload's i field.
                if (SecureTools.isEmpty(data.payload)) {
                    return;
                }
                SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                if (SecureTools.isEmpty(parseData.secureLoad))
                    return;
                TunnelResponse response = new TunnelResponse();
                try {
                    JSONObject json = new JSONObject(parseData.secureLoad);
                    if (!SecureTools.isEmpty(data.payload)) {
                        JSONObject payloadObj = new JSONObject(data.payload);

                        if (payloadObj.has("i")) {
                            response.id = payloadObj.getString("i");
                        }
                    }
                    // An s value outside the four known types leaves statusCode at the
                    // TunnelResponse default. The response is posted only when an id was found,
                    // and the secure manager is always told. Without s, -144 is posted even
                    // without an id; any exception drops the packet.
                    if (json.has("s")) {
                        int errorState = json.getInt("s");
                        data.encryptFlag = errorState;
                        if (errorState == SecureProtocol.DataPacketType.KEY_EXPIRED_RESPONSE.getType()) {
                            response.statusCode = -140;
                        } else if (errorState == SecureProtocol.DataPacketType.TID_NOEXIST_RESPONSE.getType()) {
                            response.statusCode = -141;
                        } else if (errorState == SecureProtocol.DataPacketType.KEY_NOEXIST_RESPONSE.getType()) {
                            response.statusCode = -142;
                        } else if (errorState == SecureProtocol.DataPacketType.KEY_TIMEOUT_RESPONSE.getType()) {
                            response.statusCode = -143;
                        }
                        if (!TextUtils.isEmpty(response.id)) {
                            tunnel.postResponse(response);
                        }
                        secureManager.handlerSecureProtocol(SecureTunnelConnection.this, data);
                    } else {
                        response.statusCode = -144;
                        tunnel.postResponse(response);
                    }
                } catch (Exception ignored) {
                }
            }


            //  解密数据
            private void handlerDecodeData(SecureProtocolData data) throws Exception {
                // The payload must carry both b and t; the key comes from getB2keyByB2(t, b), and
                // when no key is found the array is left unchanged and dispatched as received.
                JSONObject jsonObject = new JSONObject(data.payload);
                if (jsonObject.has("b") && jsonObject.has("t")) {
                    String b1 = jsonObject.getString("b");
                    String t1 = jsonObject.getString("t");
                    if (!SecureTools.isEmpty(b1) && !SecureTools.isEmpty(t1)) {
                        String b2key = secureManager.getB2keyByB2(t1, b1);
                        if (!SecureTools.isEmpty(b2key)) {
                            byte[] encyptArray = secureManager.decryptData(data.array, b2key);
                            data.array = encyptArray;
                            log("decryptData,b2key value : ");
                        }
                    }
                }
            }

            // socket 服务端返回状态码
            private void handlerServerMiddleStatus(SecureProtocolData data) {

                try {
                    // The array is decoded with the platform default charset; a missing s becomes
                    // 0 and a missing i becomes null before the status is posted to the tunnel.
                    JSONObject jsonObject = new JSONObject(new String(data.array));
                    int status = jsonObject.optInt("s", 0);
                    String requestId = jsonObject.optString("i", null);
                    tunnel.postServerMiddleStatus(SecureTunnelConnection.this, status, requestId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recvThread.start();
    }

    /**
     * 设置socket.
     */
    @Override
    public void setSocket(Socket socket) {
        // A null argument keeps the previous socket but fetches its streams again. A failed fetch
        // is only printed and leaves the old value; write and the reader fetch a stream only while
        // the field is null.
        if (socket != null) {
            this.socket = socket;
        }
        if (this.socket != null) {
            try {
                outputStream = this.socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream = this.socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public void setModel(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getModel() {
        return tag;
    }

    /**
     * 设置tunnel.
     */
    @Override
    public void setTunnel(Tunnel tunnel) {
        // A null tunnel is ignored; close, logging, timestamps and the message handlers all need a
        // tunnel to be set.
        if (tunnel != null) {
            this.tunnel = tunnel;
        }
    }

    @Override
    public long getLastPingSendTime() {
        return lastPingSendTime;
    }

    @Override
    public long getLastPingRespTime() {
        return lastPingRespTime;
    }

    @Override
    public boolean writeSecure(SecureProtocolData data) {
        // Entry point for the secure manager's own packets. Returns true once the frame is
        // written; an IOException closes the connection and returns false.
        boolean isSenddSueecss = false;
        try {
            write(data);
            isSenddSueecss = true;
        } catch (IOException e) {
            e.printStackTrace();
            close();
        }
        return isSenddSueecss;
    }

    @Override
    public void readSecure(SocketSecureCell socketSecureCell) {
    }

    @Override
    public boolean isSocketConnected() {
        // Throws if no socket has been set; like the receive loop, this stays true after the
        // socket is closed.
        return socket.isConnected();
    }

    @Override
    public void notifyMessage(Message message) {

    }

    @Override
    public InetAddress getSecureSocketAddress() {
        // Returns the local address of the socket, or null before a socket is set.
        return socket != null ? socket.getLocalAddress() : null;
    }
}
