package com.dianping.parrot.kit.template;

import com.dianping.parrot.annotation.model.ViewHolderModel;

import java.util.List;

/**
 * Implemented by each generated *_ViewHolder class: adds the view holder of its plug-in to the
 * list. LogisticsCenter finds them by class name.
 */
public interface IViewHolder {
    void loadViewHolder(List<ViewHolderModel> list);
}
