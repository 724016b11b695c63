package com.dianping.picasso.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;

/**
 * A place in a list: the section and the item within it.
 */
public class IndexPathModel implements Decoding {

    public static final DecodingFactory<IndexPathModel> PICASSO_DECODER = new DecodingFactory<IndexPathModel>() {
        @Override
        public IndexPathModel createInstance() {
            return new IndexPathModel();
        }

        @Override
        public IndexPathModel[] createArray(int size) {
            return new IndexPathModel[size];
        }
    };

    private static final int HASH_SECTION = "sectionIndex".hashCode() & 0xffff;
    private static final int HASH_ITEM = "itemIndex".hashCode() & 0xffff;
    private static final int HASH_ANIMATE = "animate".hashCode() & 0xffff;

    public Integer sectionIndex;
    public Integer itemIndex;
    /** Whether moving there is animated; null when the script didn't say. */
    public Boolean animate;

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        while (true) {
            int key = unarchived.readMemberHash16();
            if (key <= 0) {
                return;
            }
            if (key == HASH_SECTION) {
                sectionIndex = (int) unarchived.readDouble();
            } else if (key == HASH_ITEM) {
                itemIndex = (int) unarchived.readDouble();
            } else if (key == HASH_ANIMATE) {
                animate = unarchived.readBoolean();
            } else {
                unarchived.skipAny();
            }
        }
    }
}
