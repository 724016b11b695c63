/*
 * Wraps two native log protocol objects behind StatsRecorder and holds one lazily created shared
 * instance. A business type goes to its own space when LoganConfig enables it, or otherwise to the
 * shared common log. Calls need an order: logEvent runs native init, sets initialized and opens
 * through clearKey. An open (clearKey or setValue) sets opened, and only then do writes, length
 * queries and flushes act; before that they return 0 or -5, or do nothing. Negative native codes
 * go through reportError to the registered StatsListener.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.dianping.networklog.Logan;
import com.dianping.networklog.protocol.CLoganProtocol;
import com.dianping.networklog.protocol.CLoganProtocolNew;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoganManager2 implements StatsRecorder {

  /**
   * Negative write codes already forwarded. reportError skips any code found here, so each write
   * code reaches the listener only once.
   */
  @VisibleForTesting public Set<Integer> reportedErrorCodes = Collections.synchronizedSet(new HashSet<Integer>());
  @VisibleForTesting public CLoganProtocol protocol = new CLoganProtocol();
  @VisibleForTesting public CLoganProtocolNew protocolNew = new CLoganProtocolNew();
  /**
   * Holds keys of the form new_<space> for spaces that have hit result -4030. putIfAbsent lets
   * only the first such write per space act, and isActive reads the same keys.
   */
  public ConcurrentHashMap<String, Boolean> reportedSpaces = new ConcurrentHashMap<>();

  @VisibleForTesting public boolean opened;
  @VisibleForTesting public boolean initialized;
  @VisibleForTesting public StatsListener listener;

  /**
   * The holder class loads on the first getInstance call, so the instance is created lazily, and
   * class initialization creates it once.
   */
  private static class SingletonHolder {
    public static final LoganManager2 INSTANCE = new LoganManager2();
  }

  public static LoganManager2 getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public int insertRecord(int bizType, String tag, long timestamp, long requestCode, String localPath,
                           long localCode, int logType, String content, long contentLen) {
    if (!opened) {
      return 0;
    }

    try {
      // The one-element array lets the native call return a second value. That value, not
      // cloganCode, is what this method returns.
      int[] code = new int[1];
      code[0] = 0;
      int cloganCode;
      // Type 1 always goes to the common log with a flush and a prefixed tag. For example, tag net
      // is written as "Use New Impl net". The -4030 handling below does not apply to it.
      if (bizType == 1) {
        cloganCode = protocol.cWriteFlush(bizType, String.format("Use New Impl %s", tag), timestamp, requestCode, localPath,
                localCode, logType, content, code, contentLen);
      } else {
        int spaceType;
        if (LoganConfig.isCloganTypeEnabled(bizType)) {
          cloganCode = protocolNew.cWrite(bizType, tag, timestamp, requestCode, localPath, localCode,
                  logType, content, code, contentLen);
          spaceType = bizType;
        } else {
          cloganCode = protocol.cWrite(bizType, tag, timestamp, requestCode, localPath, localCode,
                  logType, content, code, contentLen);
          // 99 names the common space in the key, so a -4030 from the common log is recorded as
          // new_99.
          spaceType = 99;
        }

        // With separate spaces enabled for type 5, a -4030 result records key new_5 and writes one
        // note through updateRecord.
        if (cloganCode == -4030) {
          updateRecord(spaceType, bizType, timestamp, requestCode, localPath, localCode, logType, content, contentLen);
        }
      }
      logWriteResult(cloganCode, bizType, timestamp, requestCode, localPath, localCode, logType, contentLen);
      return code[0];
    } catch (UnsatisfiedLinkError e) {
      reportError("clogan_write", -4060);
      return 0;
    }
  }

  @Override
  public void updateRecord(int bizType, int oldBizType, long timestamp, long requestCode, String localPath, long localCode, int logType, String content, long contentLen) {
    // bizType here is the space type (99 for the common log), and oldBizType is the caller's type.
    // Only the first call per key writes a flushed note holding both numbers to the common log.
    String key = String.format(Locale.getDefault(), "new_%d", bizType);
    if (reportedSpaces.putIfAbsent(key, true) == null) {
      int[] code = new int[1];
      code[0] = 0;
      String extra = String.format(Locale.getDefault(), "new impl oversize: spaceType - %d; userType - %d", bizType, oldBizType);
      protocol.cWriteFlush(1, extra, timestamp, requestCode, localPath, localCode,
              logType, content, code, contentLen);
    }
  }

  @Override
  public boolean isActive(int bizType) {
    // True once updateRecord has run for this space type.
    String key = String.format(Locale.getDefault(), "new_%d", bizType);
    return reportedSpaces.containsKey(key);
  }

  @Override
  public int insertPending(int bizType, int oldBizType, String tag, long timestamp, long requestCode, String localPath,
                           long localCode, int logType, String content, long contentLen) {
    return 0;
  }


  @Override
  public long getTimestamp(int bizType) {
    // -5 is returned both before opening and on a native link failure.
    if (!opened) {
      return -5;
    }
    try {
      if (LoganConfig.isCloganTypeEnabled(bizType)) {
        return protocolNew.cCurrentLength(bizType);
      } else {
        return protocol.cCurrentLength();
      }
    } catch (UnsatisfiedLinkError e) {
      return -5;
    }
  }

  /**
   * 设置日志文件最大长度
   * @param bizType 业务类型
   * @param timestamp 最大文件长度
   */
  @Override
  public void setTimestamp(int bizType, long timestamp) {
    // The timestamp argument is passed on as the maximum file length.
    if (!opened) {
      return;
    }

    try {
      if (LoganConfig.isCloganTypeEnabled(bizType)) {
        protocolNew.cSetMaxFileLen(timestamp, bizType);
      } else {
        protocol.cSetMaxFileLen(timestamp);
      }
    } catch (UnsatisfiedLinkError ignored) {
    }
  }

  /**
   * 强制写入数据到缓存文件。
   */
  @Override
  public void flush() {
    if (!opened) {
      return;
    }

    try {
      // Per-type spaces are flushed first, then the common log, which is flushed whenever the
      // manager is open.
      if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
        for (LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
          protocolNew.cFlush(info.getSpaceType());
        }
      }
      protocol.cFlush();
    } catch (UnsatisfiedLinkError ignored) {
    }
  }

  /**
   * 获取上传 key
   * @return 上传 key，失败时为空字符串
   */
  @Override
  public String getName() {
    try {
      return protocol.cGetUplaodKey();
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      reportError("logan_getUploadKey", -6020);
    }
    return "";
  }

  /**
   * 打开通用日志，开启分类型空间时同时打开各类型空间的日志
   */
  @Override
  public void clearKey(String clearLastKeyMD5) {
    if (!initialized) {
      return;
    }
    try {
      // Only the common log's open result is reported. opened becomes true even when ret is
      // negative.
      int ret = protocol.cOpen(clearLastKeyMD5);
      if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
        for (LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
          protocolNew.cOpen(clearLastKeyMD5, info.getSpaceType());
        }
      }
      opened = true;
      reportError("clogan_open", ret);
    } catch (UnsatisfiedLinkError e) {
      reportError("clogan_open", -2070);
    }
  }

  /**
   * 打开指定业务类型的日志
   * @param bizType 业务类型
   */
  @Override
  public void setValue(int bizType, String useNameSpace) {
    if (!initialized) {
      return;
    }
    try {
      // A per-type open reports nothing. Either branch marks the manager open.
      if (LoganConfig.isCloganTypeEnabled(bizType)) {
        protocolNew.cOpen(useNameSpace, bizType);
      } else {
        int ret = protocol.cOpen(useNameSpace);
        reportError("clogan_open", ret);
      }
      opened = true;
    } catch (UnsatisfiedLinkError e) {
      reportError("clogan_open", -2070);
    }
  }

  @Override
  public void logEvent(String logPath, String productId, int debug, String privateKey, String localPath) {
    // Runs only until init succeeds. A link error leaves initialized false, so a later call tries
    // again.
    if (initialized) {
      return;
    }

    // The common log uses a common subdirectory of both paths, so logPath /data/logs becomes
    // /data/logs/common. Per-type spaces get the paths unchanged.
    String dirPath = logPath + File.separator + "common";
    String log = productId + File.separator + "common";

    try {
      int ret = protocol.cInit(dirPath, log, debug, privateKey, 0);
      if (LoganConfig.getSeparateTypeSpaceCloganEnabled()) {
        for (LogTypeInfo info : LoganConfig.getTypeSpaceConfigs().values()) {
          protocolNew.cInit(logPath, productId, debug, privateKey, 0, info.getSpaceType());
        }
      }
      initialized = true;

      // Must follow setting initialized, or clearKey would return at once. The init result is
      // reported after the open.
      clearKey(localPath);
      reportError("clogan_init", ret);
    } catch (UnsatisfiedLinkError e) {
      reportError("clogan_init", -1060);
    }
  }

  @VisibleForTesting
  public void logWriteResult(int cloganCode,
                      int bizType, long timestamp, long requestCode, String localPath,
                      long localCode, int logType, long contentLen) {

    // -4010 is forwarded only in debug mode. Other codes go to reportError, which ignores values
    // that are not negative.
    if (cloganCode == -4010) {
      if (!Logan.getDebug()) {
        return;
      }
    }
    reportError("clogan_write", cloganCode);
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (!initialized) {
      return;
    }
    try {
      protocol.cSetDebug(enabled);
    } catch (UnsatisfiedLinkError ignored) {
    }
  }

  @VisibleForTesting
  public void reportError(String tag, int errorCode) {
    if (errorCode < 0) {
      // Checks whether tag is a suffix of "clogan_write". Write codes other than -4060 are
      // deduped, while open and init codes are forwarded every time.
      if ("clogan_write".endsWith(tag) && errorCode != -4060) {
        // 同一写入错误码只上报一次
        if (reportedErrorCodes.contains(errorCode)) {
          return;
        }
        reportedErrorCodes.add(errorCode);
      }

      // The listener is read once into a local, so a setListener(null) between the check and the
      // call cannot cause a null dereference.
      StatsListener snapshot = listener;
      if (snapshot != null) {
        snapshot.onProgress(tag, errorCode);
      }
    }
  }

  @Override
  public void setListener(StatsListener listener) {
    this.listener = listener;
  }

}
