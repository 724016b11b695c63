/*
 * Implements IImageLoader by building one Picasso request per call from the context and URL,
 * chaining builder calls, and ending each chain with Q on the target ImageView. The variants
 * differ only in which extra calls they chain: default drawables chosen by role, a caller-given
 * drawable, a load listener, or a size pair with a fixed not-found drawable. In every method, when
 * PatchProxy.isSupport reports true, PatchProxy.accessDispatch takes the call and the Picasso
 * chain is skipped.
 */
package com.dianping.parrot.kit.commons;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import unnamed.ResourceLoadListener2;

public class DefaultImageLoader implements IImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6630656125716947135L);
    }

    @Override
    public void loadAvatarImage(Context context, ImageView imageView, String imageUrl, boolean isMerchant) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object array handed to
        // PatchProxy.
        if (PatchProxy.isSupport(new Object[]{context, imageView, imageUrl, new Byte((byte)(isMerchant ? 1 : 0))}, this, changeQuickRedirect, 4476462)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, imageUrl, new Byte((byte)(isMerchant ? 1 : 0))}, this, changeQuickRedirect, 4476462);
            return;
        }
        // Both chained drawable calls receive the same role-based resource, passed through a.d
        // first: parrot_default_merchant_icon when isMerchant is true, otherwise
        // parrot_default_user_icon.
        Picasso.L0(context).x0(imageUrl).j0(isMerchant ? a.d(R.drawable.parrot_default_merchant_icon) : a.d(R.drawable.parrot_default_user_icon)).D(isMerchant ? a.d(R.drawable.parrot_default_merchant_icon) : a.d(R.drawable.parrot_default_user_icon)).Q(imageView);

    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, imageUrl}, this, changeQuickRedirect, 7212670)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, imageUrl}, this, changeQuickRedirect, 7212670);
            return;
        }
        Picasso.L0(context).x0(imageUrl).Q(imageView);
    }

    @Override
    public void loadImageWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, url, new Integer(resId)}, this, changeQuickRedirect, 8110870)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, url, new Integer(resId)}, this, changeQuickRedirect, 8110870);
            return;
        }
        // The same resId goes to both j0 and D, following the avatar loader's pattern but with a
        // drawable chosen by the caller.
        Picasso.L0(context).x0(url).j0(resId).D(resId).Q(imageView);
    }

    @Override
    public void loadImageWithPlaceholderAndListener(Context context, ImageView imageView, String url, ResourceLoadListener2 resourceLoadListener, @DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, url, resourceLoadListener, new Integer(resId)}, this, changeQuickRedirect, 1536045)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, url, resourceLoadListener, new Integer(resId)}, this, changeQuickRedirect, 1536045);
            return;
        }
        // The listener is attached with a0 before the drawable calls and is passed on as given, so
        // a null listener reaches Picasso unchanged.
        Picasso.L0(context).x0(url).a0(resourceLoadListener).j0(resId).D(resId).Q(imageView);
    }
    
    @Override
    public void loadImage(Context context, ImageView imageView, String imageUrl, int notFound) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, imageUrl, new Integer(notFound)}, this, changeQuickRedirect, 6841643)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, imageUrl, new Integer(notFound)}, this, changeQuickRedirect, 6841643);
            return;
        }
        // notFound is given twice to g0, while the j0 drawable here is always the fixed
        // bell_picture_not_found resource, not notFound.
        Picasso.L0(context).x0(imageUrl).g0(notFound, notFound).j0(a.d(R.drawable.bell_picture_not_found)).Q(imageView);
    }

}
