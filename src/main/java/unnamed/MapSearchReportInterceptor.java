/*
 * Network interceptor that reports traffic and result metrics for map search calls. intercept lets
 * the rest of the chain run first, then reports estimated upload and download byte counts and the
 * query's "key" under the URL path with "/v1/" removed. It then unwraps a gzip body, buffers the
 * whole body, parses it as JSON and reports its "status" field. A status of 200 yields a response
 * that replays the buffered bytes, and any other status throws BusinessException. getInstance
 * hands out one shared instance.
 */
package unnamed;

import android.net.Uri;
import android.util.ArrayMap;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.Request;
import com.sankuai.meituan.mapfoundation.starship.Response;
import com.sankuai.meituan.mapfoundation.starship.ResponseBuilder;
import com.sankuai.meituan.mapsdk.internal.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class MapSearchReportInterceptor implements Interceptor {
    static {
        Paladin.register(5839141130318430437L);
    }

    /**
     * Counts the UTF-8 bytes of each key followed directly by its value, with no separators or
     * line breaks, so the result is an estimate. For example {"Accept": "json"} gives 6 + 4 = 10;
     * a null or empty map gives 0.
     */
    private int headerBytes(Map<String, String> headers){
        if(headers == null || headers.size() == 0){
            return 0;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(String key : headers.keySet()){
            stringBuilder.append(key);
            stringBuilder.append(headers.get(key));
        }
        return stringBuilder.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Sums header bytes, URL bytes and the declared body length; a contentLength of -1 means
     * unknown and adds nothing.
     */
    private long requestSize(Request request){

        long size_start_byte = headerBytes(request.getHeaders());

        size_start_byte += request.url().getBytes(StandardCharsets.UTF_8).length;
        Request.Body requestBody = request.body();
        if (requestBody != null) {
            long contentLength = requestBody.contentLength();
            if(contentLength != -1){
                size_start_byte += contentLength;
            }
        }

        return size_start_byte;
    }

    /**
     * Like requestSize but without a URL term; measured on the response as received, so a gzip
     * body counts at its compressed length.
     */
    private long responseSize(Response response) {
        long size_start_byte = headerBytes(response.getHeaders());
        Response.Body body = response.body();
        if (body != null) {
            long contentLength = body.contentLength();
            if(contentLength != -1){
                size_start_byte += contentLength;
            }
        }
        return size_start_byte;
    }

    /**
     * 对 gzip 编码的响应包装一个解压后的响应体
     */
    private Response decodeGzipResponse(Response response) {
        // Only the exact value "gzip" matches; the header is removed from the map getHeaders
        // returned so later readers do not try to decode the body again.
        Map<String, String> headers = response.getHeaders();
        String contentEncoding = headers.get("Content-Encoding");
        if ("gzip".equals(contentEncoding)) {
            headers.remove("Content-Encoding");
            Response.Body originBody = response.body();
            Response.Body body = new Response.Body() {
                @Override
                public InputStream source() {
                    try {
                        // Each call wraps a fresh source; if reading the gzip header fails, a
                        // second originBody.source() is returned undecoded.
                        return new GZIPInputStream(originBody.source());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return originBody.source();
                }

                @Override
                public void close() {
                    originBody.close();
                }

                @Override
                public long contentLength() {
                    // Still the original, compressed length, not the decoded size.
                    return originBody.contentLength();
                }

                @Override
                public String contentType() {
                    return originBody.contentType();
                }
            };
            return new Response() {

                @Override
                public int code() {
                    return response.code();
                }

                @Override
                public Response.Body body() {
                    return body;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return response.getHeaders();
                }

                @Override
                public String message() {
                    return response.message();
                }

                @Override
                public String url() {
                    return response.url();
                }
            };
        }
        return response;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static MapSearchReportInterceptor getInstance(){
        if(instance == null){
            synchronized (MapSearchReportInterceptor.class){
                if(instance == null){
                    instance = new MapSearchReportInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * volatile so a thread that skips the lock sees a fully constructed instance.
     */
    public static volatile MapSearchReportInterceptor instance;

    /**
     * The status goes both into the labels, as text, and into the metric value, as a float.
     */
    private void reportStatus(String api, String key, int status) {
        Map<String, String> label = new ArrayMap<>();
        label.put("status", String.valueOf(status));
        label.put("api", api);
        label.put("key", key);

        Map<String, Float> value = new ArrayMap<>();
        value.put("MMapAndroidBizStatusCode", (float) status);

        MapReporter.reportPerformance(label, value);
    }

    /**
     * key is null when the URL has no "key" query parameter.
     */
    private void reportSearchKey(String api, String key){
        Map<String, Object> value = new ArrayMap<>();
        value.put("search_sdk_api", api);
        value.put("search_sdk_key", key);
        MapReporter.reportEvent(value);
    }

    /**
     * start and end carry the request and response byte counts; as floats, counts above 16,777,216
     * may lose exact precision.
     */
    private void reportFlow(String api, int code, long start, long end) {
        Map<String, String> label = new ArrayMap<>();
        label.put("status", String.valueOf(code));
        label.put("api", api);

        Map<String, Float> value = new ArrayMap<>();
        value.put("MMapAndroidUploadFlow", (float) start);
        value.put("MMapAndroidDownloadFlow", (float) end);

        MapReporter.reportPerformance(label, value);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // proceed runs before any reporting, so an IOException from the chain propagates with
        // nothing reported.
        Response response = chain.proceed(request);
        Uri uri = Uri.parse(request.url());
        String baseUrl = uri.getPath();
        // Removes every "/v1/" in the path, e.g. "/v1/place/text" becomes "place/text".
        baseUrl = baseUrl.replace("/v1/", "");
        String key = uri.getQueryParameter("key");

        long size_start_byte = requestSize(request);
        long size_end_byte = responseSize(response);

        reportFlow(baseUrl, response.code(), size_start_byte, size_end_byte);
        reportSearchKey(baseUrl, key);


        Response decodedResponse = decodeGzipResponse(response);
        // rawBody is filled once and then used by both rebuilt responses below.
        final Buffer rawBody = new Buffer();
        try {

            // 响应体没有编码，要用contentType中的编码
            Charset charset = StandardCharsets.UTF_8;
            // Charset stays UTF-8 unless the Content-Type parses and names one, e.g.
            // "application/json; charset=ISO-8859-1".
            String contentType = decodedResponse.body().contentType();
            if(contentType != null){
                MediaType mediaType = MediaType.parse(contentType);
                if(mediaType != null){
                    if(mediaType.charset() != null && mediaType.charset() != null){
                        charset = mediaType.charset();
                    }
                }
            }
            // readFrom drains the whole source into rawBody; reading the string from a clone
            // leaves rawBody's bytes in place for the rebuilt body.
            String bodyString = rawBody.readFrom(decodedResponse.body().source()).clone().readString(charset);
            JSONObject jsonObject = new JSONObject(bodyString);
            // A missing status becomes -1, which is not 200 and so leads to the exception below; a
            // missing msg becomes "".
            int statusCode = jsonObject.optInt("status", -1);

            String message = jsonObject.optString("msg", "");

            reportStatus(baseUrl, key, statusCode);
            // Only a JSON status of 200 is passed on. The rebuilt body holds the bytes as they
            // were received, and its length is given as unknown.
            if(statusCode == 200){
                return new ResponseBuilder(decodedResponse)
                        .body(new Response.Body() {

                            // Each body instance takes its own copy of rawBody, so closing it does
                            // not empty rawBody.
                            Buffer buffer = rawBody.clone();

                            @Override
                            public void close() {
                                buffer.close();
                            }

                            @Override
                            public long contentLength() {
                                return -1;
                            }

                            @Override
                            public String contentType() {
                                return decodedResponse.body().contentType();
                            }

                            @Override
                            public InputStream source() {
                                return buffer.inputStream();
                            }
                        }).build();
            }else {
                // The caller gets the JSON status and message instead of a response; reportStatus
                // has already run for this status.
                throw new BusinessException(statusCode, message);
            }
        } catch (JSONException e) {
            //json解析异常
            reportStatus(baseUrl, key, 1810);
            // An unparseable body is reported as 1810 and does not throw. The decoded response is
            // returned instead, with its body rebuilt from the bytes already read.
            e.printStackTrace();
            // Unlike the success path, this body reads rawBody itself rather than a copy.
            return new ResponseBuilder(decodedResponse)
                    .body(new Response.Body() {

                        @Override
                        public void close() {
                            rawBody.close();
                        }

                        @Override
                        public long contentLength() {
                            return -1;
                        }

                        @Override
                        public String contentType() {
                            return decodedResponse.body().contentType();
                        }

                        @Override
                        public InputStream source() {
                            return rawBody.inputStream();
                        }
                    }).build();
        }
    }


    /**
     * A fixed name, independent of any request.
     */
    @Override
    public String toString() {
        return "MapSearch-ReportInterceptor";
    }
}
