/*
 * Runs one join attempt: it builds a request from the client's configured business id and this
 * task's channel, then sends it through the client with a JoinCallback bound to this task.
 */
package com.dianping.sdk.pike.agg;

import unnamed.JoinRequest;
import unnamed.ResultCallback31;

class JoinTask implements Runnable {

    final PikeAggClient client;
    final String channel;
    final ResultCallback31 listener;

    JoinTask(PikeAggClient client, String channel, ResultCallback31 listener) {
        this.client = client;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void run() {
        final JoinRequest joinRequest = new JoinRequest();
        joinRequest.bizId = PikeAggClient.getConfig(client).getBzId();
        joinRequest.channel = channel;
        joinRequest.action = 1;

        // The callback reads the client, channel and listener back from this task when the reply
        // arrives.
        final JoinCallback callback = new JoinCallback(this);

        PikeAggClient.sendJoin(client, joinRequest, callback);
    }

}
