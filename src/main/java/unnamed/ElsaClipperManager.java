/*
 * Shares one EditorOutputControl among callers through a process-wide singleton with reference
 * counting. The first acquire builds the clipper for the given VideoFrom and clears any stored
 * cover file and cover_protocol value. Later acquires return the same object and only raise the
 * count. Each acquire must be paired with a release, and the release that brings the count back to
 * zero releases the clipper. The internal SurfaceTextureListener forwards surface callbacks to
 * whichever external listener is set at the time of each callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.TextureView;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElsaClipperManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile ElsaClipperManager instance;
    /**
     * Kept after release; the next acquire at count zero replaces it with a new clipper.
     */
    public EditorOutputControl clipper;
    /**
     * Number of acquires not yet released; release never leaves it negative.
     */
    public int refCount = 0;
    public TextureView.SurfaceTextureListener internalListener;
    public TextureView.SurfaceTextureListener externalListener;

    static {
        com.meituan.android.paladin.a.c(3332677269842079993L);
    }

    public ElsaClipperManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13798732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13798732);
            return;
        }
        internalListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                // The external listener is read on every callback, so it can be set or replaced
                // after the internal listener is attached.
                if (ElsaClipperManager.getExternalListener(ElsaClipperManager.this) != null) {
                    ElsaClipperManager.getExternalListener(ElsaClipperManager.this).onSurfaceTextureAvailable(surfaceTexture, i, i1);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                if (ElsaClipperManager.getExternalListener(ElsaClipperManager.this) != null) {
                    ElsaClipperManager.getExternalListener(ElsaClipperManager.this).onSurfaceTextureSizeChanged(surfaceTexture, i, i1);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                if (ElsaClipperManager.getExternalListener(ElsaClipperManager.this) != null) {
                    ElsaClipperManager.getExternalListener(ElsaClipperManager.this).onSurfaceTextureDestroyed(surfaceTexture);
                }
                // Returns true whether or not an external listener exists, which tells the
                // TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
            }
        };
        refCount = 0;
    }

    public static ElsaClipperManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10950066)) {
            return (ElsaClipperManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10950066);
        }
        // Double-checked locking; the volatile field makes an instance published by one thread
        // fully visible to other threads.
        if (instance == null) {
            synchronized (ElsaClipperManager.class) {
                if (instance == null) {
                    instance = new ElsaClipperManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取EditorOutputControl 实例，供外部调用方调用，內部其实是一个单例,调用后记得调用release()
     */
    public EditorOutputControl acquire(Context context, VideoFrom videoFrom) {
        Object[] objArr = {context, videoFrom};
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9018166)) {
            return (EditorOutputControl) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9018166);
        }
        // Only the first reference creates the clipper; the Context and VideoFrom from later calls
        // are ignored.
        if (refCount == 0) {
            clipper = new ElsaClipperFactory(context).createClipper(videoFrom);
            // Deletes the stored elsa_cover file and empties cover_protocol, so the new clipper
            // starts without a stored cover.
            FileUtils.delete(CIPStorageCenter.requestExternalFilePath(context, ElsaConfig.clipperTag, "elsa_cover"), false);
            CipStorageHolder.getStorage(context).setString("cover_protocol", "");
        }
        refCount++;
        Logger20.log("ElsaClipper_", "ElsaClipperManager", "create ElsaClipper reference increase " + refCount);
        return clipper;
    }

    /**
     * 释放EditorOutputControl引用,当引用数为0时,释放资源
     *
     * @return true if released
     */
    public boolean release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaClipperManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13396489)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13396489);
        }
        refCount--;
        Logger20.log("ElsaClipper_", "ElsaClipperManager", "create ElsaClipper reference decrease " + refCount);
        // Example: after two acquires, the first release leaves the count at 1 and returns false,
        // and the second releases the clipper and returns true.
        if (refCount == 0) {
            Logger20.log("ElsaClipper_", "ElsaClipperManager", "release ElsaClipper");
            clipper.release();
            return true;
        } else if (refCount <= 0) {
            refCount = 0;
        }
        return false;
    }

    public TextureView.SurfaceTextureListener getInternalListener() {
        return internalListener;
    }

    /**
     * Static accessor used by the anonymous internal listener to reach the current external
     * listener.
     */
    public static TextureView.SurfaceTextureListener getExternalListener(ElsaClipperManager manager) {
        return manager.externalListener;
    }

    public void setExternalListener(TextureView.SurfaceTextureListener externalListener) {
        this.externalListener = externalListener;
    }
}
