package com.meituan.epassport.base.login.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Reply data of a logout request: result 1 when the server signed the token out.
 */
@Keep
public class LogoutResult implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
