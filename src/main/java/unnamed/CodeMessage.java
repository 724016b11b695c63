package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.RequestContracts;

/**
 * An error code with its message, as request failures hand it to the plugins and back.
 */
public class CodeMessage extends RequestContracts.ErrorInfo {

    public CodeMessage(int code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "CodeMessage{code=" + code + ", message='" + message + "'}";
    }
}
