package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * List of bottom menu buttons, each with a text label and a url. menus is null until it is filled.
 */
@Keep
public class MessageBottomBtnInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<BtnBean> menus;

    @Keep
    public static class BtnBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String text;
        public String url;
    }

    public MessageBottomBtnInfo() {
    }

    static {
        b.a("d798e19e5158d331091dea2fd5554063");
    }
}
