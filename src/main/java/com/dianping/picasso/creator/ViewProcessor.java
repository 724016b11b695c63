package com.dianping.picasso.creator;

import android.view.View;

import com.dianping.picasso.model.PicassoModel;

/**
 * Hears a Picasso view being made from its model and being refreshed with a new model.
 */
public interface ViewProcessor {
    void onInitView(View view, PicassoModel model);

    void onRefreshView(View view, PicassoModel model);
}
