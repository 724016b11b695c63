/*
 * Holds the mutable state of one table's audio file as it moves between a remote URL, a temporary
 * path and a target path, together with display state such as progress and a button label. Most
 * string fields start as empty strings, but key and progress start as null, so callers reading
 * those two before any setter runs get null.
 */
package com.dianping.horai.model;

public class TableAudioInfo {
    private String tableName = "";
    private String fileName = "";
    private String key;
    private String fileSize = "";
    private String fileUrl = "";
    private String fileTmpPath = "";
    private String fileTargetPath = "";
    private String progress;
    /**
     * Default label on the play button until setPlayBtn replaces it.
     */
    private String playBtn = "试听";
    /**
     * Numeric progress starting at 0; no range is enforced here, so any int can be stored.
     */
    private int progressbar = 0;
    private int position;

    public int getCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }

    /**
     * Declared after its accessors but behaves as any other field, starting at 0.
     */
    private int customFlag;

    public int getProgressbar() {
        return progressbar;
    }

    public void setProgressbar(int progressbar) {
        this.progressbar = progressbar;
    }

    public String getPlayBtn() {
        return playBtn;
    }

    public void setPlayBtn(String playBtn) {
        this.playBtn = playBtn;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileTmpPath() {
        return fileTmpPath;
    }

    public void setFileTmpPath(String fileTmpPath) {
        this.fileTmpPath = fileTmpPath;
    }

    public String getFileTargetPath() {
        return fileTargetPath;
    }

    public void setFileTargetPath(String fileTargetPath) {
        this.fileTargetPath = fileTargetPath;
    }


    /**
     * Shared by two accessor pairs: getUploadStatus with setUploadStatus, and uploadStatus() with
     * setUploaded, all read and write this one field, so a value written through either setter is
     * seen by both getters.
     */
    private int uploadStatus = 0;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int status) {
        this.uploadStatus = status;
    }


    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int uploadStatus() {
        return uploadStatus;
    }

    /**
     * Writes the same field as setUploadStatus; the name does not limit the value to a yes/no
     * state.
     */
    public void setUploaded(int uploaded) {
        this.uploadStatus = uploaded;
    }
}
