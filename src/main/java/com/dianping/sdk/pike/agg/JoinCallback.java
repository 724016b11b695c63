/*
 * Finishes a join request sent by JoinTask and reports the outcome to the task's listener. On
 * failure it marks the client Left. On success it saves the channel under the configured business
 * id, marks the client Joined, notifies the client, stamps the join time and resets the retry
 * delay.
 */
package com.dianping.sdk.pike.agg;

import unnamed.ResultCallback31;

class JoinCallback implements ResultCallback31 {

    final JoinTask joinTask;

    JoinCallback(JoinTask joinTask) {
        this.joinTask = joinTask;
    }

    @Override
    public void onFailed(int code, String message) {
        PikeAggClient.getJoinState(joinTask.client).set(PikeAggClient.JoinState.Left);
        if (joinTask.listener != null) {
            joinTask.listener.onFailed(code, message);
        }
    }

    @Override
    public void onSuccess(String result) {
        PikeAggClient.saveChannel(joinTask.client, PikeAggClient.getConfig(joinTask.client).getBzId(), joinTask.channel);
        PikeAggClient.getJoinState(joinTask.client).set(PikeAggClient.JoinState.Joined);
        PikeAggClient.onJoined(joinTask.client, joinTask.channel);
        PikeAggClient.setJoinTime(joinTask.client, System.currentTimeMillis());
        // The retry delay goes back to zero only on success; a failure leaves it unchanged.
        PikeAggClient.setRetryDelay(joinTask.client, 0L);
        if (joinTask.listener != null) {
            joinTask.listener.onSuccess(result);
        }
    }
}
