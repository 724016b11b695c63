/*
 * Callbacks reporting a recording's start path, an error, or the finished file.
 */
package com.sankuai.xm.pub;

import java.io.File;

public interface IRecordListener {
    void onStart(String path);

    void onError(String error);

    void onFinish(long duration, long fileSize, File file);
}
