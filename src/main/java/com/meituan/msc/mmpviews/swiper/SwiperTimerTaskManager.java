/*
 * Runs named swiper tasks on shared periodic timers, one Timer per interval in milliseconds, held
 * in the static timers map. runOnTimer creates the Timer for an interval on first use and
 * registers the runnable under its name, which starts that Timer's Handler loop; each tick runs
 * every unpaused runnable and posts the next tick. removeRunnable, pauseRunnable and
 * resumeRunnable search the timers for the first one that holds the name and stop there. When a
 * Timer loses its last runnable it stops posting, and the manager drops it from the map.
 */
package com.meituan.msc.mmpviews.swiper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger;

/**
 * 定时任务管理
 * 相同的时间间隔创建一个定时器执行任务，
 * 定时器个数取决于间隔时间，与SwiperView个数无关。
 */
public class SwiperTimerTaskManager {
    /**
     * Read by every PatchProxy.isSupport check below; a method body only runs when that check
     * returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(6880754845389965580L);
    }

    /**
     * Keyed by the interval passed to runOnTimer, so runOnTimer(3000, "a", r1) and
     * runOnTimer(3000, "b", r2) share one Timer, while 5000 gets a second one.
     */
    public static final Map<Integer, Timer> timers;

    static {
        timers = new ConcurrentHashMap<Integer, Timer>();
    }

    /**
     * 由定时器周期执行的任务
     */
    public static interface SwiperRunnable extends Runnable {
        /**
         * SwiperView是否暂停定时切换
         *
         * @return boolean
         */
        boolean isPaused();

        /**
         * 设置是否暂停定时切换
         *
         * @param paused boolean
         */
        void setPaused(boolean paused);

        /**
         * 获取SwiperView
         *
         * @return SwiperView
         */
        SwiperShellView getShellView();

        @Override
        void run();
    }

    /**
     * 定时器
     */
    private static class Timer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Handler handler;

        /**
         * Delay between ticks; the first tick also waits one full interval after startTimer.
         */
        public long intervalMillis;

        /**
         * Name to runnable; put with an existing name replaces the earlier runnable. A
         * ConcurrentHashMap, so the tick loop can remove entries while iterating without
         * ConcurrentModificationException.
         */
        public Map<String, SwiperRunnable> runnables;

        /**
         * True until the first addRunnable; startTimer and stopTimer check it so only one chain of
         * tick messages is ever pending.
         */
        public volatile boolean stopped;

