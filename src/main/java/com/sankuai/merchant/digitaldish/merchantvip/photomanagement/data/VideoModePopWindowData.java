/*
 * Holds a pop-up type and raw JSON text in content, and turns that text into a PopWindowConfig on
 * demand. getPopWindowConfig parses content on its first successful call and caches the result in
 * popWindowConfig, returning the cache afterwards. The PopWindowConfig constructor reads each
 * field from the JSON object and builds ContentText entries from its contentTexts array.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 视频模式弹窗数据结构
 */
@Keep
public class VideoModePopWindowData {
    /**
     * @desc 弹窗类型
     */
    public int type;

    /**
     * 首次调用时由content中的JSON解析出弹窗配置并缓存
     */
    public PopWindowConfig getPopWindowConfig() throws JSONException {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14968540)) {
            return (PopWindowConfig)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14968540);
        }
        // Once a config is cached, later changes to content are not seen; if parsing throws,
        // nothing is cached and the next call parses again.
        if (popWindowConfig != null) {
            return popWindowConfig;
        }
        // Malformed JSON makes the constructor throw JSONException, which propagates to the
        // caller.
        return this.popWindowConfig = new PopWindowConfig(this.content);
    }

    /**
     * @desc 弹窗配置项
     */
    @Keep
    public static class PopWindowConfig {
        /**
         * @desc 弹窗类型
         */
        public int type;

        /**
         * @desc 弹窗标题1
         */
        public String mainTitle1;
        /**
         * @desc 弹窗标题2
         */
        public String mainTitle2;
        /**
         * @desc 弹窗内容文案列表
         */
        public List<ContentText> contentTexts;
        /**
         * @desc 弹窗位置图片
         */
        public String imageUrl;
        /**
         * @desc 取消按钮文字
         */
        public String cancelBtnText;
        /**
         * @desc 操作按钮文字
         */
        public String actionBtnText;
        /**
         * @desc 位于底部的提示文字
         */
        public String bottomText;

        public static ChangeQuickRedirect changeQuickRedirect;

        public PopWindowConfig(String content) throws JSONException {
            Object[] args = {content};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 213133)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 213133);
                return;
            }
            JSONObject contentObject = new JSONObject(content);
            // type is the only required key: a missing or non-numeric value throws JSONException,
            // while the opt reads below yield an empty string for missing keys. This type is read
            // from the JSON and is separate from the outer type field.
            this.type = contentObject.getInt("type");
            this.mainTitle1 = contentObject.optString("mainTitle1");
            this.mainTitle2 = contentObject.optString("mainTitle2");
            JSONArray contentTextsArray = contentObject.optJSONArray("contentTexts");
            // contentTexts stays null, not empty, when the array is missing or empty. Elements
            // that are not objects are skipped, so [{"content":"a"}, 5] gives one ContentText with
            // content "a" and tip "".
            if (contentTextsArray != null && contentTextsArray.length() > 0) {
                this.contentTexts = new ArrayList<>();
                for (int i = 0; i < contentTextsArray.length(); i++) {
                    JSONObject jsonObject = contentTextsArray.optJSONObject(i);
                    if (jsonObject != null) {
                        this.contentTexts.add(new ContentText(jsonObject.optString("content"), jsonObject.optString("tip")));
                    }
                }
            }
            this.imageUrl = contentObject.optString("imageUrl");
            this.cancelBtnText = contentObject.optString("cancelBtnText");
            this.actionBtnText = contentObject.optString("actionBtnText");
            this.bottomText = contentObject.optString("bottomText");
        }

    }

    /**
     * @desc 带提示的弹窗说明文案
     */
    @Keep
    public static class ContentText {
        /**
         * @desc 文字描述
         */
        public String content;
        /**
         * @desc 提示文字
         */
        public String tip;

        public static ChangeQuickRedirect changeQuickRedirect;

        public ContentText(String content, String tip) {
            Object[] args = {content, tip};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11249214)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11249214);
                return;
            }
            this.content = content;
            this.tip = tip;
        }
    }

    /**
     * Raw JSON read by getPopWindowConfig; it must hold an object with at least a numeric type.
     */
    public String content;

    /**
     * Cache for the parsed config; assigning it directly makes getPopWindowConfig return that
     * value without parsing.
     */
    public PopWindowConfig popWindowConfig;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5319934547499784836L);
    }
}
