package com.meituan.epassport.modules.password.model;

import java.io.Serializable;

/**
 * Reply data of a send-code or verify-code request: result 1 when it went through.
 */
public class PhoneResult implements Serializable {
    public int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
