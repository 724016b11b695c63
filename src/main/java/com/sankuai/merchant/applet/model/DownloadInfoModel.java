/*
 * Carries either a progress value or a file path for a download.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

@Keep
public class DownloadInfoModel {
    private double progress;
    private String filePath;

    /**
     * Each constructor fills just one field: this one leaves filePath null, and the other leaves
     * progress at 0.0, so which field is set shows how the object was built.
     */
    public DownloadInfoModel(double progress) {
        this.progress = progress;
    }

    public DownloadInfoModel(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public double getProgress() {
        return progress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
