/*
 * Reports each request and its response made through the retrofit2 client as monitor events, as
 * long as NetworkMonitor2 has monitoring on and the URL is not blacklisted. intercept records a
 * RequestMonitorEvent from the URL, method, headers and a body summary, then passes the request to
 * chain.a and records a ResponseMonitorEvent from what comes back. Reading the response body
 * consumes its stream, so the bytes are buffered and the caller gets a rebuilt response whose body
 * reads from that buffer.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okio.Buffer;

/**
 * Retrofit 拦截器 打印请求log
 */
public class NetworkLogInterceptor implements com.sankuai.meituan.retrofit2.o {
    /**
     * Each method first offers its arguments and method id to PatchProxy; when isSupport accepts
     * them, accessDispatch handles the call and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3529912509802237838L);
    }

    public Gson gson;

    public NetworkLogInterceptor() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkLogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5618083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5618083);
            return;
        }
        gson = new Gson();
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = NetworkLogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16240180)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16240180);
        }
        // With monitoring off, the request goes to chain.a unchanged and no event is recorded.
        if (!NetworkMonitor2.getInstance().isMonitorEnabled()) {
            return chain.a(chain.request());
        }

        Request request = chain.request();
        // Blacklisted URLs skip both events and return the original response object.
        if (NetworkMonitor2.getInstance().isNetBlacklisted(request.url())) {
            return chain.a(request);
        }
        // The request event is started before chain.a runs, so onEventStart comes before the
        // matching onEventEnd in logResponse.
        logRequest(request);
        return logResponse(chain.a(request));
    }

    private void logRequest(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = NetworkLogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14087485)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14087485);
            return;
        }
        if (NetworkMonitor2.getInstance().isMonitorEnabled() && request != null) {

            RequestMonitorEvent event = new RequestMonitorEvent();
            String url = request.url();

            String method = request.method();
            RequestBody body = request.body();
            // This stays null when there are no headers. Repeated header names keep only the last
            // value, because put overwrites.
            HashMap<String, String> headerMap = null;
            //request
            if (!ListUtils3.isEmpty(request.headers())) {
                headerMap = new HashMap<>();
                for (Header header : request.headers()) {
                    headerMap.put(header.getName(), header.getValue());
                }
            }
            //request
            event.withUrl(url);
            event.withMethod(method);
            event.withHeader(headerMap);
            try {

                // Only form bodies are written out as text. A multipart body is summarised by its
                // content type, and any other body type leaves the text null. A write failure is
                // swallowed, so the event is still recorded without a body.
                String stringBody = null;
                if (body != null) {

                    ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                    if (body instanceof FormBody) {

                        body.writeTo(output1);
                        // ByteArrayOutputStream.toString decodes with the platform default
                        // charset.
                        stringBody = output1.toString();
                    }

                    if (body instanceof MultipartBody) {
                        stringBody = ((MultipartBody) body).contentType();
                    }
                }
                event.withBody(stringBody);
            } catch (Throwable e) {

            }
            MonitorEventUtil.fillMonitorEvent(null, event);
            NetworkMonitor2.getInstance().onEventStart(event);
        }
    }

    private RawResponse logResponse(RawResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = NetworkLogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1300221)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1300221);
        }
        // A null response, or monitoring switched off after the request, returns the response
        // unchanged with no end event.
        if (!NetworkMonitor2.getInstance().isMonitorEnabled() || response == null) {

            return response;
        }
        ResponseBody body = response.body();

        ResponseMonitorEvent responseEvent = new ResponseMonitorEvent();
        // ========================== response zone ============================

        // response url
        responseEvent.setUrl(response.url());
        // response code
        responseEvent.setCode(response.code());
        List<Header> headers = response.headers();

        ResponseBody newBody = null;
        String responseString = null;
        if (!ListUtils3.isEmpty(headers)) {
            HashMap<String, String> headerMap = new HashMap<>();
            for (Header header : headers) {
                headerMap.put(header.getName(), header.getValue());
            }
            // response header
            responseEvent.setHeader(headerMap);
        }
        //Response
        InputStream input = body != null ? body.source() : null;
        // ========================== response body zone ============================
        if (input != null) {
            // The charset comes from the content type's charset parameter and defaults to UTF-8.
            // For example, "application/json; charset=GBK" gives GBK, while "application/json" or
            // an unparsable type gives UTF-8.
            String charsetName = null;
            Buffer contentBuffer = new Buffer();
            // Records whether input now belongs to the rebuilt body, which decides whether the
            // finally block may close it.
            boolean inputHandedOn = false;
            try {
                if (body.contentType() != null) {
                    MediaType contentType = MediaType.parse(body.contentType());
                    if (contentType != null) {
                        if (contentType.charset() != null) {

                            charsetName = contentType.charset().name();
                        }
                    }
                }
                if (charsetName == null) {
                    charsetName = "UTF-8";
                }
                // Drains the whole body into memory. readByteArray then empties contentBuffer, so
                // the same bytes feed both the new body and the decoded string.
                contentBuffer.readFrom(input);
                byte[] rawBytes = contentBuffer.readByteArray();
                // the source is consumed here, so the response gets a fresh body with the same bytes
                ByteArrayInputStream bas = new ByteArrayInputStream(rawBytes);
                newBody = new ResponseBody.Builder(body).setSource(bas).build();
                responseString = new String(rawBytes, charsetName);
            } catch (Throwable e) {
                // If reading failed before newBody was built, the bytes already in contentBuffer
                // are read first, followed by the rest of input through SequenceInputStream. input
                // stays open because that body still reads from it.
                if (newBody == null) {
                    newBody = new ResponseBody.Builder(body)
                            .setSource(new SequenceInputStream(contentBuffer.inputStream(), input)).build();
                    inputHandedOn = true;
                }
            } finally {
                // The original stream is closed unless it was handed on after a failed read.
                if (!inputHandedOn) {
                    try {
                        input.close();
                    } catch (Throwable e) {
                    }
                }

            }
        }

        // Only non-empty text is parsed. Text that is not a JSON object makes gson throw, and the
        // error is sent to Logger22 with the event body left unset.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                responseEvent.setBody(gson.fromJson(responseString, HashMap.class));
            } catch (Throwable e) {
                Logger22.debug(e.getMessage());
            }
        }
        MonitorEventUtil.fillMonitorEvent(null, responseEvent);
        NetworkMonitor2.getInstance().onEventEnd(responseEvent);

        // Returns a new response carrying newBody in place of the consumed source, with url, code,
        // reason and headers copied over.
        return new RawResponse.ResponseBuilder().url(response.url()).code(response.code())
                .reason(response.reason()).headers(response.headers()).body(newBody).build();
    }
}
