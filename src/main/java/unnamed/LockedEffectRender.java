/*
 * Wraps an EffectRenderImpl behind the SurfaceRenderer interface so calls from different threads
 * reach it one at a time, and so they stop reaching it once it has been released. Every forwarding
 * method except release first checks the state outside the lock and returns early if the renderer
 * is released. It then takes the shared ReentrantLock and checks again before calling the
 * delegate. The volatile state field carries the lifecycle: init and setModel advance it, release
 * moves it to the released value, and isUsable reads it. The constructor must finish before any
 * other call, since it creates both the delegate and the lock.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.render.IFaceDetectCallback;
import com.meituan.elsa.effect.render.impl.EffectRenderImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Add lock and guard after release
 */
public class LockedEffectRender implements SurfaceRenderer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Renderer that all calls forward to; within this class it is assigned only in the
     * constructor.
     */
    public SurfaceRenderer delegate;
    /**
     * Serialises every delegate call, release included, so a call already holding the lock
     * finishes before release can tear the delegate down.
     */
    public ReentrantLock renderLock;
    // 0: created, 1: initialized, 2: model set, 3: released
    public volatile int state = 0;

    static {
        com.meituan.android.paladin.a.c(7774187433760982401L);
    }

    /**
     * Builds the delegate from the given context; the renderer starts in state 0, which isUsable
     * treats as usable, so calls are accepted even before init.
     */
    public LockedEffectRender(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8059518)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8059518);
            return;
        }
        delegate = new EffectRenderImpl(context);
        renderLock = new ReentrantLock();
    }


    @Override
    public int init(ElsaInitConfig elsaInitConfig) {
        Object[] args = {elsaInitConfig};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11317677)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11317677);
        }
        // Returns -1 without touching the lock when the renderer is already released; otherwise
        // the delegate's own return code is passed back.
        if (!isUsable()) {
            return -1;
        }
        renderLock.lock();
        state = 1;
        int ret = -1;
        if (isUsable()) {
            ret = delegate.init(elsaInitConfig);
        }
        renderLock.unlock();
        return ret;
    }

    @Override
    public int setModel(ElsaModel elsaModel) {
        Object[] args = {elsaModel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12581675)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12581675);
        }
        if (!isUsable()) {
            return -1;
        }
        renderLock.lock();
        // State 2 is recorded before the delegate call, whether or not the model is accepted.
        state = 2;
        int ret = -1;
        if (isUsable()) {
            ret = delegate.setModel(elsaModel);
        }
        renderLock.unlock();
        return ret;
    }

    @Override
    public int addEffect(ElsaEffectInfo elsaEffectInfo) {
        Object[] args = {elsaEffectInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4523533)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4523533);
        }
        if (!isUsable()) {
            return -1;
        }
        // The lock is taken only after the unlocked check, so the released case costs no locking;
        // the check is repeated because release may take the lock in between.
        renderLock.lock();
        int ret = 0;
        if (isUsable()) {
            ret = delegate.addEffect(elsaEffectInfo);
        }
        renderLock.unlock();
        return ret;

    }

    @Override
    public int resize(int i, int i1) {
        Object[] args = {i, i1};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16751200)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16751200);
        }
        if (!isUsable()) {
            return -1;
        }
        renderLock.lock();
        int ret = -1;
        if (isUsable()) {
            // Both sizes go to the delegate unchanged; -1 from this wrapper means the renderer was
            // released.
            ret = delegate.resize(i, i1);
        }
        renderLock.unlock();
        return ret;
    }

    @Override
    public GLTexture render(int i) {
        Object[] args = {i};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3322156)) {
            return (GLTexture) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3322156);
        }
        if (!isUsable()) {
            return null;
        }
        renderLock.lock();
        GLTexture ret;
        // Released before the lock gives null; released while waiting for the lock gives a
        // GLTexture built from three zeros, so callers must handle both.
        if (isUsable()) {
            ret = delegate.render(i);
        } else {
            ret = new GLTexture(0, 0, 0);
        }
        renderLock.unlock();
        return ret;
    }

    @Override
    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14698877)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14698877);
            return;
        }
        // State 3 is written under the same lock that guards every delegate call, so no forwarded
        // call is mid-flight when the delegate is released.
        renderLock.lock();
        state = 3;
        delegate.release();
        renderLock.unlock();
    }

    @Override
    public int updateParam(ElsaEffectInfo elsaEffectInfo) {
        Object[] args = {elsaEffectInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1799356)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1799356);
        }
        if (!isUsable()) {
            return -1;
        }
        renderLock.lock();
        int ret = -1;
        if (isUsable()) {
            ret = delegate.updateParam(elsaEffectInfo);
        }
        renderLock.unlock();
        return ret;
    }

    @Override
    public void deleteFilter(ElsaEffectInfo elsaEffectInfo) {
        Object[] args = {elsaEffectInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3682685)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3682685);
            return;
        }
        // Void methods drop the call silently once released, so callers get no signal that nothing
        // happened.
        if (!isUsable()) {
            return;
        }
        renderLock.lock();
        if (isUsable()) {
            delegate.deleteFilter(elsaEffectInfo);
        }
        renderLock.unlock();

    }

    @Override
    public void setFaceCallback(IFaceDetectCallback iFaceDetectCallback) {
        Object[] args = {iFaceDetectCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7505330)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7505330);
            return;
        }
        // After release, a callback passed here never reaches the delegate.
        if (!isUsable()) {
            return;
        }
        renderLock.lock();
        if (isUsable()) {
            delegate.setFaceCallback(iFaceDetectCallback);
        }
        renderLock.unlock();
    }

    @Override
    public void setImageBuffer(ElsaImageBuffer elsaImageBuffer) {
        Object[] args = {elsaImageBuffer};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8941911)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8941911);
            return;
        }
        if (!isUsable()) {
            return;
        }
        renderLock.lock();
        if (isUsable()) {
            delegate.setImageBuffer(elsaImageBuffer);
        }
        renderLock.unlock();
    }

    @Override
    public void setImageWithName(String s, ElsaImageBuffer elsaImageBuffer) {
        Object[] args = {s, elsaImageBuffer};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4015007)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4015007);
            return;
        }
        if (!isUsable()) {
            return;
        }
        renderLock.lock();
        if (isUsable()) {
            delegate.setImageWithName(s, elsaImageBuffer);
        }
        renderLock.unlock();
    }

    @Override
    public void setTexture(GLTexture glTexture) {
        Object[] args = {glTexture};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5056100)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5056100);
            return;
        }
        if (!isUsable()) {
            return;
        }
        renderLock.lock();
        if (isUsable()) {
            delegate.setTexture(glTexture);
        }
        renderLock.unlock();
    }

    /**
     * States 0, 1 and 2 count as usable and only 3, set by release, does not; for example, a
     * renderer that was created but never initialised still accepts calls.
     */
    private boolean isUsable() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11438465)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11438465);
        }
        if (state < 3) {
            return true;
        } else {
            return false;
        }

    }
}
