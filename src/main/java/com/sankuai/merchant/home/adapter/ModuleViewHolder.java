package com.sankuai.merchant.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one home module view for the home list: the module is its own item view.
 */
public class ModuleViewHolder<T extends View> extends RecyclerView.ViewHolder {
    public final T module;

    public ModuleViewHolder(T module) {
        super(module);
        this.module = module;
    }

    public T getModule() {
        return module;
    }
}
