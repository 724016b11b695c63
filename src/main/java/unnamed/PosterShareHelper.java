/*
 * Decides whether a share bean carries a usable poster and renders that poster into a Bitmap for
 * sharing. sharePoster copies the PosterConfig's image string into its image URL and has
 * PosterLoader load it. In the loader's callback, renderPoster builds the poster, adds share info
 * made from the share type and bean, and passes the Bitmap to the caller's BitmapCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/**
 * 海报分享Helper
 */
public class PosterShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3436285759542023863L);
    }

    /**
     * 渲染海报
     */
    private static void renderPoster(final Context context, final PosterConfig config, final IShareBase.ShareType shareType, final ShareBaseBean shareBaseBean, BitmapCallback bitmapCallback) {
        // Each method here begins this way: if PatchProxy supports the method id, the call is
        // dispatched through it and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, config, shareType, shareBaseBean, bitmapCallback}, null, changeQuickRedirect, 13892698)) {
            PatchProxy.accessDispatch(new Object[]{context, config, shareType, shareBaseBean, bitmapCallback}, null, changeQuickRedirect, 13892698);
            return;
        }
        final PosterBuilder builder = new PosterBuilder();
        builder.init(context, config);
        builder.setPosterBitmap(config.getPosterBitmap(), config);
        builder.setConfig(config, true, IntentFactory.createShareInfo(context, shareType, shareBaseBean));
        bitmapCallback.onBitmap(BitmapConverter.toBitmap(builder.build()));
    }

    /**
     * 是否可以分享海报
     */
    public static boolean canSharePoster(ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{shareBaseBean}, null, changeQuickRedirect, 9025210)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{shareBaseBean}, null, changeQuickRedirect, 9025210);
        }
        // Returns false when the bean is null, c() is false, C() is true, the PosterConfig from
        // U() is null, or its image string is empty.
        if (shareBaseBean == null || !shareBaseBean.c() || shareBaseBean.C() ||
                shareBaseBean.U() == null || TextUtils.isEmpty(shareBaseBean.U().getPosterImageString())) {
            return false;
        }
        return true;
    }

    /**
     * 生成海报 回调bitmap
     */
    public static void sharePoster(final Context context, final ShareBaseBean shareBaseBean, final IShareBase.ShareType shareType,
                                   final BitmapCallback bitmapCallback) {
        if (PatchProxy.isSupport(new Object[]{context, shareBaseBean, shareType, bitmapCallback}, null, changeQuickRedirect,
                14237099)) {
            PatchProxy.accessDispatch(new Object[]{context, shareBaseBean, shareType, bitmapCallback}, null, changeQuickRedirect,
                    14237099);
            return;
        }
        // A null context or callback ends the call without any callback.
        if (context == null || bitmapCallback == null) {
            return;
        }
        final PosterConfig config = shareBaseBean.U();
        // With no config or no image string, nothing loads and bitmapCallback is never called.
        if (config != null && !TextUtils.isEmpty(config.getPosterImageString())) {
            config.setPosterImageUrl(config.getPosterImageString());
            // Rendering waits for PosterLoader's completion and reuses this call's arguments.
            PosterLoader.load(context, shareBaseBean, () -> renderPoster(context, config, shareType, shareBaseBean, bitmapCallback));
        }

    }

    public static interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
