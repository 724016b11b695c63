/*
 * Plain holder pairing the name of a higher-level ability with a JSON array kept as raw text;
 * @Keep stops shrinking from removing it.
 */
package com.meituan.android.edfu.faceeffect.netservice.entity;

import android.support.annotation.Keep;

@Keep
public class SecondaryAbilityResult {
    private String upperAbilityName;
    /**
     * Stored unparsed and null until set, so readers must parse it themselves.
     */
    private String jsonArrayStr;

    public void setUpperAbilityName(String upperAbilityName) {
        this.upperAbilityName = upperAbilityName;
    }

    public String getUpperAbilityName() {
        return this.upperAbilityName;
    }

    public void setJsonArrayStr(String jsonArrayStr) {
        this.jsonArrayStr = jsonArrayStr;
    }

    public String getJsonArrayStr() {
        return this.jsonArrayStr;
    }
}
