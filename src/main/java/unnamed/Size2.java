/*
 * Width and height pair that can serve as a hash key and be sorted by area. equals compares both
 * sides, hashCode mixes them, and compareTo orders by width times height. Each method first checks
 * for a registered replacement and returns its result if one exists.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 二维尺寸.
 */
public class Size2 implements Comparable<Size2> {
    static {
        com.meituan.android.paladin.a.c(6806284776269803811L);
    }


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 二维尺寸的宽度.
     * <p>
     * 二维尺寸的宽度
     */
    public int width;

    /**
     * 二维尺寸的高度.
     * <p>
     * 二维尺寸的高度
     */
    public int height;

    /**
     * 二维尺寸的构造方法.
     * <p>
     * 二维尺寸的构造方法
     *
     * @param width  二维尺寸的宽度
     * @param height 二维尺寸的高度
     */
    public Size2(int width, int height) {

        // The int arguments are boxed into the Object array that the replacement check receives.
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = Size2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5198620)) {
            PatchProxy.accessDispatch(args, this, redirect, 5198620);
            return;
        }

        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2184982)) {


            return (boolean) PatchProxy.accessDispatch(args, this, redirect, 2184982);
        }


        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 s = (Size2) obj;
        // Sizes with swapped sides, such as 4x3 and 3x4, are not equal, even though compareTo
        // returns 0 for them.
        return width == s.width && height == s.height;
    }

    @Override
    public int compareTo(@NonNull Size2 another) {
        Object[] args = {another};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2145608)) {


            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 2145608)).intValue();
        }


        // Orders by area. For example, 640x480 (307200) against 800x600 (480000) gives -172800.
        // Different sizes with the same area compare as 0.
        return width * height - another.width * another.height;
    }

    /**
     * 获取二维尺寸的高度.
     * <p>
     * 获取二维尺寸的高度
     *
     * @return 返回高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取二维尺寸的宽度.
     * <p>
     * 获取二维尺寸的宽度
     *
     * @return 二维尺寸的宽度
     */
    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16521133)) {


            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 16521133)).intValue();
        }


        // Rotates width by 16 bits and XORs in height. For example, 1x2 gives 65536 ^ 2 = 65538,
        // and 2x1 gives 131072 ^ 1 = 131073, so swapped sides hash differently here.
        return height ^ ((width << 16) | (width >>> 16));
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5108511)) {


            return (String) PatchProxy.accessDispatch(args, this, redirect, 5108511);
        }


        // Formats as width, the letter x, then height, for example 1920x1080.
        return this.width + "x" + this.height;
    }
}
