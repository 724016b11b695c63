/*
 * Holds one int result code; @Keep keeps the class and its field from being removed during
 * shrinking.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

@Keep
public class VerifyMobile {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
