/*
 * Carries one aggregated delivery: its ids, the latest message id and timestamp, the received
 * messages, polling and reporting intervals, receive counters and a log buffer. Each field is
 * marked @Expose for Gson. BundleCallback hands a finished bundle to a listener.
 */
package com.dianping.sdk.pike.agg;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PikeAggMessageBundle {
    @Expose
    public String bizId;
    @Expose
    public String aggId;
    @Expose
    public boolean isRepeatMessage;
    @Expose
    public String latestMessageId;
    @Expose
    public long latestTimestamp;
    @Expose
    public List<PikeAggRecvMessage> messages;
    @Expose
    public long nextPollingTimeout;
    @Expose
    public int reportInterval;

    @Expose
    public int lastReceiveCount;
    @Expose
    public int lastReceiveValidCount;

    @Expose
    public StringBuilder logInfo;
    
    /**
     * Starts the list and log buffer empty rather than null, so callers can append right away.
     */
    public PikeAggMessageBundle() {
        messages = new ArrayList<>();
        logInfo = new StringBuilder();
    }

    /**
     * Clears both receive counters together in one chained assignment.
     */
    public void resetReceiveCount() {
        lastReceiveCount = lastReceiveValidCount = 0;
    }

    public interface BundleCallback {
        void onBundle(PikeAggMessageBundle bundle);
    }
}
