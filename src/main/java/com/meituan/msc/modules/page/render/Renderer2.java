/*
 * Contract for a renderer bound to a page. It receives lifecycle events and is attached to an
 * Android context with an engine that may be null. It reports whether it is attached, its type,
 * its view render context and its page lifecycle callback, and it receives MSI broadcast events.
 * RendererInfo is a mutable holder of one string.
 */
package com.meituan.msc.modules.page.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;

import unnamed.LifecycleListener2;
import unnamed.ViewRenderer;

public interface Renderer2 extends LifecycleListener2 {

    /**
     * 是否已经完成关联
     *
     * @return true 已经完成了关联
     */
    boolean isAttached();

    IPageLifecycleCallback getPageLifecycleCallback();

    RendererType getType();

    /**
     * View渲染层上下文接口，用于支持处理view渲染相关逻辑
     *
     * @return ViewRenderer
     */
    ViewRenderer getRenderContext();

    void attach(@NonNull Context context, @Nullable AppEngine engine);

    // for msi
    void onBroadcast(EventType eventType, String processId, BroadcastEvent e);

    class RendererInfo {
        public String value;
    }

}
