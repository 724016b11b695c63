/*
 * Contract for a script engine bridge: it runs a script with a source URL, calls a named function
 * with Value arguments, exposes a Java object under a name, and sets an encoding per function.
 */
package com.dianping.quakerbird.controller.jse;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;

public interface JsBridge {
    /**
     * Both script-running methods declare JSRuntimeException, so callers must handle script
     * failures.
     */
    void evaluate(String script, String sourceURL)throws JSRuntimeException;

    Value callFunction(String functionName,String sourceURL, Value[] argument)throws JSRuntimeException;

    void addInterface(String objectName, JavaScriptInterface object);

    void setEncoding(String functionName, Encoding encoding);
}
