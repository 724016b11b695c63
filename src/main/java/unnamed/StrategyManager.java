/*
 * Provides one shared StrategyManager and, through it, a CanvasRenderer chosen by the running
 * Android SDK level. getInstance creates the instance lazily, and PatchProxy redirects can replace
 * either method's result.
 */
package unnamed;

import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  根据系统版本创建对应的策略对象。
 */
public class StrategyManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile StrategyManager instance; //可见性，有序性

    static {
        Paladin.record(-3429262239466474813L);
        instance = null;
    }

    // 双重校验锁单例
    public static StrategyManager getInstance() {

        Object[] objects3 = new Object[]{};
        if (!PatchProxy.isSupport(objects3, null, changeQuickRedirect, 10427604)) {
            try {
                // The outer null check skips locking once the instance exists. The inner check
                // under the lock keeps two racing threads from both creating one, and volatile
                // publishes the finished object to other threads.
                if (instance == null) {
                    synchronized (StrategyManager.class) { //可见性，原子性
                        if (instance == null) {
                            instance = new StrategyManager();
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return instance;

        } else {
            return (StrategyManager) PatchProxy.accessDispatch(objects3, null, changeQuickRedirect, 10427604);
        }
    }

    public CanvasRenderer createStrategy() {

        Object[] objects1 = new Object[]{};
        if (!PatchProxy.isSupport(objects1, this, changeQuickRedirect, 10635956)) {
            int currentVersion =  Build.VERSION.SDK_INT;
            CanvasRenderer strategy = null;

            // Gives a RenderNodeCanvas on API 29 (Q) and above and null below it, so callers have
            // to handle null.
            if(currentVersion >= Build.VERSION_CODES.Q) {
                strategy= new RenderNodeCanvas();
                strategy.release();
            }

            return strategy;

        } else {
            return (CanvasRenderer) PatchProxy.accessDispatch(objects1, this, changeQuickRedirect, 10635956);
        }
    }

}
