/*
 * Image view that shows one of two image URLs, picked by its selected state. setAssetImages stores
 * both URLs and loads the one that matches the current state. setSelected reloads only when the
 * state actually flips. updateImage picks the URL and leaves the current image in place when that
 * URL is null.
 */
package com.sankuai.waimai.ugc.creator.widgets.round;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class CustomAssetImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-962669056997168432L);
    }

    /**
     * Loaded while the view is not selected; selectedUrl is used while it is.
     */
    public String normalUrl;
    public String selectedUrl;

    public CustomAssetImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10107444)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10107444);
        }
    }

    public CustomAssetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10044476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10044476);
        }
    }

    public CustomAssetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10748252)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10748252);
        }
    }

    /**
     * Both URLs are stored before updateImage runs, so the first load already uses the right one
     * for the current state.
     */
    public void setAssetImages(String normalUrl, String selectedUrl) {
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{normalUrl, selectedUrl}, this, changeQuickRedirect, 4514698)) {
            PatchProxy.accessDispatch(new Object[]{normalUrl, selectedUrl}, this, changeQuickRedirect, 4514698);
            return;
        }
        this.normalUrl = normalUrl;
        this.selectedUrl = selectedUrl;
        updateImage();
    }

    @Override
    public void setSelected(boolean selected) {
        Object[] objArr = {new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13040851)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13040851);
            return;
        }
        // The old state is read before super.setSelected changes it; after the call isSelected()
        // would return the new value.
        boolean originSelected = isSelected() ? true : false;
        super.setSelected(selected);
        boolean newSelected = selected ? true : false;
        // A repeated setSelected with the same value does not start another load, e.g. true then
        // true loads once.
        if (originSelected != newSelected) {
            updateImage();
        }
    }

    /**
     * Must run after super.setSelected so that isSelected() reports the new state.
     */
    private void updateImage() {
        ChangeQuickRedirect changeQuickRedirect = CustomAssetImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7431793)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7431793);
            return;
        }
        String iUrl;
        if (isSelected()) {
            iUrl = this.selectedUrl;
        } else {
            iUrl = normalUrl;
        }
        // With a null URL the request is skipped and the view keeps whatever it showed before.
        if (iUrl != null) {
            Picasso.L0(getContext()).z0(iUrl).Q(this);
        }
    }

}
