/*
 * Compares dot-separated version strings part by part and checks a version against optional
 * inclusive bounds.
 */
package unnamed;

import android.text.TextUtils;

public class VersionUtils2 {
    /**
     * Null sorts below any string and two nulls are equal. The result is a sign, not just -1, 0 or
     * 1.
     */
    public static int compareVersion(String version1, String version2) {
        if(version1 == null && version2 == null){
            return 0;
        }
        if(version1 == null){
            return -1;
        }
        if(version2 == null){
            return 1;
        }
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int len = Math.min(v1.length, v2.length);
        //判断前面版本号相同的情况，例如1.03，与1.015
        int diff = 0;
        for(int i = 0; i < len; i++){
            // A longer part wins first, so "1.10" > "1.9". In "1.03" against "1.015", lengths 2
            // and 3 give a negative result; equal lengths fall back to lexical order.
            diff = v1[i].length() - v2[i].length();
            if(diff != 0){
                break;
            }

            diff = v1[i].compareTo(v2[i]);
            if(diff != 0){
                break;
            }
        }

        //如果前面版本号相同
        return diff == 0 ? v1.length - v2.length : diff;
    }

    /**
     * A null or empty bound is left open.
     */
    public static boolean isVersionInRange(String version, String versionMin, String versionMax){
        return (TextUtils.isEmpty(versionMin) || VersionUtils2.compareVersion(version, versionMin) >= 0)
                && (TextUtils.isEmpty(versionMax) || VersionUtils2.compareVersion(version, versionMax) <= 0);
    }
}
