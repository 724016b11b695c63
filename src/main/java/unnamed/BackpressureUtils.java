package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Utility class to help working with backpressure and validating request amounts.
 */
public final class BackpressureUtils {

  private BackpressureUtils() {
    throw new IllegalStateException("No instances!");
  }

  /**
   * 添加请求值，返回添加前的值 <code>n</code> ：添加的值 <code>requested</code>： 待添加的对象
   */
  public static long addRequest(AtomicLong requested, final long n) {
    for (; ; ) { // 自旋直到 CAS 成功
      // Long.MAX_VALUE means unbounded demand, and neither method ever changes it.
      final long r = requested.get();
      if (r == Long.MAX_VALUE) { // 已为最大值（无界），直接返回最大值
        return Long.MAX_VALUE;
      }
      // Saturates instead of wrapping, e.g. (Long.MAX_VALUE - 1) + 5 gives Long.MAX_VALUE, which
      // means unbounded.
      final long u = saturatedAdd(r, n); // 总数
      if (requested.compareAndSet(r, u)) { // CAS设置总数
        return r;
      }
    }
  }

  /**
   * 减去制作的数量并返回总数 <code>n</code>：已制作的数量 <code>requested</code>：总数
   */
  public static long subtractProduced(AtomicLong requested, final long n) {
    for (; ; ) { // 自旋直到 CAS 成功
      long r = requested.get();
      if (r == Long.MAX_VALUE) { // 总数为最大值，返回最大值
        return Long.MAX_VALUE;
      }
      long u = r - n;
      if (u < 0) { // 总数小于制作数，则上报异常并置为 0
        ErrorHooks.onError(new IllegalStateException("More produced than requested: " + u));
        u = 0;
      }
      if (requested.compareAndSet(r, u)) { // CAS修改总数
        return u;
      }
    }
  }

  /**
   * 两数相加，溢出时返回 Long.MAX_VALUE <code>a</code>：第一个值 <code>b</code>：第二个值
   */
  public static long saturatedAdd(long a, long b) {
    long u = a + b;
    // Assumes both inputs are non-negative; any negative sum is treated as overflow.
    if (u < 0) {
      return Long.MAX_VALUE;
    }
    return u;
  }

}
