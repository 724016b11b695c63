/*
 * Formats a byte count as a short size string, using 1024-based thresholds.
 */
package com.sankuai.xm.imui.common.util;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

public class SizeUtils {

    public static final int KB = 1024;
    /**
     * 1024 * 1024 = 1,048,576, which fits easily in an int.
     */
    public static final int MB = KB * KB;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("750b7274995f41cf4f991c41879265d4");
    }

    public static String parseSize(long fileSize) {
        if (PatchProxy.isSupport(new Object[] { fileSize }, null, changeQuickRedirect, true, "38bc5955e00b267ea9dde576e7f9a8b3", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[] { fileSize }, null, changeQuickRedirect, true, "38bc5955e00b267ea9dde576e7f9a8b3");
        }
        // Values below 1024, including zero and negatives, are printed as raw bytes, for example
        // 512 gives "512byte".
        if(fileSize < KB) {
            // Byte
            return fileSize + "byte";
        } else if(fileSize < MB) {
            // KB
            return new DecimalFormat("0.00").format(fileSize / (MB * 1f)) + "M";
        } else {
            // Integer division truncates, so 5,767,168 bytes (5.5 MB) gives "5M".
            return fileSize / MB + "M";
        }
    }
}
