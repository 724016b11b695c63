/*
 * Holds a token response that Gson fills from the JSON keys access_token, expires_in, openid and
 * scope. @Keep keeps the class and its fields from being stripped or renamed when the code is
 * shrunk.
 */
package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WeChatToken {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public int exporesIn;

    @SerializedName("openid")
    public String openId;

    @SerializedName("scope")
    public String scope;

    @Override
    public String toString() {
        return "WeChatToken{" +
                "accessToken='" + accessToken + '\'' +
                ", exporesIn=" + exporesIn +
                ", openId='" + openId + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
