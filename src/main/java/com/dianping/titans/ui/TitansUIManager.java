package com.dianping.titans.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the look of a web container (icon ids, progress drawable, error-mask layout, title sizes and
 * the default title bar) as the host app sets it. Plain values; 0 means "not set".
 */
public class TitansUIManager {

    /** Told when a page fails to load; view is the error (mask) view shown in its place. */
    public interface ReceivedErrorListener {
        void onReceivedError(View view, int errorCode, String description, String failingUrl);
    }

    private int backIconId;
    private int customBackIconId;
    private int closeIconId;
    private int shareIconId;
    private int searchIconId;
    private int searchBarIconId;
    private int progressDrawableResId;
    private int maskLayoutResId;
    private ReceivedErrorListener receivedErrorListener;
    private Drawable backgroundDrawable;
    private int titleHeight;
    private int titlePaddingLeft;
    private int titlePaddingTop;
    private int titlePaddingRight;
    private int titlePaddingBottom;
    private BaseTitleBar defaultTitleBar;

    public int getBackIconId() {
        return backIconId;
    }

    public void setBackIconId(int backIconId) {
        this.backIconId = backIconId;
    }

    public int getCustomBackIconId() {
        return customBackIconId;
    }

    public void setCustomBackIconId(int customBackIconId) {
        this.customBackIconId = customBackIconId;
    }

    public int getCloseIconId() {
        return closeIconId;
    }

    public void setCloseIconId(int closeIconId) {
        this.closeIconId = closeIconId;
    }

    public int getShareIconId() {
        return shareIconId;
    }

    public void setShareIconId(int shareIconId) {
        this.shareIconId = shareIconId;
    }

    public int getSearchIconId() {
        return searchIconId;
    }

    public void setSearchIconId(int searchIconId) {
        this.searchIconId = searchIconId;
    }

    public int getSearchBarIconId() {
        return searchBarIconId;
    }

    public void setSearchBarIconId(int searchBarIconId) {
        this.searchBarIconId = searchBarIconId;
    }

    public int getProgressDrawableResId() {
        return progressDrawableResId;
    }

    public void setProgressDrawableResId(int progressDrawableResId) {
        this.progressDrawableResId = progressDrawableResId;
    }

    public int getMaskLayoutResId() {
        return maskLayoutResId;
    }

    public void setMaskLayoutResId(int maskLayoutResId) {
        this.maskLayoutResId = maskLayoutResId;
    }

    /** The error layout shown over a failed page, and who hears of the failure. */
    public void setMaskLayoutResId(int maskLayoutResId, ReceivedErrorListener listener) {
        this.maskLayoutResId = maskLayoutResId;
        this.receivedErrorListener = listener;
    }

    public ReceivedErrorListener getReceivedErrorListener() {
        return receivedErrorListener;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /** (sic) The container's background. */
    public void setBackgoundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public int getTitlePaddingLeft() {
        return titlePaddingLeft;
    }

    public int getTitlePaddingTop() {
        return titlePaddingTop;
    }

    public int getTitlePaddingRight() {
        return titlePaddingRight;
    }

    public int getTitlePaddingBottom() {
        return titlePaddingBottom;
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        titlePaddingLeft = left;
        titlePaddingTop = top;
        titlePaddingRight = right;
        titlePaddingBottom = bottom;
    }

    /** The title bar the container shows unless a page replaces it; null when none was set. */
    public BaseTitleBar getDefaultTitleBar() {
        return defaultTitleBar;
    }

    public void setDefaultTitleBar(BaseTitleBar titleBar) {
        this.defaultTitleBar = titleBar;
    }
}
