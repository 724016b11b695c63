/*
 * Data holder carried inside ApiResponse by VerifyConfirmApiService.getVerifyTip, holding a
 * success value and two messages, one for groups and one for cards.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 提示文案.
 */
@Keep
public class VerifyTip {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as an int, and nothing here maps it to true or false, so callers decide which values
     * count as success.
     */
    private int success;

    private String groupMsg;

    private String cardMsg;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getGroupMsg() {
        return groupMsg;
    }

    public void setGroupMsg(String groupMsg) {
        this.groupMsg = groupMsg;
    }

    public String getCardMsg() {
        return cardMsg;
    }

    public void setCardMsg(String cardMsg) {
        this.cardMsg = cardMsg;
    }
}
