package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A home card (recommend, lecture hall, guide): its title, icon and button, and its contents.
 */
@Keep
public class HomeCardModel implements Serializable {
    private String title;
    private String icon;
    private ButtonModel button;
    private List<CardContent> content;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public ButtonModel getButton() {
        return button;
    }

    public List<CardContent> getContent() {
        return content;
    }

    @Keep
    public static class CardContent implements Serializable {
        private String resourceId;
        private String textTitle;
        private String text;
        private String image;
        private String url;
        private String rat;
        private ButtonModel buttonModel;

        public String getResourceId() {
            return resourceId;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getRat() {
            return rat;
        }

        public ButtonModel getButtonModel() {
            return buttonModel;
        }
    }

    @Keep
    public static class ButtonModel implements Serializable {
        private String value;
        private String url;

        public String getValue() {
            return value;
        }

        public String getUrl() {
            return url;
        }
    }
}
