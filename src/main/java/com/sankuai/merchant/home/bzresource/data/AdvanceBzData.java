package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The business tab's advanced-business card: its title and the entries it shows, each a banner
 * with a title, a price and where a tap goes.
 */
@Keep
public class AdvanceBzData implements Serializable {
    public String title;
    public List<AdvanceBzContent> content;

    @Keep
    public static class AdvanceBzContent implements Serializable {
        private String resourceId;
        private String titleText;
        private String price;
        private String iconUrl;
        private String jumpUrl;

        public String getResourceId() {
            return resourceId;
        }

        public String getTitleText() {
            return titleText;
        }

        public String getPrice() {
            return price;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
