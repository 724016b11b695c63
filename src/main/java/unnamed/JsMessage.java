package unnamed;

import com.meituan.android.interfaces.f;

import org.json.JSONObject;

/**
 * One call from the page to a native module method, and later its answer: the module and
 * method names, the JSON arguments and the code of the web view that sent it, with the handler
 * id, status code (JsConsts OK, FAIL, WAITING) and result data kept by f.
 */
public class JsMessage extends f {
    private String module;
    private String method;
    private JSONObject args;
    private int webviewCode;

    public JsMessage(String module, String method, JSONObject args, String handlerId, int webviewCode) {
        super(handlerId);
        this.module = module;
        this.method = method;
        this.args = args == null ? new JSONObject() : args;
        this.webviewCode = webviewCode;
    }

    public String getModule() {
        return module;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getArgs() {
        return args;
    }

    public int getWebviewCode() {
        return webviewCode;
    }
}
