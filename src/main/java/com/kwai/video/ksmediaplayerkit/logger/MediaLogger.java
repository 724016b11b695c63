/*
 * Routes log messages to one static LogPrinter installed through setLogger. Until a printer is
 * set, or after it is set to null, every call is dropped silently. log and logWithTag go to the
 * printer's error level with no exception.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

public class MediaLogger {
  public static void setLogger(LogPrinter l) {
    logger = l;
  }

  public static void log(String message) {
    logError("KSMediaLogger", message, null);
  }

  public static void logWithTag(String tag, String message) {
    logError(tag, message, null);
  }

  public static void logError(String tag, String message, Exception e) {
    // Reading into a local first means a concurrent setLogger(null) between the check and the call
    // can't cause a NullPointerException.
    LogPrinter printer = logger;
    if (printer == null) {
      return;
    }

    printer.error(tag, message, e);
  }

  public static void logDebug(String tag, String message) {
    LogPrinter printer = logger;
    if (printer == null) {
      return;
    }

    printer.debug(tag, message, null);
  }

  public interface LogPrinter {
    void debug(String tag, String message, Exception e);

    void error(String tag, String message, Exception e);
  }

  private static LogPrinter logger;
}
