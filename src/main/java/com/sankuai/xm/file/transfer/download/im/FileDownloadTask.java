/*
 * File download task: behaves like SimpleDownloadTask, exposing both the parent's token-less and
 * token-taking constructors, and stamps task type 3 on the context during preparation.
 */
package com.sankuai.xm.file.transfer.download.im;

import com.meituan.android.paladin.a;

public class FileDownloadTask extends SimpleDownloadTask {

    static {
        a.c(-9082384755974130588L);
    }

    /**
     * Takes no token and leaves that case to the parent's five-argument constructor.
     */
    public FileDownloadTask(String key, long ownerId, String url, String dir, String fileName) {
        super(key, ownerId, url, dir, fileName);
    }

    public FileDownloadTask(String key, long ownerId, String url, String dir, String fileName, String token) {
        super(key, ownerId, url, dir, fileName, token);
    }

    @Override
    public void prepareContext() {
        // Calling the parent first keeps the type set below as the final value.
        super.prepareContext();
        // task type for file downloads
        mContext.setTaskType(3);
    }
}
