/*
 * Static helpers: throwIfFatal rethrows VirtualMachineError, ThreadDeath and LinkageError and
 * returns otherwise; propagate throws whatever ExceptionHelper.wrapOrThrow gives.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.util.ExceptionHelper;

public final class ExceptionUtils3 {

  private ExceptionUtils3() {
    throw new IllegalStateException("No instances!");
  }

  public static void throwIfFatal(@NonNull Throwable t) {
    if (t instanceof VirtualMachineError) {
      throw (VirtualMachineError)t;
    } else if (t instanceof ThreadDeath) {
      throw (ThreadDeath)t;
    } else if (t instanceof LinkageError) {
      throw (LinkageError)t;
    }
  }

  @NonNull
  public static RuntimeException propagate(@NonNull Throwable t) {
    throw ExceptionHelper.wrapOrThrow(t);
  }
}
