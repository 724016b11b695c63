/*
 * Clears and then flushes the engine's ItemStore2 on AsyncExecutor2 once the MetaInfoService task
 * in the shared TaskContext2 has produced a result. The future it returns is already completed, so
 * the task finishes without waiting for that background work.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchConfigPkgTask extends AsyncCommand<Void> {
  /**
   * When PatchProxy reports support for a method, the call goes to accessDispatch and the body is
   * skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public AppEngine engine;

  static {
    com.meituan.android.paladin.a.c(4509456577487412770L);
  }

  public FetchConfigPkgTask(@NonNull AppEngine engine) {
    super("FetchConfigPkgTask");
    Object[] args = {engine};
    ChangeQuickRedirect redirect = FetchConfigPkgTask.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12866350)) {
      PatchProxy.accessDispatch(args, this, redirect, 12866350);
      return;
    }
    this.engine = engine;
  }

  @Override
  public CompletableFuture<Void> execute(TaskContext2 state) {
    Object[] args = {state};
    ChangeQuickRedirect redirect = FetchConfigPkgTask.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13687903)) {
      return (CompletableFuture) PatchProxy.accessDispatch(args, this, redirect, 13687903);
    }
    // Both a missing MetaInfoService task and a task without a result lead to the no-op return
    // below.
    final Task4<?> metaInfoServiceTask = state.getTask(MetaInfoService.class);
    final AppInfo5 appInfo2 = metaInfoServiceTask == null ? null : (AppInfo5) state.getTaskResult(
        (MetaInfoService) metaInfoServiceTask);
    if (appInfo2 == null) {
      return CompletableFuture.completedFuture(null);
    }
    final ItemStore2 itemStore = engine.getModule(ItemStore2.class);
    if (itemStore == null) {
      return CompletableFuture.completedFuture(null);
    }

    // clearAll and flush run in that order on one runnable, and the caller gets its completed
    // future without waiting for either.
    AsyncExecutor2.execute(new Runnable() {
      @Override
      public void run() {
        itemStore.clearAll();
        itemStore.flush();
      }
    });
    return CompletableFuture.completedFuture(null);
  }
}
