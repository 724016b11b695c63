/*
 * Holds the decoded response of getAlbumList. It carries guidance text, a guidance picture and a
 * jump URL, an optional dialog, an audit notice, a title and count, and the list of media entries.
 * It is a plain bean with paired getters and setters and no logic. The nested AlbumListItem
 * describes one media entry, and DialogModel carries the optional dialog, whose type codes are
 * listed in the comment above.
 */
package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 相册图片列表model
 */
@Keep
public class AlbumListModel {

    /**
     * guideText : 平台要求门店至少上传3张图片
     * guidePic : 引导图片url
     * jumpUrl : 跳转url
     * hasDialog : false
     * dialog:{
     * type:1,//1-提示，2-提示+去系统相册上传，3-二级页詹
     * title:"",
     * cancelName:"",
     * confirmName:"",
     * confirmJumpUrl:"",//confirm按钮点击跳转url
     * }
     * auditInfo : 相册图片正在审核中，审核通过后自动展示在门店详情页
     * list : [{"sourceUrl":"","sourceType":"0","duration":""}]
     */

    public static ChangeQuickRedirect changeQuickRedirect;
    private String guideText;
    private String guidePic;
    private String jumpUrl;
    /**
     * Says whether a dialog applies, but it is kept separately from the dialog object below, so a
     * true flag can arrive with a null dialog.
     */
    private boolean hasDialog;
    /**
     * Its type field uses the codes 1 to 3 that DialogModel defines as constants.
     */
    private DialogModel dialog;
    private String title;
    /**
     * Because this is a primitive int, it reads as 0 whenever it was never set.
     */
    private int count;

    public String getGuideBtn() {
        return guideBtn;
    }

    public void setGuideBtn(String guideBtn) {
        this.guideBtn = guideBtn;
    }

    private String guideBtn;

    public boolean isHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private String auditInfo;
    /**
     * Null if never set. Each entry is one media item, and its URL, type and duration are all kept
     * as strings; for example, sourceType is "0" rather than 0.
     */
    private List<AlbumListItem> list;

    public String getGuideText() {
        return guideText;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public void setGuidePic(String guidePic) {
        this.guidePic = guidePic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
    }

    public List<AlbumListItem> getList() {
        return list;
    }

    public void setList(List<AlbumListItem> list) {
        this.list = list;
    }

    @Keep
    public static class AlbumListItem {
        /**
         * sourceUrl :
         * sourceType : 0
         * duration :
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String sourceUrl;
        private String sourceType;
        /**
         * The duration is stored as text rather than a number, so any caller that needs a numeric
         * value must parse it.
         */
        private String duration;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
