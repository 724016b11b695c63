/*
 * Creates the image compressor, returning a new VideoFormatResizer unless PatchProxy reports a
 * redirect through changeQuickRedirect, in which case the dispatched object is returned instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 图片压缩器工厂
public class ImageCompressorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6495933672074692546L);
    }

    // 创建压缩器
    public static ImageCompressor createCompressor() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ImageCompressorFactory.changeQuickRedirect;
        // When the redirect applies, its result is cast to ImageCompressor and returned, so no
        // VideoFormatResizer is built.
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4999515)) {
            return (ImageCompressor) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4999515);
        }
        return new VideoFormatResizer();
    }
}
