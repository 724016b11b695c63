/*
 * Contract for one debug hook. It receives the catalyst instance, a module name, a state string
 * and a native argument array.
 */
package com.facebook.react.modules.debug.interfaces;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableNativeArray;

public interface IDebugRNManager {
    void unStandardApiCheck(CatalystInstance catalystInstance, String module, String state, ReadableNativeArray nativeArray);
}
