package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

/**
 * The answer to deleting a deal's unavailable-date range: whether it worked, and the server's message.
 */
@Keep
public class DelUnavaiResult {
    public boolean result;
    public String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
