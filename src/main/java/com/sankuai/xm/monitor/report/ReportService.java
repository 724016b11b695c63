/*
 * Runs report uploads as JobScheduler jobs: the job id picks between ReportManager.reportAll
 * (charging id) and reportHistory (net and quick ids). Each job ends when its upload callback
 * fires or after a 10 second timeout, whichever comes first. onStartJob posts the timeout message,
 * stores the JobParameters in map under the job id, and starts the upload. The callback posts the
 * same message code 500 ms later. The main-thread handler routes that code to a process method,
 * which removes the map entry and calls jobFinished, so only the first of the two messages to
 * arrive acts. onStopJob drops any finishing messages still pending.
 */
package com.sankuai.xm.monitor.report;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;

import java.util.concurrent.ConcurrentHashMap;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ReportService extends JobService {
    /**
     * Static hook handed to every PatchProxy check in this class. Each method first asks
     * PatchProxy whether to forward the call, and if so returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids that onStartJob branches on; each pairs with the JOB_MSG_* code of matching name, for
     * example 190 with 90. A job with any other id starts no work, yet onStartJob still returns
     * true for it.
     */
    public static final int JOB_ID_CHARGING = 180;
    public static final int JOB_ID_QUICK = 190;
    public static final int JOB_ID_NET = 200;

    /**
     * Handler message codes. The first three end a running job; JOB_MSG_SEND and
     * JOB_MSG_SEND_QUICK_JOB instead start ReportManager.startDelayReport and quickReport on the
     * main thread.
     */
    private static final int JOB_MSG_CHARGING = 80;
    private static final int JOB_MSG_QUICK = 90;
    private static final int JOB_MSG_NET = 100;
    private static final int JOB_MSG_SEND = 110;
    private static final int JOB_MSG_SEND_QUICK_JOB = 120;

    /**
     * In milliseconds; this caps a job's run when its upload callback never fires.
     */
    private static final long JOB_TIME_OUT = 10 * 1000;
    private Handler handler;
    /**
     * JobParameters of running jobs, keyed by job id. Keeping at most one entry per id and
     * removing it before jobFinished is what keeps a job from being finished twice.
     */
    private ConcurrentHashMap<Integer, JobParameters> map;

    public ReportService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c185de2e3a5e7bdc5905cfaa218e7b9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c185de2e3a5e7bdc5905cfaa218e7b9e", new Class[0], Void.TYPE);
            return;
        }
        map = new ConcurrentHashMap<>();
        // Bound to the main looper, so finishing a job and the follow-up reports run on the main
        // thread, whatever thread calls the upload callbacks.
        handler = new Handler(Looper.getMainLooper()) {
            // The anonymous handler and each callback carry their own hook, checked apart from the
            // outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "7c6d3dbfd510a1fbc7ebb4eb61acbe6b", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "7c6d3dbfd510a1fbc7ebb4eb61acbe6b", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case JOB_MSG_CHARGING:
                        processWifiJob();
                        break;
                    case JOB_MSG_NET:
                        processNetJob();
                        break;
                    case JOB_MSG_SEND:
                        ReportManager.getInstance().startDelayReport();
                        break;
                    case JOB_MSG_QUICK:
                        processQuickJob();
                        break;
                    case JOB_MSG_SEND_QUICK_JOB:
                        ReportManager.getInstance().quickReport();
                        break;
                }
            }
        };
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "c12e7c51c40e45900cae4ea7b8990e77", 4611686018427387904L, new Class[]{JobParameters.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "c12e7c51c40e45900cae4ea7b8990e77", new Class[]{JobParameters.class}, Boolean.TYPE);
        }
        MLog.i("ReportService", " report job ReportService onStartJob jobId=" + params.getJobId());
        if (JOB_ID_CHARGING == params.getJobId()) {
            // Called when reportAll completes. On success and failure alike it only schedules the
            // finishing message, 500 ms out. Example: a callback at 3 s posts JOB_MSG_CHARGING for
            // 3.5 s, which finishes the job and clears the 10 s timeout that is still pending.
            ReportTask.IReportCallBack callBack = new ReportTask.IReportCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doTaskFinished(java.util.List<com.sankuai.xm.monitor.report.db.ReportBean> beans, boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9104aa31cf5f1534f1e92562456d1a97", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9104aa31cf5f1534f1e92562456d1a97", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    MLog.d("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess
                            + " " + params.getJobId());
                    sendMsg(JOB_MSG_CHARGING, 500);
                }
            };
            // The timeout is queued before the upload starts, so the job ends even if reportAll
            // never calls back.
            sendMsg(JOB_MSG_CHARGING, JOB_TIME_OUT);
            // Replaces any entry left under the same id.
            map.put(JOB_ID_CHARGING, params);
            ReportManager.getInstance().reportAll(callBack);
        } else if (JOB_ID_NET == params.getJobId()) {
            ReportTask.IReportCallBack callBack = new ReportTask.IReportCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doTaskFinished(java.util.List<com.sankuai.xm.monitor.report.db.ReportBean> beans, boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cb470dce968d966364d379f9009c4e07", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cb470dce968d966364d379f9009c4e07", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    MLog.i("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess +
                            " " + params.getJobId());
                    sendMsg(JOB_MSG_NET, 500);
                }
            };
            sendMsg(JOB_MSG_NET, JOB_TIME_OUT);
            map.put(JOB_ID_NET, params);
            // The net and quick jobs run the same upload; they differ only in how processNetJob
            // and processQuickJob end them.
            ReportManager.getInstance().reportHistory(callBack);
        } else if (JOB_ID_QUICK == params.getJobId()) {
            ReportTask.IReportCallBack callBack = new ReportTask.IReportCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doTaskFinished(java.util.List<com.sankuai.xm.monitor.report.db.ReportBean> beans, boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37bfced88a0e6dd496f2f1bdf2048394", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37bfced88a0e6dd496f2f1bdf2048394", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    MLog.d("ReportService", " report job doTaskFinished onStartJob isSuccess=" + isSuccess +
                            " " + params.getJobId());
                    sendMsg(JOB_MSG_QUICK, 500);
                }
            };
            sendMsg(JOB_MSG_QUICK, JOB_TIME_OUT);
            map.put(JOB_ID_QUICK, params);
            ReportManager.getInstance().reportHistory(callBack);
        }
        // true tells JobScheduler the work goes on asynchronously; the job stays active until a
        // process method calls jobFinished.
        return true;
    }

    /**
     * Ends the charging job. The reschedule flag comes from isReportContinue, so while reports
     * remain, JobScheduler runs this job again under its backoff policy.
     */
    private void processWifiJob() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7cb57cc1456e2cf85d6aecc4fc32bea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7cb57cc1456e2cf85d6aecc4fc32bea", new Class[0], Void.TYPE);
            return;
        }
        // remove is the once-only guard: the first of the timeout and callback messages takes the
        // params, and any later one gets null and does nothing.
        JobParameters param = map.remove(JOB_ID_CHARGING);
        if (param != null) {
            // Clears whichever of the two JOB_MSG_CHARGING messages is still queued.
            handler.removeMessages(JOB_MSG_CHARGING);
            jobFinished(param, ReportManager.getInstance().isReportContinue());
        }
    }

    private void processNetJob() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "931f9cb41ce6a92be9abe0d5ba6b8c26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "931f9cb41ce6a92be9abe0d5ba6b8c26", new Class[0], Void.TYPE);
            return;
        }
        JobParameters param = map.remove(JOB_ID_NET);
        if (param != null) {
            handler.removeMessages(JOB_MSG_NET);
            // Never asks for a reschedule.
            jobFinished(param, false);
        }
    }

    /**
     * Ends the quick job without rescheduling. Further uploading goes through a
     * JOB_MSG_SEND_QUICK_JOB message, which calls quickReport directly rather than through
     * JobScheduler.
     */
    private void processQuickJob() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43a38fdb8bf8860531dd84b1da6adb67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43a38fdb8bf8860531dd84b1da6adb67", new Class[0], Void.TYPE);
            return;
        }
        JobParameters param = map.remove(JOB_ID_QUICK);
        if (param != null) {
            handler.removeMessages(JOB_MSG_QUICK);
            if (ReportManager.getInstance().isReportContinue() && NetMonitor.detectNetwork(getApplicationContext()) == 1) {
                // 需继续上报且处于wifi环境时，继续上报
                handler.sendEmptyMessageDelayed(JOB_MSG_SEND_QUICK_JOB, 500);
            }
            jobFinished(param, false);
        }
    }

    /**
     * Posts a bare message with only what set; delay is in milliseconds. The timeout and the
     * callback may both queue the same code, which is why the process methods clear it with
     * removeMessages.
     */
    private void sendMsg(int what, long delay) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Long(delay)}, this, changeQuickRedirect, false, "bbbd88c33065651fe52f4d8816cd68f2", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Long(delay)}, this, changeQuickRedirect, false, "bbbd88c33065651fe52f4d8816cd68f2", new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Message msg = new Message();
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Called when the system stops a job early. Only the pending finishing messages are dropped;
     * the map entry stays until a later onStartJob with the same id replaces it. Returning false
     * asks for no reschedule.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "f90faf8b32d1cd2d58070f6098ecdd8c", 4611686018427387904L, new Class[]{JobParameters.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "f90faf8b32d1cd2d58070f6098ecdd8c", new Class[]{JobParameters.class}, Boolean.TYPE);
        }
        MLog.i("ReportService", " report job  onStopJob jobId=" + params.getJobId());
        switch (params.getJobId()) {
            case JOB_ID_CHARGING:
                handler.removeMessages(JOB_MSG_CHARGING);
                break;
            case JOB_ID_NET:
                handler.removeMessages(JOB_MSG_NET);
                break;
            case JOB_ID_QUICK:
                handler.removeMessages(JOB_MSG_QUICK);
                break;
        }
        return false;
    }
}
