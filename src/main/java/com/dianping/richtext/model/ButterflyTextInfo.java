/*
 * Text variant of the content model, holding the string and its styling: colors, size, style,
 * underline, strikethrough, font and kerning. The type is preset to 0 before any field is read.
 */
package com.dianping.richtext.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

public class ButterflyTextInfo extends ButterflyContentInfo {

    static {
        a.c(-5884089312818333847L);
    }

    /**
     * Gson uses this constructor, so a payload without a type key still yields type 0.
     */
    public ButterflyTextInfo() {
        this.type = 0;
    }

    @SerializedName(value = "tc", alternate = "textcolor")
    public String textcolor;//String 文字颜色

    @SerializedName(value = "bgc", alternate = "backgroundcolor")
    public String backgroundcolor;//String 背景颜色

    /**
     * Every styling field is boxed, so a key the payload omits stays null and can be told apart
     * from an explicit 0 or false.
     */
    @SerializedName(value = "ts", alternate = "textsize")
    public Integer textsize;//int 文字大小

    @SerializedName(value = "tst", alternate = "textstyle")
    public String textstyle;//String 文字样式

    @SerializedName(value = "ul", alternate = "underline")
    public Boolean underline;//boolean 是否有下滑线

    @SerializedName(value = "st", alternate = "strikethrough")
    public Boolean strikethrough;//boolean 是否有中间删除线

    @SerializedName(value = "fn", alternate = "fontname")
    public String fontname;//String 字体

    @SerializedName(value = "te", alternate = "text")
    public String text;//String 文本内容

    /**
     * Like the other boxed styling fields, this stays null when the payload omits "ke" or
     * "kerning".
     */
    @SerializedName(value = "ke", alternate = "kerning")
    public Integer kerning;

}
