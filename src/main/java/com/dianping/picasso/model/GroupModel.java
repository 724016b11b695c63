package com.dianping.picasso.model;

import com.dianping.jscore.model.DecodingFactory;

/**
 * A Picasso view that holds child views ({@link #subviews}).
 */
public class GroupModel extends PicassoModel {

    public static final DecodingFactory<GroupModel> PICASSO_DECODER = new DecodingFactory<GroupModel>() {
        @Override
        public GroupModel createInstance() {
            return new GroupModel();
        }

        @Override
        public GroupModel[] createArray(int size) {
            return new GroupModel[size];
        }
    };
}
