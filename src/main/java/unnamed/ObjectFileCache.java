/*
 * Keeps DPObject values as files, named by the caller, inside the app's cache directory, through
 * one shared instance made by getInstance. readObject loads a whole file into a DPObject, while
 * saveObject passes through to saveBytes, which writes the bytes or deletes the file when there
 * are none. clearInBackground empties the directory on a new thread, keeping entries with either
 * of two name prefixes. Every method first checks for a Robust patch redirect. Failures are logged
 * and the file involved is deleted instead of throwing.
 */
package unnamed;

import android.content.Context;

import com.dianping.archive.DPObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ObjectFileCache {
    public static ObjectFileCache instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root for every named file, set once in the constructor from the context's cache directory.
     */
    public File cacheDir;

    /**
     * Class name, used as the log tag for every error here.
     */
    public String tag;

    static {
        com.meituan.android.paladin.a.c(-2900356045771174297L);
    }

    public ObjectFileCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        // Robust pattern used by each method: when a redirect is installed for this method number,
        // the call goes to it and the original body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1411834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1411834);
            return;
        }
        tag = ObjectFileCache.class.getName();
        cacheDir = context.getCacheDir();
    }

    // Deletes the directory's contents, keeping the common entrance and frequency operate module caches.
    private void clearDirectory(File directory) {
        Object[] objArr = {directory};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6125401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6125401);
            return;
        }
        try {
            if (directory != null && directory.exists() && directory.isDirectory() && directory.listFiles() != null && directory.listFiles().length > 0) {
                for (File temp : directory.listFiles()) {
                    // The prefix test applies to files and directories alike, so a kept directory
                    // keeps its whole subtree, while any other directory is emptied and then
                    // removed.
                    if (!temp.getName().startsWith("common_entrance_module_cache_") && !temp.getName().startsWith("frequency_operate_module_cache_")) {
                        if (temp.isDirectory()) {
                            // Recursion empties a subdirectory first, because File.delete fails on
                            // a non-empty directory.
                            clearDirectory(temp);
                        }
                        temp.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException, is only printed and stops the rest of
            // the walk.
            e.printStackTrace();
        }
    }

    public static ObjectFileCache getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6524559)) {
            return (ObjectFileCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6524559);
        }
        // Created on the first call; the Context given on later calls is not used.
        if (instance == null) {
            instance = new ObjectFileCache(context);
        }
        return instance;
    }

    public void clearInBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4964587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4964587);
            return;
        }
        // Starts a fresh thread on every call, so the caller returns before any deletion is done.
        new Thread() {
            @Override
            public void run() {
                clearDirectory(cacheDir);
            }
        }.start();
    }

    public DPObject readObject(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14538760)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14538760);
        }
        File cacheFile = new File(cacheDir, name);
        DPObject object = null;
        FileInputStream fins = null;
        try {
            fins = new FileInputStream(cacheFile);
            // The buffer is sized from available(), which for a freshly opened file stream is the
            // bytes left in the file.
            int len = fins.available();
            byte[] data = new byte[len];
            fins.read(data);
            // The DPObject is built over the full buffer, from offset 0 for len bytes.
            object = new DPObject(data, 0, len);
        } catch (Exception e) {
            // A missing file, an I/O error or a failure building the DPObject ends here; the file
            // is deleted and null is returned.
            Logger.logErrorWithTag(tag, e.getMessage());
            cacheFile.delete();
        } finally {
            try {
                if (fins != null) {
                    fins.close();
                }
                // The file is only removed when it could not be read.
                if (object == null) {
                    cacheFile.delete();
                }
            } catch (Exception e2) {
                Logger.logErrorWithTag(tag, e2.getMessage());
            }
        }
        return object;
    }

    public void saveObject(DPObject object, String name) {
        Object[] objArr = {object, name};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15640260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15640260);
        } else if (object != null) {
            // A null object turns into an empty array, which saveBytes treats as a delete, so
            // saving null removes the entry.
            saveBytes(object.O(), name);
        } else {
            saveBytes(new byte[0], name);
        }
    }

    public void saveBytes(byte[] data, String name) {
        Object[] objArr = {data, name};
        ChangeQuickRedirect changeQuickRedirect = ObjectFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12473361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12473361);
            return;
        }
        File cacheFile = new File(cacheDir, name);
        // Null or empty data deletes any existing file instead of writing an empty one.
        if (data == null || data.length == 0) {
            cacheFile.delete();
            return;
        }
        FileOutputStream fouts = null;
        try {
            // Opening without append truncates an existing file, so each save replaces the
            // previous contents.
            fouts = new FileOutputStream(cacheFile);
            fouts.write(data);
        } catch (Exception e2) {
            Logger.logErrorWithTag(tag, e2.getMessage());
            // The file is deleted after a failed write so that a later readObject does not parse
            // partial data.
            cacheFile.delete();
        } finally {
            if (fouts != null) {
                try {
                    fouts.close();
                } catch (Exception e) {
                    // A close failure is only logged, and the file is kept.
                    Logger.logErrorWithTag(tag, e.getMessage());
                }
            }
        }
    }
}
