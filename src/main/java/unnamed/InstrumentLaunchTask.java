/*
 * An async command named "InstrumentLaunchTask". Its execute logs a line, calls k with "success"
 * on the instance's CompletableFuture, and returns that future. The future is created once per
 * instance in the constructor, so every execute call on the same object returns the same future.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InstrumentLaunchTask extends AsyncCommand<String> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public CompletableFuture<String> future;

  static {
    com.meituan.android.paladin.a.c(5202669519283833554L);
  }

  public InstrumentLaunchTask() {
    super("InstrumentLaunchTask");
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = InstrumentLaunchTask.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 9476122)) {
      PatchProxy.accessDispatch(args, this, redirect, 9476122);
      return;
    }
    // A patch that takes over the constructor returns before this line, which leaves future null.
    future = new CompletableFuture<>();
  }

  @Override
  public CompletableFuture<String> execute(TaskContext2 taskContext) {
    Object[] args = {taskContext};
    ChangeQuickRedirect redirect = InstrumentLaunchTask.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 11431823)) {
      return (CompletableFuture) PatchProxy.accessDispatch(args, this, redirect, 11431823);
    }
    Logger11.log("InstrumentLaunchTask", "execute InstrumentLaunchTask");
    future.k("success");
    return future;
  }
}
