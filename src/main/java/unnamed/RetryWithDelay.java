/*
 * Drives resubscription in the shape that RxJava 1's retryWhen accepts. Each upstream error is
 * mapped to a timer of delayMillis that triggers another try, until the error count exceeds
 * maxRetries; then the error itself is passed on. retryCount is instance state that only grows, so
 * one instance counts errors across every subscription it handles. The static accessors let the
 * inner function reach the outer fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * When PatchProxy reports a patch for a method's id, the patch runs instead and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;

    /**
     * Errors seen so far; incremented before each comparison with maxRetries.
     */
    public int retryCount;

    /**
     * 重试的最大次数
     */
    public int maxRetries;

    /**
     * 每次重试等待的时间
     */
    public int delayMillis;

    static {
        com.meituan.android.paladin.a.c(2639207096766413338L);
        TAG = RetryWithDelay.class.getSimpleName();
    }

    /**
     * 实例化 RetryWithDelay 对象
     *
     * @param maxRetries  重试次数，这里的重试次数不包括初始请求
     * @param delayMillis 重试时间间隔，单位为毫秒
     */
    public RetryWithDelay(int maxRetries, int delayMillis) {
        Object[] obj = new Object[]{new Integer(maxRetries), new Integer(delayMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 2381672)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 2381672);
            return;
        }
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        Object[] obj = new Object[]{observable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 5795465)) {
            return (Observable) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 5795465);
        }
        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
            /**
             * 上游每次出错时，未超过最大重试次数则延迟后重试，否则继续传递错误
             *
             * @param throwable 上游的异常
             * @return Observable<?>类型
             */
            @Override
            public Observable<?> call(Throwable throwable) {
                // Pre-increment makes the nth error compare n: with maxRetries 3, errors 1 to 3
                // schedule retries and the fourth error is emitted, so the source runs at most
                // four times.
                if (incrementRetryCount(RetryWithDelay.this) <= getMaxRetries(RetryWithDelay.this)) {
                    // Wait for the delay, then let the upstream be subscribed again.
                    VideoLogger.logWarning(RetryWithDelay.getTag(),
                            "get error, it will try after "
                            + getDelayMillis(RetryWithDelay.this)
                            + " millisecond, retry count "
                            + getRetryCount(RetryWithDelay.this));
                    // Observable.timer emits a single item after the delay; in retryWhen that
                    // item, not its value, is what causes the resubscription.
                    return Observable.timer(getDelayMillis(RetryWithDelay.this), TimeUnit.MILLISECONDS);
                }
                // Max retry count reached.
                // Pass the error down to the next observable.
                return Observable.error(throwable);
            }
        });

    }

    public static int getRetryCount(RetryWithDelay retryWithDelay) {
        return retryWithDelay.retryCount;
    }

    public static int incrementRetryCount(RetryWithDelay retryWithDelay) {
        int i = retryWithDelay.retryCount + 1;
        retryWithDelay.retryCount = i;
        return i;
    }

    public static int getMaxRetries(RetryWithDelay retryWithDelay) {
        return retryWithDelay.maxRetries;
    }

    public static String getTag() {
        return TAG;
    }

    public static int getDelayMillis(RetryWithDelay retryWithDelay) {
        return retryWithDelay.delayMillis;
    }


}
