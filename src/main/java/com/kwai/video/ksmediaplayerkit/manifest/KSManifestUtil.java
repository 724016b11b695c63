/*
 * Parses a manifest string into a KSManifest along one of two paths, chosen by
 * KSMediaPlayerInit.isVodReady. The ready path stores the HookInstaller parse result and sets
 * playerType 1. The other path takes the KSManifest out of MapValueReader's result and sets
 * playerType 2. Any throwable is logged and swallowed, so a non-null KSManifest is returned even
 * for invalid input.
 */
package com.kwai.video.ksmediaplayerkit.manifest;

import android.support.annotation.Keep;

import com.kwai.video.ksmediaplayerkit.init.KSMediaPlayerInit;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;

public class KSManifestUtil {

  private static final String tag = "KSManifestUtil";

  @Keep
  public static KSManifest getKSManifest(String manifestString) {
    KSManifest ksManifest = new KSManifest();
    try {
      if (KSMediaPlayerInit.isVodReady()) {
        ksManifest.setParsedManifest(HookInstaller.parseManifest(manifestString));
        ksManifest.playerType = 1;
      } else {
        // If the reader returns null or an object without a manifest, the fresh empty KSManifest
        // is kept and still marked 2.
        ConfigManager5 configManager5 = MapValueReader.read(manifestString, "");
        if (configManager5 != null && configManager5.ksManifest != null) {
          ksManifest = configManager5.ksManifest;
        }
        ksManifest.playerType = 2;
      }
    } catch (Throwable e) {
      KSLogger.logInfo(tag, "manifest is invalid");
      e.printStackTrace();
    }
    return ksManifest;
  }
}
