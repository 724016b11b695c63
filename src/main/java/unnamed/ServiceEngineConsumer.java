/*
 * Completes the wrapped future with the accepted value cast to IServiceEngine; a value of another
 * type throws ClassCastException before completion, leaving the future pending.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.service.IServiceEngine;

final class ServiceEngineConsumer implements ValueConsumer {
  private final CompletableFuture future;

  private ServiceEngineConsumer(CompletableFuture future) {
    this.future = future;
  }

  public static ValueConsumer of(CompletableFuture future) {
    return new ServiceEngineConsumer(future);
  }


  @Override
  public void accept(Object o) {
    future.complete((IServiceEngine)o);
  }
}
