/*
 * Creates a SurfaceTexture on a given texture name and a Surface over it, so a producer can draw
 * into the Surface and a GL thread can take each frame into a texture. When a frame arrives, the
 * callback sets a flag under a lock and signals a condition. updateTexImage consumes that flag or
 * waits briefly for it, and it updates the texture even when no signal comes. release sets a
 * finish flag under the same lock, wakes any waiter and frees both objects. Once that flag is set,
 * later calls to attach or update return without touching the texture.
 */
package com.meituan.elsa;

import android.graphics.SurfaceTexture;
import android.support.annotation.Keep;
import android.view.Surface;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.Logger20;

/**
 * surface和SurfaceTexture 并且绑定他们
 */
@Keep
public class ElsaSurface implements SurfaceTexture.OnFrameAvailableListener {

    public static final String TAG = "ElsaSurface";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public ReentrantLock mLock;
    public Condition mCondition;
    /**
     * Only release sets it, and each method reads it once before locking and again under the lock,
     * because release can set it between those two reads.
     */
    public volatile boolean mFinish;
    /**
     * Set by onFrameAvailable and cleared by updateTexImage once it has taken that frame.
     */
    public volatile boolean mFrameAvailable;

    static {
        a.c(7091115789386819669L);
    }

    public ElsaSurface(int textureId, long eglCtx) {
        Object[] args = {Integer.valueOf(textureId), Long.valueOf(eglCtx)};
        ChangeQuickRedirect redirect = ElsaSurface.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15598759)) {
            PatchProxy.accessDispatch(args, this, redirect, 15598759);
            return;
        }
        // The texture name passed in is the GL texture that frames are streamed into.
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        mFinish = false;
        mFrameAvailable = false;
        // The listener is registered only after the lock and condition exist, since the callback
        // uses both.
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public void attachTexToSurface(int loadTexId) {
        Object[] args = {Integer.valueOf(loadTexId)};
        ChangeQuickRedirect redirect = ElsaSurface.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3010637)) {
            PatchProxy.accessDispatch(args, this, redirect, 3010637);
            return;
        }
        if (mFinish) {
            return;
        }

        mLock.lock();

        try {
            if (mFinish) {
                return;
            }
            // Detaches from the current GL context before attaching, so the SurfaceTexture is
            // bound to the new texture name; any RuntimeException is printed and the old state is
            // kept.
            surfaceTexture.detachFromGLContext();
            surfaceTexture.attachToGLContext(loadTexId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Object[] args = {surfaceTexture};
        ChangeQuickRedirect redirect = ElsaSurface.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8658168)) {
            PatchProxy.accessDispatch(args, this, redirect, 8658168);
            return;
        }
        mLock.lock();
        try {
            // signalAll wakes a thread waiting in updateTexImage; both the flag and the signal are
            // set under the lock.
            mFrameAvailable = true;
            mCondition.signalAll();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ElsaSurface.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4841645)) {
            PatchProxy.accessDispatch(args, this, redirect, 4841645);
            return;
        }
        if (mFinish) {
            return;
        }

        mLock.lock();
        // The flag is set under the lock so that a thread waking in updateTexImage sees it and
        // returns instead of updating.
        mFinish = true;
        try {
            mCondition.signalAll();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        // Both objects are released after the lock is dropped, and after any waiter has been told
        // to stop.
        surfaceTexture.release();
        surface.release();
    }

    /**
     * 有有效片段时直接updateTexImage，否则等待后再执行
     */
    public void updateTexImage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ElsaSurface.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1247584)) {
            PatchProxy.accessDispatch(args, this, redirect, 1247584);
            return;
        }
        if (mFinish) {
            return;
        }

        mLock.lock();
        try {
            if (mFinish) {
                return;
            }
            // A frame that arrived earlier is taken at once with no wait.
            if (mFrameAvailable) {
                surfaceTexture.updateTexImage();
                mFrameAvailable = false;
            } else {
                //最多尝试两次、每次等待10ms获取有效片段 超时后仍执行updateTexImage
                boolean shouldWait = true;
                // With no frame yet, the loop waits at most twice for 10 ms each; for example, two
                // timeouts in a row take about 20 ms and then end in the forced update below.
                int reTryCount = 2;
                while (shouldWait && reTryCount > 0) {
                    boolean timeOut = !mCondition.await(10L, TimeUnit.MILLISECONDS);
                    if (mFinish) {
                        return;
                    }
                    shouldWait = timeOut;
                    // A frame that arrived during the wait is taken, and the loop ends.
                    if (mFrameAvailable) {
                        mFrameAvailable = false;
                        surfaceTexture.updateTexImage();
                        shouldWait = false;
                    }
                    reTryCount--;
                }

                // Both waits timed out, so the update still runs after logging, using whatever the
                // SurfaceTexture holds.
                if (shouldWait) {
                    Logger20.g("ElsaLog_", TAG, "updateTexImage: time out not render ");
                    surfaceTexture.updateTexImage();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait is printed, and the lock is still released in finally.
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }
}
