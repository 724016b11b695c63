/*
 * Reports network traffic to the cat monitor by intercepting each request and its response. For
 * every response that is not served from cache, it builds a command name, measures request and
 * response sizes, collects extension fields as JSON and passes them to the monitor created in the
 * constructor, along with status, tunnel, timing and header data. The constructor must run before
 * intercept, because intercept reads the monitor field. Reporting runs inside the response map, so
 * it happens once for each emitted response. It never changes or blocks that response, because any
 * exception is caught and the same response is returned.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * cat日志上报，将网络交互信息传递到cat后台
 */
public class CatReporter implements ApiInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5051210154852735961L);
    }

    public int type;
    public String unionId;
    public String source;
    public Context context;
    public MonitorReporter6 monitor;

    /**
     * Stores the arguments and builds the monitor. When PatchProxy reports a registered
     * replacement for this signature, the dispatched call runs instead of the whole body and the
     * fields stay unset.
     */
    public CatReporter(Context context, int type, String unionId, String source) {
        Object[] objArr = {context, new Integer(type), unionId, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9254409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9254409);
            return;
        }
        this.context = context;
        this.type = type;
        this.unionId = unionId;
        this.source = source;
        // The anonymous monitor answers getUnionid with the unionId captured from this parameter,
        // so later writes to the unionId field do not change what the monitor reports.
        this.monitor = new com.dianping.monitor.impl.a(context, type, source) {
            @Override
            protected String getUnionid() {
                return unionId;
            }
        };
    }

    /**
     * 计算map大小
     */
    private int sizeOf(Map<String, String> map) {
        // Approximates a map's byte size as the default-charset length of all keys and values
        // joined without separators; a null or empty map counts as 0. For {"a":"bc"} the joined
        // text is "abc", which is 3 bytes; a null value is appended as the four characters null.
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1814357)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1814357)).intValue();
        } else if (map == null || map.size() == 0) {
            return 0;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : map.keySet()) {
                stringBuilder.append(key);
                stringBuilder.append(map.get(key));
            }
            return stringBuilder.toString().getBytes().length;
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16080711)) {
            return (Observable<Response>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16080711);
        }

        // The request is held in a final local so the map callback below reports against the same
        // request that was passed down the chain.
        final Request request = chain.request();

        // Reporting is attached with map on the downstream observable, so it runs only after a
        // response arrives, and the callback returns that same response on every path.
        return chain.a(request).map(new Func1<Response, Response>() {
            @Override
            public Response call(Response response) {
                // Responses served from cache pass through without any report.
                if (response.isCache()) return response;
                try {
                    int statusCode = response.statusCode();
                    // Status 204 is reported as 7980204 and 205 as 7980205; every other code is
                    // reported unchanged.
                    if (statusCode == 204) {
                        statusCode = 7980204;
                    } else if (statusCode == 205) {
                        statusCode = 7980205;
                    }
                    String catCommand = request.catCommand();
                    // Without an explicit command, the URL's host plus path is used, which drops
                    // the scheme and query; a URL with host h and path /a/b gives h/a/b.
                    if (catCommand == null || catCommand.isEmpty()) {
                        Uri uri = Uri.parse(request.url());
                        catCommand = uri.getHost() + uri.getPath();
                    }

                    InputStream input = request.input();
                    // A markable body is reset to its mark so that available() below counts it
                    // from there; a non-markable stream is measured from its current position.
                    if (input != null && input.markSupported()) {
                        input.reset();
                    }

                    // Request size is the body bytes available, plus header bytes from sizeOf,
                    // plus URL bytes. For example, a 10-byte body, headers {k:v} and a 10-byte URL
                    // give 10 + 2 + 10 = 22.
                    int requestSize = (input == null ? 0 : input.available()) + sizeOf(request.headers()) + request.url().getBytes().length;
                    // Response size is the length of the result array (0 when there is none) plus
                    // the header bytes.
                    int resultSize = (response.result() == null ? 0 : response.result().length) + sizeOf(response.headers());
                    String catExtend = "";
                    Map<String, String> extendMap = request.getCatExtendMap();
                    // All extension entries go into one JSON object string; catExtend stays empty
                    // when there are no entries.
                    if (extendMap != null && !extendMap.isEmpty()) {
                        JSONObject jsonObject = new JSONObject();
                        for (String key : extendMap.keySet()) {
                            jsonObject.put(key, extendMap.get(key));
                        }
                        catExtend = jsonObject.toString();
                    }
                    String requestUrl = request.url();
                    // A URL containing render=0 is reported with its host replaced by the fixed
                    // host name; String.replace changes every occurrence of the host text anywhere
                    // in the URL.
                    if (requestUrl.contains("render=0")) {
                        requestUrl = requestUrl.replace(Uri.parse(request.url()).getHost(), "maprender-pre-load-data.com");
                    }
                    // Passes 0 for the first and third arguments, null and an empty string for the
                    // last two, and the response time interval narrowed to int.
                    monitor.pvCat(0L, catCommand, 0, response.tunnel,
                            response.source, statusCode, requestSize, resultSize, (int) response.getTimeInterval(), response.ip,
                            catExtend, request.samplingRate(), requestUrl, response.originalUrl(), request.method(),
                            request.headers(), response.headers(), null, "");
                } catch (Exception e) {
                    // Any failure while measuring or reporting is printed and swallowed, so the
                    // response still reaches subscribers.
                    e.printStackTrace();
                }
                return response;
            }
        });
    }
}
