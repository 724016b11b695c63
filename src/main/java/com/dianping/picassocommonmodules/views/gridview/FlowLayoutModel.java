/*
 * Decodes a flow-style grid layout configuration from an Unarchived member stream: inset margins,
 * span count, row and column spacing, and a scroll direction string. PICASSO_DECODER creates
 * instances through the constructor, which sets the span count default, and decode then overwrites
 * any field whose member appears. The nested EdgeInsetsModel is decoded the same way through its
 * own factory when the edgeInsets member is reached. Every method except createArray first lets
 * PatchProxy take over the call, and runs its body only when no patch applies.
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
 * gridView 流式布局:scrollDirection，rowSpacing,columnSpacing,edgeInsets
 */
public class FlowLayoutModel implements Decoding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EdgeInsetsModel edgeInsets;
    /**
     * Starts at 1 from the constructor, so a stream without this member still yields a single
     * span; the other numeric fields default to 0 and the object fields to null.
     */
    public int spanCount;
    public int rowSpacing;
    public int columnSpacing;
    public String scrollDirection;

    static {
        b.a("a1690692cba13accaa5663ade6c0e2a7");
    }

    /**
     * createInstance goes through the constructor, so each new instance has spanCount 1 before
     * decode runs.
     */
    public static final DecodingFactory<FlowLayoutModel> PICASSO_DECODER = new DecodingFactory<FlowLayoutModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FlowLayoutModel[] createArray(int size) {
            return new FlowLayoutModel[size];
        }

        @Override
        public FlowLayoutModel createInstance() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ad721162891746590e2f57546dce9930", 4611686018427387904L)) {
                return (FlowLayoutModel) PatchProxy.accessDispatch(args, this, redirect, false, "ad721162891746590e2f57546dce9930");
            }
            return new FlowLayoutModel();
        }
    };

    public FlowLayoutModel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89167a2d94debb0bee243aebfce8ae4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "89167a2d94debb0bee243aebfce8ae4c");
        } else {
            this.spanCount = 1;
        }
    }

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        Object[] args = {unarchived};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "984d49c1f14a694d34aba9680d50161e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "984d49c1f14a694d34aba9680d50161e");
            return;
        }
        while (true) {
            // Loops over members until a hash of zero or below; the order of the cases does not
            // matter because each hash selects exactly one field.
            int memberHash = unarchived.readMemberHash16();
            if (memberHash <= 0) {
                return;
            }
            switch (memberHash) {
                case 6931:
                    // Reads a nested object with EdgeInsetsModel's own factory; edgeInsets stays
                    // null unless this member is present.
                    this.edgeInsets = unarchived.readObject(EdgeInsetsModel.PICASSO_DECODER);
                    break;
                case 23565:
                    this.columnSpacing = (int) unarchived.readDouble();
                    break;
                case 26597:
                    // The cast truncates the double: 2.9 gives 2, and a NaN gives 0 under Java's
                    // conversion rules.
                    this.spanCount = (int) unarchived.readDouble();
                    break;
                case 38706:
                    // Stored as the raw string; this class does not check it against any set of
                    // directions.
                    this.scrollDirection = unarchived.readString();
                    break;
                case 55561:
                    this.rowSpacing = (int) unarchived.readDouble();
                    break;
                default:
                    // Skipping the value of an unknown member keeps the reader aligned on the next
                    // member hash.
                    unarchived.skipAny();
                    break;
            }
        }
    }

    /**
     * Four integer insets, each 0 when its member is absent; its decode uses the same hash loop as
     * the outer model.
     */
    public static class EdgeInsetsModel implements Decoding {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int left;
        public int right;
        public int top;
        public int bottom;

        public static final DecodingFactory<EdgeInsetsModel> PICASSO_DECODER = new DecodingFactory<EdgeInsetsModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EdgeInsetsModel[] createArray(int size) {
                return new EdgeInsetsModel[size];
            }

            @Override
            public EdgeInsetsModel createInstance() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "7e5897f159d21bc41b73f5f25ba9cd65", 4611686018427387904L)) {
                    return (EdgeInsetsModel) PatchProxy.accessDispatch(args, this, redirect, false, "7e5897f159d21bc41b73f5f25ba9cd65");
                }
                return new EdgeInsetsModel();
            }
        };

        @Override
        public void decode(Unarchived unarchived) throws ArchiveException {
            Object[] args = {unarchived};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "7564e06e1e318cb548f435f0e5e4bfce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "7564e06e1e318cb548f435f0e5e4bfce");
                return;
            }
            while (true) {
                int memberHash = unarchived.readMemberHash16();
                if (memberHash <= 0) {
                    return;
                }
                switch (memberHash) {
                    case 39467:
                        // Inset values are truncated toward zero, so 8.5 becomes 8.
                        this.bottom = (int) unarchived.readDouble();
                        break;
                    case 40967:
                        this.left = (int) unarchived.readDouble();
                        break;
                    case 49493:
                        this.top = (int) unarchived.readDouble();
                        break;
                    case 49692:
                        this.right = (int) unarchived.readDouble();
                        break;
                    default:
                        // Skipped so that the following member hash is read from the right place.
                        unarchived.skipAny();
                        break;
                }
            }
        }
    }
}
