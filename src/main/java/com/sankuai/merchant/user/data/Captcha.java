/*
 * Holds one boolean result; @Keep keeps the class and its field from being removed during
 * shrinking.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

@Keep
public class Captcha {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
