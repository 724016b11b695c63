/*
 * Shared upload step for report tasks. A subclass supplies the target URL and the JSON body, and
 * `report` posts that body once and reads the reply. Traffic statistics for the exchange are
 * recorded around the call. The result is true only when the reply parses with a `rescode` of 0.
 * Subclasses decide in `run` what to do with the result and with exceptions.
 */
package com.sankuai.xm.monitor.elephant;

import android.text.TextUtils;

import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.log.MLog;

import org.json.JSONObject;

public abstract class AbstractReportTask implements Runnable{

    public abstract String getUrl();

    public abstract JSONObject getJson();


    /**
     * A null body sends nothing and returns false. Network and reply-parsing errors are not caught
     * here and propagate to the caller.
     */
    public boolean report() throws Exception {
        boolean isSuccess = false;
        JSONObject resultObject = getJson();
        if(resultObject == null){
            MLog.i(this, "LogReportTask.run, no log data");
        }else {
            TrafficStatisticsContext.TrafficStatistics tfcStatistics = TrafficStatisticsContext.TrafficStatistics.create();
            HttpRequest.keepAlive(true);
            HttpRequest httpReq = HttpRequest.post(getUrl());
            // Connection is given 5 s and each read 10 s.
            httpReq.readTimeout(10000).connectTimeout(5000).header("Content-Type", "application/json");
            String postData = resultObject.toString();
            // URL and request headers are captured before sending and response data after the body
            // is read; `endTraffic` is reached only when the request completes without an
            // exception.
            tfcStatistics.setURL(httpReq.url()).setRequestHeader(httpReq.getConnection().getRequestProperties()).
                    setRequestBodyLength(postData != null ? postData.length() : 0);
            httpReq.send(postData);
            String responseStr = httpReq.body();
            tfcStatistics.setResponseHeader(httpReq.headers()).setResponseBodyLength(responseStr != null ? responseStr.length() : 0).endTraffic();
            // A null or empty reply leaves `isSuccess` false.
            if (!TextUtils.isEmpty(responseStr)) {
                MLog.i(this, "LogReportTask.run.response = " + responseStr);
                JSONObjectWrapper result = new JSONObjectWrapper(responseStr);
                int rescode = result.getInt("rescode");
                if (rescode == 0) {
                    isSuccess = true;
                }
            }
        }
        return  isSuccess;
    }
}
