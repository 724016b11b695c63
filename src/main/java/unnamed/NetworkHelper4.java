package unnamed;

import android.content.Context;
import android.net.Network;

import com.meituan.android.yoda.bean.YodaResult;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.util.HashMap;

/**
 * Network contract of the verification (Yoda) module. getInstance() gives the process-wide
 * NetworkRequestManager, which queues every call and forwards it to the helper made at init.
 */
public abstract class NetworkHelper4 {

    public static NetworkHelper4 getInstance() {
        return NetworkRequestManager.getInstance();
    }

    public abstract NetworkHelper4 attachContext(Context context);

    public abstract NetworkHelper4 init(Context context);

    /** Loads the verification page info for a request code. */
    public abstract void queryYoda(String requestCode, ResultCallback27<YodaResult> callback);

    /** Fetches a raw response body (e.g. an image) for a request code. */
    public abstract void queryResponseBody(String requestCode, String url, ResultCallback27<ResponseBody> callback);

    public abstract void requestWithBody(String requestCode, int listIndex, String action, String type, String body, boolean encrypt, HashMap<String, String> params, ResultCallback27<YodaResult> callback);

    public abstract void uploadWithFile(String requestCode, int listIndex, String action, String type, String name, File file, String url, boolean encrypt, HashMap<String, String> params, ResultCallback27<YodaResult> callback);

    public abstract void requestWithoutFile(String requestCode, int listIndex, String action, String type, String body, boolean encrypt, HashMap<String, String> params, ResultCallback27<YodaResult> callback);

    /** Sends a plain HTTP request over the given network; runs on the calling thread. */
    public abstract void executeHttpRequest(Network network, String url, String method, String header, String param, ResultCallback27<String> callback, boolean followRedirects);
}
