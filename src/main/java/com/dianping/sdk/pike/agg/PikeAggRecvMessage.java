/*
 * Extends PikeBaseMessage with an aggregation id and a message body, each with a getter and
 * setter, for Gson through @Expose.
 */
package com.dianping.sdk.pike.agg;

import android.support.annotation.Keep;

import com.dianping.sdk.pike.message.PikeBaseMessage;
import com.google.gson.annotations.Expose;

@Keep
public class PikeAggRecvMessage extends PikeBaseMessage {
    @Expose
    public String aggId;
    @Expose
    public String message;

    /**
     * Exposes the superclass's getBzId value under the name getBizId.
     */
    public String getBizId() {
        return super.getBzId();
    }

    public String getAggId() {
        return aggId;
    }

    public void setAggId(String aggId) {
        this.aggId = aggId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
