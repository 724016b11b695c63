/*
 * Gates use of an engine on setup and readiness. init stores the application context and config,
 * and registerListener then checks that init has run and that the engine is ready before telling
 * the listener it succeeded. Readiness is the engineReady flag, which starts false and is not
 * assigned in this class. The onEngineNotReady and onReady hooks are empty here so subclasses can
 * override them. Every method first lets PatchProxy dispatch the call elsewhere when it reports
 * support, skipping the body.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveEngineBase implements EngineInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public PairHolder config;
    public boolean engineReady;

    static {
        Paladin.trace(6987529565969081101L);
    }

    @Override
    public boolean registerListener(EngineInitializer.InitListener initListener) {
        Object[] objArr = {initListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13223644)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13223644)).booleanValue();
        }
        // A null context means init has not run, and the listener gets no callback in this case.
        if (this.context == null) {
            LiveLog2.logMessage("LiveEngineBase.checkEngine: error mContext == null");
            return false;
        } else if (!isEngineReady()) {
            // isEngineReady fires onReady as a side effect when ready; when not ready, the
            // listener goes to onEngineNotReady instead and is not called here.
            onEngineNotReady(initListener);
            return false;
        } else {
            LiveLog2.logMessage("LiveEngineBase.checkEngine: true");
            if (initListener != null) {
                initListener.onInitialSucceed();
            }
            return true;
        }
    }

    @Override
    public void init(Context context, PairHolder pairHolder) {
        Object[] objArr = {context, pairHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1882899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1882899);
            return;
        }
        // Requires a non-null context; only the application context is kept, so the caller's own
        // context is not held.
        this.context = context.getApplicationContext();
        this.config = pairHolder;
    }

    @Override
    public boolean isEngineReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10193699)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10193699)).booleanValue();
        }
        if (this.engineReady) {
            onReady();
        }
        return this.engineReady;
    }

    public void onEngineNotReady(EngineInitializer.InitListener initListener) {
    }

    public void onReady() {
    }
}
