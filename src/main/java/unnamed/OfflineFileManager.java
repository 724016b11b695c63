/*
 * Keeps one RecceOfflineFile3 object per business and file, in a process-wide cache, and uses that
 * cache to look up, download and prune offline package files. Lookups by local path or by version
 * go through the synchronized offlineFilesCache and create and cache an object on the first
 * request, so repeat calls share one instance. getLocalOfflineFiles scans a business's storage
 * directory and loads each child through the path lookup. deleteLocalOfflineFiles decides which
 * files to keep from a whitelist, the current version and a count cap, and deletes the rest.
 * saveOffline resolves a version, sets its expected hash and starts a download. Each method, the
 * task's included, first checks PatchProxy.isSupport and, when it holds, returns the dispatched
 * result instead of running its own body.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.recce.offline.FileHashUtil;
import com.meituan.android.recce.offline.HashHornManager;
import com.meituan.android.recce.offline.RecceOfflineFile;
import com.meituan.android.recce.offline.RecceOfflineFile3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OfflineFileManager {
    /**
     * Read by every PatchProxy.isSupport check in this class, and in the nested task through its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by businessId; each list holds one RecceOfflineFile3 per file path or version. Every read and write
     * synchronizes on this map, so concurrent callers get the same instance.
     */
    public static final HashMap<String, List<RecceOfflineFile3>> offlineFilesCache;

    /**
     * deleteLocalOfflineFiles runs this task on the Jarvis executor when it is called on the main
     * thread, so deletion finishes after that method has already returned its kept list.
     */
    private static class DeleteOfflineFilesTask extends AsyncTask<RecceOfflineFile3, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SuppressLint("StaticFieldLeak")
        public Context context;

        public DeleteOfflineFilesTask(Context context) {
            Object[] args = {context};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4015272)) {
                PatchProxy.accessDispatch(args, this, redirect, 4015272);
                return;
            }
            // The task stores only the application context, so a queued task holds no Activity or
            // other shorter-lived context. A null context leaves the field null, and deleteFile
            // then receives null.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        @Override
        public Void doInBackground(RecceOfflineFile3... files) {
            Object[] args = {files};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2692576)) {
                return (Void) PatchProxy.accessDispatch(args, this, redirect, 2692576);
            }
            // Null or empty varargs make the task do nothing.
            if (files != null && files.length != 0) {
                for (RecceOfflineFile3 file : files) {
                    file.deleteFile(context);
                    StringBuilder sb = new StringBuilder();
                    sb.append("删除的离线包信息：recceOfflineFile is ");
                    sb.append(file);
                }
            }
            return null;
        }
    }

    static {
        com.meituan.android.paladin.a.c(2259292950832877514L);
        // The cache lives for the whole process. Code here only adds lists and entries to it and
        // never removes them.
        offlineFilesCache = new HashMap<>();
    }

    /**
     * Returns the cached RecceOfflineFile3 for this exact filePath, creating and caching it on first request.
     * Returns null without touching the cache when RecceOfflineFile3.containsStoragePath rejects the arguments.
     */
    public static RecceOfflineFile3 loadOfflineFile(Context context, String businessId, String filePath) {
        Object[] args = {context, businessId, filePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6987631)) {
            return (RecceOfflineFile3) PatchProxy.accessDispatch(args, null, redirect, 6987631);
        }
        // This check runs before the lock is taken, so a rejected path never creates an empty list
        // for its businessId.
        if (!RecceOfflineFile3.containsStoragePath(context, businessId, filePath)) {
            return null;
        }
        synchronized (offlineFilesCache) {
            List<RecceOfflineFile3> list = offlineFilesCache.get(businessId);
            // An empty list is stored even if nothing is added later, so a businessId key may map
            // to an empty list.
            if (list == null) {
                list = new ArrayList<>();
                offlineFilesCache.put(businessId, list);
            }
            for (int i = 0; i < list.size(); i++) {
                // Match is by the path getLocalPath(context) reports, so filePath must use the same form, for
                // example absolute, as that value.
                if (list.get(i).getLocalPath(context).equals(filePath)) {
                    return list.get(i);
                }
            }
            // When newFromFilePath returns null, nothing is cached, so a later call with the same
            // path tries again to create it.
            RecceOfflineFile3 created = RecceOfflineFile3.newFromFilePath(context, businessId, filePath);
            if (created != null) {
                list.add(created);
            }
            return created;
        }
    }

    /**
     * Version counterpart of loadOfflineFile. It returns the cached file whose getVersion() equals
     * version, or creates one with newFromVersion and caches it. Blank businessId or version
     * returns null before the lock, so no list is created for it.
     */
    private static RecceOfflineFile3 findOfflineFileByVersion(Context context, String businessId, String version) {
        Object[] args = {context, businessId, version};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2324489)) {
            return (RecceOfflineFile3) PatchProxy.accessDispatch(args, null, redirect, 2324489);
        } else if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version)) {
            return null;
        } else {
            synchronized (offlineFilesCache) {
                List<RecceOfflineFile3> list = offlineFilesCache.get(businessId);
                if (list == null) {
                    list = new ArrayList<>();
                    offlineFilesCache.put(businessId, list);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getVersion().equals(version)) {
                        return list.get(i);
                    }
                }
                // A null result is not cached, so the next lookup of this version calls
                // newFromVersion again.
                RecceOfflineFile3 created = RecceOfflineFile3.newFromVersion(context, businessId, version);
                if (created != null) {
                    list.add(created);
                }
                return created;
            }
        }
    }

    /**
     * Chooses which of offlineFiles to keep and deletes the others. Versions in whiteList plus
     * currentVersion are always kept. Free slots up to maxCount go to the highest remaining
     * versions ranked below the highest kept version. Any other files are deleted. It returns null
     * for empty input, returns offlineFiles itself when it is already within maxCount, and
     * otherwise returns a new list.
     */
    public static List<RecceOfflineFile3> deleteLocalOfflineFiles(Context context, List<RecceOfflineFile3> offlineFiles, List<String> whiteList, String currentVersion, int maxCount) {
        Object[] args = {context, offlineFiles, whiteList, currentVersion, Integer.valueOf(maxCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1500197)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 1500197);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("deleteLocalOfflineFiles: recceOfflineFiles.size is ");
        int whiteListSize = 0;
        sb.append(offlineFiles != null ? offlineFiles.size() : 0);
        sb.append(" whiteList.size is ");
        if (whiteList != null) {
            whiteListSize = whiteList.size();
        }
        sb.append(whiteListSize);
        // Null is returned here, unlike the within-cap case below, which returns the caller's
        // list. Callers must handle both.
        if (offlineFiles == null || offlineFiles.size() == 0 || whiteList == null || whiteList.size() == 0) {
            return null;
        }
        // The whitelist is copied so that adding currentVersion does not change the caller's list.
        List<String> keepVersions = new ArrayList<>(whiteList);
        if (!TextUtils.isEmpty(currentVersion) && !keepVersions.contains(currentVersion)) {
            keepVersions.add(currentVersion);
        }
        // At or under the cap nothing is sorted or deleted. With maxCount 0 or negative, any
        // non-empty list goes on, the fill step is skipped, and every non-whitelisted file is
        // deleted.
        if (offlineFiles.size() <= maxCount) {
            return offlineFiles;
        }
        // compareVersions passes its arguments to FileHashUtil.compareVersions swapped, so element 0 is the first version
        // in reverse FileHashUtil.compareVersions order.
        Collections.sort(keepVersions, OfflineFileManager::compareVersions);
        String referenceVersion = keepVersions.get(0);
        // The sort reorders the caller's list in place, putting the version
        // FileHashUtil.compareVersions ranks highest first. Because of this, removedFiles is also
        // in descending order, so the fill step below prefers the newest candidates.
        Collections.sort(offlineFiles, OfflineFileManager::compareOfflineFiles);
        List<RecceOfflineFile3> keptFiles = new ArrayList<>();
        List removedFiles = new ArrayList();
        // The kept list can end up larger than maxCount when more files match keepVersions,
        // because only the fill step checks the cap.
        for (RecceOfflineFile3 file : offlineFiles) {
            if (keepVersions.contains(file.getVersion())) {
                keptFiles.add(file);
            } else {
                removedFiles.add(file);
            }
        }
        // Fill up to maxCount with files older than the reference version
        if (keptFiles.size() < maxCount) {
            Iterator it = removedFiles.iterator();
            while (it.hasNext() && keptFiles.size() < maxCount) {
                RecceOfflineFile3 candidate = (RecceOfflineFile3) it.next();
                // Example, if FileHashUtil.compareVersions orders these as numbers: whiteList [3],
                // currentVersion 2, files 5,4,3,2,1 and maxCount 3 give reference 3, kept [3,2]
                // and removed [5,4,1]. 5 and 4 fail the check, 1 passes, so kept is [3,2,1] and 5
                // and 4 are deleted.
                if (FileHashUtil.compareVersions(candidate.getVersion(), referenceVersion) < 0) {
                    keptFiles.add(candidate);
                    it.remove();
                }
            }
        }
        // On the main thread, file deletion is handed to a background task. On any other thread
        // the files are deleted synchronously before the method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new DeleteOfflineFilesTask(context).executeOnExecutor(Jarvis.obtainExecutor(), (RecceOfflineFile3[]) removedFiles.toArray(new RecceOfflineFile3[0]));
        } else {
            Iterator it2 = removedFiles.iterator();
            while (it2.hasNext()) {
                RecceOfflineFile3 removedFile = (RecceOfflineFile3) it2.next();
                removedFile.deleteFile(context);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("删除的离线包信息：");
                sb2.append("businessId is ");
                sb2.append(removedFile.getBusinessId());
                sb2.append(", version is ");
                sb2.append(removedFile.getVersion());
            }
        }
        return keptFiles;
    }

    /**
     * Lists the business's storage directory and loads each child through loadOfflineFile. The
     * same cached objects are therefore returned, and children that loadOfflineFile rejects are
     * skipped. A missing or non-directory path throws FileNotFoundException, which the caller
     * safeGetLocalOfflineVersions turns into null.
     */
    private static List<RecceOfflineFile3> getLocalOfflineFiles(Context context, String businessId) throws Exception {
        Object[] args = {context, businessId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12981303)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 12981303);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String dirPath = RecceOfflineFile3.getStorageDir(context, businessId);
        if (dirPath == null || dirPath.length() == 0) {
            throw new FileNotFoundException("dirPath 为空");
        }
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory()) {
            throw new FileNotFoundException("dirPath 不是目录： " + dirPath);
        }
        File[] listFiles = file.listFiles();
        List<RecceOfflineFile3> result = new ArrayList<>();
        // listFiles returns null on an I/O error. That case, like an empty directory, yields an
        // empty list rather than an exception.
        if (listFiles == null || listFiles.length == 0) {
            return result;
        }
        for (File child : listFiles) {
            // getAbsolutePath is passed because loadOfflineFile matches cached entries by exact
            // path string.
            RecceOfflineFile3 offlineFile = loadOfflineFile(context, businessId, child.getAbsolutePath());
            if (offlineFile != null) {
                result.add(offlineFile);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getLocalOfflineFiles spend time is ");
        sb.append(System.currentTimeMillis() - currentTimeMillis);
        return result;
    }

    /**
     * Returns null only for a null or empty versions list. Otherwise it returns the files found,
     * in the same order, skipping unresolved versions, so the list may be empty. Each lookup may
     * create and cache a new entry.
     */
    public static List<RecceOfflineFile> getOfflineFiles(Context context, String businessId, List<String> versions) {
        Object[] args = {context, businessId, versions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10899858)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 10899858);
        } else if (versions == null || versions.size() == 0) {
            return null;
        } else {
            List<RecceOfflineFile> result = new ArrayList<>();
            for (String version : versions) {
                RecceOfflineFile3 offlineFile = findOfflineFileByVersion(context, businessId, version);
                if (offlineFile != null) {
                    result.add(offlineFile);
                }
            }
            return result;
        }
    }

    /**
     * Returns null when the scan throws, for example for a missing directory. It returns an empty
     * list when the directory exists but yields no files.
     */
    public static List<RecceOfflineFile3> safeGetLocalOfflineVersions(Context context, String businessId) {
        Object[] args = {context, businessId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12036915)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 12036915);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("safeGetLocalOfflineVersions: businessId is ");
        sb.append(businessId);
        try {
            List<RecceOfflineFile3> localOfflineFiles = getLocalOfflineFiles(context, businessId);
            if (localOfflineFiles.size() > 0) {
                for (RecceOfflineFile3 offlineFile : localOfflineFiles) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("safeGetLocalOfflineVersions recceOfflineFile is ");
                    sb2.append(offlineFile);
                }
            }
            return localOfflineFiles;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * listener must be non-null: it is called with (null, false) when no file exists for the
     * version, otherwise handed to download().
     */
    public static void saveOffline(Context context, String source, String businessId, String version, String defaultHash, boolean force, OfflineLoadListener listener) {
        Object[] args = {context, source, businessId, version, defaultHash, new Byte(force ? (byte) 1 : 0), listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2307315)) {
            PatchProxy.accessDispatch(args, null, redirect, 2307315);
            return;
        }
        // Null here means businessId or version was blank, or newFromVersion produced nothing.
        RecceOfflineFile3 offlineFile = findOfflineFileByVersion(context, businessId, version);
        StringBuilder sb = new StringBuilder();
        sb.append("saveOffline: recceOfflineFile is ");
        sb.append(offlineFile);
        if (offlineFile == null) {
            listener.onLoaded(null, false);
            return;
        }
        // Hash priority: a non-empty value from HashHornManager.getHash, then the file's own getRecceOfflineInfo(context) value via setRecceOfflineInfo,
        // then defaultHash.
        if (!TextUtils.isEmpty(HashHornManager.getHash(businessId, version))) {
            offlineFile.setMd5(context, HashHornManager.getHash(businessId, version));
        } else if (offlineFile.getRecceOfflineInfo(context) != null) {
            offlineFile.setRecceOfflineInfo(context, offlineFile.getRecceOfflineInfo(context));
        } else {
            offlineFile.setMd5(context, defaultHash);
        }
        // Download behaviour, including what force changes, lives in RecceOfflineFile3.download.
        // The listener is passed through unchanged.
        offlineFile.download(context, source, force, listener);
    }

    public static RecceOfflineFile3 getOfflineFile(Context context, String businessId, String version) {
        Object[] args = {context, businessId, version};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4991527)) {
            return (RecceOfflineFile3) PatchProxy.accessDispatch(args, null, redirect, 4991527);
        }
        // Unlike a pure lookup, this can create and cache an entry for a version not seen before.
        return findOfflineFileByVersion(context, businessId, version);
    }

    /**
     * Arguments are passed to FileHashUtil.compareVersions in reverse, so sorting with this orders versions opposite to
     * FileHashUtil.compareVersions.
     */
    public static int compareVersions(String version1, String version2) {
        Object[] args = {version1, version2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9961064)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 9961064)).intValue();
        }
        // Example: compareVersions("1", "2") returns FileHashUtil.compareVersions("2", "1"). So
        // with an ascending FileHashUtil, "2" sorts before "1".
        return FileHashUtil.compareVersions(version2, version1);
    }

    /**
     * Orders files by version with the same reversal as compareVersions, so Collections.sort puts
     * the highest version first.
     */
    public static int compareOfflineFiles(RecceOfflineFile3 first, RecceOfflineFile3 second) {
        Object[] args = {first, second};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7926032)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 7926032)).intValue();
        }
        return FileHashUtil.compareVersions(second.getVersion(), first.getVersion());
    }
}
