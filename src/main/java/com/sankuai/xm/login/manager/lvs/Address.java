package com.sankuai.xm.login.manager.lvs;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * A server address the long connection may use: an IPv4 address packed into an int (first octet
 * in the lowest byte), a port, an optional IPv6 address and the scene it serves, with the rank
 * the LVS selection gives it (higher is tried first; fallback addresses have their own range).
 * Two addresses are equal when ip, port and IPv6 agree.
 */
public class Address {

    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";
    private static final String KEY_IPV6 = "ipv6";
    private static final String KEY_SCENE = "scene";

    private int mIp;
    private short mPort;
    private String mIpv6;
    private int mSceneType;
    private int mRank;
    private boolean mFallback;
    private long mUpdateRankTime;
    private long mDuration;

    public static Address obtain() {
        return new Address();
    }

    public static Address obtain(int ip, short port, String ipv6, int sceneType) {
        Address address = new Address();
        address.mIp = ip;
        address.mPort = port;
        address.mIpv6 = ipv6;
        address.mSceneType = sceneType;
        return address;
    }

    /** Usable when it has a port and an IPv4 or IPv6 address. */
    public boolean valid() {
        return mPort != 0 && (mIp != 0 || !TextUtils.isEmpty(mIpv6));
    }

    public int getIp() {
        return mIp;
    }

    /** The IPv4 address in dotted form, e.g. "10.0.0.1". */
    public String getIpString() {
        return (mIp & 0xFF) + "." + ((mIp >> 8) & 0xFF) + "." + ((mIp >> 16) & 0xFF) + "." + ((mIp >> 24) & 0xFF);
    }

    public short getPort() {
        return mPort;
    }

    public String getIpv6String() {
        return mIpv6;
    }

    public int getSceneType() {
        return mSceneType;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public boolean isFallback() {
        return mFallback;
    }

    public void setFallback(boolean fallback) {
        mFallback = fallback;
    }

    public long getUpdateRankTime() {
        return mUpdateRankTime;
    }

    public void setUpdateRankTime(long time) {
        mUpdateRankTime = time;
    }

    /** How long the last connect to it took, in ms. */
    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** True when json (as serialize writes it) names this ip, port and IPv6. */
    public boolean isIPEqual(JSONObject json) {
        if (json == null) {
            return false;
        }
        return json.optInt(KEY_IP) == mIp && (short) json.optInt(KEY_PORT) == mPort
                && TextUtils.equals(emptyToNull(json.optString(KEY_IPV6, null)), emptyToNull(mIpv6));
    }

    public void serialize(JSONObject json) throws JSONException {
        json.put(KEY_IP, mIp);
        json.put(KEY_PORT, mPort);
        json.put(KEY_IPV6, mIpv6 == null ? "" : mIpv6);
        json.put(KEY_SCENE, mSceneType);
    }

    public void deserialize(JSONObject json) {
        mIp = json.optInt(KEY_IP);
        mPort = (short) json.optInt(KEY_PORT);
        mIpv6 = emptyToNull(json.optString(KEY_IPV6, null));
        mSceneType = json.optInt(KEY_SCENE);
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return mIp == other.mIp && mPort == other.mPort && TextUtils.equals(emptyToNull(mIpv6), emptyToNull(other.mIpv6));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mIp, mPort, emptyToNull(mIpv6)});
    }

    @Override
    public String toString() {
        return "Address{" + (TextUtils.isEmpty(mIpv6) ? getIpString() : "[" + mIpv6 + "]") + ":" + (mPort & 0xFFFF)
                + ", scene=" + mSceneType + ", rank=" + mRank + ", fallback=" + mFallback + "}";
    }
}
