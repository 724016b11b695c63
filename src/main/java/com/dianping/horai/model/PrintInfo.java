/*
 * Holds the data for printing one queue entry: the QueueInfo, a wait count, a QR code url and a
 * reprint flag. The fields are public, so direct access and the accessors read the same values.
 */
package com.dianping.horai.model;

public class PrintInfo {

    public boolean rePrint;//是否补打
    public int waitNum;
    public QueueInfo queueInfo;
    public String qrCodeUrl;

    public PrintInfo() {
    }

    /**
     * Leaves rePrint false; a reprint needs setRePrint(true).
     */
    public PrintInfo(QueueInfo queueInfo, int waitNum,String qrCodeUrl) {
        this.queueInfo = queueInfo;
        this.waitNum = waitNum;
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setRePrint(boolean rePrint) {
        this.rePrint = rePrint;
    }

    public boolean getRePrint(){
        return rePrint;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public void setQueueInfo(QueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
