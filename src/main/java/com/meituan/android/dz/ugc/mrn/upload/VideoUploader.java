/*
 * Moves upload work off the calling thread: upload turns the size and time numbers into strings
 * and starts a new AsyncTask, whose doInBackground parses them back in the same order and passes
 * them with the callback to performUpload.
 */
package com.meituan.android.dz.ugc.mrn.upload;

import android.os.AsyncTask;

public class VideoUploader {

    public String url;

    public VideoUploader() {
        url = "https://mv.meituan.com/1/mv/upload.json";
    }

    public void upload(String videoPath, String coverPath, long startTime, long endTime, int width, int height, UploadCallback callback) {
        // A fresh task is needed per call because an AsyncTask instance can execute only once;
        // argument order here must match the indices read in doInBackground.
        new UploadTask2(callback).execute(videoPath, coverPath, String.valueOf(startTime), String.valueOf(endTime), String.valueOf(width), String.valueOf(height));
    }

    private void performUpload(String videoPath, String coverPath, long startTime, long endTime, int width, int height, UploadCallback callback) {
        // No upload is performed here.
    }

    /**
     * Non-static so it can call the enclosing instance's private performUpload.
     */
    private class UploadTask2 extends AsyncTask<String, Void, Boolean> {
        public UploadCallback callback;

        public UploadTask2(UploadCallback callback) {
            this.callback = callback;
        }

        @Override

        protected Boolean doInBackground(String... params) {
            // Slots 2–5 always hold String.valueOf output, so the parse round-trips, e.g. 1500L
            // becomes "1500" and then 1500 again.
            performUpload(params[0], params[1],
                    Long.valueOf(params[2]),
                    Long.valueOf(params[3]),
                    Integer.valueOf(params[4]),
                    Integer.valueOf(params[5]),
                    callback);
            return true;
        }
    }
}
