/*
 * Keeps the process-wide list of preload bundles in memory and mirrors it to a serialized file
 * under the app cache directory. startLoad reads that file once into mBundles. addBundle,
 * removeBundle and removeBundleList change the list and rewrite the whole file through
 * writeToDisk. getBundleInfo returns the name-and-version pairs that update checks send. These
 * methods guard mBundles with the class lock, and startLoad also holds the instance lock.
 */
package com.dianping.picasso.preload.storage;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.dianping.picasso.preload.log.CodeLogProxy;
import com.dianping.picasso.preload.model.BundleModel;
import com.dianping.picasso.preload.model.PicassoZipBundleModel;
import com.dianping.picasso.preload.utils.CustomObjectInputStream;
import com.dianping.picasso.preload.utils.ExceptionUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.StackTraceUtil;

public class PicassoPreloadStorageManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path relative to getCacheDir. If the system clears the cache, startLoad finds no file and
     * mBundles stays empty.
     */
    public static final String PICASSO_BUNDLE_FILE = "picasso/bundle";
    public static final String TAG = "PicassoPreloadStorageManager";
    public static volatile PicassoPreloadStorageManager sInstance;
    public Context mContext;
    /**
     * Starts as an empty list and is replaced wholesale by the deserialized list on the first
     * successful startLoad.
     */
    public List<PicassoZipBundleModel> mBundles;
    /**
     * Set only after a successful read, so a failed load can be retried by calling startLoad
     * again.
     */
    public boolean isStartLoadSuccess;

    static {
        a.c(-3409185909722040402L);
    }

    public PicassoPreloadStorageManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10375911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10375911);
            return;
        }
        this.mBundles = new ArrayList();
        this.isStartLoadSuccess = false;
        // Keeps the application context so the long-lived singleton does not hold on to a
        // shorter-lived context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the context passed on the very first call is used; later contexts are ignored.
     */
    public static PicassoPreloadStorageManager getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6387873)) {
            return (PicassoPreloadStorageManager) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 6387873);
        }
        if (sInstance == null) {
            synchronized (PicassoPreloadStorageManager.class) {
                if (sInstance == null) {
                    sInstance = new PicassoPreloadStorageManager(context);
                }
            }
        }
        return sInstance;
    }

    @WorkerThread
    private void writeToDisk() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2939291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2939291);
            return;
        }
        // The file is deleted and rewritten in full with the current list. Every caller holds the
        // class lock, so the list cannot change mid-write.
        File file = new File(this.mContext.getCacheDir(), PICASSO_BUNDLE_FILE);
        if (file.exists()) {
            file.delete();
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(this.mBundles);
            objectOutputStream.flush();
        } catch (Exception e) {
            // Write errors are only logged; the in-memory change stays even though the file may
            // not reflect it.
            CodeLogProxy.getInstance().e(PicassoPreloadStorageManager.class, "asyncWriteToDisk happen error :" + e.getMessage());
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @WorkerThread
    public void addBundle(PicassoZipBundleModel picassoZipBundleModel) {
        Class<PicassoPreloadStorageManager> cls = PicassoPreloadStorageManager.class;
        Object[] objArr = {picassoZipBundleModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10595970)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10595970);
        } else if (picassoZipBundleModel != null && !TextUtils.isEmpty(picassoZipBundleModel.projectName)) {
            try {
                synchronized (cls) {
                    // An equal entry is removed and the new model appended, so re-adding a bundle
                    // replaces it and moves it to the end rather than duplicating it; equality
                    // follows PicassoZipBundleModel.equals.
                    if (this.mBundles.contains(picassoZipBundleModel)) {
                        this.mBundles.remove(picassoZipBundleModel);
                    }
                    this.mBundles.add(picassoZipBundleModel);
                    writeToDisk();
                }
            } catch (Exception e) {
                CodeLogProxy.getInstance().e(PicassoPreloadStorageManager.class, TAG, "addBundle throwable " + e.toString());
            }
        }
    }

    public List<BundleModel> getBundleInfo() {
        Class<PicassoPreloadStorageManager> cls = PicassoPreloadStorageManager.class;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5451985)) {
            return (List) PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect2, 5451985);
        }
        ArrayList arrayList = new ArrayList();
        List<PicassoZipBundleModel> list = this.mBundles;
        // Empty-list fast path checked before taking the lock; the result is always a new list,
        // never null.
        if (list == null || list.isEmpty()) {
            return arrayList;
        }
        synchronized (cls) {
            try {
                for (PicassoZipBundleModel next : this.mBundles) {
                    // Only projectName and version are copied, e.g. a stored bundle shop at
                    // version 1.2 with its url and md5 yields BundleModel(shop, 1.2).
                    arrayList.add(new BundleModel(next.projectName, next.version));
                }
            } catch (Exception e) {
                // On an exception the entries copied so far are still returned.
                CodeLogProxy.getInstance().e(PicassoPreloadStorageManager.class, TAG, "getBundleInfo  ex is " + ExceptionUtils.throwable2string(e));
            }
        }
        return arrayList;
    }

    @WorkerThread
    public void removeBundle(PicassoZipBundleModel picassoZipBundleModel) {
        Object[] objArr = {picassoZipBundleModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6864271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6864271);
        } else if (picassoZipBundleModel != null && !TextUtils.isEmpty(picassoZipBundleModel.projectName)) {
            synchronized (PicassoPreloadStorageManager.class) {
                // Removal uses equals, and the file is rewritten even when nothing matched.
                this.mBundles.remove(picassoZipBundleModel);
                writeToDisk();
            }
        }
    }

    @WorkerThread
    public void removeBundleList(List<PicassoZipBundleModel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14734244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14734244);
            return;
        }
        List<PicassoZipBundleModel> list2 = this.mBundles;
        // Nothing is written when the given list is empty. Entries without a projectName are
        // skipped, but the file is still rewritten once for the whole batch.
        if (list2 != null && !list.isEmpty()) {
            synchronized (PicassoPreloadStorageManager.class) {
                for (PicassoZipBundleModel picassoZipBundleModel : list) {
                    if (picassoZipBundleModel != null && !TextUtils.isEmpty(picassoZipBundleModel.projectName)) {
                        this.mBundles.remove(picassoZipBundleModel);
                    }
                }
                writeToDisk();
            }
        }
    }

    public void startLoad() {
        Class<PicassoPreloadStorageManager> cls = PicassoPreloadStorageManager.class;
        synchronized (this) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11677720)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11677720);
                return;
            }
            // A missing file, or a directory at that path, leaves mBundles as it was.
            File file = new File(this.mContext.getCacheDir(), PICASSO_BUNDLE_FILE);
            if (file.exists() && file.isFile()) {
                synchronized (cls) {
                    // Checked under both locks, so two threads cannot both load, and calls after a
                    // successful load only log.
                    if (!this.isStartLoadSuccess) {
                        ObjectInputStream objectInputStream = null;
                        try {
                            objectInputStream = new CustomObjectInputStream(new FileInputStream(file));
                            // The read object is cast to List without checking its elements.
                            this.mBundles = (List) objectInputStream.readObject();
                            this.isStartLoadSuccess = true;
                        } catch (Throwable e2) {
                            // Any Throwable, such as an unreadable file, is logged and leaves the
                            // flag false so a later call retries.
                            CodeLogProxy.getInstance().i(PicassoPreloadStorageManager.class, "startLoad throwable " + StackTraceUtil.stackTraceToString(e2));
                        } finally {
                            if (objectInputStream != null) {
                                try {
                                    objectInputStream.close();
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    } else {
                        CodeLogProxy.getInstance().i(PicassoPreloadStorageManager.class, " startLoad repeat , return");
                    }
                }
            }
        }
    }
}
