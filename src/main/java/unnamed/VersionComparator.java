/*
 * Compares two dotted version strings segment by segment. Each segment is a number, optionally
 * followed by a stage suffix of a, b or p plus a number. compareVersions returns 1, 0 or -1 from
 * the point of view of its first argument, matching each segment against the shared
 * VERSION_PATTERN compiled once in the static block.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionComparator {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Pattern VERSION_PATTERN;

    static {
        com.meituan.android.paladin.a.c(-2121658364752644378L);
        // Group 1 is the numeric part and group 2 the optional stage, such as "b3". Because
        // segments are split on dots first, group 1 holds only digits in practice.
        VERSION_PATTERN = Pattern.compile("([\\d\\.]+)([abp]\\d+)?");
    }

    /**
     * 比较版本的大小
     * 版本小：-1
     * 版本相等：0
     * 版本大：1
     */
    public static int compareVersions(String currentVersion, String targetVersion) {
        if(PatchProxy.isSupport(new Object[]{currentVersion, targetVersion}, null, changeQuickRedirect, 11937769)){
            return (int) PatchProxy.accessDispatch(new Object[]{currentVersion, targetVersion}, null, changeQuickRedirect, 11937769);
        }
        // Despite the names, tAry comes from currentVersion and cAry from targetVersion. A null
        // argument throws NullPointerException here, and split drops trailing empty segments.
        String[] tAry = currentVersion.split("\\.");
        String[] cAry = targetVersion.split("\\.");

        int minLen = Math.min(tAry.length, cAry.length);
        for (int i = 0; i < minLen; i++) {
            Matcher m1 = VERSION_PATTERN.matcher(tAry[i]);
            Matcher m2 = VERSION_PATTERN.matcher(cAry[i]);
            if (m1.matches()) {
                // Integer.valueOf throws NumberFormatException when a segment exceeds int range,
                // for example "99999999999".
                int tBigVer = Integer.valueOf(m1.group(1));
                String tSmallVer = m1.group(2);
                if (m2.matches()) {
                    int cBigVer = Integer.valueOf(m2.group(1));
                    String cSmallVer = m2.group(2);
                    if (tBigVer > cBigVer) {
                        return 1;
                    } else if (tBigVer < cBigVer) {
                        return -1;
                    } else if (tSmallVer == null || tSmallVer.length() == 0) {
                        if (cSmallVer != null && cSmallVer.length() != 0) {
                            return -1;
                        }
                    } else {
                        if (cSmallVer != null && cSmallVer.length() != 0) {
                            String tStageAbbr = tSmallVer.substring(0, 1);
                            int tStageVersion = Integer.valueOf(tSmallVer.substring(1));
                            String cStageAbbr = cSmallVer.substring(0, 1);
                            int cStageVersion = Integer.valueOf(cSmallVer.substring(1));
                            // Stage letters compare alphabetically, a < b < p, and then the stage
                            // numbers compare, so "3b2" vs "3b10" gives -1; equal stages continue
                            // the loop.
                            if (tStageAbbr.compareTo(cStageAbbr) > 0) {
                                return 1;
                            } else if (tStageAbbr.compareTo(cStageAbbr) < 0) {
                                return -1;
                            } else if (tStageVersion > cStageVersion) {
                                return 1;
                            } else {
                                if (tStageVersion < cStageVersion) {
                                    return -1;
                                }
                            }
                        } else {
                            return 1;
                        }
                    }
                } else {
                    // A current segment that matches against a target segment that does not gives
                    // 1; a current segment that does not match gives -1 whatever the target, so
                    // "1.x" vs "1.y" gives -1.
                    return 1;
                }
            } else {
                return -1;
            }
        }

        // When the common prefix is equal, the longer current version wins: "1.2.1" vs "1.2" gives
        // 1, "1.2" vs "1.2.0" gives -1, and equal lengths give 0.
        if (minLen < tAry.length) {
            return 1;
        } else if (minLen == tAry.length && minLen == cAry.length) {
            return 0;
        } else {
            return -1;
        }
    }
}
