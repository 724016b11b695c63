/*
 * Response model extending BaseResponse with one QRCode string, read and written only through its
 * getter and setter.
 */
package com.sankuai.merchant.platform.base.component.jsBridge.customaction.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class QRCodeResponse extends BaseResponse{
    private String QRCode;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }
}
