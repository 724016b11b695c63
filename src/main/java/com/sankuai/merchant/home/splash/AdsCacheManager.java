/*
 * Keeps launch ads on disk and in a database table, and hands fresh ad info to one registered
 * listener. Each ad is stored through AppStartAdsDao as a row whose name field is the last path
 * segment of the ad's image URL. The image itself is expected under StorageUtils' image cache
 * directory with that same name, which is how isImageCached and clearCachedFiles find it.
 * insertAdsAsync and clearCachedFiles queue their database work on DaoManager's getSinglePool
 * executor, while insertAds and toEntity run on the calling thread. The callback is the only
 * instance state; the lazily created singleton exists to hold it.
 */
package com.sankuai.merchant.home.splash;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.data.LaunchAdsInfo;
import com.sankuai.merchant.platform.base.dao.AppStartAdsDao;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntity;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.StorageUtils;

import java.io.File;
import java.util.List;

public class AdsCacheManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading a non-null instance in the unlocked check also sees it
     * fully constructed.
     */
    private static volatile AdsCacheManager instance = null;

    /**
     * A single slot: setCallback replaces any earlier listener, and clearCallback empties the slot
     * so notifyAds does nothing.
     */
    private AdsCallback callback;

    static {
        com.meituan.android.paladin.b.a("669be449ccdf869ee209b850be9c4de8");
    }

    public static AdsCacheManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73f3d6995a44f043566e53c2c49c9933", 4611686018427387904L)) {
            return (AdsCacheManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73f3d6995a44f043566e53c2c49c9933");
        }
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            // Locks on DaoManager.class, so this shares a monitor with any other code that
            // synchronizes on that class.
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new AdsCacheManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void notifyAds(LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "ee8930189a34cfdbade947175733832d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "ee8930189a34cfdbade947175733832d");
            return;
        }
        // With no listener registered, the info is dropped rather than kept for a later
        // setCallback.
        if (callback != null) {
            callback.onAdsReady(info);
        }
    }

    public static void clearCachedFiles(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4ba783020849b59bde2657f25adbc71c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4ba783020849b59bde2657f25adbc71c");
            return;
        }
        // Runs on the pool so the database query and file deletes happen off the caller's thread.
        DaoManager.getInstance().getSinglePool().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ea5fcdf281bbea5dc3ae8ac3f8d67b3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ea5fcdf281bbea5dc3ae8ac3f8d67b3");
                    return;
                }
                AppStartAdsDao dao = DaoManager.getInstance().getAppStartAdsDao();
                List<AppStartAdsEntity> entities = dao.getAll();
                // Each row is deleted first, then its image file, looked up by the row's stored
                // name in the image cache directory.
                for (AppStartAdsEntity entity : entities) {
                    dao.delete(entity);
                    File file = StorageUtils.getImageCacheDir(context);
                    File f = new File(file, entity.getName());
                    // A file that is already gone is skipped; the boolean returned by delete is
                    // ignored.
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
        });
    }

    /**
     * Synchronized only around submitting the task; the insert itself runs later on the pool
     * inside AdsInsertTask.
     */
    public static synchronized void insertAdsAsync(LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "27c31b13e3c01fad3be914901565bce2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "27c31b13e3c01fad3be914901565bce2");
            return;
        }
        DaoManager.getInstance().getSinglePool().execute(new AdsInsertTask(info));
    }

    /**
     * Synchronous: runs the insert on the calling thread, which is how AdsInsertTask uses it from
     * the pool.
     */
    public static final void insertAds(LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "d631b28b82a6de29d6a741262d9adf28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "d631b28b82a6de29d6a741262d9adf28");
            return;
        }
        AppStartAdsDao appStartAdsDao = DaoManager.getInstance().getAppStartAdsDao();
        appStartAdsDao.insertAds(toEntity(info));
    }

    /**
     * Needs non-null info and content, because getContent().getImage() is read before any null
     * check. An image URL whose path is /ads/splash.png yields the stored name splash.png.
     */
    public static AppStartAdsEntity toEntity(LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "4a227bc152d67e2a0877bd4ef69e294b", 4611686018427387904L)) {
            return (AppStartAdsEntity) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "4a227bc152d67e2a0877bd4ef69e294b");
        }
        AppStartAdsEntity entity = new AppStartAdsEntity();
        entity.setImg_url(info.getContent().getImage());
        entity.setRedirect_url(info.getContent().getUrl());
        entity.setAd_id(info.getId());
        entity.setName(getFileName(info));
        return entity;
    }

    public static boolean isImageCached(Context context, LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{context, info}, null, changeQuickRedirect, true, "4eb5c993b6b4130e304fb67ea361fda4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, info}, null, changeQuickRedirect, true, "4eb5c993b6b4130e304fb67ea361fda4")).booleanValue();
        }
        // Missing info or content means there is no image name to look up, so the ad counts as not
        // cached.
        if (info == null || info.getContent() == null) {
            return false;
        }
        File file = null;
        boolean isExist;
        try {
            final String imageName = getFileName(info);
            final File dir = StorageUtils.getImageCacheDir(context);
            file = new File(dir, imageName);
            isExist = file.exists();
        } catch (Exception e) {
            LogUtils2.logMessage("文件不存在");
            isExist = false;
        }
        return isExist;
    }

    /**
     * Derives the cache file name from the last segment of the image URL's path; returns null when
     * info or its content is null.
     */
    private static String getFileName(LaunchAdsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "0a9f8760511a2eaee84ce32b3c7307b9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "0a9f8760511a2eaee84ce32b3c7307b9");
        }
        if (info != null && info.getContent() != null) {
            return Uri.parse(info.getContent().getImage()).getLastPathSegment();
        }
        return null;
    }

    /**
     * Receives the exact LaunchAdsInfo passed to notifyAds, on the thread that called notifyAds.
     */
    public interface AdsCallback {
        void onAdsReady(LaunchAdsInfo adsInfo);
    }

}
