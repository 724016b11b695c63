/*
 * Turns a Throwable's stack trace into a String, and declares two logging entry points whose
 * bodies do nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

//日志工具类
public final class LogUtils6 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(3631219564167856670L);
  }

  /**
   * 将异常的堆栈信息转换为字符串
   * @param t 异常对象
   * @return 堆栈信息字符串, 异常为 null 时返回提示文本
   */
  public static String stackTraceToString(Throwable t) {
    Object[] objArr = {t};
    ChangeQuickRedirect changeQuickRedirect = LogUtils6.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5564592)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5564592);
    } else {
      // A null throwable yields the fixed text below instead of a NullPointerException from
      // printStackTrace.
      if (t == null) {
        return "throwable is null";
      }

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);

      // printStackTrace writes through the PrintWriter into the StringWriter's buffer, including
      // any cause chain, so the returned text matches what would go to standard error.
      t.printStackTrace(pw);
      return sw.toString();
    }
  }

  /**
   * 日志输出（空实现）
   * @param msg 日志信息
   */
  public static void logMessage(String msg) {
  }

  /**
   * 带标签的日志输出（空实现）
   * @param tag 日志标签
   * @param msg 日志信息
   */
  public static void logTagged(String tag, String msg) {
  }
}
