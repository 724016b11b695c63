/*
 * Holds two strings that Gson maps to the JSON keys "name" and "url", with constraint annotations
 * marking both as required and the url as having to begin with "http".
 */
package com.sankuai.titans.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.asl.annotation.constrains.Pattern;
import com.sankuai.asl.annotation.constrains.Required;

public class OfflineReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose
    @SerializedName("name")
    @Required(message = "\u5355\u5143\u540d\u79f0 \u5fc5\u586b")
    public String name;

    @Expose
    @SerializedName("url")
    @Pattern(message = "\u9700\u8981\u4ee5 http/https \u5f00\u5934", regexp = "^http")
    @Required(message = "\u5b8c\u6574 URL \u5fc5\u586b")
    public String url;

    static {
        b.a("2d98b8e841d660992855073031381401");
    }
}
