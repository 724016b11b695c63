/*
 * Models one guide layer. refreshByJson fills its display fields from a JSON object whose "data"
 * entry holds the layer; it does not touch rectDataBean or lightRectF, which describe the target
 * node and its highlighted rectangle. The geometry methods read lightRectF and compare it with the
 * screen size from AsgManager to place the layer. needSearch, canDraw and needDelayDismiss derive
 * behavior from layoutStyle and the node type. contentString turns desc, where highlighted runs
 * are wrapped in asg tags, into text colored with asgTextColor. Most methods first ask PatchProxy
 * whether changeQuickRedirect supports the call and, if so, return its dispatched result instead
 * of running the body.
 */
package com.sankuai.wme.asg.model;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionItemTheme;
import unnamed.AsgManager;

import unnamed.DataUtil;
import unnamed.OceansInfo;

@Keep
public class LayerBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw rectData object taken from the layer JSON by refreshByJson; it is stored as-is, and
     * rectDataBean is not derived from it here.
     */
    public JSONObject rectData;
    public RectDataBean backupRectDataBean;
    public JSONObject message;
    /**
     * Highlighted rectangle, in the same units as AsgManager's screen width and height. When it is
     * null, getX, getY, getWidth and getHeight return -1 and getCenterPoint returns {0, 0}.
     */
    public RectF      lightRectF;
    /**
     * Target node; needSearch and needDelayDismiss read only its nodeType, and they compare "cal"
     * case-insensitively.
     */
    public RectDataBean rectDataBean;
    public int handPosition;
    public int personPosition;
    public int directionLinePosition;
    public String voice;
    public String scriptName;
    public String asgId;
    /**
     * Copied from delayInfo.duration; it stays 0 when delayInfo is absent.
     */
    public long showDuration;
    public String desc;
    public String title;
    public String positiveTitle;
    public String backgroundColor;
    public String layerBgColor;
    public String contentColor;
    public String asgTextColor;
    public boolean hasStatus;
    public boolean needCircular;
    public boolean yellowBorder;
    public boolean isPangu;
    public boolean touchDismiss;
    /**
     * Set by refreshByJson from the layer JSON; the needDelayDismiss() method never reads it and
     * derives its answer from layoutStyle and nodeType instead.
     */
    public boolean needDelayDismiss;
    public boolean showDirectLine;
    public boolean playVideo;
    public boolean floating;
    public String videoUrl;
    public boolean isStep;
    /**
     * Defaults to true in the constructor and is not changed by refreshByJson.
     */
    public boolean hasHand;
    public boolean showAd;
    public String adUrl;
    public boolean isInterrupt;
    public double radioX;
    /**
     * Set from the layer's radioY; a positive value makes refreshByJson turn showDirectLine off.
     * radioX is not read from JSON here.
     */
    public double radioY;
    public boolean fullScreen;
    public String layoutStyle;
    public String imageUrl;
    public String partImageUrl;

    /**
     * Every object entry of the layer's actions array, in order. firstItem is parsed separately by
     * DataUtil.parseActions and supplies positiveTitle.
     */
    public List<ActionItem> actions;
    public ActionItem firstItem;
    public String negativeTitle;

    public String nodeRef;
    public String nodeReg;
    public String nodeType;

    public boolean animatedScroll;

    /**
     * Always non-null after refreshByJson: it is either parsed from backTitleTheme or built as a
     * default whose theme is chosen from layoutStyle.
     */
    public ActionItemTheme backTitleTheme;

    static {
        a.c(7960936858688091858L);
    }

    /**
     * True only when rectDataBean exists and has a non-empty nodeType other than "cal" in any
     * case; a null bean or an empty nodeType gives false.
     */
    public boolean needSearch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11161696)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11161696);
        }
        if (rectDataBean != null && !TextUtils.isEmpty(rectDataBean.nodeType)) {
            if (rectDataBean.nodeType.equalsIgnoreCase("cal")) return false;
            return true;
        }
        return false;
    }

    /**
     * Collects the inner text of each asg tag pair in desc, in order of appearance; desc must be
     * non-null. The substring drops the 5-character opening tag and the 6-character closing tag,
     * so "<asg>Save<asg/>" yields "Save". Because the pattern excludes '<' between the tags, a
     * highlighted run cannot contain that character.
     */
    private List<String> highlightresultList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6572003)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6572003);
        }
        Pattern p_script = Pattern.compile("<asg>[^<]*<asg/>");// 匹配的模式
        Matcher m_script = p_script.matcher(desc);
        List<String> resultList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        while (m_script.find()) {
            String hightLightStr = m_script.group();
            hightLightStr = hightLightStr.substring(5, hightLightStr.length() - 6);
            resultList.add(hightLightStr);
            m_script.appendReplacement(sb, Matcher.quoteReplacement(hightLightStr));
        }

        m_script.appendTail(sb);
        return resultList;
    }

    /**
     * Returns desc with each tag pair replaced by its inner text, so "Tap <asg>Save<asg/> now"
     * becomes "Tap Save now"; desc must be non-null.
     */
    private String resultDes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7349214)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7349214);
        }
        Pattern p_script = Pattern.compile("<asg>[^<]*<asg/>");// 匹配的模式
        Matcher m_script = p_script.matcher(desc);
        List<String> resultList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        while (m_script.find()) {
            String hightLightStr = m_script.group();
            hightLightStr = hightLightStr.substring(5, hightLightStr.length() - 6);
            resultList.add(hightLightStr);
            // quoteReplacement keeps any $ or backslash in the highlighted text literal, so
            // neither is read as a group reference.
            m_script.appendReplacement(sb, Matcher.quoteReplacement(hightLightStr));
        }

        // appendTail copies the text after the last match, or all of desc when nothing matched.
        m_script.appendTail(sb);
        return sb.toString();
    }

    /**
     * True when there is no positive button title; refreshByJson sets positiveTitle to firstItem's
     * title, or to an empty string when there is no first item.
     */
    public boolean needThroughEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13758371)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13758371);
        }
        return positiveTitle == null || positiveTitle.length() <= 0;
    }

    /**
     * Full-screen layouts and layers that need no node search are always drawable; otherwise only
     * a zero-by-zero rectangle blocks drawing. A null lightRectF gives a width and height of -1,
     * which passes.
     */
    public boolean canDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12523606)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12523606);
        }
        if ("guide_full_screen".equalsIgnoreCase(layoutStyle)) return true;
        if (!needSearch()) return true;
        return !(getWidth() == 0 && getHeight() == 0);
    }

    /**
     * True when the rectangle's top is less than the distance from its bottom to the screen
     * bottom, meaning there is more room below than above. With a screen height of 2000, top 300
     * and bottom 500, 300 < 1500 gives true. lightRectF must be non-null, because its bottom is
     * read directly.
     */
    public boolean getUpperHalf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16284073)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16284073);
        }
        return getY() < AsgManager.getInstance().getScreenHeight() - (int) lightRectF.bottom;
    }

    public int[] getCenterPoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4108112)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4108112);
        }
        // Stays {0, 0} when there is no rectangle; coordinates are truncated, so a centerX of 20.5
        // becomes 20.
        int[] result = new int[2];
        if (lightRectF != null) {
            int x = (int) lightRectF.centerX();
            int y = (int) lightRectF.centerY();
            result[0] = x;
            result[1] = y;
        }
        return result;
    }

    /**
     * True for the guide_full_screen layout or a "cal" node, both compared case-insensitively;
     * everything else gives false, including a null rectDataBean.
     */
    public boolean needDelayDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4785048)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4785048);
        }
        if ("guide_full_screen".equalsIgnoreCase(layoutStyle)) return true;
        if (rectDataBean != null && !TextUtils.isEmpty(rectDataBean.nodeType) && rectDataBean.nodeType.equalsIgnoreCase("cal")) {
            return true;
        }
        return false;
    }

    public SpannableString contentString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15748147)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15748147);
        }
        // A null desc yields an empty string, and a desc without tag pairs is returned unchanged
        // and unstyled.
        if (desc != null) {
            List<String> results = highlightresultList();
            if (results != null && results.size() > 0) {
                String desStr = resultDes();
                SpannableString spannableString = new SpannableString(resultDes());
                // Each search starts after the previous match, so repeated highlights land on
                // successive occurrences: "<asg>ok<asg/> or <asg>ok<asg/>" becomes "ok or ok",
                // with spans at 0-2 and 6-8.
                int startIndex = 0;
                for (int i = 0; i < results.size(); i++) {
                    String key = results.get(i);
                    int start = desStr.indexOf(key, startIndex);
                    if (start >= 0) {
                        startIndex = start + key.length();
                        // asgTextColor must be a string that Color.parseColor accepts; otherwise
                        // parseColor throws IllegalArgumentException.
                        ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(Color.parseColor(asgTextColor));
                        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                        // either edge of the run.
                        spannableString.setSpan(foregroundColorSpan, start, start + key.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                return spannableString;
            }
            return new SpannableString(desc);
        }
        return new SpannableString("");
    }

    /**
     * getX, getY, getWidth and getHeight truncate the float rectangle to int and return -1 when
     * there is no rectangle. Unlike the other methods, they have no PatchProxy check.
     */
    public int getX() {
        if (lightRectF == null) return -1;
        return (int) lightRectF.left;
    }

    public int getY() {
        if (lightRectF == null) return -1;
        return (int) lightRectF.top;
    }

    public int getWidth() {
        if (lightRectF == null) return -1;
        return (int) (lightRectF.right - lightRectF.left);
    }

    public int getHeight() {
        if (lightRectF == null) return -1;
        return (int) (lightRectF.bottom - lightRectF.top);
    }

    /**
     * Adds the truncated left edge to the truncated width, which can differ from the truncated
     * right edge: left 10.7 and right 20.2 give 10 + 9 = 19, not 20.
     */
    public int getMaxX() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10852050)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10852050);
        }
        if (lightRectF == null) return -1;
        return getX() + getWidth();
    }

    /**
     * Same arithmetic as getMaxX, applied to the vertical axis.
     */
    public int getMaxY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6388107)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6388107);
        }
        if (lightRectF == null) return -1;
        return getY() + getHeight();
    }

    /**
     * create and createMock both return a bean holding only the constructor defaults.
     */
    public static LayerBean create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12884693)) {
            return (LayerBean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12884693);
        }
        return new LayerBean();
    }

    public static LayerBean createMock() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9202329)) {
            return (LayerBean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9202329);
        }
        return new LayerBean();
    }

    /**
     * Computes right = left - (screenWidth - left - width). If |right| is under half the width
     * (integer division), the result is center; if it is positive, the result is right; otherwise
     * it is left. For example, left 100, width 200 and 1080 give right = -680, which is left.
     * lightRectF must be non-null.
     */
    public ASGNormalPosition getNoramlPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15657410)) {
            return (ASGNormalPosition) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15657410);
        }
        ASGNormalPosition position = ASGNormalPosition.ASGNormalPositionLeft;
        float left = lightRectF.left;
        // right is the left margin minus the right margin, so it is positive when there is more
        // space to the left of the rectangle.
        float right = left - (AsgManager.getInstance().getScreenWidth() - left - getWidth());
        if (Math.abs(right) < getWidth() / 2) {
            position = ASGNormalPosition.ASGNormalPositionCenter;
        } else if (right > 0) {
            position = ASGNormalPosition.ASGNormalPositionRight;
        }
        return position;
    }

    /**
     * Sets defaults that refreshByJson may later override: empty layoutStyle, imageUrl and button
     * titles, the direction line and hand shown, and an asgTextColor that is kept unless the JSON
     * supplies a non-empty one.
     */
    public LayerBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8996082)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8996082);
            return;
        }
        this.hasStatus = false;
        this.layerBgColor = "#FFD161";
        this.contentColor = "#000000";
        this.asgTextColor = "#FFFFCC33";
        this.showDuration = 0;
        this.yellowBorder = false;
        this.isPangu = false;
        this.touchDismiss = false;
        this.floating = false;
        this.firstItem = null;
        this.isStep = false;
        this.hasHand = true;
        this.playVideo = false;
        this.showAd = false;
        this.isInterrupt = false;
        this.fullScreen = false;
        this.layoutStyle = "";
        this.imageUrl = "";
        this.negativeTitle = "";
        this.positiveTitle = "";
        this.radioX = 0;
        this.radioY = 0;
        this.showDirectLine = true;
        this.directionLinePosition = 0;
        this.personPosition = 0;
        this.needDelayDismiss = false;
        this.animatedScroll = false;
    }

    /**
     * result must hold a "data" object, which is dereferenced without a null check. Top-level keys
     * give asgId, asgName, delayInfo, isStep, handPosition, showDirectLine and the direction-line
     * and person positions; the rest come from "data". Most values go to locals and are written to
     * fields in one block at the end, but hasStatus, floating, actions, firstItem and
     * backTitleTheme are written as soon as they are read.
     */
    public void refreshByJson(JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 9268444)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 9268444);
            return;
        }
        JSONObject layer = result.optJSONObject("data");
        long showDuration = 0;
        JSONObject delayInfo = result.optJSONObject("delayInfo");
        if (delayInfo != null) {
            // optLong returns 0 for a missing duration, which matches the default used when
            // delayInfo is absent.
            showDuration = delayInfo.optLong("duration");
        }
        JSONObject jsonObject = layer.optJSONObject("rectData");
        String asgId = result.optString("asgId");
        String _backgroundColor = layer.optString("backgroundColor");
        // optDouble yields NaN when radioY is missing, and NaN > 0 is false, so showDirectLine
        // then keeps the value read from the JSON.
        double _radioY = layer.optDouble("radioY");
        String _scriptName = result.optString("asgName");
        String title = layer.optString("title");
        String desc = layer.optString("desc");
        String voice = layer.optString("voice");
        boolean playVideo = layer.optBoolean("playVideo");
        hasStatus = layer.optBoolean("hasStatus", false);
        boolean isInterrupt = layer.optBoolean("isInterrupt");
        String videoUrl = layer.optString("videoUrl");
        boolean showAd = layer.optBoolean("showAd");
        String adUrl = layer.optString("adUrl");

        int isStep = result.optInt("isStep");
        String layoutStyle = layer.optString("layoutStyle");
        String imageUrl = DataUtil.getImageUrl(layer);
        int handPosition = result.optInt("handPosition");
        List<ActionItem> actions = new ArrayList<>();
        JSONArray jsonArray = layer.optJSONArray("actions");
        // Entries that are not objects are skipped; theme, btnAction and oceansInfo stay unset on
        // an item whose JSON lacks them.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (jsonObj != null) {
                    ActionItem actionItem = new ActionItem();
                    String actionTitle = jsonObj.optString("title");
                    actionItem.title = actionTitle;
                    JSONObject themeObj = jsonObj.optJSONObject("theme");
                    if (themeObj != null) {
                        ActionItemTheme itemTheme = new ActionItemTheme();
                        itemTheme.theme = themeObj.optString("theme");
                        itemTheme.bgColor = themeObj.optString("bgColor");
                        itemTheme.textColor = themeObj.optString("textColor");
                        itemTheme.borderColor = themeObj.optString("borderColor");
                        actionItem.theme = itemTheme;
                    }
                    JSONObject btnActionObj = jsonObj.optJSONObject("btnAction");
                    if (btnActionObj != null) {
                        ASGBtnAction btnAction = new ASGBtnAction();
                        btnAction.type = btnActionObj.optString("type");
                        btnAction.asgId = btnActionObj.optString("asgId");
                        btnAction.pageUrl = btnActionObj.optString("pageUrl");
                        actionItem.btnAction = btnAction;
                    }
                    JSONObject oceansInfo = jsonObj.optJSONObject("oceansInfo");
                    if (oceansInfo != null) {
                        OceansInfo info = new OceansInfo();
                        info.bid = oceansInfo.optString("bid");
                        info.cid = oceansInfo.optString("cid");
                        actionItem.oceansInfo = info;
                    }
                    actions.add(actionItem);
                }
            }
        }
        this.actions = actions;
        this.firstItem = DataUtil.parseActions(layer);
        // A missing first action gives an empty positive title, which makes needThroughEvent
        // return true.
        String positiveString = firstItem == null ? "" : firstItem.title;

        int directionLinePosition = result.optInt("directionLinePosition", 0);
        int personPosition = result.optInt("personPosition", 0);
        boolean showDirectLine = result.optBoolean("showDirectLine", true);
        boolean needDelayDismiss = layer.optBoolean("needDelayDismiss", false);
        boolean _needCircular = layer.optBoolean("needCircular", false);
        boolean _yellowBorder = layer.optBoolean("yellowBorder", false);
        boolean _isPangu = layer.optBoolean("isPangu", false);
        String _partImageUrl = layer.optString("partImageUrl", "");
        boolean _touchDismiss = layer.optBoolean("touchDismiss", false);
        floating = layer.optBoolean("floating", false);

        JSONObject themeJO = layer.optJSONObject("backTitleTheme");
        if (themeJO != null) {
            ActionItemTheme itemTheme = new ActionItemTheme();
            itemTheme.theme = themeJO.optString("theme");
            itemTheme.bgColor = themeJO.optString("bgColor");
            itemTheme.textColor = themeJO.optString("textColor");
            itemTheme.borderColor = themeJO.optString("borderColor");

            backTitleTheme = itemTheme;
        } else {
            // Without a backTitleTheme object, only the theme name is set: gray for an empty
            // layoutStyle or for guide_internal or guide_celebrate in any case, and dark for any
            // other style. The colors stay unset.
            ActionItemTheme itemTheme = new ActionItemTheme();
            if (TextUtils.isEmpty(layoutStyle)) {
                itemTheme.theme = "gray";
            } else {
                if (layoutStyle.equalsIgnoreCase("guide_internal") ||
                        layoutStyle.equalsIgnoreCase("guide_celebrate")) {
                    itemTheme.theme = "gray";
                } else {
                    itemTheme.theme = "dark";
                }
            }

            backTitleTheme = itemTheme;

        }

        // An empty or missing asgTextColor keeps the current color, which is the constructor
        // default on a fresh bean.
        String textColor = layer.optString("asgTextColor");
        if (!TextUtils.isEmpty(textColor)) {
            this.asgTextColor = textColor;
        }

        this.scriptName = _scriptName;
        this.playVideo = playVideo;
        // videoUrl and adUrl are overwritten only when non-empty, so an earlier value survives a
        // refresh that lacks them.
        if (videoUrl.length() > 0) {
            this.videoUrl = videoUrl;
        }
        this.showAd = showAd;
        if (adUrl.length() > 0) {
            this.adUrl = adUrl;
        }
        this.title = title;
        this.imageUrl = imageUrl;
        this.positiveTitle = positiveString;
        this.needCircular = _needCircular;
        this.desc = desc;
        this.showDuration = showDuration;
        this.voice = voice;
        // Only an isStep of exactly 1 counts as true.
        this.isStep = isStep == 1;
        this.layoutStyle = layoutStyle;
        this.handPosition = handPosition;
        this.isInterrupt = isInterrupt;
        this.showDirectLine = showDirectLine;
        this.radioY = _radioY;
        // A positive radioY forces showDirectLine to false; with a radioY of 0.3, the line is
        // hidden even if the JSON says true.
        if (radioY > 0) {
            this.showDirectLine = false;
        }
        this.needDelayDismiss = needDelayDismiss;
        this.directionLinePosition = directionLinePosition;
        this.personPosition = personPosition;
        this.asgId = asgId;
        this.rectData = jsonObject;
        this.backgroundColor = _backgroundColor;
        this.partImageUrl = _partImageUrl;
        this.yellowBorder = _yellowBorder;
        this.isPangu = _isPangu;
        this.touchDismiss = _touchDismiss;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10249760)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10249760);
        }
        // nodeReg and nodeType are joined with no separator, and a null value prints as "null".
        return "layerBean core:" + nodeReg + nodeType;
    }
}
