/*
 * Applies a non-null command model, together with its non-null PicassoModel, to a view. It also
 * names the factory that decodes command models of type M before they reach handleCommandView.
 */
package com.dianping.picasso.view.command;

import android.support.annotation.NonNull;
import android.view.View;

import com.dianping.jscore.model.DecodingFactory;
import com.dianping.picasso.model.PicassoModel;

public interface CommandViewInterface<M> {

    /**
     * 返回的DecodingFactory影响CommandView 的反序列化器
     */
    DecodingFactory<M> getCommandViewDecodingFactory();

    void handleCommandView(View textViewInterface, @NonNull BaseViewCommandModel viewCommand, @NonNull PicassoModel model);
}
