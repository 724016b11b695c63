/*
 * Reads an image file's width and height by decoding only its bounds, so no pixel memory is
 * allocated. The result is an array of width and height, or null for an empty path or a thrown
 * exception. The stream is closed on every path: after a successful read, after a caught
 * Exception, and before a Throwable is rethrown. The patch proxy is consulted first and can
 * replace the whole result.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 获取图片文件的宽高信息
 */
public class ImageSizeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8675172398710647619L);
    }

    /**
     * 只解码图片边界，读取图片的宽高
     *
     * @param imagePath 图像的路径
     * @return {宽, 高}，路径为空或读取失败时返回 null
     */
    public static int[] getImageSize(String imagePath) {
        Object[] args = new Object[]{imagePath};
        ChangeQuickRedirect changeQuickRedirect = ImageSizeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9648838)) {
            return (int[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9648838);
        } else if (imagePath == null || imagePath.length() == 0) {
            return null;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(imagePath);
                // 获得图片的宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fileInputStream, null, options);
                // A decode failure that does not throw still yields an array holding whatever the
                // options report, not null.
                int[] size = {options.outWidth, options.outHeight};
                try {
                    // If closing fails, the size already read is still returned.
                    fileInputStream.close();
                    return size;
                } catch (IOException e) {
                    e.printStackTrace();
                    return size;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                return null;
            } catch (Throwable throwable) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                throw throwable;
            }
        }
    }

}
