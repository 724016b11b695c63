package com.dianping.jscore;

/**
 * A native function a script can call: it gets the call's arguments and returns the result.
 */
public interface JavaScriptInterface {
    Value exec(Value[] args);
}