        /**
         * A new Timer posts nothing; ticking begins with the first successful addRunnable.
         */
        public Timer(long intervalMillis) {
            if (PatchProxy.isSupport(new Object[]{Long.valueOf(intervalMillis)}, this, changeQuickRedirect, 10946414)) {
                PatchProxy.accessDispatch(new Object[]{Long.valueOf(intervalMillis)}, this, changeQuickRedirect, 10946414);
                return;
            }
            this.runnables = new ConcurrentHashMap<String, SwiperRunnable>();
            this.stopped = true;
            this.intervalMillis = intervalMillis;
            // A Handler built without a Looper binds to the Looper of the constructing thread, so
            // ticks and every runnable run on that thread, and constructing a Timer on a thread
            // without a Looper throws.
            this.handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // Every message this Handler gets is tick code 4097, so each one runs one pass
                    // over the runnables.
                    @SuppressWarnings("rawtypes")
                    Iterator iter = runnables.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("rawtypes")
                        Map.Entry entry = (Map.Entry) iter.next();
                        SwiperRunnable runnable = (SwiperRunnable) entry.getValue();
                        // Entries whose runnable or shell view is null are pruned here; paused
                        // ones stay registered but are skipped.
                        if (runnable == null || runnable.getShellView() == null) {
                            runnables.remove(entry.getKey());
                            continue;
                        }
                        if (!runnable.isPaused()) {
                            runnable.run();
                        }
                    }
                    // Posting the next tick after the runs makes the period the interval plus the
                    // run time; the chain lasts until stopTimer removes the pending message.
                    handler.sendEmptyMessageDelayed(4097, intervalMillis);
                    return true;
                }
            });
        }

        private void startTimer() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6830216)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6830216);
                return;
            }
            // Without this check a second addRunnable would start a second message chain and
            // double the tick rate.
            if (this.stopped) {
                handler.sendEmptyMessageDelayed(4097, intervalMillis);
                this.stopped = false;
            }
        }

        private void stopTimer() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11398479)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11398479);
                return;
            }
            if (!this.stopped) {
                // Cancels the one pending tick; with stopped set again, a later addRunnable
                // restarts the chain.
                handler.removeMessages(4097);
                this.stopped = true;
            }
        }

        public void addRunnable(String runnableName, SwiperRunnable runnable) {
            if (PatchProxy.isSupport(new Object[]{runnableName, runnable}, this, changeQuickRedirect, 9476597)) {
                PatchProxy.accessDispatch(new Object[]{runnableName, runnable}, this, changeQuickRedirect, 9476597);
                return;
            }
            // An empty name or null runnable is only logged; the timer is not started.
            if (TextUtils.isEmpty(runnableName) || runnable == null) {
                Logger.error("SwiperTimerTaskManager.Timer@addRunnable", "try to add runnable failed");
                return;
            }

            runnables.put(runnableName, runnable);

            startTimer();
        }

        public boolean removeRunnable(String runnableName) {
            if (PatchProxy.isSupport(new Object[]{runnableName}, this, changeQuickRedirect, 15833229)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnableName}, this, changeQuickRedirect, 15833229)).booleanValue();
            }
            if (TextUtils.isEmpty(runnableName)) {
                Logger.error("SwiperTimerTaskManager.Timer@removeRunnable", "try to remove runnable failed, runnableName is empty");
                return false;
            }

            // Returning false for an unknown name lets the manager's search move on to the next
            // timer.
            if (runnables.get(runnableName) == null) {
                return false;
            }
            runnables.remove(runnableName);
            // The timer stops as soon as its map is empty, so no tick runs with nothing to do.
            if (runnables.isEmpty()) {
                stopTimer();
            }
            return true;
        }

        public boolean pauseRunnable(String runnableName) {
            if (PatchProxy.isSupport(new Object[]{runnableName}, this, changeQuickRedirect, 6437987)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnableName}, this, changeQuickRedirect, 6437987)).booleanValue();
            }
            if (TextUtils.isEmpty(runnableName)) {
                Logger.error("SwiperTimerTaskManager.Timer@pauseRunnable", "try to pause runnable failed, runnableName is empty");
                return false;
            }

            // Pausing only sets the runnable's flag; the timer keeps ticking and skips it.
            SwiperRunnable runnable = runnables.get(runnableName);
            if (runnable != null) {
                runnable.setPaused(true);
                return true;
            }
            return false;
        }

        public boolean resumeRunnable(String runnableName) {
            if (PatchProxy.isSupport(new Object[]{runnableName}, this, changeQuickRedirect, 6461946)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnableName}, this, changeQuickRedirect, 6461946)).booleanValue();
            }
            if (TextUtils.isEmpty(runnableName)) {
                Logger.error("SwiperTimerTaskManager.Timer@resumeRunnable", "try to resume runnable failed, runnableName is empty");
                return false;
            }

            // Clears the paused flag so the runnable runs again from the next tick.
            SwiperRunnable runnable = runnables.get(runnableName);
            if (runnable != null) {
                runnable.setPaused(false);
                return true;
            }
            return false;
        }

        public int runnableCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14958135)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14958135)).intValue();
            }
            return runnables.size();
        }
    }

    /**
     * Intervals of zero or less and empty names are logged and ignored.
     */
    public static void runOnTimer(int intervalMillis, String runnableName, SwiperRunnable runnable) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(intervalMillis), runnableName, runnable}, null, changeQuickRedirect, 6286986)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(intervalMillis), runnableName, runnable}, null, changeQuickRedirect, 6286986);
            return;
        }
        if (intervalMillis <= 0 || TextUtils.isEmpty(runnableName)) {
            Logger.error("SwiperTimerTaskManager@runOnTimer", "run on timer failed");
            return;
        }

        // The int is boxed to the Integer key, so equal intervals always map to the same Timer.
        Timer timer = timers.get(intervalMillis);
        if (timer == null) {
            timer = new Timer(intervalMillis);
            timers.put(intervalMillis, timer);
            timer.addRunnable(runnableName, runnable);
        } else {
            timer.addRunnable(runnableName, runnable);
        }
    }

    public static void removeRunnable(String runnableName) {
        if (PatchProxy.isSupport(new Object[]{runnableName}, null, changeQuickRedirect, 4095363)) {
            PatchProxy.accessDispatch(new Object[]{runnableName}, null, changeQuickRedirect, 4095363);
            return;
        }
        if (TextUtils.isEmpty(runnableName)) {
            Logger.error("SwiperTimerTaskManager@runOnTimer", "remove from timer failed");
            return;
        }


        // Stops at the first timer that held the name, so a name registered under two intervals is
        // removed from only one of them.
        Iterator<Map.Entry<Integer, Timer>> iterator = timers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Timer> entry = iterator.next();
            Timer timer = entry.getValue();
            if (timer.removeRunnable(runnableName)) {
                // A Timer with no runnables has already stopped itself; dropping it here makes the
                // next runOnTimer for that interval build a fresh Timer.
                if (timer.runnableCount() == 0) {
                    timers.remove(entry.getKey());
                }
                break;
            }
        }
    }

    public static void pauseRunnable(String runnableName) {
        if (PatchProxy.isSupport(new Object[]{runnableName}, null, changeQuickRedirect, 6272552)) {
            PatchProxy.accessDispatch(new Object[]{runnableName}, null, changeQuickRedirect, 6272552);
            return;
        }
        if (TextUtils.isEmpty(runnableName)) {
            Logger.error("SwiperTimerTaskManager@pauseOnTimer", "pause runnable failed");
            return;
        }

        // Flags the first runnable found under the name; the other timers are not checked once one
        // matches.
        Iterator<Map.Entry<Integer, Timer>> iterator = timers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Timer> entry = iterator.next();
            Timer timer = entry.getValue();
            if (timer.pauseRunnable(runnableName)) {
                break;
            }
        }
    }

    public static void resumeRunnable(String runnableName) {
        if (PatchProxy.isSupport(new Object[]{runnableName}, null, changeQuickRedirect, 7917809)) {
            PatchProxy.accessDispatch(new Object[]{runnableName}, null, changeQuickRedirect, 7917809);
            return;
        }
        if (TextUtils.isEmpty(runnableName)) {
            Logger.error("SwiperTimerTaskManager@resumeOnTimer", "resume runnable failed");
            return;
        }

        // Same search as pauseRunnable, clearing the paused flag on the first match.
        Iterator<Map.Entry<Integer, Timer>> iterator = timers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Timer> entry = iterator.next();
            Timer timer = entry.getValue();
            if (timer.resumeRunnable(runnableName)) {
                break;
            }
        }
    }
}
