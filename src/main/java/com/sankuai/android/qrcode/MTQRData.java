package com.sankuai.android.qrcode;

/**
 * What one QR decode found: the text, or null when nothing was read.
 */
public class MTQRData {
    private final String result;

    public MTQRData(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
