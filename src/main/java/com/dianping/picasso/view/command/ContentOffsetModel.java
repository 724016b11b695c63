package com.dianping.picasso.view.command;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;

/**
 * Where a scroll command moves a list's content: its x and y offsets in dp, and whether the move
 * is animated. A member the script left out stays null.
 */
public class ContentOffsetModel implements Decoding {

    public static final DecodingFactory<ContentOffsetModel> PICASSO_DECODER = new DecodingFactory<ContentOffsetModel>() {
        @Override
        public ContentOffsetModel createInstance() {
            return new ContentOffsetModel();
        }

        @Override
        public ContentOffsetModel[] createArray(int size) {
            return new ContentOffsetModel[size];
        }
    };

    private static final int HASH_X = "x".hashCode() & 0xffff;
    private static final int HASH_Y = "y".hashCode() & 0xffff;
    private static final int HASH_ANIMATE = "animate".hashCode() & 0xffff;

    public Float x;
    public Float y;
    public Boolean animate;

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        while (true) {
            int key = unarchived.readMemberHash16();
            if (key <= 0) {
                return;
            }
            if (key == HASH_X) {
                x = (float) unarchived.readDouble();
            } else if (key == HASH_Y) {
                y = (float) unarchived.readDouble();
            } else if (key == HASH_ANIMATE) {
                animate = unarchived.readBoolean();
            } else {
                unarchived.skipAny();
            }
        }
    }
}
