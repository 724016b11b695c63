/*
 * Sends one data report when run and stores the outcome in ReportClient's shared last-result slot.
 * Each run overwrites that slot, so it only holds the outcome of the latest task to finish.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportTask implements Runnable {
    public final ReportClient reporter;

    public final DataReportRequest request;

    public DataReportTask(ReportClient reporter, DataReportRequest dataRecord) {
        this.reporter = reporter;
        this.request = dataRecord;
    }

    @Override
    public void run() {
        try {
            ReportClient.setLastResult(ReportClient.getDataReportService(reporter).reportData(request));
        } catch (Throwable t) {
            ReportClient.setLastResult(new DataReportResult());
            ReportClient.getLastResult().success = false;
            ReportClient.getLastResult().resultCode = "static data rpc upload error, "
                    + StringUtil.throwableToString(t);
            StringUtil.throwableToString(t);
        }
    }
}
