/*
 * Classifies the device's Android system build into an int code by reading the build.prop file
 * under Environment.getRootDirectory() through BuildPropReader and by checking Build.MANUFACTURER.
 * getRomType tests the vendors in a fixed order and returns the first match, so a device meeting
 * two checks gets the earlier code; any exception yields 0.
 */
package com.meituan.ssologin.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.a("2e0462ca431c193faff58447833b3bb8");
  }

  // 1 = MIUI, 2 = EMUI, 6 = ColorOS, 5 = Funtouch OS, 4 = Flyme, 0 = other
  public static int getRomType(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8ea5670e61c98a6e59ea693b208a80dd", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8ea5670e61c98a6e59ea693b208a80dd");
    }
    try {
      // A new reader is created for each call, so build.prop is read again every time getRomType
      // runs.
      final BuildPropReader buildPropReader = BuildPropReader.getInstance();
      // check miui
      String miuiVersionCode = buildPropReader.getProperty("ro.miui.ui.version.code", null);
      String miuiVersionName = buildPropReader.getProperty("ro.miui.ui.version.name", null);
      // Both MIUI properties must be non-empty; a device reporting only one of them still falls
      // through to the manufacturer check below.
      if (!TextUtils.isEmpty(miuiVersionCode) && !TextUtils.isEmpty(miuiVersionName)) {
        return 1;
      }
      // Each vendor is tried first by its property and then by a case-insensitive manufacturer
      // match, so a device with manufacturer xiaomi and no MIUI properties still returns 1.
      if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
        return 1;
      }

      // check emui
      String emuiVersion = buildPropReader.getProperty("ro.build.version.emui", null);
      if (!TextUtils.isEmpty(emuiVersion)) {
        return 2;
      }
      if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
        return 2;
      }

      // check coloros
      String oppoVersionCode = buildPropReader.getProperty("ro.build.version.opporom", null);
      if (!TextUtils.isEmpty(oppoVersionCode)) {
        return 6;
      }
      if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
        return 6;
      }

      // check funtouchos
      String vivoVersionCode = buildPropReader.getProperty("ro.vivo.os.version", null);
      if (!TextUtils.isEmpty(vivoVersionCode)) {
        return 5;
      }
      if ("VIVO".equalsIgnoreCase(Build.MANUFACTURER)) {
        return 5;
      }

      // check meizu flyme
      try {
        // Reflection finds a public hasSmartBar method on Build when present and returns 4;
        // otherwise NoSuchMethodException is ignored and the manufacturer check decides.
        if (Build.class.getMethod("hasSmartBar") != null) {
          return 4;
        }
      } catch (final NoSuchMethodException e) {
      }
      if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
        return 4;
      }

      return 0;
    } catch (Exception e) {
      // Errors while reading properties or reflecting count as an unknown system.
      return 0;
    }
  }

  public static class BuildPropReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loads build.prop into properties once per instance; the stream is closed in finally whether
     * or not loading succeeded.
     */
    public BuildPropReader() throws IOException {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "180ff623d3f50cac22a8d1290b3de0ff", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "180ff623d3f50cac22a8d1290b3de0ff");
        return;
      }
      properties = new Properties();
      FileInputStream in = null;
      try {
        in = new FileInputStream(new File(Environment.getRootDirectory(),
                "build.prop"));
        properties.load(in);
      } catch (final IOException ignored) {
        // an unreadable build.prop leaves the properties empty
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (final Throwable ignored) {
          }
        }
      }
    }

    public static BuildPropReader getInstance() throws IOException {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5990eb838329e45e3f0ae8a07e281b18", 4611686018427387904L)) {
        return (BuildPropReader)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5990eb838329e45e3f0ae8a07e281b18");
      }
      return new BuildPropReader();
    }

    /**
     * Returns defValue when the key is absent, which includes every key when build.prop could not
     * be read; getRomType passes null, and TextUtils.isEmpty treats that as empty.
     */
    public String getProperty(String name, String defValue) {
      if (PatchProxy.isSupport(new Object[]{name, defValue}, this, changeQuickRedirect, false, "4b66a38f267b16ad032e14298d2462ff", 4611686018427387904L)) {
        return (String) PatchProxy.accessDispatch(new Object[]{name, defValue}, this, changeQuickRedirect, false, "4b66a38f267b16ad032e14298d2462ff");
      }
      return properties.getProperty(name, defValue);
    }

    private Properties properties;
  }
}
