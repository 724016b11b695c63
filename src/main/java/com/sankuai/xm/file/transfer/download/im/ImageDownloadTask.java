/*
 * Image download task: behaves like SimpleDownloadTask except that it stamps task type 2 on the
 * context during preparation, unlike the audio (4) and file (3) tasks.
 */
package com.sankuai.xm.file.transfer.download.im;

import com.meituan.android.paladin.a;

public class ImageDownloadTask extends SimpleDownloadTask {

    static {
        a.c(-5645762718825992637L);
    }

    public ImageDownloadTask(String key, long ownerId, String url, String dir, String fileName, String token) {
        super(key, ownerId, url, dir, fileName, token);
    }

    @Override
    public void prepareContext() {
        // The parent prepares the context first, so the type set afterwards replaces any value the
        // parent set.
        super.prepareContext();
        // task type for image downloads
        mContext.setTaskType(2);
    }
}
