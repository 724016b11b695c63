package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * How the merchant verifies the settlement account: the channel (2 a bank card), the bank and
 * card number, or the mobile number, and the code received.
 */
@Keep
public class SettleVerifyInfo {
    private int channel;
    private int bankId;
    private String bankNum;
    private String mobileNumber;
    private String verifyCode;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
