package unnamed;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;

/**
 * evaluate and callFunction can throw JSRuntimeException; loadScript and addJavascriptInterface
 * declare no checked exception.
 */
public interface JsEngine {
    void loadScript(String script, Encoding encoding);

    void evaluate(String script, String sourceName) throws JSRuntimeException;

    Value callFunction(String objectName, String functionName, Value[] args) throws JSRuntimeException;

    void addJavascriptInterface(String name, JavaScriptInterface javaScriptInterface);

    /** Runs the task on the engine's JS queue thread; dropped once the engine is released. */
    void runOnJSQueueThreadSafe(Runnable runnable);
}
