package com.dianping.nvnetwork;

/**
 * Switches of the network library that the remote config may change at run time, with their
 * defaults: push tunnel on (also in background), NIO tunnel on, no push degrade, no HTTP DNS over
 * HTTPS, no B2 key signing, no receipt failover, a 15 s client timeout and a 50 ms RTT margin
 * before a push connection is switched. Turning the push tunnel off or on tells the listener.
 */
public class NVGlobalConfig {

    /** Told when the push tunnel is switched off (true) or back on (false). */
    public interface TunnelSwitchChangeListener {
        void tunnelSwitchChange(boolean tunnelOff);
    }

    private static final NVGlobalConfig INSTANCE = new NVGlobalConfig();

    private volatile boolean closeSharkPushTunnel;
    private volatile boolean closeSharkPushTunnelInBackground;
    private volatile boolean degradeSharkpush;
    private volatile boolean httpsOpenHttpDns;
    private volatile boolean signB2key;
    private volatile boolean useNioTunnel = true;
    private volatile boolean useReceiptFailover;
    private volatile int cipTimeout = 15000;
    private volatile int rttSPThreshold = 50;
    private volatile TunnelSwitchChangeListener sharkPushTunnelSwitchChangeListener;

    public static NVGlobalConfig instance() {
        return INSTANCE;
    }

    public boolean isCloseSharkPushTunnel() {
        return closeSharkPushTunnel;
    }

    public void setCloseSharkPushTunnel(boolean close) {
        boolean changed = closeSharkPushTunnel != close;
        closeSharkPushTunnel = close;
        TunnelSwitchChangeListener listener = sharkPushTunnelSwitchChangeListener;
        if (changed && listener != null) {
            listener.tunnelSwitchChange(close);
        }
    }

    public boolean isCloseSharkPushTunnelInBackground() {
        return closeSharkPushTunnelInBackground;
    }

    public void setCloseSharkPushTunnelInBackground(boolean close) {
        closeSharkPushTunnelInBackground = close;
    }

    public boolean isDegradeSharkpush() {
        return degradeSharkpush;
    }

    public void setDegradeSharkpush(boolean degrade) {
        degradeSharkpush = degrade;
    }

    public boolean isHttpsOpenHttpDns() {
        return httpsOpenHttpDns;
    }

    public void setHttpsOpenHttpDns(boolean open) {
        httpsOpenHttpDns = open;
    }

    public boolean isSignB2key() {
        return signB2key;
    }

    public void setSignB2key(boolean sign) {
        signB2key = sign;
    }

    public boolean isUseNioTunnel() {
        return useNioTunnel;
    }

    public void setUseNioTunnel(boolean use) {
        useNioTunnel = use;
    }

    public boolean getUseReceiptFailover() {
        return useReceiptFailover;
    }

    public void setUseReceiptFailover(boolean use) {
        useReceiptFailover = use;
    }

    public int getCipTimeout() {
        return cipTimeout;
    }

    public void setCipTimeout(int timeout) {
        cipTimeout = timeout;
    }

    public int getRttSPThreshold() {
        return rttSPThreshold;
    }

    public void setRttSPThreshold(int threshold) {
        rttSPThreshold = threshold;
    }

    public void setSharkPushTunnelSwitchChangeListener(TunnelSwitchChangeListener listener) {
        sharkPushTunnelSwitchChangeListener = listener;
    }
}
