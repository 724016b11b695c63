package com.sankuai.meituan.merchant.dawn.model;

import java.util.ArrayList;

/**
 * What the dawn pages hand back to their caller, as Gson JSON under the "resultData" extra: either
 * "error" ({code, errorMessage}) or "data", the list of exported media.
 */
public class ResultDataModel {
    public ErrorInfo error;
    public ArrayList<MediaDataModel> data;

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public void setData(ArrayList<MediaDataModel> data) {
        this.data = data;
    }

    /** A failure: its code and the message shown to the page. */
    public static class ErrorInfo {
        public int code;
        public String errorMessage;

        public ErrorInfo(int code, String errorMessage) {
            this.code = code;
            this.errorMessage = errorMessage;
        }
    }

    /** One exported image or video: its local path, size in bytes and dimensions. */
    public static class MediaDataModel {
        public String path;
        public long size;
        public boolean isPhoto;
        public int width;
        public int height;
        public double duration;
        public String thumbPath;

        public MediaDataModel() {
        }

        public MediaDataModel(String path, long size, boolean isPhoto) {
            this.path = path;
            this.size = size;
            this.isPhoto = isPhoto;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }
    }
}
