/*
 * A PicassoModel for a head gallery that adds two archived properties, a scale and an array of
 * page view models, to those the base class decodes. PICASSO_DECODER lets the decoding code create
 * instances and arrays of this type. readExtraProperty takes the keys for those two fields and
 * passes every other key to PicassoModel, so the base properties are still handled there.
 */
package com.dianping.bizcomponent.picasso.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.quakerbird.controller.annotation.PCSIgnored;
import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.GalleryAdapter;

public class HeadGalleryModel extends PicassoModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(431521354164321038L);
    }

    @Expose
    public float scale;
    /**
     * Marked PCSIgnored, and readExtraProperty never assigns it, so it stays null unless other
     * code sets it.
     */
    @PCSIgnored
    public GalleryAdapter adapter;

    public static final DecodingFactory<HeadGalleryModel> PICASSO_DECODER = new DecodingFactory<HeadGalleryModel>() {
        @Override
        public HeadGalleryModel[] createArray(final int n) {
            return new HeadGalleryModel[n];
        }

        @Override
        public HeadGalleryModel createInstance() {
            return new HeadGalleryModel();
        }
    };
    @Expose
    public PicassoModel[] pageViews;

    public HeadGalleryModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14471243)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14471243);
        } else {
            this.scale = 0.0f;
        }
    }

    @Override
    public void readExtraProperty(final int key, final Unarchived unarchived) throws ArchiveException {
        Object[] objArr = {key, unarchived};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3852517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3852517);
        } else if (key == 2335) {
            this.pageViews = unarchived.readArray(PicassoModel.PICASSO_DECODER);
        } else {
            // The archive holds scale as a double, narrowed to float here. Like pageViews, this
            // key is not passed on to the base class.
            if (key == 2378) {
                this.scale = (float)unarchived.readDouble();
            } else {
                super.readExtraProperty(key, unarchived);
            }
        }
    }
}
