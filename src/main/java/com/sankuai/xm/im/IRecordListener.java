/*
 * Callbacks for a recording: start with a path, finish with results, or error.
 */
package com.sankuai.xm.im;

import java.io.File;

public interface IRecordListener {
    void onError(String error);

    void onFinish(long duration, long size, File file);

    void onStart(String path);
}
