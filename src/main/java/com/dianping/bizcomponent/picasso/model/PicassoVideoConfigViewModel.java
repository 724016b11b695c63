/*
 * Player display settings read from an archive. They say whether to show the control bar, an outer
 * mute button and a replay view, and hold the mute button's margin insets and a warning string for
 * cellular data. decode reads member hashes in a loop, stores the value of each recognized hash
 * into its field and skips any other, stopping at the first hash that is zero or negative.
 * PICASSO_DECODER is the factory that PicassoBatchVisionViewModel passes to readObject for its two
 * configuration fields.
 */
package com.dianping.bizcomponent.picasso.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoVideoConfigViewModel implements Decoding {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5612524773349898193L);
    }

    public static final DecodingFactory<PicassoVideoConfigViewModel> PICASSO_DECODER = new DecodingFactory<PicassoVideoConfigViewModel>() {
        @Override
        public PicassoVideoConfigViewModel[] createArray(final int n) {
            return new PicassoVideoConfigViewModel[n];
        }

        @Override
        public PicassoVideoConfigViewModel createInstance() {
            return new PicassoVideoConfigViewModel();
        }
    };

    @Expose
    public boolean showControlBar;

    @Expose
    public boolean showOuterMuteButton;

    @Expose
    public boolean showReplayView;

    @Expose
    public PicassoVideoMuteMarginModel outerMuteButtonMarginInsets;

    @Expose
    public String cellularDataWarningString;

    /**
     * All three show flags default to true, so a flag missing from the archive means shown; the
     * string and the insets stay null when absent.
     */
    public PicassoVideoConfigViewModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 484052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 484052);
        } else {
            this.showOuterMuteButton = true;
            this.showControlBar = true;
            this.showReplayView = true;
        }
    }

    @Override
    public void decode(final Unarchived unarchived) throws ArchiveException {
        Object[] objArr = {unarchived};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11697106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11697106);
            return;
        }
        while (true) {
            final int readMemberHash16 = unarchived.readMemberHash16();
            // A hash of zero or below ends the member list; apart from this, the loop is left only
            // by an ArchiveException from the reader.
            if (readMemberHash16 <= 0) {
                break;
            }
            if (readMemberHash16 == 42067) {
                this.showControlBar = unarchived.readBoolean();
            } else if (readMemberHash16 == 33529) {
                this.cellularDataWarningString = unarchived.readString();
            } else if (readMemberHash16 == 28873) {
                this.showOuterMuteButton = unarchived.readBoolean();
            } else if (readMemberHash16 == 33514) {
                // The insets are a nested object read with their own class's factory.
                this.outerMuteButtonMarginInsets = unarchived.readObject(PicassoVideoMuteMarginModel.PICASSO_DECODER);
            } else if (readMemberHash16 == 35337) {
                this.showReplayView = unarchived.readBoolean();
            } else {
                // Unknown hashes are skipped rather than rejected, so an archive with extra
                // members still decodes the known ones.
                unarchived.skipAny();
            }
        }
    }
}
