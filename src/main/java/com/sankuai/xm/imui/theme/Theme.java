/*
 * Holds optional look-and-feel values for the chat UI, where a null field means the value was not
 * set. Values are read and written through plain getters and setters, or directly, since every
 * field is public. merge fills gaps in this theme from another, which lets a partial theme fall
 * back to a base one; it touches only the status bar, page, content area and title bar fields. The
 * bubble getters hand out a fresh Drawable on each call rather than the stored one.
 */
package com.sankuai.xm.imui.theme;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Cloneable, but no clone override appears here, so a clone would be Object's shallow copy and
 * would share its Drawable fields with the source.
 */
public class Theme implements Cloneable{
    /**
     * 顶部状态栏颜色
     */
    public Integer mStatusBarColor;

    /**
     * 页面背景颜色(整个页面)
     */
    public Integer mPageBackgroundColor;

    /**
     * 页面背景颜色资源(整个页面)
     */
    public Integer mPageBackgroundResource;

    /**
     * 页面主体部分背景颜色
     */
    public Integer mPageContentAreaBackgroundColor;

    /**
     * 页面主体部分背景资源
     */
    public Integer mPageContentAreaBackgroundResource;

    /**
     * 顶部标题栏背景颜色
     */
    public Integer mTitleBarBackgroundColor;

    /**
     * 顶部标题栏背景资源
     */
    public Integer mTitleBarBackgroundResource;

    /**
     * 标题栏文字颜色
     */
    public Integer mTitleBarTextColor;

    /**
     * 录音窗口背景颜色
     */
    public Integer mRecordingWindowColor;

    /**
     * 左边气泡背景
     */
    public Drawable mMsgLeftBubbleBg;

    /**
     * 右边气泡背景
     */
    public Drawable mMsgRightBubbleBg;

    /**
     * 消息发送按钮背景
     */
    public Integer mSendMsgBtnBgRes;

    /**
     * 消息发送按钮文字颜色
     */
    public Integer mSendMsgBtnTextColor;

    /**
     * 发送面板（整个统一区域） 背景
     */
    public Drawable mSendPanelBg;

    /**
     * 默认头像
     */
    public @DrawableRes Integer mDefaultAvatarRes;

    /**
     * 消息列表页面，标题栏下面分割线
     */
    public Integer mDividerTitleBarContentBgColor;

    /**
     * 标题栏 左边文字大小
     */
    public Float mTitleBarLeftTextSize;

    /**
     * 标题栏 中间文字大小
     */
    public Float mTitleBarMiddleTextSize;

    /**
     * 标题栏 右边文字大小
     */
    public Float mTitleBarRightTextSize;

    /**
     * 标题栏 左边返回按钮
     */
    public Integer mTitleBarLeftBackImageResource;

    /**
     * 按钮颜色
     */
    @Deprecated
    public Integer mButtonColor;

    /**
     * Every field starts as null, meaning unset, until a setter, a direct write or merge fills it.
     */
    public Theme(){}

    public Drawable getMsgLeftBubbleBackground(){
        // Returns null when no drawable is set or it has no constant state. Otherwise newDrawable
        // builds a new instance from the shared constant state, so a caller changing bounds or
        // state on one bubble does not affect the others.
        return (mMsgLeftBubbleBg == null || mMsgLeftBubbleBg.getConstantState() == null) ? null : mMsgLeftBubbleBg.getConstantState().newDrawable();
    }

    public Drawable getMsgRightBubbleBackground(){
        // Same as the left bubble: a fresh Drawable on each call, or null.
        return (mMsgRightBubbleBg == null || mMsgRightBubbleBg.getConstantState() == null) ? null : mMsgRightBubbleBg.getConstantState().newDrawable();
    }

    @ColorInt
    public Integer getStatusBarColor() {
        // May be null when unset, so callers must check before unboxing it into an int color.
        return mStatusBarColor;
    }

    public Integer getPageBackgroundColor() {
        return mPageBackgroundColor;
    }

    public Integer getPageBackgroundResource() {
        return mPageBackgroundResource;
    }

    public Integer getPageContentAreaBackgroundColor() {
        return mPageContentAreaBackgroundColor;
    }

    public Integer getPageContentAreaBackgroundResource() {
        return mPageContentAreaBackgroundResource;
    }

    public Integer getTitleBarBackgroundColor() {
        return mTitleBarBackgroundColor;
    }

    public Integer getTitleBarBackgroundResource() {
        return mTitleBarBackgroundResource;
    }

    public Integer getTitleBarTextColor() {
        return mTitleBarTextColor;
    }

    public Integer getRecordingWindowColor() {
        return mRecordingWindowColor;
    }

    public Integer getSendMsgBtnTextColor() {
        return mSendMsgBtnTextColor;
    }

    @DrawableRes
    public Integer getSendMsgBtnBg() {
        return mSendMsgBtnBgRes;
    }

    public Drawable getSendPanelBackground() {
        // Returns the stored instance itself rather than a copy, unlike the bubble getters, so all
        // users share its state.
        return mSendPanelBg;
    }

    @DrawableRes
    public Integer getDefaultAvatarResource(){
        return mDefaultAvatarRes;
    }

    public Integer getDividerTitleBarContentBgColor(){
        return mDividerTitleBarContentBgColor;
    }

    public Float getTitleBarLeftTextSize() {
        return mTitleBarLeftTextSize;
    }

    public Float getTitleBarMiddleTextSize() {
        return mTitleBarMiddleTextSize;
    }

