/*
 * One media item read from an archive: an identifier, a URL, a thumbnail URL, two extra-info
 * strings and an integer type. decode runs the same member loop as PicassoVideoConfigViewModel,
 * ending at the first hash that is zero or below and skipping unknown ones. With no explicit
 * constructor, the strings start null and type starts at 0 until the archive sets them.
 * PicassoBatchVisionViewModel reads its item field through PICASSO_DECODER.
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

public class PicassoVideoItemViewModel implements Decoding {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1450148830434427179L);
    }

    public static final DecodingFactory<PicassoVideoItemViewModel> PICASSO_DECODER = new DecodingFactory<PicassoVideoItemViewModel>() {
        @Override
        public PicassoVideoItemViewModel[] createArray(final int n) {
            return new PicassoVideoItemViewModel[n];
        }

        @Override
        public PicassoVideoItemViewModel createInstance() {
            return new PicassoVideoItemViewModel();
        }
    };

    @Expose
    public String itemIdentifier;
    @Expose
    public String URL;
    @Expose
    public String thumbnailURL;
    /**
     * Deprecated but still decoded. It and itemExtraInfoForAndroid come from different hashes and
     * are stored independently.
     */
    @Deprecated
    @Expose
    public String itemExtraInfo;
    @Expose
    public String itemExtraInfoForAndroid;
    /**
     * Read as a double and truncated; it stays 0 when the archive lacks it.
     */
    @Expose
    public int type;

    @Override
    public void decode(final Unarchived unarchived) throws ArchiveException {
        Object[] objArr = {unarchived};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5743458)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5743458);
            return;
        }
        while (true) {
            final int readMemberHash16 = unarchived.readMemberHash16();
            if (readMemberHash16 <= 0) {
                break;
            }
            if (readMemberHash16 == 34844) {
                this.itemIdentifier = unarchived.readString();
            } else if (readMemberHash16 == 18767) {
                this.URL = unarchived.readString();
            } else if (readMemberHash16 == 16611) {
                this.thumbnailURL = unarchived.readString();
            } else if (readMemberHash16 == 20235) {
                this.itemExtraInfo = unarchived.readString();
            } else if (readMemberHash16 == 5841) {
                this.itemExtraInfoForAndroid = unarchived.readString();
            } else if (readMemberHash16 == 36666) {
                // The cast drops any fraction, so 3.7 becomes 3.
                this.type = (int)unarchived.readDouble();
            } else {
                // Unknown members are skipped, so the remaining known ones still decode.
                unarchived.skipAny();
            }
        }
    }
}
