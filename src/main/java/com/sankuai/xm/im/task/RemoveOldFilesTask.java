/*
 * Timer task that trims a folder back under a byte capacity. run measures the used size, and if it
 * exceeds the capacity it flattens the folder tree into plain files, sorts them oldest first by
 * modification time and deletes them until the overflow plus a 10 MB margin is freed. mFolder is
 * rebuilt from the fixed path on each run.
 */
package com.sankuai.xm.im.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.util.IMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimerTask;

public class RemoveOldFilesTask extends TimerTask {
    private long mCapacity = 0;
    private String mFolderPath = null;
    private File mFolder = null;

    public RemoveOldFilesTask(long capacity, String folderPath) {
        mCapacity = capacity;
        mFolderPath = folderPath;
    }

    @Override
    public void run() {
        long ts = System.currentTimeMillis();

        if (TextUtils.isEmpty(mFolderPath)) {
            IMLog.error("RemoveOldFilesTask.run, folder path is null");
            return;
        }

        try {
            mFolder = new File(mFolderPath);

            // check folder used space
            long avalibleSpace = getFolderAvalibleCapacity();
            // Zero or more means within capacity; a missing folder also yields 0 and ends here.
            if (avalibleSpace >= 0) {
                IMLog.log("IMRemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - ts) + ",avalibleSpace = " + avalibleSpace);
                return;
            }

            // free the overflow plus an extra 10 MB
            long removeSize = -avalibleSpace + 10485760L;
            ArrayList<File> fileList = getAllFileInFolder(mFolder);
            if (fileList == null || fileList.isEmpty()) {
                IMLog.log("IMRemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - ts) + ",folder is empty");
                return;
            }

            // sort by time
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Ascending order, so deletion starts with the oldest file.
                    return file1.lastModified() > file2.lastModified() ? 1 : (file1.lastModified() == file2.lastModified() ? 0 : -1);
                }
            });

            for (File f : fileList) {
                // ignore .nomedia
                if (f.getName().endsWith(".nomedia")) {
                    continue;
                }

                removeSize -= f.length();
                f.delete();

                // Stops only once more than removeSize has been subtracted; landing exactly on
                // zero deletes one more file.
                if (removeSize < 0) {
                    break;
                }
            }

            fileList.clear();
        } catch (Exception e) {
            IMLog.error("IMRemoveOldFilesTask.run,e=" + e.getMessage());
        }
        IMLog.log("IMRemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - ts));
    }

    /**
     * Returns capacity minus used bytes (the folder total via FileUtils, or the file length when
     * the path is a plain file); negative means over capacity, and a null or missing path gives 0.
     */
    private long getFolderAvalibleCapacity() {
        long avalibleSpace = 0;
        if (mFolder != null && mFolder.exists()) {
            long folderSize = 0;
            if (mFolder.isDirectory()) {
                folderSize = FileUtils.getFolderUsedSize(mFolder);
            } else {
                folderSize = mFolder.length();
            }
            avalibleSpace = mCapacity - folderSize;
        }

        return avalibleSpace;
    }

    /**
     * Recursively gathers plain files only; directories themselves are never listed, and a
     * directory whose listFiles returns null contributes nothing.
     */
    private ArrayList<File> getAllFileInFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return null;
        }

        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }

        ArrayList<File> fileList = new ArrayList<>();
        for (File f : files) {
            if (f.isDirectory()) {
                ArrayList<File> subFileList = getAllFileInFolder(f);
                if (subFileList != null && !subFileList.isEmpty()) {
                    fileList.addAll(subFileList);
                }
            } else {
                fileList.add(f);
            }
        }

        return fileList;
    }
}
