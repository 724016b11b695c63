package com.dianping.horai.utils.broadcast;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.initapplication.HoraiInitApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashMap;

public class BroadCastServer {
    private static BroadCastServer instance;
    private Thread serverThread;
    /**
     * Sizes the receive buffer, so any datagram longer than 1024 bytes is truncated to that
     * length.
     */
    private static int mUserDataMaxLen = 1024;
    private MulticastSocket sock;
    private InetAddress multicastInet;
    /**
     * It is volatile because stop writes it on the caller's thread while the Server thread reads
     * it on each pass of its loop.
     */
    private volatile boolean mOpenFlag;
    private WifiManager.MulticastLock multicastLock;
    private IReciv iReciv;
    private HashMap<String, Integer> autoConnectMap;//SerialNo:retryNum
    private static final int MAX_AUTO_CONNECT_TIME = 20;

    public static BroadCastServer getInstance() {
        if (instance == null) {
            instance = new BroadCastServer();
        }
        return instance;
    }

    public void clearAutoConnect(){
        autoConnectMap.clear();
    }

    /***
     * 是否可以尝试重连
     */
    public boolean canAutoConnect(String serialNo){
        // Example: a new serial first stores 1, and each later call increments it while it is
        // below 20, so calls 1 to 20 return true and call 21 returns false until clearAutoConnect
        // runs; a null or empty serial always returns false.
        boolean ret = false;
        if(!TextUtils.isEmpty(serialNo)){
            try {
                if(autoConnectMap.containsKey(serialNo)){
                    int retryNum = autoConnectMap.get(serialNo);
                    if(retryNum < MAX_AUTO_CONNECT_TIME){
                        retryNum ++;
                        autoConnectMap.put(serialNo,retryNum);
                        ret = true;
                    }
                }else{
                    autoConnectMap.put(serialNo,1);
                    ret = true;
                }
            }catch (Exception e){
                // Any exception during the bookkeeping allows the attempt instead of blocking it.
                ret = true;
            }
        }
        return ret;
    }

