/*
 * Holds the parameters for one attempt to connect to a wifi network: ssid, bssid, password,
 * timeout, security type and four flags. Callers fill the nested Builder and call build, which
 * copies each staged field into a new request and replaces a zero timeout with
 * WifiHornConfig.getConnectWifiTimeout(). toString, the Builder constructor, setTimeout and build
 * first ask PatchProxy.isSupport whether a redirect exists for their id, and if so hand the call
 * to PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.android.pin.bosswifi.model.request;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Connect to the target wifi
 */

@Keep
public class ConnectRequest implements Serializable {

    public static final long DEFAULT_TIMEOUT = 8000L;
    /**
     * Redirect slot passed to PatchProxy.isSupport by toString to decide whether that call is
     * dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ssid;

    public String bssid;

    public String password;

    /**
     * Set by build to the builder's timeout, or to the configured connect timeout when the builder
     * held zero, so a zero from the builder never reaches this field unreplaced.
     */
    public long timeout;

    public WifiSecurity wifiSecurity;

    public boolean forceConnect;

    public boolean openWifi;

    public boolean openLoc;

    public boolean openOverlay;

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public long getTimeout() {
        return timeout;
    }

    public WifiSecurity getWifiSecurity() {
        return wifiSecurity;
    }


    public boolean isForceConnect() {
        return forceConnect;
    }

    public boolean isOpenWifi() {
        return openWifi;
    }

    public boolean isOpenLoc() {
        return openLoc;
    }

    public boolean isOpenOverlay() {
        return openOverlay;
    }

    @Override
    public String toString() {
        // When a redirect is registered for this id, the dispatched result is returned and the
        // string below is never built.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15140435)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15140435);
        }
        // Renders ssid through forceConnect; openWifi, openLoc and openOverlay are not part of the
        // output.
        return "ConnectRequest{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", password='" + password + '\'' +
                ", timeout=" + timeout +
                ", wifiSecurity=" + wifiSecurity +
                ", forceConnect=" + forceConnect +
                '}';
    }

    static {
        // Runs once at class load and passes a fixed id to PaladinHelper.record.
        PaladinHelper.record(3731667137286516569L);
    }

    /**
     * Mutable staging object: each setter returns this for chaining, and build copies the staged
     * values into a fresh ConnectRequest, so setter calls made after build do not change requests
     * already built.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ssid;

        public String bssid;

        public String password;

        public long timeout;

        public WifiSecurity wifiSecurity;

        public boolean forceConnect;

        public boolean openWifi;

        public boolean openLoc;

        public boolean openOverlay;

        public Builder() {
            // A redirected constructor returns here and skips the timeout seeding below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4380074)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4380074);
                return;
            }
            // Seeds timeout from config so a caller that never calls setTimeout still carries the
            // configured value.
            timeout = WifiHornConfig.getConnectWifiTimeout();
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Passing 0 is treated as unset: build then falls back to the configured timeout.
         */
        public Builder setTimeout(long timeout) {
            if (PatchProxy.isSupport(new Object[]{timeout}, this, changeQuickRedirect, 10401646)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{timeout}, this, changeQuickRedirect, 10401646);
            }
            this.timeout = timeout;
            return this;
        }

        public Builder setForceConnect(boolean forceConnect) {
            this.forceConnect = forceConnect;
            return this;
        }

        public Builder setOpenWifi(boolean openWifi) {
            this.openWifi = openWifi;
            return this;
        }

        public Builder setOpenLoc(boolean openLoc) {
            this.openLoc = openLoc;
            return this;
        }

        public Builder setOpenOverlay(boolean openOverlay) {
            this.openOverlay = openOverlay;
            return this;
        }

        public ConnectRequest build() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12851148)) {
                return (ConnectRequest) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12851148);
            }
            ConnectRequest request = new ConnectRequest();
            request.password = password;
            request.ssid = ssid;
            request.bssid = bssid;
            // Zero means unset: for example, setTimeout(0) yields
            // WifiHornConfig.getConnectWifiTimeout(), while setTimeout(5000) yields 5000; negative
            // values pass through unchanged.
            request.timeout = timeout == 0 ? WifiHornConfig.getConnectWifiTimeout() : timeout;
            request.wifiSecurity = wifiSecurity;
            request.forceConnect = forceConnect;
            request.openWifi = openWifi;
            request.openLoc = openLoc;
            request.openOverlay = openOverlay;
            return request;
        }
    }
}
