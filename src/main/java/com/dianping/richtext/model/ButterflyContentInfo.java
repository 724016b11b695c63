/*
 * Gson model shared by the text and image content classes. Each field is written under a short key
 * and also read from its full-name alternate, so payloads using either spelling fill the same
 * field.
 */
package com.dianping.richtext.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

public class ButterflyContentInfo {

    static {
        a.c(-3713218111146934436L);
    }

    @SerializedName(value = "lk", alternate = "link")
    public String link;//String 链接地址

    @SerializedName(value = "la", alternate = "linkaction")
    public String linkaction;//String 链接action

    /**
     * Subclass constructors preset 0 for text and 1 for image, and Gson overwrites the preset only
     * when the payload carries "tp" or "type".
     */
    @SerializedName(value = "tp", alternate = "type")
    public Integer type;
}
