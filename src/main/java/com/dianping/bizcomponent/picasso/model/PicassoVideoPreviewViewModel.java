/*
 * Holds two view flags, two playback flags and a set of string keys, colour, boundary texts and
 * extra-info strings, filled from an Unarchived stream. PICASSO_DECODER supplies instances through
 * the public constructor, which sets needHeaderView and needFooterView to true. decode then
 * overwrites only the members present in the input, so anything omitted keeps its default: true
 * for those two flags, false for the other flags and null for every string.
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

public class PicassoVideoPreviewViewModel implements Decoding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory for empty instances and typed arrays; createInstance goes through the constructor,
     * so decoded objects start with the header and footer flags already true.
     */
    public static final DecodingFactory<PicassoVideoPreviewViewModel> PICASSO_DECODER = new DecodingFactory<PicassoVideoPreviewViewModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PicassoVideoPreviewViewModel[] createArray(int size) {
            return new PicassoVideoPreviewViewModel[size];
        }

        @Override
        public PicassoVideoPreviewViewModel createInstance() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "654df952c52f3ebd21cc8ea92ef9df1d", 4611686018427387904L)) {
                return (PicassoVideoPreviewViewModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "654df952c52f3ebd21cc8ea92ef9df1d");
            }
            return new PicassoVideoPreviewViewModel();
        }
    };

    /**
     * Starts true via the constructor rather than Java's false default, so input that leaves this
     * member out still yields true.
     */
    @Expose
    public boolean needHeaderView;

    @Expose
    public boolean needFooterView;

    @Expose
    public String backgroundColor;

    @Expose
    public String headerModuleKey;

    @Expose
    public String footerModuleKey;

    @Expose
    public String leftModuleKey;

    @Expose
    public String rightModuleKey;

    @Expose
    public String trailingBoundaryText;

    @Expose
    public String leadingBoundaryText;

    @Expose
    public String resourceLoaderModuleKey;

    /**
     * Decoded under its own key independently of extraInfoForAndroid; the two are stored
     * separately and neither value replaces the other.
     */
    @Expose
    @Deprecated
    public String extraInfo;

    @Expose
    public String extraInfoForAndroid;

    @Expose
    public boolean isPreviewContinuous;

    @Expose
    public boolean playCurrentVideoAutomaticallyWhenPresented;

    static {
        b.a("32926114f5429f75f6fb7154a0a30a5f");
    }

    public PicassoVideoPreviewViewModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch takes over the constructor, the two defaults below are not assigned here and
        // whatever the patch does applies instead.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4c652bc77e6fad1c58a2e6ea856cf6ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4c652bc77e6fad1c58a2e6ea856cf6ab");
            return;
        }
        // These are the only non-default initial values, and decode depends on them for input that
        // omits the view flags.
        this.needHeaderView = true;
        this.needFooterView = true;
    }

    @Override
    public void decode(Unarchived in) throws ArchiveException {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f32aca3e43bf4253e14f11c48ee3857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f32aca3e43bf4253e14f11c48ee3857");
            return;
        }
        // Each positive key selects exactly one field; zero or a negative key ends the member
        // list. When a key occurs twice, the later value wins.
        while(true) {
            int i = in.readMemberHash16();
            if ( i > 0 ) {
                switch(i) {
                    case 63189:
                        // String members are stored exactly as readString returns them; members
                        // never seen stay null.
                        this.backgroundColor = in.readString();
                        break;
                    case 24824:
                        this.footerModuleKey = in.readString();
                        break;
                    case 42054:
                        this.headerModuleKey = in.readString();
                        break;
                    case 28684:
                        this.leftModuleKey = in.readString();
                        break;
                    case 54679:
                        this.rightModuleKey = in.readString();
                        break;
                    case 49380:
                        this.extraInfoForAndroid = in.readString();
                        break;
                    case 58013:
                        this.leadingBoundaryText = in.readString();
                        break;
                    case 42675:
                        this.trailingBoundaryText = in.readString();
                        break;
                    case 16406:
                        // A false read here overrides the constructor's true, which is the only
                        // way input can turn the footer off.
                        this.needFooterView = in.readBoolean();
                        break;
                    case 25837:
                        this.isPreviewContinuous = in.readBoolean();
                        break;
                    case 16915:
                        this.playCurrentVideoAutomaticallyWhenPresented = in.readBoolean();
                        break;
                    case 41992:
                        this.needHeaderView = in.readBoolean();
                        break;
                    case 50066:
                        this.resourceLoaderModuleKey = in.readString();
                        break;
                    case 58590:
                        this.extraInfo = in.readString();
                        break;
                    default:
                        // Unrecognised members go to skipAny so reading can continue with the next
                        // key instead of misreading a value as a key.
                        in.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

}
