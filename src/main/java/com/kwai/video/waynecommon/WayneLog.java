/*
 * Sends log calls to a replaceable LogSink and puts "Wayne" in front of the caller's function name
 * to form the tag. debug and info split messages longer than maxLength into pieces, each sent in
 * its own sink call under the same tag. verbose, warn and error pass messages through whole. Until
 * setSink is called, the default sink ignores every call.
 */
package com.kwai.video.waynecommon;

import java.util.ArrayList;
import java.util.List;

public class WayneLog {
  private static String tag = "Wayne";
  private static int maxLength = 4000;

  /**
   * volatile so that a sink installed by setSink on one thread is seen by logging calls on other
   * threads; the default implementation ignores every call.
   */
  private static volatile LogSink sink = new LogSink() {
    @Override
    public void verbose(String tag, String message) {
    }

    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void info(String tag, String message) {
    }

    @Override
    public void warn(String tag, String message) {
    }

    @Override
    public void error(String tag, String message) {
    }
  };

  /**
   * Replaces the sink for all later calls from every caller, because the field is static.
   */
  public static void setSink(LogSink logSink) {
    sink = logSink;
  }

  public static void debug(String funcName, String message) {
    // Null messages skip the length check and reach the sink unchanged; only messages longer than
    // 4000 characters are split.
    if (message != null && message.length() > maxLength) {
      debugChunks(funcName, splitChunks(message));
    } else {
      // The tag is a plain concatenation with no separator, so funcName "init" gives the tag
      // "Wayneinit".
      sink.debug(tag + funcName, message);
    }
  }

  public static void info(String funcName, String message) {
    if (message != null && message.length() > maxLength) {
      infoChunks(funcName, splitChunks(message));
    } else {
      sink.info(tag + funcName, message);
    }
  }

  /**
   * verbose, warn and error never split, so the sink may receive messages of any length from these
   * paths.
   */
  public static void verbose(String funcName, String message) {
    sink.verbose(tag + funcName, message);
  }

  private static void debugChunks(String funcName, List<String> chunks) {
    for (String msg : chunks) {
      sink.debug(tag + funcName, msg);
    }
  }

  private static void infoChunks(String funcName, List<String> chunks) {
    for (String msg : chunks) {
      sink.info(tag + funcName, msg);
    }
  }

  /**
   * Trims the message, then cuts it into pieces of maxLength characters with a shorter last piece;
   * for example, 9000 characters give 4000, 4000 and 1000. A message that is all whitespace trims
   * to empty and gives an empty list, so nothing is logged for it.
   */
  private static List<String> splitChunks(String message) {
    // 按 maxLength 长度把消息分段
    List<String> chunks = new ArrayList<>();
    message = message.trim();
    int start = 0;
    while (start < message.length()) {
      String chunk;
      // When the rest fits, take everything from start, because an end index of start + maxLength
      // would go past the string and throw.
      if (message.length() <= start + maxLength) {
        chunk = message.substring(start);
      } else {
        chunk = message.substring(start, maxLength + start);
      }
      start += maxLength;
      chunks.add(chunk);
    }
    return chunks;
  }

  public static void warn(String funcName, String message) {
    sink.warn(tag + funcName, message);
  }

  public static void error(String funcName, String message) {
    sink.error(tag + funcName, message);
  }

  public interface LogSink {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);
  }
}
