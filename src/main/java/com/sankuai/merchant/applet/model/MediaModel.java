/*
 * Pairs a QR text string with a list of file paths; both stay null until set.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MediaModel {

    /**
     * QRString : 二维码识别结果
     */

    private String qRString;
    private List<String> filePaths;

    /**
     * The accessor names keep the field's lowercase leading q, so they are getqRString and
     * setqRString rather than getQRString.
     */
    public String getqRString() {
        return qRString;
    }

    public void setqRString(String qRString) {
        this.qRString = qRString;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }
}
