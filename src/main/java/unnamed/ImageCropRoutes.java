/*
 * Groups constants for image and video cropping: three route strings, a fixed table of app entries
 * that each hold an id, name and package name, and a count of 200.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageCropRoutes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8513676091277436349L);
    }

    //单图裁剪URL
    public static String imageCropUrl = "dawn://edit/image_crop";
    //多图裁剪URL
    public static String multiImageCropUrl = "dawn://edit/multi_image_crop";
    //视频图裁剪URL
    public static String videoCropUrl = "dawn://edit/video_crop";


    /**
     * The array reference is final, but its elements and their fields stay writable.
     */
    public static final AppInfo2[] apps = {
            new AppInfo2("13", "moma_dawn", "com.sankuai.arm.moma"),
            new AppInfo2("1001", "kaidianbao_upload", "com.sankuai.meituan.merchant"),
    };


    /**
     * Public and non-final, so its value of 200 can be changed by any caller.
     */
    public static long maxCount = 200L;


    public static class AppInfo2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public String name;
        public String packageName;

        public AppInfo2(String id, String name, String packageName) {
            Object[] args = {id, name, packageName};
            ChangeQuickRedirect redirect = AppInfo2.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14142895)) {
                PatchProxy.accessDispatch(args, this, redirect, 14142895);
                return;
            }
            // Stores the three values as given, with no null checks.
            this.id = id;
            this.name = name;
            this.packageName = packageName;
        }
    }
}
