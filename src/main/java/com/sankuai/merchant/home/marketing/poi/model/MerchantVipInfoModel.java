package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A paid store service of the store management page (the SHT and WPB modules): whether the
 * module shows and the service is open, its title, text, tag and guide picture, the items it
 * lists, a "more" link, where it jumps, and the dialog the service may send instead.
 */
@Keep
public class MerchantVipInfoModel {
    private boolean showModule;
    private boolean openStatus;
    private String title;
    private String text;
    private String tag;
    private String guidePic;
    private String jumpUrl;
    private boolean hasDialog;
    private DialogModel dialog;
    private MoreFeature moreFeature;
    private List<MerchantVipListItem> list;

    public boolean isShowModule() {
        return showModule;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isHasDialog() {
        return hasDialog;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public MoreFeature getMoreFeature() {
        return moreFeature;
    }

    public List<MerchantVipListItem> getList() {
        return list;
    }

    /** One item the service lists: icon, title, text, tags and where it jumps. */
    @Keep
    public static class MerchantVipListItem {
        private String icon;
        private String title;
        private String text;
        private List<String> tags;
        private String jumpUrl;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /** The "more" link under the list. */
    @Keep
    public static class MoreFeature {
        private String text;
        private String jumpUrl;

        public String getText() {
            return text;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
