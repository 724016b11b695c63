/*
 * Mutable holder of a broadcast's play state, repast value and interval, handed to
 * OnClientHandleActionListener.onPlayBroadcast.
 */
package com.dianping.horai.utils.lannet.business;

public class BroadcastOption {
    /**
     * The only play-state value declared here.
     */
    public  static final  int PLAY =1;

    private int playState;
    private int repast;
    private int interval;

    /**
     * Arguments are stored as given, with no range checks.
     */
    public BroadcastOption(int playStatus,int repast,int interval) {
        this.playState =playStatus;
        this.repast =repast;
        this.interval =interval;
    }

    public int getPlayStatus() {
        return playState;
    }

    public void setPlayStatus(int playStatus) {
        this.playState = playStatus;
    }

    public int getRepast() {
        return repast;
    }

    public void setRepast(int repast) {
        this.repast = repast;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
