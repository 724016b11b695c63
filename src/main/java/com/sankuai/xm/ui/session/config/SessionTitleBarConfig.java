package com.sankuai.xm.ui.session.config;

import android.content.res.ColorStateList;

import com.sankuai.xm.ui.action.actionInterface.BackBtnClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;

/**
 * Title bar settings of one session type, registered with SessionSetting.setTitleBarConfig: the
 * title (the default one or the app's), whether the unread count shows, the background, the back
 * action, and the right-hand icons and text with their click listeners. Resources left at 0 (the
 * background at -1) keep the chat screen's own look.
 */
public class SessionTitleBarConfig {
    private boolean mUseDefaultTitle = true;
    private boolean mShowChatUnread;
    private int mTitleBarBackground = -1;
    private BackBtnClickListener mBackClickListener;
    private int mRightIconResource;
    private int mRightFirstIconResource;
    private int mRightTextBgResource;
    private ColorStateList mRightTextColor;
    private String mRightTextResource = "";
    private RightImgClickListener mRightImgClickListener;
    private RightImgClickListener mRightFirstImgClickListener;
    private RightImgClickListener mRightTextClickListener;

    public boolean isUserDefaultTitle() {
        return mUseDefaultTitle;
    }

    public void setUseDefaultTitle(boolean useDefaultTitle) {
        mUseDefaultTitle = useDefaultTitle;
    }

    public boolean showChatUnread() {
        return mShowChatUnread;
    }

    public void setShowChatUnread(boolean show) {
        mShowChatUnread = show;
    }

    public int getTitleBarBackground() {
        return mTitleBarBackground;
    }

    public void setTitleBarBackground(int background) {
        mTitleBarBackground = background;
    }

    public BackBtnClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setBackClickListener(BackBtnClickListener listener) {
        mBackClickListener = listener;
    }

    public int getRightIconResource() {
        return mRightIconResource;
    }

    public void setRightIconResource(int resId) {
        mRightIconResource = resId;
    }

    public int getRightFirstIconResource() {
        return mRightFirstIconResource;
    }

    public void setRightFirstIconResource(int resId) {
        mRightFirstIconResource = resId;
    }

    public int getRightTextBgResource() {
        return mRightTextBgResource;
    }

    public void setRightTextBgResource(int resId) {
        mRightTextBgResource = resId;
    }

    public ColorStateList getRightTextColor() {
        return mRightTextColor;
    }

    public void setRightTextColor(ColorStateList color) {
        mRightTextColor = color;
    }

    public String getRightTextResource() {
        return mRightTextResource;
    }

    public void setRightTextResource(String text) {
        mRightTextResource = text == null ? "" : text;
    }

    public RightImgClickListener getRightImgClickListener() {
        return mRightImgClickListener;
    }

    public void setRightImgClickListener(RightImgClickListener listener) {
        mRightImgClickListener = listener;
    }

    public RightImgClickListener getRightFirstImgClickListener() {
        return mRightFirstImgClickListener;
    }

    public void setRightFirstImgClickListener(RightImgClickListener listener) {
        mRightFirstImgClickListener = listener;
    }

    public RightImgClickListener getRightTextClickListener() {
        return mRightTextClickListener;
    }

    public void setRightTextClickListener(RightImgClickListener listener) {
        mRightTextClickListener = listener;
    }
}
