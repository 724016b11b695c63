/*
 * Holds an id, an asgId and a MindData payload with image, title, desc, icon, video and voice
 * fields and a list of BtnData buttons. Each button carries a ClickData action made of type,
 * asgId, pageUrl and destination. All fields are public, and the only behavior is the asgId getter
 * and setter.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MindBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String asgId;
    public MindData data;

    static {
        a.c(-322424840317685939L);
    }

    public String getAsgId() {
        return asgId;
    }

    public void setAsgId(String asgId) {
        this.asgId = asgId;
    }

    @Keep
    public static class MindData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<BtnData> btn;//按钮信息
        public String imageUrl;//主图
        public String title;//标题
        public String desc;//文案
        public String iconUrl;//角标
        /**
         * iconWidth and iconHeight are boxed Integers, so they can be null when not given, unlike
         * an int.
         */
        public Integer iconWidth;
        public Integer iconHeight;
        public String videoUrl;//视频地址
        public String voice;//语音播报
    }

    @Keep
    public static class BtnData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String btnTitle;//按钮标题
        public String btnDesc;
        public String btnImgUrl;//按钮主图地址
        public ClickData click;//点击事件
    }

    @Keep
    public static class ClickData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String asgId;
        public String pageUrl;
        public String destination;
    }
}
