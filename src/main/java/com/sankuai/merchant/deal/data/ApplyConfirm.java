package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

/**
 * The answer to confirming a deal's going online: whether it worked (result), the server's message when it did not, and the time the deal goes online.
 */
@Keep
public class ApplyConfirm {
    public boolean result;
    public String msg;
    public String dealBeginTime;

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

    public String getDealBeginTime() {
        return dealBeginTime;
    }

    public void setDealBeginTime(String dealBeginTime) {
        this.dealBeginTime = dealBeginTime;
    }
}
