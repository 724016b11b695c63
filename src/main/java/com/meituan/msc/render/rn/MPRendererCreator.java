/*
 * Plugs the native renderer into the page render task graph kept by a RenderTaskManager.
 * initRenderer queues one CreateMSCRenderTask, and canHandle reports whether such a task exists
 * but has not yet succeeded. attachRenderer queues an AttachRendererTask that waits on the base
 * package fetch and the caller's last dependency. It then appends the create and attach tasks to
 * the caller's list, so later tasks wait on both. attachRenderer looks the create task up by
 * class, so it relies on initRenderer having registered it. getRenderer builds a new MPRenderer on
 * every call, and the type reported is NATIVE.
 */
package com.meituan.msc.render.rn;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.aov_task.ExecuteStatus;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.IRendererCreator;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.page.render.Renderer2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.AttachRendererTask;
import unnamed.BasePackageFetchTask;
import unnamed.Callback3;
import unnamed.CreateMSCRenderTask;
import unnamed.Logger10;
import unnamed.MPRenderer;
import unnamed.RenderTaskManager;

public class MPRendererCreator extends IRendererCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7514085928951021583L);
    }

    @Override
    public void initRenderer(RenderTaskManager msRenderHost, AppEngine appEngine, Callback3<?>... dependencies) {
        // When a redirect is installed on changeQuickRedirect, the call goes through PatchProxy
        // and the body below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{msRenderHost, appEngine, dependencies}, this, changeQuickRedirect, 3366382)) {
            PatchProxy.accessDispatch(new Object[]{msRenderHost, appEngine, dependencies}, this, changeQuickRedirect, 3366382);
        } else {
            // 尚未添加创建渲染的任务时才添加
            if (msRenderHost.findTask(CreateMSCRenderTask.class) == null) {
                Logger10.info("MPRendererCreator", "addCreateMSCRenderTaskIfNotExist createMSCRenderTask is null");
                // The varargs dependencies become the prerequisites of the create task.
                msRenderHost.addTask(new CreateMSCRenderTask(appEngine), dependencies);
            }
        }
    }

    @Override
    public boolean canHandle(RenderTaskManager msRenderHost) {
        if (PatchProxy.isSupport(new Object[]{msRenderHost}, this, changeQuickRedirect, 12851956)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{msRenderHost}, this, changeQuickRedirect, 12851956);
        }
        CreateMSCRenderTask createTask = (CreateMSCRenderTask) msRenderHost.findTask(CreateMSCRenderTask.class);
        // Any status other than SUCCEED counts, so a pending or failed create task still makes
        // this creator able to handle the host; no create task at all yields false.
        return createTask != null && msRenderHost.getTaskStatus(createTask) != ExecuteStatus.SUCCEED;
    }

    @Override
    public void attachRenderer(RenderTaskManager msRenderHost, AppEngine appEngine, Callback3<?> lastDependency, List<Callback3<?>> dependencies) {
        if (PatchProxy.isSupport(new Object[]{msRenderHost, appEngine, lastDependency, dependencies}, this, changeQuickRedirect, 14807226)) {
            PatchProxy.accessDispatch(new Object[]{msRenderHost, appEngine, lastDependency, dependencies}, this, changeQuickRedirect, 14807226);
        } else {
            AttachRendererTask attachTask = new AttachRendererTask(appEngine);
            // The attach task starts only after both the base package fetch task and the
            // caller-supplied lastDependency.
            msRenderHost.addTask(attachTask, msRenderHost.findTask(BasePackageFetchTask.class), lastDependency);
            // The create task is appended before the attach task, so the caller's list keeps
            // creation ahead of attachment.
            dependencies.add(msRenderHost.getTask(CreateMSCRenderTask.class));
            dependencies.add(attachTask);
        }
    }

    @Override
    public Renderer2 getRenderer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10821279)) {
            return (Renderer2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10821279);
        }
        // Not cached: each call returns a fresh renderer instance.
        return new MPRenderer();
    }

    @Override
    public RendererType getRendererType() {
        return RendererType.NATIVE;
    }
}
