package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

/**
 * The answer to putting a deal back online: whether it worked, and the server's message.
 */
@Keep
public class BackOnlineResult {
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
