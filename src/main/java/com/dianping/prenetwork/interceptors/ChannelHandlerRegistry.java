/*
 * Maps business channel names to ChannelHandler instances and routes channel data to the matching
 * one. The map is filled lazily on the first processChannel call by loadHandlers, which is
 * synchronized and guarded by initialized, so once a load succeeds it is never repeated. A shared
 * instance is created in the static block.
 */
package com.dianping.prenetwork.interceptors;

import android.text.TextUtils;

import com.dianping.prenetwork.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHandlerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChannelHandlerRegistry instance;

    private boolean initialized;
    protected Map<String, ChannelHandler> channelHandlers;
    private List<String> reservedChannels;
    static {
        com.meituan.android.paladin.b.a("43e67bf1bae9d0c402207134d14386a2");
        instance = new ChannelHandlerRegistry();
    }

    public ChannelHandlerRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fff37c42e27f1ca6a43336dc38aa55a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fff37c42e27f1ca6a43336dc38aa55a9");
            return;
        }
        initialized = false;
        channelHandlers = new HashMap<>();
        // Names no handler may claim; a handler reporting one of these is rejected and reported.
        reservedChannels = Arrays.asList("KNB", "MC", "URL", "CUSTOM", "JS");
    }

    private synchronized void loadHandlers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c55d053b97fadafb1532d8863a68a181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c55d053b97fadafb1532d8863a68a181");
            return;
        }
        if (initialized) {
            return;
        }
        // Returning here leaves initialized false, so the next processChannel call tries loading
        // again.
        if (!com.sankuai.meituan.serviceloader.a.a()) {
            return;
        }
        List<ChannelHandler> processors = com.sankuai.meituan.serviceloader.a.a(ChannelHandler.class, null, new Object[0]);
        if(processors != null && !processors.isEmpty()) {
            for(ChannelHandler processor : processors) {
                String name = processor.getBusinessChannel();
                // A handler is kept only if its name is non-empty, not reserved and not yet taken;
                // with two handlers both named PAY, the first in list order is stored and the
                // second is reported.
                if(!TextUtils.isEmpty(name) && !reservedChannels.contains(name) && !channelHandlers.containsKey(name)) {
                    channelHandlers.put(processor.getBusinessChannel(), processor);
                } else {
                    ErrorReporter.reportError((processor.getClass().getName() + " businessChannel() 不能为空,重名和内置关键字"));
                }
            }
        }
        // Set even when no handlers were returned, so an empty result is not retried.
        initialized = true;
    }

    public String processChannel(String channelName, String channelData) {
        if (PatchProxy.isSupport(new Object[]{channelName, channelData}, this, changeQuickRedirect, false, "1017b6c2d4eb8dba825b5c53e8d451a4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channelName, channelData}, this, changeQuickRedirect, false, "1017b6c2d4eb8dba825b5c53e8d451a4");
        }
        loadHandlers();
        ChannelHandler channelHandler = channelHandlers.get(channelName);
        if(channelHandler != null) {
            return channelHandler.handle(channelData);
        }
        // Unknown or unregistered channel names yield null rather than an error.
        return null;
    }
}
