package unnamed;

import com.dianping.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp response as an HttpResponse. The body is read on the first result() call and then
 * closed; an unreadable body counts as the error.
 */
public class ResponseHolder implements HttpResponse {
    private final Response response;
    private byte[] bytes;
    private Exception readError;
    private boolean read;

    public ResponseHolder(Response response) {
        this.response = response;
    }

    private synchronized void readBody() {
        if (read) {
            return;
        }
        read = true;
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try {
            bytes = body.bytes();
        } catch (Exception e) {
            readError = e;
        } finally {
            body.close();
        }
    }

    @Override
    public int statusCode() {
        return response.code();
    }

    @Override
    public List<HeaderPair> headers() {
        List<HeaderPair> list = new ArrayList<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            list.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
        }
        return list;
    }

    @Override
    public Object getRawResponse() {
        return response;
    }

    @Override
    public Object result() {
        readBody();
        return bytes;
    }

    @Override
    public Object error() {
        readBody();
        if (readError != null) {
            return readError;
        }
        return response.isSuccessful() ? null : response.message();
    }
}
