/*
 * Sends a batch of ReportBean events to a reporting endpoint as one JSON POST, retrying after
 * exceptions, and reports the outcome through an optional IReportCallBack. run opens the
 * connection and has writeToStream emit a header of device and app fields, followed by an events
 * array built from each bean's raw value. It then reads the response, gzip-decoded when the server
 * says so, through getResponse and treats rescode 0 as success. Byte counts from CountOutputStream
 * and CountInputStream go into a TrafficStatistics object. Once the loop ends the callback gets
 * the same list and the success flag, whether the batch was sent, rejected, empty or failed.
 */
package com.sankuai.xm.monitor.report;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.metrics.traffic.hurl.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.httpurlconnection.util.CountInputStream;
import com.sankuai.xm.base.util.CountOutputStream;
import com.sankuai.xm.base.util.net.HttpTimeSelector;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.report.db.ReportBean;
import com.sankuai.xm.monitor.TrafficStatisticsContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ReportTaskOld implements Runnable {
    private static final int MAX_RETRY_COUNT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReportTask.IReportCallBack mIReportCallBack;
    /**
     * Delays in milliseconds, indexed by mCurRetryCount. With the limit of 2, only the first two
     * entries are reached, giving at most three attempts and two 3000 ms waits.
     */
    private long[] mRetryTime;
    private int mCurRetryCount;
    /**
     * When false, run makes a single attempt; setRetry can change it before run.
     */
    private boolean mRetry;
    private List<ReportBean> mReportBeanList;

    public ReportTaskOld(List<ReportBean> reportBeanList) {
        Object[] objArr = {reportBeanList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7dc790cf9c14f6b4962093665d75efe4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7dc790cf9c14f6b4962093665d75efe4");
            return;
        }
        this.mRetryTime = new long[]{3000, 3000, 3000};
        this.mCurRetryCount = 0;
        this.mRetry = true;
        this.mReportBeanList = reportBeanList;
    }

    public void setRetry(boolean retry) {
        this.mRetry = retry;
    }

    /**
     * True once two retries have been made, which ends the loop after the next failure.
     */
    private boolean isMaxRetryCount() {
        return this.mCurRetryCount >= 2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44048bcde4f0cd8df45daf42c7d1781d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44048bcde4f0cd8df45daf42c7d1781d");
            return;
        }
        // One statistics object spans all attempts. It is filled and ended only by an attempt that
        // gets through without an exception.
        TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();
        boolean success = false;
        // A failed attempt is retried after a delay until the retry limit is hit or retrying is disabled.
        while (true) {
            Writer writer = null;
            InputStream in = null;
            HttpURLConnection connection = null;
            boolean failed = false;
            try {
                // A null or empty list ends the loop at once without a request. success stays
                // false and the callback still fires.
                if (this.mReportBeanList == null || this.mReportBeanList.isEmpty()) {
                    MLog.i(this, "ReportTaskOld::run:: report body is empty or null");
                    break;
                }
                HttpTimeSelector timeSelector = new HttpTimeSelector();
                connection = (HttpURLConnection) b.a(new URL("https://api.report.example/events/api/sdk/v1/xm").openConnection());
                connection.setRequestMethod("POST");
                connection.setReadTimeout(timeSelector.getReadTime());
                connection.setConnectTimeout(timeSelector.getConnectTime());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                statistics.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties());
                CountOutputStream countOut = new CountOutputStream(connection.getOutputStream());
                writer = new BufferedWriter(new OutputStreamWriter(countOut));
                // writeToStream closes the writer, which flushes the whole body before the
                // response is requested. Reading the header fields next is what makes the
                // connection send the request and wait for the reply.
                writeToStream(writer);
                Iterator<Map.Entry<String, List<String>>> iterator = connection.getHeaderFields().entrySet().iterator();
                String contentEncoding = null;
                while (iterator.hasNext()) {
                    String key = iterator.next().getKey();
                    // Header names are matched ignoring case, so content-encoding also counts; the
                    // last match wins.
                    if ("Content-Encoding".equalsIgnoreCase(key)) {
                        contentEncoding = connection.getHeaderField(key);
                    }
                }
                // countIn wraps the raw stream, so its count is of bytes on the wire, compressed
                // or not.
                CountInputStream countIn = new CountInputStream(connection.getInputStream());
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    in = new GZIPInputStream(countIn);
                } else {
                    in = countIn;
                }
                String response = getResponse(in);
                // Only a non-empty reply with rescode 0 counts as success. An empty reply or
                // another code leaves success false without setting failed, so no retry follows.
                if (!TextUtils.isEmpty(response) && new JSONObjectWrapper(response).getInt("rescode") == 0) {
                    success = true;
                }
                // The counts are read after the body has been written and the response fully
                // consumed, so they cover the whole exchange.
                statistics.setConnectType(102).setReqBodySize(countOut.getCount())
                        .setResponseHeader(connection.getHeaderFields())
                        .setResponseBodyLength(countIn.readCount()).endTraffic();
                MLog.i(this, "ReportTaskOld::run:: report response = " + response + " reqbody length=" + statistics.getReqBodySize());
            } catch (Exception e) {
                MLog.e(this, "ReportTaskOld::run:: e = " + e.getMessage());
                // Only an exception marks the attempt as failed and so makes it eligible for
                // retry.
                failed = true;
            } finally {
                if (writer != null) {
                    try {
                        // writeToStream has already closed the writer, and a second close on a
                        // BufferedWriter has no effect. This close covers an exception thrown
                        // before that point.
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Worked case with retries on and every attempt throwing. Attempt 1 fails; count 0 is
            // under the limit, so it sleeps mRetryTime[0] and count becomes 1. Attempt 2 fails,
            // sleeps mRetryTime[1] and count becomes 2. Attempt 3 fails and isMaxRetryCount ends
            // the loop.
            if (!failed || isMaxRetryCount() || !this.mRetry) {
                break;
            }
            try {
                // An interrupted sleep is only logged, so the next attempt starts at once; the
                // counter has already been advanced.
                Thread.sleep(this.mRetryTime[this.mCurRetryCount++]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // The callback runs on every exit from the loop, once per run call.
        if (this.mIReportCallBack != null) {
            this.mIReportCallBack.doTaskFinished(this.mReportBeanList, success);
        }
    }

    /**
     * Emits an object whose header items each end in a comma, so events follows the last of them
     * directly, as in {"category":"..",...,"rev":"..","events":[v1,v2]}. Each bean's value is
     * written verbatim and must already be a JSON value.
     */
    public void writeToStream(Writer writer) throws IOException {
        Object[] objArr = {writer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1740b9a4e65c9d3ed78552b18afab280", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1740b9a4e65c9d3ed78552b18afab280");
            return;
        }
        ElephantEnvInfo info = ElephantMonitorService.getInstance().getEnvInfo();
        writer.write("{");
        writeItem(writer, "category", info.getCategory());
        writeItem(writer, "ai", info.getAppId());
        writeItem(writer, "did", info.getDeviceId());
        writeItem(writer, "dtk", "");
        writeItem(writer, "dm", info.getDeviceModel());
        writeItem(writer, "pt", "Android");
        writeItem(writer, "pv", Build.VERSION.RELEASE);
        writeItem(writer, "sv", info.getSdkVersion());
        writeItem(writer, "manuf", info.getManufacturer());
        writeItem(writer, "av", info.getAppVersion());
        writeItem(writer, "an", info.getAppName());
        writeItem(writer, "build", info.getBuildVersion());
        writeItem(writer, "uid", info.getUid());
        writeItem(writer, "chid", info.getChId());
        // Numbers are turned into strings here, so the String overload writes them quoted.
        writeItem(writer, "ctime", "" + System.currentTimeMillis());
        writeItem(writer, "net", "" + ElephantMonitorService.getInstance().getNetType());
        writeItem(writer, "apn", "" + ElephantMonitorService.getInstance().getOperator());
        writeItem(writer, "ren", info.getRomName());
        writeItem(writer, "rev", info.getRomVersion());
        writer.write("\"");
        writer.write("events\":[");
        int size = this.mReportBeanList.size();
        boolean first = true;
        for (int i = 0; i < size; i++) {
            ReportBean bean = this.mReportBeanList.get(i);
            // Every bean in the list is set to status 5 as it is visited, including beans skipped
            // for a null value.
            bean.status = 5;
            if (bean.value != null) {
                // first stays true until a value is written, so no comma precedes the first
                // non-null entry. With all values null, the array is empty.
                if (!first) {
                    writer.write(",");
                }
                writer.write(bean.value);
                first = false;
            }
        }
        writer.write("]}");
        // Closing here flushes the BufferedWriter and the connection's output stream, ending the
        // request body.
        writer.close();
    }

    private void writeItem(Writer writer, String key, String value) throws IOException {
        Object[] objArr = {writer, key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c85b0bec51db6915f5c03416afc0a2e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c85b0bec51db6915f5c03416afc0a2e8");
            return;
        }
        // A null value becomes an empty quoted string; any other value is written as given.
        if (value == null) {
            value = "";
        }
        writer.write("\"");
        writer.write(key);
        writer.write("\"");
        writer.write(":");
        writer.write("\"");
        writer.write(value);
        writer.write("\"");
        writer.write(",");
    }

    /**
     * Writes the number unquoted, with the same trailing comma as the String overload.
     */
    private void writeItem(Writer writer, String key, long value) throws IOException {
        Object[] objArr = {writer, key, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b92107a6de25e915a734b6df443aff6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b92107a6de25e915a734b6df443aff6");
            return;
        }
        writer.write("\"");
        writer.write(key);
        writer.write("\"");
        writer.write(":");
        writer.write("" + value);
        writer.write(",");
    }

    private String getResponse(InputStream is) throws IOException {
        Object[] objArr = {is};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a34cf8a67ff3abe0b113ed5084dd47ef", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a34cf8a67ff3abe0b113ed5084dd47ef");
        }
        // InputStreamReader decodes with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder response = new StringBuilder();
        while (true) {
            String line = in.readLine();
            if (line == null) {
                return response.toString();
            }
            // Lines are joined with no separator, so line breaks in the body are dropped.
            response.append(line);
        }
    }

    public void setIReportCallBack(ReportTask.IReportCallBack IReportCallBack) {
        this.mIReportCallBack = IReportCallBack;
    }
}
