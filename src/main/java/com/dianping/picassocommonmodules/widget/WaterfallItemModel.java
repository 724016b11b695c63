/*
 * Extends the group model read from archived data so that it also carries a reuse identifier.
 * readExtraProperty handles one extra key itself and passes every other key to the parent. DeCODER
 * creates blank instances and arrays for the decoding code.
 */
package com.dianping.picassocommonmodules.widget;

import android.support.annotation.Keep;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.GroupModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaterfallItemModel extends GroupModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4733571073912007100L);
    }

    public int reuseId;

    @Keep
    @Override
    public void readExtraProperty(int key, Unarchived unarchiver) throws ArchiveException {
        Object[] args = {new Integer(key), unarchiver};
        ChangeQuickRedirect redirect = WaterfallItemModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8845180)) {
            PatchProxy.accessDispatch(args, this, redirect, 8845180);
            return;
        }
        switch (key) {
            // property key carrying the reuse identifier string
            case 25263:
                // Only the string's hashCode is kept, so two different identifiers with equal
                // hashes share a reuseId. A model without this key keeps reuseId at 0.
                reuseId = unarchiver.readString().hashCode();
                break;
            default:
                super.readExtraProperty(key, unarchiver);
        }
    }

    /**
     * This creates blank models and arrays of the requested size for decoding.
     */
    public final static DecodingFactory<WaterfallItemModel> DeCODER = new DecodingFactory<WaterfallItemModel>() {
        @Override
        public WaterfallItemModel[] createArray(int size) {
            return new WaterfallItemModel[size];
        }

        @Override
        public WaterfallItemModel createInstance() {
            return new WaterfallItemModel();
        }
    };
}
