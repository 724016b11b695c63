/*
 * Audio download task: behaves like SimpleDownloadTask except that it stamps task type 4 on the
 * context during preparation.
 */
package com.sankuai.xm.file.transfer.download.im;

import com.meituan.android.paladin.a;

public class AudioDownloadTask extends SimpleDownloadTask {

    static {
        a.c(-33719580545971831L);
    }

    public AudioDownloadTask(String key, long ownerId, String url, String dir, String fileName, String token) {
        super(key, ownerId, url, dir, fileName, token);
    }

    @Override
    public void prepareContext() {
        // The parent runs first, so the type set below replaces any value the parent assigned.
        super.prepareContext();
        // task type for audio downloads
        mContext.setTaskType(4);
    }
}
