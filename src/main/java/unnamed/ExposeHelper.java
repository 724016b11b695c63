/*
 * Limits how often an item's exposure is reported to a listener. onAppear checks the appearance
 * event against the configured scope and posts an ExposeTask on the handler after config.delay. If
 * the matching disappear event arrives before the delay ends, onDisappear removes the waiting
 * task, so that item is not reported. When the task runs, expose reads a per-item count and
 * last-report time from the tracker, reports only within maxCount and interval, and then records
 * the new count and time. cancel drops the tracked state and any waiting task.
 */
package unnamed;

import android.os.Handler;

import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.node.cellnode.AppearanceEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExposeHelper<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    /**
     * Keyed by a DeviceWidthRule built from the item and config; holds the report count as an int
     * value and the last report time in milliseconds as a long value.
     */
    public ExposeTracker store;
    public ExposeConfig config;
    /**
     * Only one task is remembered; a later delayed onAppear overwrites it, and the earlier task
     * can then no longer be removed.
     */
    public Runnable pendingTask;

    static {
        com.meituan.android.paladin.a.c(3367461827721330037L);
    }

    public ExposeHelper(ExposeTracker exposeTracker, Handler handler, ExposeConfig config) {
        Object[] objArr = {exposeTracker, handler, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13783826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13783826);
            return;
        }
        this.pendingTask = null;
        this.store = exposeTracker;
        this.handler = handler;
        this.config = config;
    }

    /**
     * Defers expose until the handler runs it, carrying the item and attach event captured at
     * appear time.
     */
    private class ExposeTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AttachEvent<T> callback;
        public T item;

        public ExposeTask(T t, AttachEvent<T> onAttachCallback) {
            Object[] objArr = {ExposeHelper.this, t, onAttachCallback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4151487)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4151487);
                return;
            }
            this.item = t;
            this.callback = onAttachCallback;
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13322607)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13322607);
            } else {
                expose(this.item, this.callback);
            }
        }
    }

    public void expose(T t, AttachEvent<T> onAttachCallback) {
        Object[] objArr = {t, onAttachCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5959868)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5959868);
            return;
        }
        // The waiting task has now run, or expose was called directly, so nothing is left for
        // onDisappear to remove.
        this.pendingTask = null;
        DeviceWidthRule deviceWidthRule = new DeviceWidthRule<>(t, config);
        // 未超过最大次数且距上次曝光已超过间隔时才上报
        int intValue = this.store.getIntValue(deviceWidthRule);
        // Example: with maxCount 3, interval 1000, stored count 1 and last time 5000, a run at
        // 5800 is skipped because 6000 > 5800, while a run at 6200 reports.
        if (this.config.maxCount > intValue && this.config.interval + this.store.getLongValue(deviceWidthRule) <= System.currentTimeMillis()) {
            if (this.config.listener != null) {
                // The count passed is the value before this report, so the first report sees 0;
                // onAttachCallback must be non-null here.
                this.config.listener.onBindCell(this.config.cellObject, intValue, getExposeInfo(t), onAttachCallback.viewExtraInfo);
            }
            // The count and time are recorded even when no listener is set.
            this.store.setIntValue(deviceWidthRule, intValue + 1);
            this.store.setLongValue(deviceWidthRule, System.currentTimeMillis());
        }
    }

    public void onAppear(T t, AppearanceEvent appearanceEvent, final AttachEvent<T> attachEvent) {
        Object[] objArr = {t, appearanceEvent, attachEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4865561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4865561);
            return;
        }
        if (this.config.listener == null) {
            return;
        }
        // PX scope triggers on a partial appearance and COMPLETE scope only on a full one; any
        // other combination does nothing.
        if ((appearanceEvent == AppearanceEvent.PARTLY_APPEAR && this.config.scope == ExposeScope.PX) || (appearanceEvent == AppearanceEvent.FULLY_APPEAR && this.config.scope == ExposeScope.COMPLETE)) {
            ExposeTask exposeTask = new ExposeTask(t, attachEvent);
            // With a delay of 0 the task is posted but not kept, so onDisappear and cancel cannot
            // remove it.
            if (this.config.delay > 0) {
                this.pendingTask = exposeTask;
            }
            this.handler.postDelayed(exposeTask, this.config.delay);
        }
    }

    public void onDisappear(T t, AppearanceEvent appearanceEvent) {
        Object[] objArr = {t, appearanceEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3841671)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3841671);
            return;
        }
        // Mirrors onAppear: the task is removed once the item drops below the threshold that
        // triggered it, which means partly disappearing for COMPLETE and fully disappearing for
        // PX.
        if ((appearanceEvent == AppearanceEvent.PARTLY_DISAPPEAR && this.config.scope == ExposeScope.COMPLETE) || (appearanceEvent == AppearanceEvent.FULLY_DISAPPEAR && this.config.scope == ExposeScope.PX)) {
            if (this.pendingTask != null) {
                this.handler.removeCallbacks(this.pendingTask);
                this.pendingTask = null;
            }
        }
    }

    public void cancel(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16646006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16646006);
            return;
        }
        // Removing the key resets the count and last time, so the item can be reported again, up
        // to maxCount times.
        this.store.remove(new DeviceWidthRule<>(t, config));
        if (this.handler != null && this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }
    }

    public ClickTarget getExposeInfo(T t) {
        return null;
    }
}
