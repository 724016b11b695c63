/*
 * Contract for a reporter: report sends a DataReportRequest, can be interrupted, and returns its
 * result; logCollect takes metrics text.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter2 {

    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String metrics) throws JSONException;
}
