/*
 * Extends GroupModel with a reuseId taken from a single extra string member in the stream. DeCODER
 * creates instances and arrays, and readExtraProperty handles that one member while passing every
 * other hash on to GroupModel.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.support.annotation.Keep;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.GroupModel;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridItemModel extends GroupModel{


    public static ChangeQuickRedirect changeQuickRedirect;
    //支持重用用
    public int reuseId;

    static {
        b.a("0d3c452ad80f47bda3223739f579d699");
    }

    public static final DecodingFactory<GridItemModel> DeCODER =new DecodingFactory<GridItemModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public GridItemModel[] createArray(int size) {
            return new GridItemModel[size];
        }

        @Override
        public GridItemModel createInstance() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false,
                    "f2734a35840ac358ee214f442be5e179", 4611686018427387904L)) {
                return (GridItemModel) PatchProxy.accessDispatch(args, this, redirect, false,
                        "f2734a35840ac358ee214f442be5e179");
            }
            return new GridItemModel();
        }
    };
    @Override
    @Keep
    public void readExtraProperty(int memberHash16, Unarchived unarchiver) throws ArchiveException {
        Object[] args = {Integer.valueOf(memberHash16), unarchiver};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,"570e1ff8ab75db6f6bd2f54a6aa0069c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "570e1ff8ab75db6f6bd2f54a6aa0069c");
            return;
        }
        switch (memberHash16){
            case 25263:{
                String type = unarchiver.readString();
                // Stored as String.hashCode, which folds each char in as 31*h plus the char, so
                // "ab" gives 97*31+98 = 3105; equal strings always get the same id, different
                // strings can collide, and reuseId stays 0 when this member is absent.
                reuseId = type.hashCode();
                break;
            }
            default:{
                // All other hashes go to GroupModel so that its own properties are still read.
                super.readExtraProperty(memberHash16,unarchiver);
                break;
            }
        }
    }
}
