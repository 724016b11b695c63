/*
 * Lazily creates one shared reporter that forwards each call to a bridge client built from the
 * first context and dataId. report converts the request to a DataReportRequest, sends it through
 * the client and converts the reply back to a ReportResult.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class DataReporter implements BridgeResultLegacy {
    public static BridgeResultLegacy instance;
    public static DataReporter2 client;

    public static BridgeResultLegacy create(Context context, String dataId) {
        if (context == null) {
            return null;
        }
        // Only the first call with a non-null context builds the client; later calls ignore their
        // arguments and return the same instance.
        if (null == instance) {
            client = WebBridgeFactory.createBridge(context, dataId);
            instance = new DataReporter();
        }
        return instance;
    }

    @Override
    public ReportResult report(ReportData request) throws InterruptedException {
        DataReportRequest dataReportRequest = DataReportConverter.toRequest(request);
        return DataReportConverter.toResult(client.report(dataReportRequest));
    }

    @Override
    public boolean logCollect(String s) throws JSONException {
        return client.logCollect(s);
    }

}
