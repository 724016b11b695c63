package com.dianping.shield.node.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of the node lists: the RecyclerView holder of one item, whose view the node
 * binders also reach as b.
 */
public class d_2 extends RecyclerView.ViewHolder {

    public View b;

    public d_2(@NonNull View itemView) {
        super(itemView);
        this.b = itemView;
    }
}
