/*
 * Bundles one scan's outcome (image, recognition result, result code with message, scan type and
 * pass-through reserved data), each behind a plain setter and getter with no checks.
 */
package com.meituan.android.edfu.cardscanner.detector.entity;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

@Keep
public class ScanResult {
    private Bitmap image;
    /**
     * Typed as Object, so readers must cast it to whatever type the producer stored.
     */
    private Object recResult;//识别结果
    /**
     * Starts at -1, so a result whose code was never set reads back as -1.
     */
    private int resultCode = -1;//错误码
    private String resultMessage;
    private int scanType;
    private Object reserved;//透传的保留数据
    public void setImage(Bitmap image) {
        this.image = image;
    }
    public Bitmap getImage() {
        return image;
    }

    public void setRecResult(Object recResult) {
        this.recResult = recResult;
    }
    public Object getRecResult() {
        return recResult;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }
    public int getScanType() {
        return scanType;
    }

    public void setResultCode(int code) {
        this.resultCode = code;
    }
    public int getResultCode() {
        return resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setReserved(Object reserved) {
        this.reserved = reserved;
    }

    public Object getReserved() {
        return reserved;
    }

    @Override
    public String toString() {
        return "ScanResult{" +
                "recResult=" + recResult +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
