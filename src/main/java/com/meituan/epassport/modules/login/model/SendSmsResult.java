package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Reply of a send-SMS-code request: result 1 when the code was sent.
 */
@Keep
public class SendSmsResult implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
