/*
 * Holds a dialog's title, content and button list. Gson's SerializedName maps the JSON keys
 * toastTitle, toastContent and tToastButtons onto these fields, so renaming a Java field keeps the
 * key, but editing an annotation changes which key is read.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import java.util.List;

// 头图视频弹窗信息
@Keep
public class HeadVideoDialog {
    static {
        a.c(-3809818731871366971L);
    }

    // title 标题内容文案
    @SerializedName("toastTitle")
    public String title;

    // content 内容
    @SerializedName("toastContent")
    public String content;

    // buttons 按钮信息
    @SerializedName("tToastButtons")
    public List<ToastButton> buttons;

    /**
     * Each button carries an int jump type and its label text. Gson leaves jumpType at 0 when its
     * key is absent, and buttonText stays null.
     */
    public static class ToastButton {
        // jumpType 跳转类型
        @SerializedName("jumpType")
        public int jumpType;

        // buttonText 按钮文案
        @SerializedName("buttonText")
        public String buttonText;

        public String getButtonText() {
            return buttonText;
        }

        public int getJumpType() {
            return jumpType;
        }
    }

    public List<ToastButton> getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
