/*
 * Lifecycle contract for a scheduler with a settable interval, started, stopped and released by
 * callers.
 */
package unnamed;

public interface Scheduler3 {

  /**
   * 打开Scheduler
   */
  void start();

  /**
   * 设置间隔
   */
  void setInterval(long interval);

  /**
   * 关闭Scheduler
   */
  void stop();

  /**
   * 释放资源
   */
  void release();

}
