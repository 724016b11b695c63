package com.meituan.msc.modules.devtools;

import android.content.Context;

/**
 * Debug hook of the V8 inspector, looked up by reflection by debug builds. The V8 engine and its inspector
 * library are not part of this build, so there is nothing to load and the call does nothing.
 */
public class MSCV8InspectorUtil {
    public static void initV8DebugSo(Context context) {
    }
}
