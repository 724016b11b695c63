package com.sankuai.xm.monitor.report;

import android.content.Context;

import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Collects the monitoring events and sends them in batches through ReportTask. Urgent events
 * (priority below 11) go out at once with what is pending; the others wait until a batch is full,
 * a delayed or quick report is asked for, or the manager is released. A batch that fails to go
 * out stays pending for the next report.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    /** Events with a priority below this are sent at once. */
    public static final int URGENT_PRIORITY = 11;
    /** Pending events that make a full batch. */
    public static final int BATCH_SIZE = 20;
    /** Most events kept while reports fail; the oldest are dropped beyond it. */
    public static final int MAX_PENDING = 1000;

    private static final ReportManager INSTANCE = new ReportManager();

    private final List<ReportBean> mPending = new ArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xm_monitor_report");
            t.setDaemon(true);
            return t;
        }
    });
    private Context mContext;
    private volatile boolean mReporting;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public synchronized Context getContext() {
        return mContext;
    }

    public void report(ReportBean bean) {
        if (bean == null) {
            return;
        }
        boolean sendNow;
        synchronized (this) {
            mPending.add(bean);
            while (mPending.size() > MAX_PENDING) {
                mPending.remove(0);
            }
            sendNow = bean.priority < URGENT_PRIORITY || mPending.size() >= BATCH_SIZE;
        }
        if (sendNow) {
            quickReport();
        }
    }

    /** True while events are still waiting to be reported. */
    public synchronized boolean isReportContinue() {
        return !mPending.isEmpty();
    }

    public synchronized int getPendingCount() {
        return mPending.size();
    }

    /** Sends what is pending, unless a report is already on its way. */
    public void quickReport() {
        reportAll(null);
    }

    public void startDelayReport() {
        reportAll(null);
    }

    public void checkAndReportHistory() {
        if (isReportContinue()) {
            reportAll(null);
        }
    }

    public void reportHistory(ReportTask.IReportCallBack callBack) {
        reportAll(callBack);
    }

    /** Sends every pending event in one batch; callBack (may be null) hears the outcome. */
    public void reportAll(final ReportTask.IReportCallBack callBack) {
        final List<ReportBean> batch;
        synchronized (this) {
            if (mReporting || mPending.isEmpty()) {
                batch = null;
            } else {
                batch = new ArrayList<>(mPending);
                mPending.clear();
                mReporting = true;
            }
        }
        if (batch == null) {
            if (callBack != null) {
                callBack.doTaskFinished(new ArrayList<ReportBean>(), false);
            }
            return;
        }
        ReportTask task = new ReportTask(batch);
        task.setIReportCallBack(new ReportTask.IReportCallBack() {
            @Override
            public void doTaskFinished(List<ReportBean> beans, boolean state) {
                synchronized (ReportManager.this) {
                    mReporting = false;
                    if (!state) {
                        // Put the batch back in front, so the order of events is kept.
                        mPending.addAll(0, batch);
                        while (mPending.size() > MAX_PENDING) {
                            mPending.remove(0);
                        }
                    }
                }
                MLog.i(TAG, "ReportManager::reportAll count=" + batch.size() + " success=" + state);
                if (callBack != null) {
                    callBack.doTaskFinished(beans, state);
                }
            }
        });
        try {
            mExecutor.execute(task);
        } catch (RuntimeException e) {
            synchronized (this) {
                mReporting = false;
                mPending.addAll(0, batch);
            }
            MLog.e(TAG, "ReportManager::reportAll " + e.getMessage());
        }
    }

    /** Sends what is pending before the monitor goes away. */
    public void release() {
        reportAll(null);
    }
}
