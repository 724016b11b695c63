/*
 * Abstracts a JavaScript engine. It exposes Java objects to scripts by name, evaluates named
 * scripts and registers encodings by key. It also calls a JS function with a parameter string and
 * Value arguments, returning a Value. Evaluating a script or calling a function may throw
 * JSRuntimeException.
 */
package com.dianping.picassocontroller.jse;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;

public interface JsEngine {

    public void addJavaScriptInterface(String name, JavaScriptInterface interfaceObject);

    public void evaluateScript(String script, String scriptName) throws JSRuntimeException;

    public void setEncoding(String key, Encoding encoding);

    public Value callJsFunction(String functionName, String params, Value[] args) throws JSRuntimeException;

}
