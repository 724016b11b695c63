/*
 * Forwards a file-preparation result to RecceOfflineFile2.notifyCallback, along with the file,
 * flag and RecceOfflineCallback captured at creation.
 */
package com.meituan.android.recce.offline;

import unnamed.RecceOfflineCallback;

final class FileResultCallback implements RecceOfflineFile.LoadListener {

    private final RecceOfflineFile2 file;
    private final boolean flag;
    private final RecceOfflineCallback callback;

    private FileResultCallback(RecceOfflineFile2 file, boolean flag, RecceOfflineCallback callback) {
        this.file = file;
        this.flag = flag;
        this.callback = callback;
    }

    public static RecceOfflineFile.LoadListener create(RecceOfflineFile2 file, boolean flag, RecceOfflineCallback callback) {
        return new FileResultCallback(file, flag, callback);
    }

    @Override
    public void onResult(boolean result) {

        // The result follows the stored fields as the last argument.
        RecceOfflineFile2.notifyCallback(file, flag, callback, result);
    }
}
