/*
 * Decodes the settings of a ring-shaped grid layout from an Unarchived member stream into public
 * int and boolean fields. PICASSO_DECODER supplies empty instances and arrays, and decode then
 * fills one instance member by member until the stream signals the end. Each method with a
 * PatchProxy check asks it first whether a patch should handle the call, and runs its normal body
 * only when it declines.
 */
package com.dianping.picassocommonmodules.views.gridview;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修饰component -- GridView，环形布局, startAngle,endAngle,radius,numberOfVisiableItems,rotateItem
 */
public class CircleLayoutModel implements Decoding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int startAngle;
    public int endAngle;
    public int radius;
    public int numberOfVisiableItems;
    public boolean rotateItem;

    static {
        b.a("2900086456407788605e7be93eb5ddcb");
    }

    /**
     * Factory for instances and arrays of this model; createInstance gives an instance with every
     * field at 0 or false until decode runs.
     */
    public static final DecodingFactory<CircleLayoutModel> PICASSO_DECODER = new DecodingFactory<CircleLayoutModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CircleLayoutModel[] createArray(int size) {
            return new CircleLayoutModel[size];
        }

        @Override
        public CircleLayoutModel createInstance() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b4f29e7ef2d0ab16c4a16487ce93ceb1", 4611686018427387904L)) {
                return (CircleLayoutModel) PatchProxy.accessDispatch(args, this, redirect, false, "b4f29e7ef2d0ab16c4a16487ce93ceb1");
            }
            return new CircleLayoutModel();
        }
    };

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        Object[] args = {unarchived};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7c64441c38b8c9f19851f8a04c3bef80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7c64441c38b8c9f19851f8a04c3bef80");
            return;
        }
        while (true) {
            int memberHash = unarchived.readMemberHash16();
            // A hash of zero or below ends the object; members that never appear leave their
            // fields untouched, so a missing member keeps 0 or false.
            if (memberHash <= 0) {
                return;
            }
            switch (memberHash) {
                case 12689:
                    // Angles arrive as doubles and the cast truncates toward zero, so 90.7 becomes
                    // 90 and -15.5 becomes -15.
                    this.startAngle = (int) unarchived.readDouble();
                    break;
                case 20664:
                    this.endAngle = (int) unarchived.readDouble();
                    break;
                case 27794:
                    this.radius = (int) unarchived.readDouble();
                    break;
                case 35133:
                    this.numberOfVisiableItems = (int) unarchived.readDouble();
                    break;
                case 42766:
                    this.rotateItem = unarchived.readBoolean();
                    break;
                default:
                    // Unknown members are consumed rather than ignored, otherwise the next
                    // readMemberHash16 would start inside their value.
                    unarchived.skipAny();
                    break;
            }
        }
    }
}
