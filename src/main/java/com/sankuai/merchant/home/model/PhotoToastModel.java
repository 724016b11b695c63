/*
 * Groups the values for a toast-style prompt: a destination string, a content block of two string
 * lists, a list of button entries (each with an int jump code, a label and a link) and a block of
 * two int settings. Each accessor only reads or writes its own field. Nothing here checks that the
 * two content lists match in length, or that any list or nested object is non-null before use.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @Title: PhotoToastModel
 * @Package com.sankuai.merchant.home.model
 */
@Keep
public class PhotoToastModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when never set; no accessor substitutes a default.
     */
    private String toastDest;
    private ComplexToastContext tComplexToastContext;
    private List<ToastButtons> tToastButtons;
    private BizSpecialToastContent tBizSpecialToastContent;

    static {
        b.a("3d34f500b538a698118b43efd025afe8");
    }

    public String getToastDest() {
        return toastDest;
    }

    public void setToastDest(String toastDest) {
        this.toastDest = toastDest;
    }

    /**
     * The extra t comes from the field name, so the bean property these accessors expose is
     * tComplexToastContext, not complexToastContext.
     */
    public ComplexToastContext gettComplexToastContext() {
        return tComplexToastContext;
    }

    public void settComplexToastContext(ComplexToastContext tComplexToastContext) {
        this.tComplexToastContext = tComplexToastContext;
    }

    /**
     * Returns the stored list itself, or null until settToastButtons runs.
     */
    public List<ToastButtons> gettToastButtons() {
        return tToastButtons;
    }

    public void settToastButtons(List<ToastButtons> tToastButtons) {
        this.tToastButtons = tToastButtons;
    }

    public BizSpecialToastContent gettBizSpecialToastContent() {
        return tBizSpecialToastContent;
    }

    public void settBizSpecialToastContent(BizSpecialToastContent tBizSpecialToastContent) {
        this.tBizSpecialToastContent = tBizSpecialToastContent;
    }

    @Keep
    public static class ComplexToastContext {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Lines up by position with toastTexts only if whoever fills them keeps them aligned;
         * neither setter compares their lengths.
         */
        private List<String> toastPicUrls;
        private List<String> toastTexts;

        public List<String> getToastPicUrls() {
            return toastPicUrls;
        }

        public void setToastPicUrls(List<String> toastPicUrls) {
            this.toastPicUrls = toastPicUrls;
        }

        public List<String> getToastTexts() {
            return toastTexts;
        }

        public void setToastTexts(List<String> toastTexts) {
            this.toastTexts = toastTexts;
        }
    }

    @Keep
    public static class ToastButtons {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Raw int code stored as given; this class defines no named values for it and 0 is what an
         * unset entry reads.
         */
        private int jumpType;
        private String buttonText;
        private String jumpUrl;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    @Keep
    public static class BizSpecialToastContent {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both ints default to 0 and take any value, negatives included.
         */
        private int customerMenuCount;
        private int customerToastRule;

        public int getCustomerMenuCount() {
            return customerMenuCount;
        }

        public void setCustomerMenuCount(int customerMenuCount) {
            this.customerMenuCount = customerMenuCount;
        }

        public int getCustomerToastRule() {
            return customerToastRule;
        }

        public void setCustomerToastRule(int customerToastRule) {
            this.customerToastRule = customerToastRule;
        }
    }
}
