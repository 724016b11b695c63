/*
 * Sends a batch of report beans as one gzip-compressed JSON POST and retries failed attempts after
 * fixed pauses. run opens a fresh connection on each attempt. writeToStream and writeObject
 * serialize the device and app environment, followed by every bean's value, into the request body.
 * A traffic statistics record captures the request and response sizes. When the loop ends, the
 * same bean list and a success flag go to the optional callback, so setIReportCallBack and
 * setRetry must be called before run to take effect.
 */
package com.sankuai.xm.monitor.report;

import android.os.Build;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.CommonUtil;
import com.sankuai.xm.network.httpurlconnection.util.CountInputStream;
import com.sankuai.xm.base.util.CountOutputStream;
import com.sankuai.xm.base.util.net.HttpTimeSelector;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.report.db.ReportBean;
import com.sankuai.xm.monitor.TrafficStatisticsContext;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.MonitoredUrlConnections;

public class ReportTask implements Runnable {
    /**
     * Compared with mCurRetryCount after each failed attempt, so at most two pauses and three
     * attempts happen in total.
     */
    public static final int MAX_RETRY_COUNT = 2;
    /**
     * Request header name; each attempt sends a newly created trace id under it.
     */
    public static final String M_TRACE_ID = "M-TraceId";
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ReportBean> mReportBeanList;
    /**
     * Pause in milliseconds before each retry, indexed by mCurRetryCount. With a retry limit of 2,
     * only the first two entries are ever used.
     */
    public long[] mRetryTime = {3000, 3000, 3000};
    public int mCurRetryCount = 0;
    public IReportCallBack mIReportCallBack;
    public boolean mRetry = true;

    static {
        a.c(-5649508182179636364L);
    }

