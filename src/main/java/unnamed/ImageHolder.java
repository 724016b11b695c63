/*
 * Mutable pair of an image index and its Bitmap, whose public fields callers read and write
 * directly.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图片信息容器类，保存图片的索引和 Bitmap 对象
 */
public class ImageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8560520524902647279L);
    }

    /**
     * 图片的索引
     */
    public int index;

    /**
     * 图片 Bitmap 对象
     */
    public Bitmap bitmap;

}