    public BroadCastServer() {
        autoConnectMap = new HashMap<>();
        mOpenFlag = false;
        // The server's own function is 0, and verifySearchReq answers only requests whose asked
        // function matches it.
        ServerConfig.setFunc(0);
        DeviceData deviceData = new DeviceData();
        deviceData.setDevId("device");
        deviceData.setFunc(1);
        deviceData.setServiceName("tvFindServer");
        deviceData.setPkgName("com.meituan.horai");
        ServerConfig.setDeviceData(deviceData);
        try {
            WifiManager wifiManager = (WifiManager) HoraiInitApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // Android Wi-Fi drops multicast packets unless a MulticastLock is held, so the
                // lock is held until close.
                multicastLock = wifiManager.createMulticastLock("multicast.test");
                multicastLock.acquire();
            }
            sock = new MulticastSocket(7839);
            multicastInet = InetAddress.getByName("225.0.0.2");
            sock.joinGroup(multicastInet);
            // The argument is a disable flag, so false asks for loopback to stay enabled.
            sock.setLoopbackMode(false);
        } catch (IOException e) {
            // After a failed setup the socket is closed and null, so Server.run returns at once if
            // start is called.
            close();
        }
    }

    public void start() {
        // Stops any previous thread first, so this instance starts only one new server thread.
        stop();
        serverThread = new Thread(new Server());
        serverThread.start();
    }

    private void onReceiveSearchReq(RequestSearchData requestSearchData) {
        if (iReciv != null) {
            iReciv.nReceiveSearchReq(requestSearchData);
        }
    }

    public void stop() {
        mOpenFlag = false;
        if (serverThread != null) {
            try {
                serverThread.interrupt();
                serverThread = null;
            } catch (Exception e) {

            }
        }
    }

    public void close() {
        clearAutoConnect();
        stop();
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
        if (sock != null) {
            try {
                // The socket is closed in finally, so it closes even when leaving the group fails.
                sock.leaveGroup(multicastInet);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    sock.close();
                    sock = null;
                    multicastInet = null;
                } catch (Exception e) {

                }
            }
        }
        // The next getInstance call builds a new server with a fresh socket.
        instance = null;
    }

    private class Server implements Runnable {
        private int curSeq;

        public Server() {
            curSeq = 0;
        }

        private boolean verifySearchReq(DatagramPacket packet) {
            boolean ret = false;
            // Six bytes is the minimum: one '$' byte, one command byte and a four-byte sequence.
            if (packet.getLength() >= 6) {
                byte[] b = packet.getData();
                int offset = packet.getOffset();
                // '$' header followed by search-request command 1
                if (b[offset++] == '$' && b[offset++] == 1) {
                    int seq = Utils.bytesToInt(b, offset);
                    if (seq >= 0) {
                        offset += 4;
                        printLog("receive seq:" + seq);
                        curSeq = seq;
                        if (mUserDataMaxLen == 0 && offset == b.length) {
                            ret = true;
                        } else {
                            // The packet is built at offset 0, so the length minus offset is the
                            // user data size; for example, a 40-byte datagram leaves 34 bytes.
                            byte[] userData = new byte[packet.getLength() - offset];
                            System.arraycopy(b, offset, userData, 0, userData.length);
                            RequestSearchData requestSearchData = RequestSearchData.parseRequestUserData(userData);
                            String ip = packet.getAddress().getHostAddress();
                            int port = packet.getPort();
                            requestSearchData.setIp(ip);
                            requestSearchData.setPort(port);
                            printLog("receive requestSearchData:" + requestSearchData.toString());
                            // The listener is called for every parsed request, even one that gets
                            // no reply, and it runs on the Server thread.
                            onReceiveSearchReq(requestSearchData);
                            if (requestSearchData.getAskFunc() == ServerConfig.getFunc()) {
                                ret = true;
                            }
                        }
                    }
                } else {
                    printLog("return false");
                }
            }
            return ret;
        }

        @Override
        public void run() {
            byte[] mBuf = new byte[mUserDataMaxLen];
            // One packet and buffer are reused for every receive.
            DatagramPacket packet = new DatagramPacket(mBuf, mBuf.length);
            if (sock == null || sock.isClosed()) {
                return;
            }
            mOpenFlag = true;
            while (mOpenFlag && !Thread.currentThread().isInterrupted()) {
                try {
                    printLog("server before receive");
                    sock.receive(packet);
                    printLog("server after receive");
                    if (!verifySearchReq(packet)) {
                        continue;
                    }
                    byte[] deviceDataByte = DeviceData.packDeviceData(ServerConfig.getDeviceData());
                    // A failure to pack the reply ends the server loop, not just this request.
                    if (deviceDataByte == null) {
                        break;
                    }
                    // command 2: search response
                    byte[] response = Utils.packData(curSeq, (byte) 2, deviceDataByte);
                    if (response == null) {
                        break;
                    }
                    printLog("send response,seq:" + curSeq + ",userdata:" + ServerConfig.getDeviceData().toString());
                    // The reply goes to the sender's address and port, not to the multicast group.
                    DatagramPacket sendResponse = new DatagramPacket(response, response.length, packet.getAddress(), packet.getPort());
                    sock.send(sendResponse);
                } catch (Exception e) {
                    printLog(e.toString());
                    // Any exception ends the loop, including the one raised when close shuts the
                    // socket while receive is blocked.
                    break;
                }
            }

        }
    }

    public void setIReciv(IReciv iReciv) {
        this.iReciv = iReciv;
    }

    public interface IReciv {
        void nReceiveSearchReq(RequestSearchData searchData);
    }

    private void printLog(String msg) {
        Log.e(BroadCastServer.class.getSimpleName(), "value=" + msg);
    }

}