    public ReportTask(List<ReportBean> list) {
        Object[] params = {list};
        // When the patch proxy reports support, the call is dispatched to it and the body below is
        // skipped. The same guard opens the other methods.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14021482)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14021482);
            return;
        }
        mReportBeanList = list;
    }

    /**
     * Writes one string pair as "key":"value", with a trailing comma. For example, key pt and
     * value Android give "pt":"Android",. A null value is written as an empty string.
     */
    private void writeItem(Writer buffer, String key, String value) throws IOException {
        Object[] params = {buffer, key, value};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12810677)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12810677);
            return;
        }
        if (null == value) {
            value = "";
        }
        buffer.write("\"");
        buffer.write(key);
        buffer.write("\"");
        buffer.write(":");
        buffer.write("\"");
        buffer.write(value);
        buffer.write("\"");
        buffer.write(",");
    }

    /**
     * Numeric variant that writes the number without quotes, so key x and value 12 give "x":12,.
     */
    private void writeItem(Writer buffer, String key, long value) throws IOException {
        Object[] params = {buffer, key, new Long(value)};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5836390)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5836390);
            return;
        }
        buffer.write("\"");
        buffer.write(key);
        buffer.write("\"");
        buffer.write(":");
        buffer.write("" + value);
        buffer.write(",");
    }

    /**
     * Builds one JSON object. Every header pair ends with a comma, and the "events" key written
     * last is what follows the final comma. The internal flag selects the category string.
     */
    private void writeObject(Writer buffer, boolean internal) throws IOException {
        Object[] params = {buffer, new Byte(internal ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16683829)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16683829);
            return;
        }
        ElephantEnvInfo info = ElephantMonitorService.getInstance().getEnvInfo();
        buffer.write("{");
        writeItem(buffer, "category", internal ? "xm_sdk_report" : "xm-sdk-report-sailor");
        writeItem(buffer, "ai", info.getAppId());
        writeItem(buffer, "did", info.getDeviceId());
        writeItem(buffer, "dtk", "");
        writeItem(buffer, "dm", info.getDeviceModel());
        writeItem(buffer, "pt", "Android");
        writeItem(buffer, "pv", Build.VERSION.RELEASE);
        writeItem(buffer, "sv", info.getSdkVersion());
        writeItem(buffer, "manuf", info.getManufacturer());
        writeItem(buffer, "av", info.getAppVersion());
        writeItem(buffer, "an", info.getAppName());
        writeItem(buffer, "build", info.getBuildVersion());
        writeItem(buffer, "env", info.getReportEnv());
        writeItem(buffer, "uid", info.getUid());
        writeItem(buffer, "chid", info.getChId());
        writeItem(buffer, "net", ElephantMonitorService.getInstance().getNetType() + "");
        writeItem(buffer, "rg", EnvContext.get().getCountryRegion());
        writeItem(buffer, "apn", ElephantMonitorService.getInstance().getOperator());

        buffer.write("\"");
        buffer.write("events");
        buffer.write("\"");
        buffer.write(":");

        buffer.write("[");

        int size = mReportBeanList.size();
        boolean written = false;
        for (int i = 0; i < size; i++) {
            ReportBean bean = mReportBeanList.get(i);
            // Every bean is marked with status 5 while it is serialized, including beans whose
            // value is skipped below.
            bean.status = 5;
            // Beans with a null value are left out of the array, and a comma is written only
            // between values that were written.
            if (null != bean.value) {
                if (written) {
                    buffer.write(",");
                }
                // The bean value is written raw, so it must already be a JSON value for the array
                // to parse.
                buffer.write(bean.value);
                written = true;
            }
        }
        buffer.write("]");
        buffer.write("}");
    }

    @Override
    public void run() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5941349)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5941349);
            return;
        }
        boolean isSuccess = false;
        TrafficStatisticsContext.TrafficStatistics trafficStatistics = TrafficStatisticsContext.TrafficStatistics.create();
        // Each pass is one attempt. A break inside try ends the task at once and skips the retry
        // check, while the finally block still closes the resources.
        while (true) {
            BufferedWriter writer = null;
            InputStream inputStream = null;
            HttpURLConnection connection = null;
            CountOutputStream countOutputStream;
            countOutputStream = null;
            CountInputStream countInputStream;
            try {
                // An empty or null list and a missing network both end the task without retrying,
                // and the callback then receives false.
                if (null == mReportBeanList || mReportBeanList.isEmpty()) {
                    MLog.i(this, "ReportTask::run:: report body is empty or null");
                    break;
                }

                // The network check is made only when an application instance is available.
                // Otherwise the request is attempted anyway.
                if (null != LifecycleService.getInstance().getApp() && !NetMonitor.hasNetwork(LifecycleService.getInstance().getApp())) {
                    MLog.i(this, "ReportTask::run:: not network");
                    break;
                }

                HttpTimeSelector httpTimeSelector = new HttpTimeSelector();
                // The domestic flag chooses both the endpoint and the body shape produced by
                // writeToStream.
                final boolean internal = ElephantMonitorService.getInstance().getEnvInfo().isDomestic();
                String urlString = internal ? "https://report-domestic.example" : "https://report-overseas.example";
                URL url = new URL(urlString);
                connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(url.openConnection());
                connection.setRequestMethod("POST");
                connection.setReadTimeout(httpTimeSelector.getReadTime());
                connection.setConnectTimeout(httpTimeSelector.getConnectTime());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty(M_TRACE_ID, CommonUtil.createMTraceId() + "");
                connection.setDoOutput(true);
                trafficStatistics.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties());
                // The count wraps the gzip stream, so the request body size recorded below is the
                // uncompressed byte count.
                CountOutputStream countOutputStream1 = new CountOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                countOutputStream = countOutputStream1;
                writer = new BufferedWriter(new OutputStreamWriter(countOutputStream1));
                // writeToStream closes the writer, which finishes the gzip data before the
                // response is read.
                writeToStream(writer, internal);

                String contentEncoding = null;
                // Reading the header fields makes the connection complete the request. The last
                // Content-Encoding entry found, matched case-insensitively, decides whether the
                // response is decompressed.
                for (Map.Entry<String, List<String>> entrie : connection.getHeaderFields().entrySet()) {
                    if ("Content-Encoding".equalsIgnoreCase(entrie.getKey())) {
                        contentEncoding = entrie.getValue().get(0);
                    }
                }
                int code = connection.getResponseCode();
                // Codes of 400 and above are read from the error stream. A null stream is replaced
                // by an empty one so that the counting and closing steps still work.
                InputStream rawStream = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
                countInputStream = new CountInputStream(null != rawStream ? rawStream : new ByteArrayInputStream(new byte[0]));
                inputStream = contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding) ? new GZIPInputStream(countInputStream) : countInputStream;
                if (code == HttpURLConnection.HTTP_OK) {
                    // Only 200 counts as success. For example, a 204 or 500 still ends the loop
                    // with isSuccess false.
                    isSuccess = true;
                }
                trafficStatistics.setConnectType(102)
                        .setReqBodySize(countOutputStream.getCount())
                        .setResponseHeader(connection.getHeaderFields())
                        .setResponseBodyLength(countInputStream.readCount())
                        .endTraffic();
                // a completed request is not retried, whatever the response code
                break;
            } catch (Throwable e) {
                // Any failure, including timeouts or a malformed URL, is logged, and control falls
                // through to the retry check.
                MLog.e(this, "ReportTask::run:: e = " + e.getMessage());
            } finally {
                if (null != writer) {
                    try {
                        // This close runs even after writeToStream has already closed the writer.
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
                if (null != connection) {
                    connection.disconnect();
                }
            }
            // Trace with retry on: a first failure at count 0 sleeps 3000 ms and sets the count to
            // 1. A second failure sleeps and sets it to 2. A third failure meets the limit and
            // exits. With retry off, only one attempt is made.
            if (isMaxRetryCount() || !mRetry) {
                break;
            }
            try {
                // The index is read before the increment. An out-of-range index is caught and
                // logged, and the next attempt then runs without a pause.
                Thread.sleep(mRetryTime[mCurRetryCount++]);
            } catch (InterruptedException io) {
                io.printStackTrace();
            } catch (IndexOutOfBoundsException io) {
                io.printStackTrace();
            }
        }
        if (null != mIReportCallBack) {
            // Called exactly once after the loop, for every exit path including an empty list.
            mIReportCallBack.doTaskFinished(mReportBeanList, isSuccess);
        }
    }

    /**
     * In internal mode the object is wrapped in a one-element array; otherwise the bare object is
     * sent. The writer is closed here, so nothing can be written after this call.
     */
    public void writeToStream(Writer buffer, boolean internal) throws IOException {
        Object[] params = {buffer, new Byte(internal ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9317425)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9317425);
            return;
        }

        if (internal) {
            buffer.write("[");
            writeObject(buffer, true);
            buffer.write("]");
        } else {
            writeObject(buffer, false);
        }
        buffer.close();
    }

    private boolean isMaxRetryCount() {
        // True once two pauses have been taken.
        return mCurRetryCount >= MAX_RETRY_COUNT;
    }

    public void setIReportCallBack(IReportCallBack IReportCallBack) {
        mIReportCallBack = IReportCallBack;
    }

    public void setRetry(boolean retry) {
        this.mRetry = retry;
    }

    public interface IReportCallBack {
        /**
         * Receives the same list the task was built with. The state is true only when an attempt
         * got HTTP 200.
         */
        void doTaskFinished(List<ReportBean> beans, boolean state);
    }
}
