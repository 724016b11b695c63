/*
 * Carries the outcome of a network request. statusCode and message are public and writable; the
 * success flag, data, headers, body bytes and body length are exposed only through getters.
 */
package unnamed;

import java.util.HashMap;

public class NetworkResult {

    public int statusCode;
    public String message;
    private boolean success;
    private Object data;
    private HashMap<String, String> headers;
    private byte[] body;
    private int bodyLength;

    static {
        com.meituan.android.paladin.a.c(-1857677400243243973L);
    }

    public Object getData() {
        return data;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getBody() {
        return body;
    }

    public int getBodyLength() {
        return bodyLength;
    }
}
