/*
 * Describes a scroll-related command for a waterfall view, decoded from a property stream: whether
 * scrolling is enabled, whether to stop scrolling, an index path to scroll to and a content
 * offset. readExtraProperty fills only the fields whose indexes appear and leaves the rest null,
 * so a receiver can tell an omitted setting from false. Other indexes go to BaseViewCommandModel.
 */
package com.dianping.picassocommonmodules.widget;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.view.command.BaseViewCommandModel;
import com.dianping.picasso.view.command.ContentOffsetModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaterfallViewCommandModel extends BaseViewCommandModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3667524597043727904L);
    }

    /**
     * Decoders use this factory to create empty commands for readExtraProperty to fill.
     */
    public static final DecodingFactory<WaterfallViewCommandModel> PICASSO_DECODER = new DecodingFactory<WaterfallViewCommandModel>() {
        @Override
        public WaterfallViewCommandModel[] createArray(int size) {
            return new WaterfallViewCommandModel[size];
        }

        @Override
        public WaterfallViewCommandModel createInstance() {
            return new WaterfallViewCommandModel();
        }
    };
    /**
     * All four fields start null and stay null unless their property is decoded.
     */
    public Boolean scrollEnable;
    public Boolean needStopScroll;
    public IndexPathModel scrollToIndexPath;
    public ContentOffsetModel contentOffsetModel;

    @Override
    public void readExtraProperty(int index, Unarchived decoder) throws ArchiveException {
        Object[] objArr = {new Integer(index), decoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14266854)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14266854);
            return;
        }
        switch (index) {
            case 20847:
                // Boxing keeps a decoded false distinct from the unset null state.
                needStopScroll = Boolean.valueOf(decoder.readBoolean());
                return;
            case 34412:
                contentOffsetModel = decoder.readObject(ContentOffsetModel.PICASSO_DECODER);
                return;
            case 60080:
                // This index is the same one WaterfallModel uses for scrollEnable. The primitive
                // boolean is autoboxed into the Boolean field.
                this.scrollEnable = decoder.readBoolean();
                return;
            case 58063:
                this.scrollToIndexPath = decoder.readObject(IndexPathModel.PICASSO_DECODER);
                return;
            // Unknown indexes go to the base command's reader.
            default:
                super.readExtraProperty(index, decoder);
                return;
        }
    }
}
