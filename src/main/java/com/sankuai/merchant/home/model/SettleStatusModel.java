package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Where the shop stands in settling in: whether the card shows, the two steps' progress, the button and the two lines of text.
 */
@Keep
public class SettleStatusModel implements Serializable {
    private boolean show;
    private List<ProgressEntity> progress;
    private String jumpUrl;
    private String title;
    private String titleColor;
    private String titleFontColor;
    private List<DocsEntity> docs;

    public boolean isShow() {
        return show;
    }

    public List<ProgressEntity> getProgress() {
        return progress;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleFontColor() {
        return titleFontColor;
    }

    public List<DocsEntity> getDocs() {
        return docs;
    }

    @Keep
    public static class ProgressEntity implements Serializable {
        private String desc;
        private int status;
        private String descColor;

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public String getDescColor() {
            return descColor;
        }
    }

    @Keep
    public static class DocsEntity implements Serializable {
        private String desc;
        private String descHigh;
        private String descHighColor;

        public String getDesc() {
            return desc;
        }

        public String getDescHigh() {
            return descHigh;
        }

        public String getDescHighColor() {
            return descHighColor;
        }
    }
}
