/*
 * Holds four integer margins and fills them from an Unarchived stream. PICASSO_DECODER hands out
 * empty instances or arrays; decode then reads members until the stream's key runs out, setting
 * one margin per recognised key and skipping the rest, so margins absent from the input stay zero.
 */
package com.dianping.bizcomponent.picasso.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoVideoMuteMarginModel implements Decoding {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DecodingFactory<PicassoVideoMuteMarginModel> PICASSO_DECODER = new DecodingFactory<PicassoVideoMuteMarginModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PicassoVideoMuteMarginModel[] createArray(int size) {
            return new PicassoVideoMuteMarginModel[size];
        }

        @Override
        public PicassoVideoMuteMarginModel createInstance() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy.isSupport reports a replacement for this method, the object from
            // accessDispatch is returned and the constructor below is never reached.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90108f11f388cc02734cd40f98c77764", 4611686018427387904L)) {
                return (PicassoVideoMuteMarginModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90108f11f388cc02734cd40f98c77764");
            }
            return new PicassoVideoMuteMarginModel();
        }
    };

    @Expose
    public int left;

    @Expose
    public int right;

    @Expose
    public int bottom;

    @Expose
    public int top;

    static {
        b.a("20d7078c1f22af23cd6b93ae0243e77e");
    }

    @Override
    public void decode(Unarchived in) throws ArchiveException {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb8eaf96c858bd501be8017d6cc5b363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb8eaf96c858bd501be8017d6cc5b363");
            return;
        }
        // One member key per pass; a key of zero or below ends decoding, and a repeated key
        // overwrites the earlier value.
        while(true) {
            int i = in.readMemberHash16();
            if ( i > 0 ) {
                switch(i) {
                    case 49692:
                        // The value is read as a double and the cast truncates toward zero, e.g.
                        // 12.7 gives 12 and -3.9 gives -3; NaN gives 0 and values beyond int range
                        // clamp to Integer.MAX_VALUE or MIN_VALUE.
                        this.right = (int)in.readDouble();
                        break;
                    case 49493:
                        this.top = (int)in.readDouble();
                        break;
                    case 40967:
                        this.left = (int)in.readDouble();
                        break;
                    case 39467:
                        this.bottom = (int)in.readDouble();
                        break;
                    default:
                        // Unknown members are consumed by skipAny so the next readMemberHash16
                        // starts at the following key.
                        in.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

}
