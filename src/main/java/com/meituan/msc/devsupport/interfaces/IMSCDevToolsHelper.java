/*
 * Contract for dev tools: a readiness notice plus numbered messages carrying a view config.
 */
package com.meituan.msc.devsupport.interfaces;

import unnamed.ViewConfig;

public interface IMSCDevToolsHelper {
    void onDevToolsReady();

    void dispatchMessage(int i, ViewConfig viewConfig);
}