    public Float getTitleBarRightTextSize() {
        return mTitleBarRightTextSize;
    }

    public Integer getTitleBarLeftBackImageResource() {
        return mTitleBarLeftBackImageResource;
    }

    @Deprecated
    public Integer getButtonColor() {
        return mButtonColor;
    }

    public void setStatusBarColor(@ColorInt Integer color) {
        this.mStatusBarColor = color;
    }

    public void setPageBackgroundColor(@ColorInt Integer color) {
        this.mPageBackgroundColor = color;
    }

    public void setPageBackgroundResource(@DrawableRes Integer resId) {
        this.mPageBackgroundResource = resId;
    }

    public void setPageContentAreaBackgroundColor(@ColorInt Integer color) {
        this.mPageContentAreaBackgroundColor = color;
    }

    public void setPageContentAreaBackgroundResource(@DrawableRes Integer resId) {
        this.mPageContentAreaBackgroundResource = resId;
    }

    public void setTitleBarBackgroundColor(@ColorInt Integer color) {
        this.mTitleBarBackgroundColor = color;
    }

    public void setTitleBarBackgroundResource(@DrawableRes Integer resId) {
        this.mTitleBarBackgroundResource = resId;
    }

    public void setTitleBarTextColor(@ColorInt Integer color) {
        this.mTitleBarTextColor = color;
    }

    public void setRecordingWindowColor(@ColorInt Integer color) {
        this.mRecordingWindowColor = color;
    }

    public void setMsgLeftBubbleBackground(Drawable drawable) {
        this.mMsgLeftBubbleBg = drawable;
    }

    public void setMsgRightBubbleBackground(Drawable drawable) {
        this.mMsgRightBubbleBg = drawable;
    }

    public void setSendPanelBackground(Drawable drawable) {
        this.mSendPanelBg = drawable;
    }

    public void setSendMsgBtnTextColor(@ColorInt Integer color) {
        this.mSendMsgBtnTextColor = color;
    }

    /**
     * Takes a primitive int, which is boxed, so this setter can't put the field back to null; only
     * a direct write to the field can.
     */
    public void setSendMsgBtnBgRes(@DrawableRes int resId) {
        this.mSendMsgBtnBgRes = resId;
    }

    public void setDefaultAvatar(@DrawableRes Integer resId){
        mDefaultAvatarRes = resId;
    }

    public void setDividerTitleBarContentBgColor(Integer color){
        mDividerTitleBarContentBgColor = color;
    }

    public void setTitleBarLeftTextSize(Float size) {
        mTitleBarLeftTextSize = size;
    }

    public void setTitleBarMiddleTextSize(Float size) {
        mTitleBarMiddleTextSize = size;
    }

    public void setTitleBarRightTextSize(Float size) {
        mTitleBarRightTextSize = size;
    }

    public void setTitleBarLeftBackImageResource(@DrawableRes Integer res) {
        mTitleBarLeftBackImageResource = res;
    }

    @Deprecated
    public void setButtonColor(@ColorInt int color) {
        // Likewise takes a primitive, so the field is never reset to null through this setter.
        this.mButtonColor = color;
    }

    /**
     * Fills the unset fields of this theme from the given one and returns this for chaining. The
     * argument is not modified, and a null argument changes nothing. Fields already set win, so in
     * a.merge(b) the values from a take precedence. The bubble, send panel, send button, avatar,
     * divider, recording window and button color fields are left as they are.
     */
    public final Theme merge(Theme theme) {
        if (theme == null) {
            return this;
        }
        if (mStatusBarColor == null) {
            mStatusBarColor = theme.mStatusBarColor;
        }
        // Each color and resource pair is treated as one setting and copied together only when
        // both are null here. For example, if this theme sets only mPageBackgroundColor and the
        // other sets only mPageBackgroundResource, nothing is copied and this keeps just its
        // color. The same rule holds for the content area and title bar pairs below.
        if (mPageBackgroundResource == null && mPageBackgroundColor == null) {
            mPageBackgroundResource = theme.mPageBackgroundResource;
            mPageBackgroundColor = theme.mPageBackgroundColor;
        }
        if (mPageContentAreaBackgroundResource == null && mPageContentAreaBackgroundColor == null) {
            mPageContentAreaBackgroundResource = theme.mPageContentAreaBackgroundResource;
            mPageContentAreaBackgroundColor = theme.mPageContentAreaBackgroundColor;
        }
        if (mTitleBarBackgroundResource == null && mTitleBarBackgroundColor == null) {
            mTitleBarBackgroundResource = theme.mTitleBarBackgroundResource;
            mTitleBarBackgroundColor = theme.mTitleBarBackgroundColor;
        }
        // Single-valued fields are taken from the other theme one at a time, each only when it is
        // null here.
        if (mTitleBarTextColor == null) {
            mTitleBarTextColor = theme.mTitleBarTextColor;
        }
        if (mTitleBarLeftTextSize == null) {
            mTitleBarLeftTextSize = theme.mTitleBarLeftTextSize;
        }
        if (mTitleBarMiddleTextSize == null) {
            mTitleBarMiddleTextSize = theme.mTitleBarMiddleTextSize;
        }
        if (mTitleBarRightTextSize == null) {
            mTitleBarRightTextSize = theme.mTitleBarRightTextSize;
        }
        if (mTitleBarLeftBackImageResource == null) {
            mTitleBarLeftBackImageResource = theme.mTitleBarLeftBackImageResource;
        }
        return this;
    }
}
