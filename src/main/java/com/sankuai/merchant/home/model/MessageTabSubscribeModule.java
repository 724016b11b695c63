/*
 * Models message tab settings read from JSON. Every field carries @SerializedName, so Gson binds
 * it to exactly that key whatever the Java name is. The top level holds a background image URL, a
 * text, an unread count, an IM tab flag and a TopRightEntrance. TopRightEntrance in turn holds an
 * array of TopRightMoreItems and a WidgetGuide. Nothing here validates or derives values, and
 * every accessor reads or writes one field directly.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MessageTabSubscribeModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-1777685323382082086L);
    }

    @SerializedName("backgroundImageUrl")
    public String backgroundImageUrl;
    @SerializedName("onlineRedPointText")
    public String onlineRedPointText;
    /**
     * This is a primitive int, so a missing key leaves it at 0, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("platformUnreadCount")
    public int platformUnreadCount;
    /**
     * A missing key leaves this false.
     */
    @SerializedName("shouldShowIMTab")
    public boolean shouldShowIMTab;
    @SerializedName("topRightEntrance")
    public TopRightEntrance topRightEntrance;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getOnlineChatPointText() {
        return onlineRedPointText;
    }

    public int getPlatformUnreadCount() {
        return platformUnreadCount;
    }

    public TopRightEntrance getTopRightEntrance() {
        return topRightEntrance;
    }

    public boolean isShouldShowIMTab() {
        return shouldShowIMTab;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setOnlineChatPointText(String onlineChatPointText) {
        this.onlineRedPointText = onlineChatPointText;
    }

    public void setPlatformUnreadCount(int platformUnreadCount) {
        this.platformUnreadCount = platformUnreadCount;
    }

    public void setShouldShowIMTab(boolean shouldShowIMTab) {
        this.shouldShowIMTab = shouldShowIMTab;
    }

    public void setTopRightEntrance(TopRightEntrance topRightEntrance) {
        this.topRightEntrance = topRightEntrance;
    }

    /**
     * Flags for the top-right entries. Each boolean is false when its key is absent, and items and
     * widgetGuide are null in that case, so read them only after a null check.
     */
    @Keep
    public static class TopRightEntrance {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson fills one array element per JSON object. A missing key leaves the array null, and
         * an empty JSON array gives length zero.
         */
        @SerializedName("items")
        public TopRightMoreItems[] items;
        @SerializedName("showMoreEntrance")
        public boolean showMoreEntrance;
        @SerializedName("showSearchEntrance")
        public boolean showSearchEntrance;
        @SerializedName("showSettingEntrance")
        public boolean showSettingEntrance;
        @SerializedName("showVoiceEntrance")
        public boolean showVoiceEntrance;
        @SerializedName("widgetGuide")
        public WidgetGuide widgetGuide;

        public TopRightMoreItems[] getItems() {
            return items;
        }

        public WidgetGuide getWidgetGuide() {
            return widgetGuide;
        }

        public boolean isShowMoreEntrance() {
            return showMoreEntrance;
        }

        public boolean isShowSearchEntrance() {
            return showSearchEntrance;
        }

        public boolean isShowSettingEntrance() {
            return showSettingEntrance;
        }

        public boolean isShowVoiceEntrance() {
            return showVoiceEntrance;
        }

        public void setItems(TopRightMoreItems[] items) {
            this.items = items;
        }

        public void setShowMoreEntrance(boolean showMoreEntrance) {
            this.showMoreEntrance = showMoreEntrance;
        }

        public void setShowSearchEntrance(boolean showSearchEntrance) {
            this.showSearchEntrance = showSearchEntrance;
        }

        public void setShowSettingEntrance(boolean showSettingEntrance) {
            this.showSettingEntrance = showSettingEntrance;
        }

        public void setShowVoiceEntrance(boolean showVoiceEntrance) {
            this.showVoiceEntrance = showVoiceEntrance;
        }

        public void setWidgetGuide(WidgetGuide widgetGuide) {
            this.widgetGuide = widgetGuide;
        }
    }

    /**
     * visible and showTipBubble are separate flags. tipText can be null even when both are true,
     * since nothing here links the three fields.
     */
    @Keep
    public static class WidgetGuide {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("showTipBubble")
        public boolean showTipBubble;
        @SerializedName("tipText")
        public String tipText;
        @SerializedName("visible")
        public boolean visible;

        public String getTipText() {
            return tipText;
        }

        public boolean isShowTipBubble() {
            return showTipBubble;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setShowTipBubble(boolean showTipBubble) {
            this.showTipBubble = showTipBubble;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * One entry of the items array. key and title each stay null if their JSON key is absent.
     */
    @Keep
    public static class TopRightMoreItems {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
