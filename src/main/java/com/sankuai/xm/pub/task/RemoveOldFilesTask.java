/*
 * Trims a size-capped folder when run as a timer task. It compares the folder's used bytes with
 * the capacity given at construction. Only when the folder is over the cap does it collect every
 * file under the folder recursively, sort the files by modification time and delete from the
 * oldest until enough bytes are freed. Files ending in ".nomedia" are kept. Exceptions are logged
 * rather than thrown, and each run logs its elapsed time.
 */
package com.sankuai.xm.pub.task;

import android.text.TextUtils;

import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimerTask;

public class RemoveOldFilesTask extends TimerTask {
    private long mCapacity;
    private String mFolderPath;
    /**
     * Set from mFolderPath on each run before getFolderAvalibleCapacity reads it.
     */
    private File mFolder;

    public RemoveOldFilesTask(long capcity, String folderpath) {
        this.mCapacity = capcity;
        this.mFolderPath = folderpath;
    }

    public void run() {
        long ts1 = System.currentTimeMillis();
        if (TextUtils.isEmpty(this.mFolderPath)) {
            PubLog.error("RemoveOldFilesTask.run, folder path is null");
        } else {
            try {
                this.mFolder = new File(this.mFolderPath);
                long avalibleSpace = this.getFolderAvalibleCapacity();
                // A missing folder gives 0 here, so it takes the no-work branch below.
                if (avalibleSpace < 0L) {
                    // free the overflow plus 10 MB of headroom
                    long maxFree = -avalibleSpace + 10485760L;
                    ArrayList filelist = this.getAllFileInFolder(this.mFolder);
                    if (filelist != null && !filelist.isEmpty()) {
                        // oldest files first
                        Collections.sort(filelist, new Comparator<File>() {
                            public int compare(File file0, File file1) {
                                return file0.lastModified() > file1.lastModified() ? 1 : (file0.lastModified() == file1.lastModified() ? 0 : -1);
                            }
                        });
                        Iterator iterator = filelist.iterator();

                        while (iterator.hasNext()) {
                            File fl = (File) iterator.next();
                            if (!fl.getName().endsWith(".nomedia")) {
                                // The size is subtracted before deleting, and the loop stops only
                                // once the counted bytes pass the target. In the example, the
                                // oldest files of 12, 12 and 8 MB are all removed because 32 > 30.
                                maxFree -= fl.length();
                                fl.delete();
                                if (maxFree < 0L) {
                                    break;
                                }
                            }
                        }

                        filelist.clear();
                    } else {
                        long ts2 = System.currentTimeMillis();
                        PubLog.log("PubRemoveOldFilesTask.run, ts=" + (ts2 - ts1) + "," + "folder is empty");
                        return;
                    }
                } else {
                    long ts2 = System.currentTimeMillis();
                    PubLog.log("PubRemoveOldFilesTask.run, ts=" + (ts2 - ts1) + "," + "avalibleSpace = " + avalibleSpace);
                    return;
                }
            } catch (Exception e) {
                PubLog.log("PubRemoveOldFilesTask.run, e=" + e.getMessage());
            }

            long ts2 = System.currentTimeMillis();
            PubLog.log("PubRemoveOldFilesTask.run, ts=" + (ts2 - ts1));
        }
    }

    private long getFolderAvalibleCapacity() {
        long folderUsedSize = 0L;
        long avaliableSpace = 0L;
        if (this.mFolder != null && this.mFolder.exists()) {
            if (this.mFolder.isDirectory()) {
                folderUsedSize = FileUtils.getFolderUsedSize(this.mFolder);
            } else {
                folderUsedSize = this.mFolder.length();
            }

            // This is negative when the folder exceeds the capacity; it stays 0 when the folder is
            // absent.
            avaliableSpace = this.mCapacity - folderUsedSize;
        }

        return avaliableSpace;
    }

    /**
     * Flattens the tree into a list of regular files only; directories are never added, and empty
     * ones contribute nothing. Returns null for a null or missing file, or when listFiles yields
     * null, as it does for a plain file.
     */
    private ArrayList<File> getAllFileInFolder(File file) {
        if (file == null) {
            return null;
        } else if (!file.exists()) {
            return null;
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return null;
            } else {
                ArrayList files = new ArrayList();
                File[] children = listFiles;
                int count = listFiles.length;

                for (int i = 0; i < count; ++i) {
                    File fl = children[i];
                    if (fl.isDirectory()) {
                        ArrayList lst = this.getAllFileInFolder(fl);
                        if (lst != null && !lst.isEmpty()) {
                            files.addAll(lst);
                        }
                    } else {
                        files.add(fl);
                    }
                }

                return files;
            }
        }
    }
}
