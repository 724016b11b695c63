package com.sankuai.xm.im.cache.bean;

/**
 * A row of the sync_read table: a session's read state as kept locally (lsts) and as the server
 * last reported it (rsts, unread count r_unread, its update time r_uts, the newest unread message
 * stamp r_mu_sts) with its channel, peer app id and direction.
 */
public class DBWrongSyncRead {

    private String chatKey;
    private short channel;
    private short peerAppid;
    private long lsts;
    private long rsts;
    private int unread;
    private long uts;
    private long maxUnreadSts;
    private int dir;

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public short getPeerAppid() {
        return peerAppid;
    }

    public void setPeerAppid(short peerAppid) {
        this.peerAppid = peerAppid;
    }

    public long getLsts() {
        return lsts;
    }

    public void setLsts(long lsts) {
        this.lsts = lsts;
    }

    public long getRsts() {
        return rsts;
    }

    public void setRsts(long rsts) {
        this.rsts = rsts;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public long getUts() {
        return uts;
    }

    public void setUts(long uts) {
        this.uts = uts;
    }

    public long getMaxUnreadSts() {
        return maxUnreadSts;
    }

    public void setMaxUnreadSts(long maxUnreadSts) {
        this.maxUnreadSts = maxUnreadSts;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }
}
