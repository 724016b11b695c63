/*
 * Holds the state of one download, either the path of the finished file or a progress value, each
 * filled by its own constructor and readable through getters.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class DownloadInfoModel {
    private String filePath;
    private double progress;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Leaves progress at its default of 0.0, so only the path is filled.
     */
    public DownloadInfoModel(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Leaves filePath null, so an instance built from progress carries no path.
     */
    public DownloadInfoModel(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
