/*
 * Declares a JavaScript bridge: register Java interfaces by name, evaluate script, call functions
 * with Value arguments, and set an encoding.
 */
package unnamed;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;

public interface JSBridge {
    void addInterface(String str, JavaScriptInterface javaScriptInterface);

    Value callFunction(String str, String str2, Value[] valueArr) throws JSRuntimeException;

    void evaluate(String str, String str2) throws JSRuntimeException;

    void setEncoding(String str, Encoding encoding);
}
