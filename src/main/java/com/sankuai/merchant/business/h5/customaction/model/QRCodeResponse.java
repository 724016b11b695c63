/*
 * Response model that adds one QR code string, read and set through a plain getter and setter, to
 * whatever BaseResponse carries.
 */
package com.sankuai.merchant.business.h5.customaction.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class QRCodeResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String QRCode;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }
}
