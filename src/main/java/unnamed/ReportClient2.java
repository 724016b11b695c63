/*
 * Sends data reports and log-collect requests through two RPC service proxies built from one
 * transport and one shared parameter object. report starts a DataReportTask on a new thread and
 * then polls the static lastResult, which setLastResult writes, until it is non-null or about five
 * minutes pass. logCollect calls the bug-track service directly and reads a success flag from its
 * JSON reply.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient2 implements DataReporter2 {
    public static ReportClient2 instance = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    /**
     * Shared by every instance and every call; volatile so the polling loop in report sees a value
     * written from another thread.
     */
    public static volatile DataReportResult lastResult;
    private static final Object REPORT_LOCK = new Object();
    public com.alipay.android.phone.mrpc.core.w rpcTransport = null;

    public ReportClient2(Context context, String str) {
        com.alipay.android.phone.mrpc.core.aa rpcParams = new com.alipay.android.phone.mrpc.core.aa();
        rpcParams.a(str);
        com.alipay.android.phone.mrpc.core.h transport = new com.alipay.android.phone.mrpc.core.h(context);
        this.rpcTransport = transport;
        this.bugTrackService = this.rpcTransport.a(BugTrackMessageService.class, rpcParams);
        this.dataReportService = this.rpcTransport.a(DataReportService.class, rpcParams);
    }

    /**
     * Only the first call's context and string build the client; later calls get the same instance
     * whatever arguments they pass.
     */
    public static synchronized ReportClient2 getInstance(Context context, String str) {
        ReportClient2 reportClient2;
        synchronized (ReportClient2.class) {
            if (instance == null) {
                instance = new ReportClient2(context, str);
            }
            reportClient2 = instance;
        }
        return reportClient2;
    }

    public static DataReportService getDataReportService(ReportClient2 reportClient2) {
        return reportClient2.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    /**
     * Returns its argument, so a caller can store a result and use it in one expression.
     */
    public static DataReportResult setLastResult(DataReportResult dataReportResult) {
        lastResult = dataReportResult;
        return dataReportResult;
    }

    @Override
    public DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException {
        int i;
        if (dataReportRequest == null) {
            return null;
        }
        // REPORT_LOCK lets one report run at a time, since every call clears and waits on the
        // single static lastResult.
        synchronized (REPORT_LOCK) {
            // With no service, nothing is sent and the current lastResult is returned as is.
            if (this.dataReportService != null) {
                // Cleared before the task starts, so a result left by an earlier call is not taken
                // as this request's answer.
                lastResult = null;
                new Thread(new DataReportTask(this, dataReportRequest)).start();
                // The counter drops by 50 for each 50 ms sleep and the loop exits once it goes
                // below zero: 6001 sleeps, about 300 s. On timeout the method returns lastResult,
                // which may still be null.
                int i2 = 300000;
                while (true) {
                    i = i2 - 50;
                    if (lastResult != null || i2 < 0) {
                        break;
                    }
                    Thread.sleep(50L);
                    i2 = i;
                }
            }
            return lastResult;
        }
    }

    @Override
    public boolean logCollect(String str) throws JSONException {
        // Empty input returns false without an RPC call.
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        boolean z = false;
        if (this.bugTrackService != null) {
            String str2 = null;
            // Any failure in the call is swallowed, leaving str2 null, so the method returns
            // false.
            try {
                str2 = this.bugTrackService.logCollect(StringUtil.transform(str));
            } catch (Throwable unused) {
            }
            if (!StringUtil.isEmpty(str2)) {
                // The reply must parse as a JSON object with a Boolean success entry; bad JSON or
                // a missing key throws JSONException to the caller.
                z = (Boolean) new JSONObject(str2).get("success");
            }
        }
        return z;
    }
}
