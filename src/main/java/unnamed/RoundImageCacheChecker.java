/*
 * Answers the CacheChecker questions for one page host: whether a rendering cache exists for it,
 * and which URL a round image view shows. The host is fixed at construction and is used only as
 * the lookup key into RenderingCacheRegistry.
 */
package unnamed;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundImageCacheChecker implements CacheChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MscPageHost host;

    static {
        Paladin.record(4308359670043253515L);
    }

    public RoundImageCacheChecker(MscPageHost mscPageHost) {
        Object[] args = {mscPageHost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3982173)) {
            PatchProxy.accessDispatch(args, this, redirect, 3982173);
        } else {
            this.host = mscPageHost;
        }
    }

    @Override
    public boolean isCached(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1167595)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 1167595)).booleanValue();
        }
        // With the new check enabled, being registered is enough. The older path also needs the
        // renderer it finds to be attached, so a registered but detached renderer counts as not
        // cached there.
        if (MSCRenderConfig.enableNewRenderingCacheCheck()) {
            return RenderingCacheRegistry.contains(this.host);
        }
        RenderingCacheRenderer renderer = RenderingCacheRegistry.find(this.host);
        if (renderer == null || !renderer.isAttached()) {
            return false;
        }
        return true;
    }

    @Override
    public String getImageUrl(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13309364)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13309364);
        }
        // Views of any other type, and round image views with no image source, give null.
        if (view instanceof MPRoundImageView) {
            ImageParams imageSource = ((MPRoundImageView) view).getImageSource();
            if (imageSource != null) {
                return imageSource.getUrl();
            }
        }
        return null;
    }
}
