/*
 * Decides whether a main-process startup task runs at once or is postponed on the main looper. The
 * decision uses the cold-start source, whether the splash ad has played, and a delay read from
 * SplashDelayConfig. Every method first offers its call to PatchProxy, and when isSupport returns
 * true the dispatched result replaces the method body. setPlayedAd has to be called before
 * delayLaunch for the ad state to count. finishSplash hands control back to SplashDelayConfig by
 * registering it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashDelayLauncher {
    static {
        com.meituan.android.paladin.a.c(1037735090600552897L);
    }

    /**
     * Shared by every method and passed to PatchProxy, which decides whether that method's own
     * body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean playedAd;
    // 开屏广告是否播放了

    public Handler mainHandler;

    public SplashDelayLauncher(){
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SplashDelayLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7948793)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7948793);
            return;
        }

        playedAd = false;
        // Bound to the main looper, so a postponed task runs on the main thread whichever thread
        // called delayLaunch.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * 检查mainRunnable是否须延时执行，不须则直接执行
     * @param bgSource 冷启动来源
     * @param mainRunnable 主进程启动任务
     */
    public void delayLaunch(int bgSource, Runnable mainRunnable){
        Object[] objArr = new Object[]{bgSource, mainRunnable};
        ChangeQuickRedirect changeQuickRedirect = SplashDelayLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7976105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7976105);
            return;
        }

        if (mainRunnable == null) {
            return;
        }

        // Read again on every call and given unchanged to postDelayed as milliseconds.
        int delayTime = getDelayTime();

        ShieldLogger.instance.logError("SplashDelayLaunchMainController",
                "delayLaunch bgSource=" + bgSource + ", isPlayedAd=" + playedAd + ", delayTime=" + delayTime);

        // The task is postponed only when all three conditions hold. For example, bgSource 1,
        // playedAd false and delayTime 500 post the task 500 ms later. With playedAd true, or
        // delayTime 0, the same call runs it at once.
        if (!(bgSource == 1 && !playedAd && delayTime > 0)) {
            // 不须延时执行
            mainRunnable.run();
            ShieldLogger.instance.logError("SplashDelayLaunchMainController", "main launch immediately without delay");
            return;
        }

        // 需延时执行
        mainHandler.postDelayed(mainRunnable, delayTime);
        ShieldLogger.instance.logError("SplashDelayLaunchMainController", "main launch delay，" + " delayTime=" + delayTime);
    }

    private int getDelayTime() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SplashDelayLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15889704)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15889704);
        }

        return SplashDelayConfig.INSTANCE.getDelayTime();
    }

    public void finishSplash() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SplashDelayLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11462213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11462213);
            return;
        }

        // Only registers the config; it leaves playedAd and any already posted task untouched.
        SplashDelayConfig.INSTANCE.register();
    }

    public void setPlayedAd(boolean b) {
        playedAd = b;
    }
}
