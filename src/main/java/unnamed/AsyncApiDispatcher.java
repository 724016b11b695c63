/*
 * Runs a Callable on the shared executor in ThreadPools.INSTANCE and reports the outcome to a
 * ResultCallback47 through ThreadPools.post. On success that is a SuccessResultTask with the
 * return value; on failure it is a FailureNotifier with an error code and message. The executor is
 * built on the first execute call and reused afterwards.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.util.concurrent.Callable;

public class AsyncApiDispatcher {

  public final Context context;
  public ResultPoster poster;

  public AsyncApiDispatcher(Context context) {
    this.context = context;
    poster = new ResultPoster();
  }

  public static void postError(AsyncApiDispatcher dispatcher, ResultCallback47 callback, int errorCode,
      String message) {
    ThreadPools.post(new FailureNotifier(dispatcher, callback, errorCode, message));
  }

  /**
   * 执行方法的回调体
   *
   * @param callable 待执行的方法
   * @param callback 方法返回的结果
   */
  public final <T> void execute(final Callable<T> callable, final ResultCallback47<T> callback) {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        try {
          T result = callable.call();
          ThreadPools.post(new SuccessResultTask(AsyncApiDispatcher.this, callback, result));
        } catch (ApiException e) {
          postError(AsyncApiDispatcher.this, callback, e.getErrorCode(), e.getMessage());
        } catch (Exception e) {
          postError(AsyncApiDispatcher.this, callback, HonorPushErrorEnum.ERROR_INTERNAL_ERROR.getErrorCode(),
              HonorPushErrorEnum.ERROR_INTERNAL_ERROR.getMessage());
        }
      }
    };
    // Lazily create the shared executor
    ThreadPools pools = ThreadPools.INSTANCE;
    if (pools.executor == null) {
      synchronized (pools.lock) {
        // Re-checked under the lock so that racing first calls build only one executor.
        if (pools.executor == null) {
          pools.executor = pools.createExecutor();
        }
      }
    }
    pools.executor.execute(runnable);
  }
}
