/*
 * Factory contract for opening a DevToolsSession bound to one AppEngine and app id.
 */
package com.meituan.mmp.lib.devtools;

import android.content.Context;

import com.meituan.mmp.lib.engine.AppEngine;

public interface IDevToolsProvider {
    DevToolsSession createDevToolsSession(Context context, AppEngine engine, String appId, boolean isGoCode);
}
