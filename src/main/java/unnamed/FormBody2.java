/*
 * Builds a form-urlencoded body from a key/value map and produces it lazily as a byte stream
 * through LazyInputStream.createStream. Values are URL-encoded with the body's charset, the joined
 * string is turned into bytes with the same charset, and keys are written without encoding.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

public class FormBody2 extends LazyInputStream {

    public String charset;
    public HashMap<String, String> params;

    public FormBody2(HashMap<String, String> params, String charset) {
        this.params = params;
        this.charset = charset;
    }

    public FormBody2(String... params) {
        // Arguments are read as key, value pairs, so 5 arguments give splitIdx 2 and use indices 0
        // to 3; the odd trailing one is ignored, and a repeated key keeps its later value.
        int splitIdx = params.length / 2;
        HashMap<String, String> paramsMap = new HashMap<>(splitIdx);
        for (int i = 0; i < splitIdx; ++i) {
            String key = params[2 * i], value = params[2 * i + 1];
            paramsMap.put(key, value);
        }
        this.params = paramsMap;
        this.charset = "ISO-8859-1";
    }

    @Override
    public InputStream createStream() throws IOException {
        String paramString = encodeParams();
        try {
            byte[] body = paramString.getBytes(charset);
            return new ByteArrayInputStream(body);
        } catch (UnsupportedCharsetException e) {
            throw new IOException(e.getMessage());
        }
    }

    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (paramString.length() > 0) {
                paramString.append('&');
            }
            paramString.append(entry.getKey());
            paramString.append('=');
            // A null value still writes the key and '=', giving "key=" with nothing after it.
            if (entry.getValue() != null) {
                paramString.append(URLEncoder.encode(entry.getValue(), charset));
            }
        }
        return paramString.toString();
    }

    @Override
    public String toString() {
        String paramString;
        try {
            paramString = encodeParams();
        } catch (Exception e) {
            // Any encoding failure makes toString return an empty string instead of throwing.
            paramString = "";
        }
        return paramString;
    }
}
