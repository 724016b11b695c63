/*
 * Logs through DebugLogger only when the stored level reaches each call's threshold from b. The
 * tag gets the prefix PushTracker-> and the message gets the current thread name in front.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.d.f.b;

public class PushLogger2 {
   /**
    * Stays 0 until setLogLevel stores level.a().
    */
   private static int logLevel;

   private static String getThreadName() {
      return Thread.currentThread().getName();
   }

   private static String prefixTag(String tag) {
      return "PushTracker->" + tag;
   }

   private static String formatMessage(String messageFormat, Object... params) {
      // With thread main, format "%d items" and argument 3, this returns main|3 items.
      return getThreadName() + "|" + String.format(messageFormat, params);
   }

   public static void setLogLevel(b level) {
      logLevel = level.a();
   }

   public static void logError(String tag, String messageFormat, Object... params) {
      if (logLevel >= b.ERROR.a()) {
         DebugLogger.e(prefixTag(tag), formatMessage(messageFormat, params));
      }

   }

   public static void logDebug(String tag, String messageFormat, Object... params) {
      if (logLevel >= b.DEBUG.a()) {
         DebugLogger.d(prefixTag(tag), formatMessage(messageFormat, params));
      }

   }

   public static void logVerbose(String tag, String messageFormat, Object... params) {
      if (logLevel >= b.VERBOSE.a()) {
         // Verbose output goes to DebugLogger.i.
         DebugLogger.i(prefixTag(tag), formatMessage(messageFormat, params));
      }

   }
}
