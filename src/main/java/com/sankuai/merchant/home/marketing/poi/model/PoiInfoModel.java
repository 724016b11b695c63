/*
 * Carries the single-store details returned by getPoiInfo. These cover the store's id and name;
 * the main picture with its audit status and jump URL; the phone number and category; the business
 * state and hours; and flags and payloads for two independent dialogs. The business state is a
 * nested object whose code is matched against the four BUSINESS_STATE constants. The generic
 * dialog reuses DialogModel, while the main-picture dialog uses the smaller nested
 * PrimaryPicDialog. Like the other models, it is a plain bean with no logic.
 */
package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PoiInfoModel {

    /**
     * "poiId": "123123",
     * "poiName": "门店名称",
     * "primaryPic": "主图URL",
     * "primaryPicStatus": "主图审核失败的文案",
     * "primaryPicJumpUrl": "主图审核失败的跳转url"
     * "phoneNo":"12345678",
     * "category":"类目",
     * "businessState": {
     * "code":1, // 1-营业中，2-即将开业，3-暂停营业，4-未营业
     * "value":"营业中"
     * },
     * "businessHours": "可配营业时间",
     * "hasDialog":true,//是否弹提示框
     * dialog:{
     * "type":"1",
     * "title":"你确定去编辑页吗？",
     * "cancelName":"取消"
     * "confirmName":"去编辑"
     * }
     */

    public static ChangeQuickRedirect changeQuickRedirect;

    private int poiId;
    private String poiName;
    private String primaryPic;
    /**
     * Holds the text shown when the main picture failed audit, and is paired with
     * primaryPicJumpUrl as the destination for fixing it.
     */
    private String primaryPicStatus;
    private String primaryPicJumpUrl;
    private String phoneNo;
    private String category;
    /**
     * A nested object rather than a plain code: code holds 1 to 4, as in BusinessState's
     * constants, and value holds the matching display text; for example, code 1 comes with its
     * open-for-business label.
     */
    private BusinessState businessState;
    private String businessHours;
    /**
     * A separate jump URL that the sample in the comment above does not cover.
     */
    private String jumpMdcUrl;
    /**
     * The flag for the generic dialog held in dialog; it stays false unless set, and it is
     * independent of hasPrimaryPicDialog.
     */
    private boolean hasDialog;
    private DialogModel dialog;
    /**
     * A second, independent flag and payload pair for a dialog tied to the main picture.
     */
    private boolean hasPrimaryPicDialog;
    private PrimaryPicDialog primaryPicDialog;
    private String imperfectText;

    public boolean isHasPrimaryPicDialog() {
        return hasPrimaryPicDialog;
    }

    public void setHasPrimaryPicDialog(boolean hasPrimaryPicDialog) {
        this.hasPrimaryPicDialog = hasPrimaryPicDialog;
    }

    public PrimaryPicDialog getPrimaryPicDialog() {
        return primaryPicDialog;
    }

    public void setPrimaryPicDialog(PrimaryPicDialog primaryPicDialog) {
        this.primaryPicDialog = primaryPicDialog;
    }

    public String getJumpMdcUrl() {
        return jumpMdcUrl;
    }

    public void setJumpMdcUrl(String jumpMdcUrl) {
        this.jumpMdcUrl = jumpMdcUrl;
    }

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

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPrimaryPic() {
        return primaryPic;
    }

    public void setPrimaryPic(String primaryPic) {
        this.primaryPic = primaryPic;
    }

    public String getPrimaryPicStatus() {
        return primaryPicStatus;
    }

    public void setPrimaryPicStatus(String primaryPicStatus) {
        this.primaryPicStatus = primaryPicStatus;
    }

    public String getPrimaryPicJumpUrl() {
        return primaryPicJumpUrl;
    }

    public void setPrimaryPicJumpUrl(String primaryPicJumpUrl) {
        this.primaryPicJumpUrl = primaryPicJumpUrl;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public BusinessState getBusinessState() {
        return businessState;
    }

    public void setBusinessState(BusinessState businessState) {
        this.businessState = businessState;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getImperfectText() {
        return imperfectText;
    }

    public void setImperfectText(String imperfectText) {
        this.imperfectText = imperfectText;
    }

    /**
     * A minimal dialog payload for the main-picture case, with only a title and a confirm label,
     * so this dialog has no cancel label or jump URL of its own.
     */
    @Keep
    public static class PrimaryPicDialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String confirmName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConfirmName() {
            return confirmName;
        }

        public void setConfirmName(String confirmName) {
            this.confirmName = confirmName;
        }
    }

    /**
     * Pairs a numeric state code with its display text.
     */
    @Keep
    public static class BusinessState {
        /**
         * Codes 1 for open, 2 for about to open, 3 for paused and 4 for not open, matching the
         * code list in the class comment above.
         */
        public static final int BUSINESS_STATE_OPEN = 1;
        public static final int BUSINESS_STATE_PREPARE = 2;
        public static final int BUSINESS_STATE_STOP = 3;
        public static final int BUSINESS_STATE_CLOSE = 4;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays 0 if never set, which matches none of the four constants.
         */
        private int code;
        private String value;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
