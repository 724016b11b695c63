/*
 * Plain holder for one request's url, method, headers, form params and tag, with a toString that
 * renders the first four as a single line of text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Describes a request. The method defaults to POST, and headers and params (the form fields) start as empty maps.
 */
public class ListRequest {

    static {
        com.meituan.android.paladin.a.c(1170097862156045135L);
    }

    public String url;

    public HashMap<String, String> headers = new HashMap<>();

    public String method = "POST";

    public Map<String, String> params = new HashMap<>();

    public String tag;

    @Override
    public String toString() {
        // Example: url "u", method POST, headers {a=b} and no params give {url:u,method:POST,
        // headers:[a:b,],body:[]}; every entry keeps a trailing comma, a null url prints as null,
        // and entries appear in the maps' iteration order, so two equal requests may print
        // differently.
        StringBuilder ret = new StringBuilder("{");
        ret.append("url:").append(url).append(",");
        ret.append("method:").append(method).append(", ");
        ret.append("headers").append(":").append("[");
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            ret.append(next.getKey()).append(":").append(next.getValue()).append(",");
        }
        ret.append("]");
        ret.append(",");
        // params is printed under the label body.
        ret.append("body").append(":").append("[");
        Iterator<Map.Entry<String, String>> iterator1 = params.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, String> next = iterator1.next();
            ret.append(next.getKey()).append(":").append(next.getValue()).append(",");
        }
        ret.append("]");
        ret.append("}");
        return ret.toString();
    }
}
