/*
 * Reports this process's CPU usage by running top once for the current pid and dividing one column
 * of its line by the CPU core count. The core count is read from /sys/devices/system/cpu once, in
 * the constructor, and reused by every getValue call. An IOException, no line with the pid, or a
 * line with fewer than twelve fields gives an empty string.
 */
package com.meituan.android.mrn.debug.websocket.message;

import com.meituan.android.paladin.b;
import com.sankuai.common.utils.h;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;

public class CPUParameter implements BasicParameter {
  static {
    b.a(7376821700521384851L);
  }
  public static final int NUMBER_THREE = 3;
  public static final int NUMBER_TWELVE = 12;
  public static final int NUMBER_EIGHT = 8;
  /**
   * Starts at 1, and getCpuCounts never returns less than 1, so the division in getValue never
   * divides by zero.
   */
  public int cpuCounts = 1;

  public CPUParameter() {
    cpuCounts = getCpuCounts();
  }

  @Override
  public String getValue() {
    BufferedReader reader = null;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec("top -n 1 -p " + android.os.Process.myPid());
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = null;
      while ((line = reader.readLine()) != null) {
        // Takes the first line that holds the pid as a substring; if none does, the loop ends with
        // line set to null.
        if (line.contains("" + android.os.Process.myPid())) {
          break;
        }
      }
      if (line == null) {
        return "";
      }
      String[] arrayList = line.trim().split("\\s+");
      if (arrayList.length < NUMBER_TWELVE) {
        return "";
      }
      // The cast applies to the parsed double before the integer division, so "25.7" with 4 cores
      // gives 25 / 4 = 6.
      return String.valueOf((int) Double.parseDouble(arrayList[NUMBER_EIGHT]) / cpuCounts);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      h.a(reader);
      if (process != null) {
        process.destroy();
      }
    }
    return "";
  }

  private int getCpuCounts() {
    File dir = new File("/sys/devices/system/cpu/");
    File[] files = dir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        String name = pathname.getName();
        // accepts only "cpu" followed by digits, e.g. cpu0, cpu1
        if (name.startsWith("cpu")) {
          for (int i = NUMBER_THREE; i < name.length(); i++) {
            if (name.charAt(i) < '0' || name.charAt(i) > '9') {
              return false;
            }
          }
          return true;
        }
        return false;
      }
    });
    // listFiles returns null when the directory can't be listed; both that and an empty result
    // fall back to one core.
    if (files == null) {
      return 1;
    }
    return files.length == 0 ? 1 : files.length;
  }

}
