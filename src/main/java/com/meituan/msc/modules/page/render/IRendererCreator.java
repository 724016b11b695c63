/*
 * Abstract creator of page renderers. canHandle says whether it applies to a page, and
 * initRenderer builds one with UI tasks. attachRenderer binds it to a page with an optional
 * engine, given one task to run immediately and a list of pending tasks. getRenderer and
 * getRendererType expose the result.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.Nullable;

import com.meituan.msc.modules.engine.AppEngine;

import java.util.List;

import unnamed.IPage;
import unnamed.Task4;

public abstract class IRendererCreator {

    /**
     * @param page          当前页面
     * @param engine        引擎
     * @param uiTasks       任务
     */
    public abstract void initRenderer(IPage page,
                                      AppEngine engine,
                                      Task4<?>... uiTasks);

    public abstract boolean canHandle(IPage page);

    // 类型
    public abstract RendererType getRendererType();

    public abstract Renderer2 getRenderer();

    public abstract void attachRenderer(IPage page,
                                        @Nullable AppEngine engine,
                                        Task4<?> immediateRun,
                                        List<Task4<?>> pendingTasks);
}
