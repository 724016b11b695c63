package com.sankuai.merchant.h5.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the page's QR reader call, as JSON: the status and the scanned text, if any.
 */
public class QRCodeResponse {
    private String status;
    @SerializedName("QRCode")
    private String qrCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQRCode() {
        return qrCode;
    }

    public void setQRCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
