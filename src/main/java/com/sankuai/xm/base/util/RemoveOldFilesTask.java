/*
 * Trims a folder tree back under a byte budget by deleting its oldest files, as a TimerTask whose
 * run is called by the Timer it is scheduled on. run measures the folder against mCapacity through
 * getFolderAvalibleCapacity. If usage is over budget, getAllFileInFolder collects every file below
 * the folder, and the files are sorted oldest first by last-modified time and deleted until the
 * overage plus 10 MiB has been freed. Files ending in .nomedia are never deleted, and an exception
 * ends the pass with a log line.
 */
package com.sankuai.xm.base.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimerTask;

/**
 * 当需要保存最近一段时间内，最新产生的file时，采用定时任务进行清理
 *
 */
public class RemoveOldFilesTask extends TimerTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /** 需要缓存的文件大小，单位byte */
    private long mCapacity;
    /** 文件夹路径 */
    private String mFolderPath;
    /** 文件夹对象 */
    private File mFolder;

    /**
     * Nothing is checked here: an empty folderPath is caught in run, and capacity is in bytes.
     */
    public RemoveOldFilesTask(long capacity, String folderPath){
        mCapacity = capacity;
        mFolderPath = folderPath;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11793, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11793, new Class[0], void.class);
            return;
        }
        long begin = System.currentTimeMillis();

        if (TextUtils.isEmpty(mFolderPath)) {
            MLog.e("meituan_base", "RemoveOldFilesTask.run, folder path is null");
            return;
        }

        try {
            // 先删除缓存文件夹中的旧文件
            mFolder = new File(mFolderPath);
            long avalibleSpace = getFolderAvalibleCapacity();
            // Zero or more means the folder is within budget; a missing folder also ends here
            // because its capacity is reported as 0.
            if (avalibleSpace >= 0) {
                MLog.e("meituan_base", "RemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - begin) + ",avalibleSpace = " + avalibleSpace);
                return;
            }
            // Example: a capacity of 100 MiB with 105 MiB used gives -5 MiB, so 5 MiB plus 10 MiB,
            // 15 MiB in all, must be freed.
            long needFreeSpace = (-avalibleSpace) + 10 * 1024 * 1024; // 每次多清理10M空间
            ArrayList<File> tmpFiles = getAllFileInFolder(mFolder);
            // Null means the path could not be listed, as with a plain file instead of a folder.
            if (tmpFiles == null || tmpFiles.isEmpty()) {
                MLog.e("meituan_base", "RemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - begin) + ",folder is empty");
                return;
            }
            Collections.sort(tmpFiles, new Comparator<File>() {
                public int compare (File lhs, File rhs) {
                    if(PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 11792, new Class[]{File.class, File.class}, int.class)) {
                        return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 11792, new Class[]{File.class, File.class}, int.class);
                    }
                    // Ascending last-modified order puts the oldest files first, so they are
                    // deleted first.
                    if (lhs.lastModified() > rhs.lastModified()) {
                        return 1;
                    } else if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            for (File file : tmpFiles) {
                // 必须排除.nomedia(标识不需要系统多媒体扫描)
                if (!file.getName().endsWith(".nomedia")) {
                    // The size is read before the delete; the loop stops only once the total drops
                    // below zero, so the last file removed can free more than needed.
                    needFreeSpace -= file.length();
                    file.delete();
                    if (needFreeSpace < 0) {
                        break;
                    }
                }
            }

            tmpFiles.clear();
        } catch(Exception e) {
            // Any exception, including one from the recursive listing, stops the pass with only
            // its message logged; the timing log below still runs.
            MLog.e("meituan_base", "RemoveOldFilesTask.run,e=" + e.getMessage());
        }

        MLog.v("meituan_base", "RemoveOldFilesTask.run, ts=" + (System.currentTimeMillis() - begin) + "ms, path = " + mFolderPath);
    }

    /**
     * 获取文件夹下的可用缓存空间，单位byte
     */
    private long getFolderAvalibleCapacity(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11794, new Class[0], long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11794, new Class[0], long.class);
        }
        // Returning 0 for a missing folder makes run treat it as within budget.
        if (mFolder == null || !mFolder.exists()) {
            return 0;
        } else {
            // A path that is a plain file is measured by its own length, otherwise by the size
            // FileUtils.getFolderUsedSize reports.
            long usedSpace = mFolder.isDirectory() ? FileUtils.getFolderUsedSize(mFolder) : mFolder.length();
            return mCapacity - usedSpace;
        }
    }

    /**
     * 获取文件夹下，所有的文件，递归方式
     * @return 如果folder为null、不存在或无法列出子文件，返回null
     */
    private ArrayList<File> getAllFileInFolder(File folder) throws Exception {
        if(PatchProxy.isSupport(new Object[]{folder}, this, changeQuickRedirect, false, 11795, new Class[]{File.class}, ArrayList.class)) {
            return (ArrayList<File>) PatchProxy.accessDispatch(new Object[]{folder}, this, changeQuickRedirect, false, 11795, new Class[]{File.class}, ArrayList.class);
        }
        if (folder == null || !folder.exists()) {
            return null;
        }

        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }

        ArrayList<File> result = new ArrayList<File>();
        for (File file : files) {
            // Directories are descended into but not added themselves, so only files are returned;
            // a subfolder that cannot be listed adds nothing.
            if (file.isDirectory()) {
                ArrayList<File> subFiles = getAllFileInFolder(file);
                if (subFiles != null && !subFiles.isEmpty()) {
                    result.addAll(subFiles);
                }
            } else {
                result.add(file);
            }
        }

        return result;
    }
}
