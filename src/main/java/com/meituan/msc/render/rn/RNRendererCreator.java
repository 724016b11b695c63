/*
 * Supplies the RN kind of renderer: it creates RNRenderer objects, reports RendererType.RN, and
 * ties a CreateRNRenderTask into the host's launch tasks. collectLaunchTasks adds the host's
 * existing render task to the caller's list. addCreateRNRenderTaskIfNotExist registers a new
 * render task only when the host has none. needsRenderTask then reports whether that task still
 * has work left.
 */
package com.meituan.msc.render.rn;

import com.meituan.msc.common.aov_task.ExecuteStatus;
import com.meituan.msc.common.aov_task.task.AovTask;
import com.meituan.msc.modules.apploader.LaunchTaskHost;
import com.meituan.msc.modules.apploader.launchtasks.LaunchTaskConfig;
import com.meituan.msc.modules.engine.EngineHost;
import com.meituan.msc.modules.launchtasks.CreateRNRenderTask;
import com.meituan.msc.modules.page.render.IRendererCreator;
import com.meituan.msc.modules.page.render.Renderer;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.List;

public class RNRendererCreator extends IRendererCreator {

    @Override
    public Renderer createRenderer() {
        return new RNRenderer();
    }

    @Override
    public RendererType getRendererType() {
        return RendererType.RN;
    }

    @Override
    public void collectLaunchTasks(LaunchTaskHost launchTaskHost, EngineHost getEngineHost,
                                   LaunchTaskConfig launchTaskConfig, List<AovTask<?>> tasks) {
        // The task comes from the host by class lookup, so the list gets the same instance the
        // host tracks rather than a new one.
        tasks.add(launchTaskHost.getTask(CreateRNRenderTask.class));
    }

    @Override
    public void addCreateRNRenderTaskIfNotExist(LaunchTaskHost launchTaskHost, EngineHost getEngineHost,
                                                AovTask<?>... tasks) {
        // Lookup by class keeps at most one CreateRNRenderTask per host; when one is found,
        // nothing is added and the given tasks are not attached to it.
        AovTask<?> createRNRenderTask = launchTaskHost.findTask(CreateRNRenderTask.class);
        if (createRNRenderTask == null) {
            MSCLog.log("RNRendererCreator", "addCreateRNRenderTaskIfNotExist createRNRenderTask is null");
            // The new task is built from the engine host and handed to the host together with the
            // given tasks.
            launchTaskHost.addTask(new CreateRNRenderTask(getEngineHost), tasks);
        }
    }

    @Override
    public boolean needsRenderTask(LaunchTaskHost launchTaskHost) {
        // The cast relies on a lookup by this class returning an instance of it; a null result
        // makes the method return false.
        CreateRNRenderTask renderTask = (CreateRNRenderTask) launchTaskHost.findTask(CreateRNRenderTask.class);
        // true only while an existing render task has not finished successfully
        return renderTask != null && launchTaskHost.getExecuteStatus(renderTask) != ExecuteStatus.SUCCEED;
    }
}
