/*
 * A factory that builds a new DevToolsSessionImpl on every call, passing the context, engine,
 * server address and read-only flag straight through.
 */
package com.meituan.mmp.dev.devtools;

import android.content.Context;

import com.meituan.mmp.lib.devtools.DevToolsSession;
import com.meituan.mmp.lib.devtools.IDevToolsProvider;
import com.meituan.mmp.lib.engine.AppEngine;

public class DevToolsProvider implements IDevToolsProvider {
    @Override
    public DevToolsSession createDevToolsSession(final Context context, final AppEngine engine,
                                                 final String serverAddress, final boolean readOnly) {
        // Nothing is cached here, so each call yields an independent session.
        return new DevToolsSessionImpl(context, engine, serverAddress, readOnly);
    }
}
